/*
 * Covers the goods lists for member 7: GoodListActivity with paging, price sort, brand filter and
 * search, plus SearchGoodListActivity, TopMenuGoodListActivity with a tab per subcategory,
 * QiyeGoodListActivity, CaiNiXiHuanActivity and the JiFenCenterActivity grid. Rows arrive after
 * start returns, so every check first polls with Testing.waitFor on the texts that Shop.texts
 * reads. Shop.texts lays the list out 8000 pixels tall, so every loaded row is counted. The first
 * pages seen here hold 10 list rows or 9 grid cells. A further page is fetched by tapping the
 * list's last row or the load-more button.
 */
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
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
        // Category 11 holds twelve goods, so page 1 shows ten and page 2 adds the remaining two.
        GoodListActivity screen = start(GoodListActivity.class, "category_id", 11, "category_name", "手机");
        DragListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("page 1", () -> texts(list, R.id.good_title).size() == 10);
        assertEquals("手机", Shop.text(screen, R.id.top_title));
        // loadMore clicks the adapter's last position, the drag list's footer, and the next page
        // is appended to the rows already shown.
        Shop.loadMore(list);
        Testing.waitFor("page 2", () -> texts(list, R.id.good_title).size() == 12);

        // Sorting by price puts the cheapest phone first, 远山老人机 at ￥399.00.
        screen.findViewById(R.id.jiage_text).performClick();
        Testing.waitFor("cheapest first", () -> texts(list, R.id.good_title).get(0).equals("远山老人机"));
        assertEquals("￥399.00", texts(list, R.id.good_true_price).get(0));

        screen.findViewById(R.id.shaixuan_button).performClick();
        // A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the loading dialog
        // could be taken for the brand list.
        Testing.waitFor("brands", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(brands).clickOnItem(2); // 青禾
        // Picking a brand reloads the list with only that brand's four goods.
        Testing.waitFor("one brand", () -> texts(list, R.id.good_title).size() == 4);
        assertEquals(Arrays.asList("青禾手机 Q1", "青禾手机 Q2", "青禾手机 Q3", "青禾手机 Q5"), texts(list, R.id.good_title));

        ((EditText) screen.findViewById(R.id.search_EditText)).setText("星辰");
        // Searching does not filter this list in place; it starts SearchGoodListActivity with the
        // typed keyword.
        screen.findViewById(R.id.search_part).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchGoodListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("星辰", search.getStringExtra("search_word"));
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        GoodListActivity screen = start(GoodListActivity.class, "category_id", 12, "category_name", "电脑");
        // The keyword field is left empty, so the click shows a toast and starts nothing.
        screen.findViewById(R.id.search_part).performClick();
        assertEquals("商品搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void searchFindsGoodsByKeywordOrSaysThereAreNone() {
        SearchGoodListActivity screen = start(SearchGoodListActivity.class, "search_word", "星辰");
        DragListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("results", () -> texts(list, R.id.good_title).size() == 5);
        // Every one of the five results contains the keyword in its title.
        assertTrue(texts(list, R.id.good_title).stream().allMatch(t -> t.contains("星辰")));

        SearchGoodListActivity none = start(SearchGoodListActivity.class, "search_word", "拖拉机");
        // A keyword with no match shows the no_data layout and its message instead of rows.
        Testing.waitFor("no results", () -> none.findViewById(R.id.no_data_layout).isShown());
        assertEquals("没有搜到任何商品数据", Shop.text(none, R.id.no_data_text));
    }

    @Test
    public void categoryTabsShowTheGoodsOfEachSubcategory_orTheCategoriesOfAMenuOne() {
        // Parent 10 gets two tabs, each hosting its own activity under the tags activity_0 and
        // activity_1.
        TopMenuGoodListActivity screen = start(TopMenuGoodListActivity.class,
                "mother_category_id", 10, "mother_category_title", "数码");
        RadioGroup tabs = screen.findViewById(R.id.radio_group);
        Testing.waitFor("tabs", () -> tabs.getChildCount() == 2);
        assertEquals("手机", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        ListView phones = screen.getLocalActivityManager().getActivity("activity_0").findViewById(R.id.listview01);
        Testing.waitFor("phones", () -> texts(phones, R.id.good_title).size() == 10);

        tabs.getChildAt(1).performClick();
        // Clicking the second tab moves the ViewPager to page 1, and its hosted activity loads the
        // three computers.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.menu_content)).getCurrentItem());
        ListView computers = screen.getLocalActivityManager().getActivity("activity_1").findViewById(R.id.listview01);
        Testing.waitFor("computers", () -> texts(computers, R.id.good_title).size() == 3);
        assertEquals("星辰笔记本 Air", texts(computers, R.id.good_title).get(0));
        // Prices keep two decimals, as in ￥4499.10, and sales read 已售出 followed by the count and
        // 件.
        assertEquals("￥4499.10", texts(computers, R.id.good_price).get(0));
        assertEquals("已售出120件", texts(computers, R.id.good_xiaoliang).get(0));

        TopMenuGoodListActivity offers = start(TopMenuGoodListActivity.class,
                "mother_category_id", 20, "mother_category_title", "活动专区");
        RadioGroup offerTabs = offers.findViewById(R.id.radio_group);
        Testing.waitFor("tabs", () -> offerTabs.getChildCount() == 2);
        assertEquals("品牌特卖", ((RadioButton) offerTabs.getChildAt(1)).getText().toString());
        ListView brands = offers.getLocalActivityManager().getActivity("activity_1").findViewById(R.id.listview02);
        Testing.waitFor("the menu tab's categories", () -> texts(brands, R.id.category_name).equals(Arrays.asList("周末特价")));
    }

    @Test
    public void companyGoodsWithTheirCommentCounts() {
        QiyeGoodListActivity screen = start(QiyeGoodListActivity.class, "qiye_id", 5);
        DragListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("goods", () -> texts(list, R.id.good_title).size() == 2);
        assertEquals(Arrays.asList("星辰手机 S1", "星辰手机 S2"), texts(list, R.id.good_title));
        // Each row shows its comment count, and zero is shown as 0评论 rather than being left blank.
        assertEquals(Arrays.asList("12评论", "0评论"), texts(list, R.id.good_comment_count));
    }

    @Test
    public void recommendedGoodsAreTheBestSellers() {
        CaiNiXiHuanActivity screen = start(CaiNiXiHuanActivity.class);
        ListView list = screen.findViewById(R.id.listview01);
        Testing.waitFor("goods", () -> texts(list, R.id.good_title).size() == 10);
        // Only the first three titles are checked, and in this order.
        assertEquals(Arrays.asList("青禾手机 Q1", "蓝牙耳机", "远山手机 M3"), texts(list, R.id.good_title).subList(0, 3));
    }

    @Test
    public void pointsShopLoadsMoreUntilTheLastPage() {
        JiFenCenterActivity screen = start(JiFenCenterActivity.class);
        GridView grid = screen.findViewById(R.id.grid_view);
        // The first page of the grid holds nine goods priced in 积分.
        Testing.waitFor("page 1", () -> texts(grid, R.id.good_jifen).size() == 9);
        assertEquals("300积分", texts(grid, R.id.good_jifen).get(0));
        View more = screen.findViewById(R.id.load_more_button);
        assertTrue(more.isShown());
        // While disconnected, load more shows no progress bar, keeps the button and shows no
        // empty-data layout, so the grid can still load later.
        Testing.network(NetworkInfo.State.DISCONNECTED);
        more.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.pinpai_load_bar).getVisibility());
        assertTrue(more.isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_layout).getVisibility());
        // After reconnecting, the same button fetches a second page of two goods, 9 + 2 = 11, and
        // then it is hidden because that page is the last.
        Testing.network(NetworkInfo.State.CONNECTED);
        more.performClick();
        Testing.waitFor("page 2", () -> texts(grid, R.id.good_jifen).size() == 11);
        assertEquals(View.GONE, more.getVisibility());
    }
}
