package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import com.jj.drag.DragListView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods lists of the shop: a category's goods, its sorts, brand filter, search and paging. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsTest {
    @Before
    public void setUp() {
        Shop.setUp("7");
    }

    @Test
    public void categoryGoodsPageSortByPriceFilterByBrandAndSearch() {
        GoodListActivity screen = start(GoodListActivity.class, "category_id", 11, "category_name", "手机");
        DragListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("page 1", () -> texts(list, R.id.good_title).size() == 10);
        assertEquals("手机", Shop.text(screen, R.id.top_title));
        Shop.loadMore(list);
        Testing.waitFor("page 2", () -> texts(list, R.id.good_title).size() == 12);

        screen.findViewById(R.id.jiage_text).performClick();
        Testing.waitFor("cheapest first", () -> texts(list, R.id.good_title).get(0).equals("远山老人机"));
        assertEquals("￥399.00", texts(list, R.id.good_true_price).get(0));

        screen.findViewById(R.id.shaixuan_button).performClick();
        Testing.waitFor("brands", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(brands).clickOnItem(2); // 青禾
        Testing.waitFor("one brand", () -> texts(list, R.id.good_title).size() == 4);
        assertEquals(Arrays.asList("青禾手机 Q1", "青禾手机 Q2", "青禾手机 Q3", "青禾手机 Q5"), texts(list, R.id.good_title));

        ((EditText) screen.findViewById(R.id.search_EditText)).setText("星辰");
        screen.findViewById(R.id.search_part).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchGoodListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("星辰", search.getStringExtra("search_word"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        GoodListActivity screen = start(GoodListActivity.class, "category_id", 12, "category_name", "电脑");
        screen.findViewById(R.id.search_part).performClick();
        assertEquals("商品搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
