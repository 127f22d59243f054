/*
 * Binds each adapter to the list or gallery type a screen would use and fills it with beans parsed
 * from JSON, the way the app parses server replies. It lays the list out and reads back row texts,
 * badges and the image URL each row handed to the image loader. Setup starts Testing's server and
 * device and fixes AdvDataShare's screen width and density before building the activity.
 * AbsListView rows are read through Shop's helpers, and RecyclerView rows through MvpScreens.
 */
package lorberel.android.tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import cn.sylavik.bean.Advertise;
import cn.sylavik.bean.Comment;
import cn.sylavik.bean.Content;
import cn.sylavik.bean.GoodCommentInfo;
import cn.sylavik.bean.GoodImageInfo;
import cn.sylavik.bean.GoodInfo;
import cn.sylavik.bean.Program;
import cn.sylavik.bean.ProgramAdvertiseInfo;
import cn.sylavik.bean.SearchCountInfo;
import cn.sylavik.bean.ShopAdvertiseInfo;
import com.example.zszpw_5.bean.AdvDataShare;
import com.example.zszpw_9.widget.BannerGallery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lorberel.android.tsou.activity.model.News;
import lorberel.android.tsou.activity.model.NewsAll;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.adapter.NewsAdapter;
import lorberel.android.tsou.adapter.BannerGalleryAdapter;
import lorberel.android.tsou.adapter.BannerGalleryAdapter2;
import lorberel.android.tsou.adapter.BannerGalleryAdapter3;
import lorberel.android.tsou.adapter.BianMinItemAdapter;
import lorberel.android.tsou.adapter.GalleryAdapter;
import lorberel.android.tsou.adapter.GoodCommentListAdapter2;
import lorberel.android.tsou.adapter.GridViewAdapter;
import lorberel.android.tsou.adapter.IndexGridViewMenuAdapter;
import lorberel.android.tsou.adapter.JingDianListAdapter;
import lorberel.android.tsou.adapter.LeftBigImageListAdapter;
import lorberel.android.tsou.adapter.MainMessageListAdapter;
import lorberel.android.tsou.adapter.NewsListAdapter;
import lorberel.android.tsou.adapter.NewsListAdapter2;
import lorberel.android.tsou.adapter.NewsListAdapter3;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of the adapters no screen opens, each bound to a list as a screen would bind it: what
 * a row shows of its bean, and the image it asks the image host for.
 */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {

    private Activity activity;

    @Before
    public void setUp() {
        Testing.server();
        Testing.device();
        // The shop banner's expected height of 240 is half this width of 480, so changing the
        // width changes that assertion.
        AdvDataShare.SCREEN_WIDTH = 480;
        AdvDataShare.SCREEN_DENSITY_DPI = 160;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The beans as the app gets them: parsed from the server's JSON. */
    private static <T> List<T> beans(Class<T> type, String json) {
        // TypeToken.getParameterized builds List<type> at run time, so Gson fills real bean
        // instances rather than maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Sets the adapter before the list becomes the content view, then has Shop.laidOut return it
     * laid out so its rows can be read.
     */
    private <T extends AbsListView> T list(T list, ListAdapter adapter) {
        list.setAdapter(adapter);
        activity.setContentView(list);
        return Shop.laidOut(list);
    }

    /** The image a row's view was asked to show (its loading key less the target size). */
    private static String asked(View row, int id) {
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(id));
        return key == null ? null : key.replaceFirst("_\\d+x\\d+$", "");
    }

    /** The banner row shown at a position of a looping gallery. */
    private View banner(SpinnerAdapter adapter, int position) {
        // A new gallery per call means the shown row depends only on the adapter and position. The
        // explicit 480x800 measure and layout make the selected view exist before it is read.
        BannerGallery gallery = new BannerGallery(activity);
        gallery.setAdapter(adapter);
        activity.setContentView(gallery);
        gallery.setSelection(position);
        gallery.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 480, 800);
        return gallery.getSelectedView();
    }

    @Test
    public void contentRowsShowTitleSummaryAndDateOrSource() {
        // The two contents cover both branches. The first is pinned and has a summary, a source
        // and a relative logo path. The second has an empty summary, no source and the default
        // logo file name.
        List<Content> contents = beans(Content.class, "[{content_title:'西湖',content_desc:'湖光山色',createDate:'2024-05-01',"
                + "iszhiding:1,content_reserve1:'市旅游局',content_logo:'/builder/builder_image/xihu.jpg'},"
                + "{content_title:'灵隐寺',content_desc:'',createDate:'2024-05-02',content_logo:'morenwtupian_1307584681375.jpg'}]");

        NewsListAdapter plain = new NewsListAdapter(activity);
        plain.SetDataList(contents);
        ListView list = list(new ListView(activity), plain);
        assertEquals(Arrays.asList("西湖", "灵隐寺"), Shop.texts(list, R.id.content_title));
        assertEquals(Arrays.asList("2024-05-01", "2024-05-02"), Shop.texts(list, R.id.content_createDate));

        // pinned rows carry the badge; the date stands in the source line
        NewsListAdapter2 pinned = new NewsListAdapter2(activity);
        pinned.SetDataList(contents);
        list = list(new ListView(activity), pinned);
        assertTrue(Shop.row(list, 0).findViewById(R.id.hot_image).isShown());
        assertFalse(Shop.row(list, 1).findViewById(R.id.hot_image).isShown());
        assertEquals(Arrays.asList("湖光山色", ""), Shop.texts(list, R.id.news_desc));
        assertEquals(Arrays.asList("2024-05-01", "2024-05-02"), Shop.texts(list, R.id.news_laiyuan));
        // The relative logo path is joined onto the media host, so the row asks for the full URL.
        assertEquals("http://media.example/builder/builder_image/xihu.jpg", asked(Shop.row(list, 0), R.id.news_image));

        // no summary: the date; the source when there is one; the default logo's stand-in image
        NewsListAdapter3 sourced = new NewsListAdapter3(activity);
        sourced.SetDataList(contents);
        list = list(new ListView(activity), sourced);
        assertEquals(Arrays.asList("湖光山色", "2024-05-02"), Shop.texts(list, R.id.news_desc));
        assertEquals(Arrays.asList("市旅游局", ""), Shop.texts(list, R.id.news_laiyuan));
        // For the default logo file name, this adapter asks for a fixed builder image instead of
        // the listed name.
        assertEquals("http://media.example/builder/builder_image/5e59b8a26348121f.png", asked(Shop.row(list, 1), R.id.news_image));

        JingDianListAdapter spots = new JingDianListAdapter(activity);
        spots.SetDataList(contents);
        list = list(new ListView(activity), spots);
        assertEquals(Arrays.asList("西湖", "灵隐寺"), Shop.texts(list, R.id.jingdian_title));
        assertEquals(Arrays.asList("湖光山色", ""), Shop.texts(list, R.id.jingdian_desc));
        assertEquals("http://media.example/builder/builder_image/xihu.jpg", asked(Shop.row(list, 0), R.id.jingdian_image));

        // the default logo shows the bundled picture and asks for nothing
        LeftBigImageListAdapter left = new LeftBigImageListAdapter(activity);
        left.SetDataList(contents);
        list = list(new ListView(activity), left);
        assertEquals(Arrays.asList("西湖", "灵隐寺"), Shop.texts(list, R.id.content_title));
        ImageView image = Shop.row(list, 1).findViewById(R.id.content_image);
        assertEquals(R.drawable.shenghuo, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The drawable comes from resources, so no loading key is left and asked returns null.
        assertNull(asked(Shop.row(list, 1), R.id.content_image));
    }

    @Test
    public void commentRowsShowTheAuthorDateAndText() {
        MainMessageListAdapter comments = new MainMessageListAdapter(activity);
        // The second comment's user has an empty user_id, and its username line is expected blank.
        comments.setList(beans(Comment.class, "[{comment_detail:'说得好',createDate:'2024-05-03 10:00',user:{user_id:'7',username:'小王'}},"
                + "{comment_detail:'同意',createDate:'2024-05-04 11:00',user:{user_id:'',username:'游客'}}]"));
        ListView list = list(new ListView(activity), comments);
        assertEquals(Arrays.asList("说得好", "同意"), Shop.texts(list, R.id.mainmessage_list_style_title));
        assertEquals(Arrays.asList("小王", ""), Shop.texts(list, R.id.mainmessage_list_style_userName));
        assertEquals(Arrays.asList("2024-05-03 10:00", "2024-05-04 11:00"), Shop.texts(list, R.id.mainmessage_list_style_date));

        GoodCommentListAdapter2 reviews = new GoodCommentListAdapter2(activity);
        reviews.SetList(beans(GoodCommentInfo.class, "[{userId:12,createDate:'2024-05-05',commentDetail:'很合身',"
                + "shuxingKey:'颜色,尺码',shuxingValue:'红,L'},{userId:13,createDate:'2024-05-06',commentDetail:''}]"));
        list = list(new ListView(activity), reviews);
        // The username line shows the numeric userId as text.
        assertEquals(Arrays.asList("12", "13"), Shop.texts(list, R.id.comment_username));
        // The comma-separated keys and values are paired in order as key:value and joined by --,
        // so "颜色,尺码" with "红,L" gives "颜色:红--尺码:L". A review without them shows an empty line, and
        // an empty detail shows the fixed no-comment text.
        assertEquals(Arrays.asList("颜色:红--尺码:L", ""), Shop.texts(list, R.id.comment_shuxing));
        assertEquals(Arrays.asList("2024-05-05", "2024-05-06"), Shop.texts(list, R.id.comment_createDate));
        assertEquals(Arrays.asList("很合身", "无任何评论内容"), Shop.texts(list, R.id.comment_detail));
    }

    @Test
    public void gridsShowNumberedHotWordsAndGoodsWithTheirPrice() {
        GridViewAdapter words = new GridViewAdapter(activity);
        words.SetDataList(beans(SearchCountInfo.class, "[{searchWord:'天气'},{searchWord:'公交'},{searchWord:'招聘'}]"));
        GridView grid = list(new GridView(activity), words);
        assertEquals(Arrays.asList("天气", "公交", "招聘"), Shop.texts(grid, R.id.search_word_text));
        // Each position's badge is a numbered background drawable: position 0 gets search_1,
        // position 1 search_2 and position 2 search_3.
        int[] badges = {R.drawable.search_1, R.drawable.search_2, R.drawable.search_3};
        for (int i = 0; i < 3; i++) {
            View badge = grid.getChildAt(i).findViewById(R.id.search_word_image);
            assertEquals(badges[i], shadowOf(badge.getBackground()).getCreatedFromResId());
        }

        IndexGridViewMenuAdapter goods = new IndexGridViewMenuAdapter(activity);
        goods.SetDataList(beans(GoodInfo.class, "[{goodName:'龙井茶',goodPrice:88.5,"
                + "goodImageInfo_list:[{imageUrl:'/3gbuilder/shop_image/cha.jpg'}]},{goodName:'丝巾',goodPrice:120}]"));
        grid = list(new GridView(activity), goods);
        assertEquals(Arrays.asList("龙井茶", "丝巾"), Shop.texts(grid, R.id.good_title));
        // The price follows the label as a double, so 120 prints as 120.0.
        assertEquals(Arrays.asList("抢购价:88.5", "抢购价:120.0"), Shop.texts(grid, R.id.good_price));
        // The good's listed image path is asked for on the shop host.
        assertEquals("http://shop.example/3gbuilder/shop_image/cha.jpg", asked(grid.getChildAt(0), R.id.image));
        assertNull("a good with no image asks for none", asked(grid.getChildAt(1), R.id.image));
    }

    @Test
    public void bannersLoopOverTheirPicturesAndAskTheImageHostForEach() {
        BannerGalleryAdapter ads = new BannerGalleryAdapter(activity);
        ads.SetAdvList(beans(Advertise.class, "[{advertise_logo:'/upload/ad/ad1.jpg'},{advertise_logo:'ad2.jpg'}]"));
        // Only the file name of advertise_logo is kept, so both a path and a bare name end up
        // under the same builder image folder on the image host.
        assertEquals("http://images.example/3gbuilder/3gbuilder_image/ad1.jpg", asked(banner(ads, 0), R.id.good_image));
        assertEquals("the count never ends: position 3 of two shows the second",
                "http://images.example/3gbuilder/3gbuilder_image/ad2.jpg", asked(banner(ads, 3), R.id.good_image));

        BannerGalleryAdapter2 programAds = new BannerGalleryAdapter2(activity);
        programAds.SetAdvList(beans(ProgramAdvertiseInfo.class, "[{advertiseLogo:'/3gbuilder/ad/p1.jpg'},{advertiseLogo:'morenwtupian_1307584681375.jpg'}]"));
        // A logo path starting with /3gbuilder is kept as it is, while the default logo name is
        // replaced by a fixed builder image.
        assertEquals("http://images.example/3gbuilder/ad/p1.jpg", asked(banner(programAds, 0), R.id.good_image));
        assertEquals("http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", asked(banner(programAds, 1), R.id.good_image));

        BannerGalleryAdapter3 shopAds = new BannerGalleryAdapter3(activity, 0);
        shopAds.SetDataList(beans(ShopAdvertiseInfo.class, "[{advImage:''}]"));
        View row = banner(shopAds, 0);
        // An empty advImage falls back to the same fixed builder image.
        assertEquals("http://images.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", asked(row, R.id.good_image));
        assertEquals("half as high as wide", 240, row.findViewById(R.id.good_image).getLayoutParams().height);

        GalleryAdapter goodImages = new GalleryAdapter(activity);
        goodImages.SetGoodImageList(beans(GoodImageInfo.class, "[{imageUrl:'/3gbuilder/shop_image/2024/tea.jpg'},{imageUrl:'default_product.jpg'}]"));
        // The folder between shop_image and the file name is dropped, so
        // /3gbuilder/shop_image/2024/tea.jpg is asked for as /3gbuilder/shop_image/tea.jpg.
        assertEquals("http://img.example/3gbuilder/shop_image/tea.jpg", asked(banner(goodImages, 0), R.id.good_image));
        assertEquals("http://img.example/3gbuilder/3gbuilder_image/513c7a3f31507a2b.png", asked(banner(goodImages, 1), R.id.good_image));

        BianMinItemAdapter services = new BianMinItemAdapter(activity);
        services.SetDataList(beans(Program.class, "[{program_id:1,program_title:'天气',program_logo:'tq.png'}]"));
        GridView grid = list(new GridView(activity), services);
        // program_logo is asked for under the builder image folder.
        assertEquals("http://images.example/3gbuilder/3gbuilder_image/tq.png", asked(grid.getChildAt(0), R.id.bianmin_image));
    }

    @Test
    public void mvpNewsRowsShowTheirKindOfPictureAndTheCommentCount() {
        // One item per type_id: 1 is a right picture, 3 a picture set, 4 a video and 2 three
        // pictures. For the multi-picture kinds, imageurl holds comma-separated URLs.
        NewsAll page = new Gson().fromJson("{is_next:true,data:["
                + "{id:'1',type_id:'1',title:'右图新闻',imageurl:'http://img.news.example/1.jpg',comment_num:'5',add_time:'05-01'},"
                + "{id:'2',type_id:'3',title:'图集新闻',imageurl:'http://img.news.example/a.jpg,http://img.news.example/b.jpg,http://img.news.example/c.jpg',comment_num:'0',add_time:'05-02'},"
                + "{id:'3',type_id:'4',title:'视频新闻',imageurl:'http://img.news.example/v.jpg',intr:'03:20',comment_num:'2',add_time:'05-03'},"
                + "{id:'4',type_id:'2',title:'三图新闻',imageurl:'http://img.news.example/x.jpg,http://img.news.example/y.jpg,http://img.news.example/z.jpg',comment_num:'1',add_time:'05-04'}]}", NewsAll.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NewsAdapter(new ArrayList<News>(page.getData())));
        activity.setContentView(list);
        // The 8000 px height lets all four rows be laid out at once, so getChildAt(3) has a bound
        // row to read.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);

        // A row without an author shows the fixed anonymous text, and the comment count carries
        // its suffix.
        assertEquals(Arrays.asList("右图新闻", "匿名", "5评论", "05-01"), MvpScreens.texts(list.getChildAt(0)));
        assertTrue(list.getChildAt(0).findViewById(R.id.rlRightImg).isShown());
        assertEquals("http://img.news.example/1.jpg", asked(list.getChildAt(0), R.id.ivRightImg1));

        // The picture set shows how many URLs imageurl splits into (three here) and hides the
        // right-picture block.
        assertEquals(Arrays.asList("图集新闻", "3图", "匿名", "0评论", "05-02"), MvpScreens.texts(list.getChildAt(1)));
        assertFalse(list.getChildAt(1).findViewById(R.id.rlRightImg).isShown());

        // The video row shows its label followed by the intr value as the duration.
        assertEquals(Arrays.asList("视频新闻", "视频 ", "03:20", "匿名", "2评论", "05-03"), MvpScreens.texts(list.getChildAt(2)));

        // three pictures, one to each slot
        assertEquals("http://img.news.example/x.jpg", asked(list.getChildAt(3), R.id.ivCenterImg1));
        assertEquals("http://img.news.example/y.jpg", asked(list.getChildAt(3), R.id.ivCenterImg2));
        assertEquals("http://img.news.example/z.jpg", asked(list.getChildAt(3), R.id.ivCenterImg3));
    }
}
