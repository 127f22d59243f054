/*
 * Opens CategoryListActivity and HuoDongActivity for member 7 and walks down the category levels
 * by clicking rows. tap clicks a data row and returns the intent that the screen started. The test
 * either inspects that intent or passes it to Shop.start, so each level is checked as a new screen
 * built from the previous one's intent. A tapped row opens either another CategoryListActivity
 * level or GoodListActivity. The search box trims its keyword and refuses a blank one.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The category tree of the shop and the event categories. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryTest {
    @Before
    public void setUp() {
        // Every test in this class runs as member 7 with the shared shop setup.
        Shop.setUp("7");
    }

    /**
     * Clicks data row position, with headers skipped by Shop.row, and returns the next activity
     * the list's screen started, or null when none was started.
     */
    private static Intent tap(ListView list, int position) {
        list.performItemClick(Shop.row(list, position), position, position);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void categoryTreeOpensSubcategoriesThenGoodsAndSearches() {
        // mother_category_id 0 with an empty name opens the top level.
        CategoryListActivity top = start(CategoryListActivity.class, "mother_category_id", 0, "mother_category_name", "");
        ListView list = top.findViewById(R.id.listview02);
        // the top level, without the banner-only category
        Testing.waitFor("top level", () -> texts(list, R.id.category_name).size() == 3);
        assertEquals(Arrays.asList("数码", "活动专区", "兑换专区"), texts(list, R.id.category_name));
        // The top level hides its title layout, while a sub level shows the parent's name in
        // top_title.
        assertEquals(View.GONE, top.findViewById(R.id.top_layout).getVisibility());

        Intent sub = tap(list, 0);
        // The id of 数码, 10, is passed as the parent id of the next level.
        assertEquals(10, sub.getIntExtra("mother_category_id", 0));
        // This overload of Shop.start also asserts that the intent names CategoryListActivity.
        CategoryListActivity digital = start(CategoryListActivity.class, sub);
        ListView subList = digital.findViewById(R.id.listview02);
        Testing.waitFor("sub level", () -> texts(subList, R.id.category_name).equals(Arrays.asList("手机", "电脑")));
        assertEquals("数码", Shop.text(digital, R.id.top_title));
        Intent goods = tap(subList, 1);
        assertEquals(GoodListActivity.class.getName(), goods.getComponent().getClassName());
        // 电脑, row 1 of the sub level, opens the goods list with its own id 12 and its name.
        assertEquals(12, goods.getIntExtra("category_id", 0));
        assertEquals("电脑", goods.getStringExtra("category_name"));

        ((EditText) digital.findViewById(R.id.search_edit)).setText("  平板 ");
        digital.findViewById(R.id.search_frame_image).performClick();
        // Spaces around the keyword are trimmed: "  平板 " is sent as 平板.
        assertEquals("平板", shadowOf(digital).getNextStartedActivity().getStringExtra("search_word"));
    }

    @Test
    public void aBlankKeywordIsNotSearched() {
        CategoryListActivity top = start(CategoryListActivity.class, "mother_category_id", 0, "mother_category_name", "");
        ((EditText) top.findViewById(R.id.search_edit)).setText("   ");
        top.findViewById(R.id.search_frame_image).performClick();
        // A keyword of spaces counts as blank: a toast is shown and no activity is started.
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void eventCategoriesOpenTheirListOrGoods() {
        HuoDongActivity screen = start(HuoDongActivity.class, "mother_category_id", 20);
        ListView list = screen.findViewById(R.id.listview02);
        // The wait is on the adapter count, two rows, before either row is tapped.
        Testing.waitFor("events", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 opens GoodListActivity directly, while row 1 opens a further category level with
        // id 22.
        Intent goods = tap(list, 0);
        assertEquals(GoodListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("限时抢购", goods.getStringExtra("category_name"));
        Intent sub = tap(list, 1);
        assertEquals(CategoryListActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(22, sub.getIntExtra("mother_category_id", 0));

        CategoryListActivity brands = start(CategoryListActivity.class, sub);
        ListView brandList = brands.findViewById(R.id.listview02);
        // Category 22 lists 周末特价, the same entry the 活动专区 menu tab shows in ShopGoodsTest.
        Testing.waitFor("brand sale", () -> texts(brandList, R.id.category_name).equals(Arrays.asList("周末特价")));
    }
}
