/*
 * Checks the digital-newspaper screens under Robolectric: choosing a paper on the index screen,
 * its web edition, one paper's pages and articles for a chosen day, the article screen, and the
 * list's pinned page header. setUp starts the local backend, adds what Testing.device supplies and
 * sets the screen density before any activity is built. The detail test starts its screen with the
 * extras the list test finds in the article intent, so the two stay in step.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import cn.sylavik.bean.ShuZiBaoContent;
import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.PinnedHeaderListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lorberel.android.tsou.adapter.ShuZiBaoListAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 数字报: choosing a paper, its web edition, its pages and articles for a date, one article. */
@RunWith(RobolectricTestRunner.class)
public class ShuZiBaoTest {

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        // No WelcomeActivity runs in these tests to record the screen metrics, so the density is
        // set here.
        AdvDataShare.SCREEN_DENSITY_DPI = 160;
    }

    @Test
    public void aPaperChosenInTheFanOpensItsWebEdition() throws Exception {
        HzwShuZiBaoIndexActivity index = start(HzwShuZiBaoIndexActivity.class);
        index.findViewById(R.id.image1).performClick();
        index.findViewById(R.id.left_button).performClick();
        // The point number shown decides the type parameter of the URL passed on: point 5 gives
        // type=5 here.
        assertEquals("5", text(index, R.id.choose_point_text));
        index.findViewById(R.id.shuzibao_center_image).performClick();
        Intent weekly = shadowOf(index).getNextStartedActivity();
        assertEquals("都市周报", weekly.getStringExtra("program_title"));
        assertEquals("http://appm.newsportal.example/api/shuzibaozhi_list.php?type=5", weekly.getStringExtra("url"));

        // Stepping right from point 5 gives point 1, whose URL carries type=4, so point number and
        // type differ.
        index.findViewById(R.id.right_button).performClick();
        assertEquals("1", text(index, R.id.choose_point_text));
        index.findViewById(R.id.shuzibao_center_image).performClick();
        ShuZiBaoWebActivity web = start(ShuZiBaoWebActivity.class, shadowOf(index).getNextStartedActivity());
        assertFalse(web.isFinishing());
        assertEquals("城报", text(web, R.id.top_title));
        // The WebView shadow only records the URL given to loadUrl; nothing is rendered, so the
        // page is fetched directly below.
        String url = shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
        assertEquals("http://appm.newsportal.example/api/shuzibaozhi_list.php?type=4", url);
        String page = Testing.get(url);
        assertTrue(page, page.contains("<h1>城报</h1>") && page.contains("老小区加装电梯提速"));
    }

    @Test
    public void aPapersPagesAndArticlesForAChosenDate() {
        ShuZiBaoListActivity screen = start(ShuZiBaoListActivity.class, "type", 1, "szb_title", "杭州日报");
        assertEquals("杭州日报", text(screen, R.id.top_title));
        // nothing is stored for today
        Testing.waitFor("no paper today", () -> screen.findViewById(R.id.no_data_layout).isShown());
        assertEquals("当前报纸当前时间暂无任何内容", text(screen, R.id.no_data_text));

        // The bottom bar opens the date chooser; the confirm button closes it and reloads the list
        // for that day.
        screen.findViewById(R.id.shuzibao_bottom_layout).performClick();
        assertTrue(screen.findViewById(R.id.choose_date_layout).isShown());
        ((DatePicker) screen.findViewById(R.id.choose_date)).updateDate(2024, 4, 1);
        // DatePicker months are zero-based, so the month argument 4 above is the fifth month of
        // the year.
        screen.findViewById(R.id.qr_button).performClick();
        assertFalse(screen.findViewById(R.id.choose_date_layout).isShown());
        ListView list = screen.findViewById(R.id.contact_listview);
        // The list mixes two page headers with three articles: five rows, of which texts finds two
        // page titles and three article titles.
        Testing.waitFor("the pages of 1 May", () -> list.isShown() && list.getCount() == 5);
        assertEquals(Arrays.asList("第01版：要闻", "第02版：城事"), texts(list, R.id.node_title));
        assertEquals(Arrays.asList("五一假期首日客流平稳", "城东新城规划获批", "湖滨步行街夜间开放"),
                texts(list, R.id.content_title));

        // Row 0 is a page header and starts nothing when clicked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Row 2 is the second article; its intent carries the paper type and the chosen day as
        // yyyyMMdd.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShuZiBaoDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(502, article.getIntExtra("content_id", 0));
        assertEquals("城东新城规划获批", article.getStringExtra("content_title"));
        assertEquals(1, article.getIntExtra("type", 0));
        assertEquals("20240501", article.getStringExtra("date"));
    }

    @Test
    public void anArticlesHtmlIsShownAndAMissingOneSaysSo() {
        ShuZiBaoDetailActivity screen = start(ShuZiBaoDetailActivity.class, "content_id", 502,
                "content_title", "城东新城规划获批", "program_title", "杭州日报", "type", 1, "date", "20240501");
        assertEquals("杭州日报", text(screen, R.id.top_title));
        // The scroll view appears only once the article has loaded.
        Testing.waitFor("the article", () -> screen.findViewById(R.id.scrollview01).isShown());
        assertEquals("城东新城规划获批", text(screen, R.id.info_title));
        // The day is shown with dashes, not in the yyyyMMdd form of the extra.
        assertEquals("2024-05-01", text(screen, R.id.info_createDate));
        WebView web = screen.findViewById(R.id.wv_web);
        // The body goes to loadDataWithBaseURL as HTML, which the shadow records without
        // rendering.
        assertEquals("<p>城东新城规划日前获批。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // The same content ID with another date finds nothing, so the no-data panel replaces the
        // scroll view.
        ShuZiBaoDetailActivity other = start(ShuZiBaoDetailActivity.class, "content_id", 502,
                "content_title", "城东新城规划获批", "program_title", "杭州日报", "type", 1, "date", "20240502");
        Testing.waitFor("no article", () -> other.findViewById(R.id.no_data_layout).isShown());
        assertEquals("当前暂无任何内容", text(other, R.id.no_data_text));
        assertFalse(other.findViewById(R.id.scrollview01).isShown());
    }

    @Test
    public void thePinnedHeaderShowsThePageOfTheFirstVisibleRow() {
        // A bare Activity hosts the list, so none of the app's screens take part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinnedHeaderListView list = new PinnedHeaderListView(activity);
        activity.setContentView(list);
        TextView header = new TextView(activity);
        header.setId(R.id.header_text);
        list.setPinnedHeaderView(header);
        ShuZiBaoListAdapter adapter = new ShuZiBaoListAdapter(activity);
        List<ShuZiBaoContent> rows = new ArrayList<>();
        // Splitting on the empty string yields one string per character: six rows.
        for (String title : "甲乙丙丁戊己".split("")) {
            ShuZiBaoContent c = new ShuZiBaoContent();
            // Rows 0 to 2 are page 01 and rows 3 to 5 page 02; setFirst marks rows 0 and 3, the
            // first of each page.
            c.setNode_name(rows.size() < 3 ? "第01版" : "第02版");
            c.setFirst(rows.size() % 3 == 0 ? "yes" : null);
            c.setTitle(title);
            c.setType(3);
            rows.add(c);
        }
        adapter.SetDataList(rows);
        list.setAdapter(adapter);
        // The adapter is also the scroll listener, so scrolling reaches it.
        list.setOnScrollListener(adapter);
        assertEquals("第01版", header.getText().toString());

        // a short list scrolled to the fourth row
        list.setSelection(3);
        // Measure and layout run by hand so the selection takes effect with row 3 first visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 60);
        assertEquals(3, list.getFirstVisiblePosition());
        // Row 3 is on page 02, so the header has switched.
        assertEquals("第02版", header.getText().toString());
        assertTrue(header.getMeasuredHeight() > 0);
    }
}
