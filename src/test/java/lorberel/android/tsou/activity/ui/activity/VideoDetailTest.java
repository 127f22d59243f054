/*
 * Tests of the video screens against the server from Testing: the common detail screen for a live
 * item and a news video, the single-page video detail, and the video list. The start helper builds
 * a screen from an intent with a video id under the given extra name and, when info is not null, a
 * serialized list item as video_info. The tests check titles, tabs, the intro page and its file
 * chooser, recommended rows, and comments. They also check likes that count once against the
 * stored comment data, commenting that needs a login, the comment button's and player title's
 * layout, and play in place in the list.
 */
package lorberel.android.tsou.activity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.ValueCallback;
import java.io.Serializable;
import java.util.List;
import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.Testing;
import lorberel.android.tsou.activity.base.MainConstant;
import lorberel.android.tsou.activity.model.LiveVideoModel;
import lorberel.android.tsou.activity.ui.MvpScreens;
import lorberel.android.tsou.activity.ui.view.X5WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The newer version's video screens: live and news video detail, the one-page video detail, the video list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoDetailTest {

    @Before
    public void setUp() {
        Testing.server();
        MvpScreens.loggedOut();
    }

    /**
     * The id is Serializable so tests can pass an int, as 6002, or a String, as "7001".
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, String name, Serializable id, Object info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(name, id);
        if (info != null) {
            intent.putExtra("video_info", (Serializable) info);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> texts(android.app.Activity screen, int id) {
        return MvpScreens.texts(screen.findViewById(id));
    }

    @Test
    public void liveDetail_showsItsPageAndComments_aLikeIsCountedOnce() throws Exception {
        // the live list's item, as the live page hands it on
        LiveVideoModel.DataBean.ListsBean item = null;
        // Fetches the live list and keeps the entry whose id is 6002; item stays null if there is
        // none.
        for (LiveVideoModel.DataBean.ListsBean b : new Gson().fromJson(Testing.get("http://mediasapi.news-site.example/api/ios/hztv/live?page=1"),
                LiveVideoModel.class).getData().getLists()) {
            item = b.getId() == 6002 ? b : item;
        }
        VideoCommonDetailActivity live = start(VideoCommonDetailActivity.class, "video_id", 6002, item);
        assertEquals("回看：运河文化节开幕", live.txtTitle.getText().toString());
        assertEquals("简介", live.tabVideo.getTabAt(0).getText().toString());
        // The preview bar is gone for this item.
        assertEquals(View.GONE, live.rlYugao.getVisibility());
        Testing.waitFor("the player", () -> MvpScreens.texts(live.webPlayer).contains("播放"));
        X5WebView intro = (X5WebView) live.findViewById(R.id.llWeb);
        // The intro tab's web view has loaded the item's intro address.
        assertEquals("https://media.example/intro/6002.html", shadowOf((WebView) intro.getView()).getLastLoadedUrl());
        // a file the intro page asks for reaches it
        final Uri[] chosen = new Uri[1];
        // The older single-Uri chooser path, with any type accepted and an empty capture value.
        intro.getWebChromeClient().openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                chosen[0] = value;
            }
        }, "*/*", "");
        Intent chooser = shadowOf(live).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/1");
        // The picked Uri returned through the activity's result must reach the callback unchanged.
        shadowOf(live).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, chosen[0]);

        // The second tab holds the comments.
        live.tabVideo.getTabAt(1).select();
        ListView comments = (ListView) live.findViewById(R.id.lv_comment);
        Testing.waitFor("the comments", () -> MvpScreens.texts(comments).contains("开幕式很精彩"));
        View row = comments.getChildAt(0);
        // The count is read from the row, so the check works from whatever number the server
        // returns.
        int likes = Integer.parseInt(MvpScreens.texts(row.findViewById(R.id.tv_zan_num)).get(0));
        ImageView like = (ImageView) row.findViewById(R.id.iv_zan);
        like.performClick();
        Testing.waitFor("the like", () -> MvpScreens.texts(row).contains(String.valueOf(likes + 1)));
        // After the like, the row's icon is the pressed like image.
        assertEquals(R.mipmap.ic_video_zan_p, shadowOf(like.getDrawable()).getCreatedFromResId());
        // A second tap only toasts 已赞 and adds nothing.
        like.performClick();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        String stored = Testing.get("http://app.news-portal.example/api4.php?id=6002&type=videocomment&page=1");
        // The server stores zan as a string, so a count of 5 must be stored as "6" after one like.
        assertTrue(stored.contains("\"zan\":\"" + (likes + 1) + "\""));
    }

    @Test
    public void newsVideo_playsAndRecommends_andALoggedInViewerComments() throws Exception {
        // This id is passed as a String, with no list item, so the screen fetches the video
        // itself.
        VideoCommonDetailActivity video = start(VideoCommonDetailActivity.class, "video_id", "7001", null);
        Testing.waitFor("the video", () -> "航拍：运河夜景".equals(video.txtTitle.getText().toString()));
        // A news video gets a single tab.
        assertEquals(1, video.tabVideo.getTabCount());
        Testing.waitFor("the recommended", () -> texts(video, R.id.lv_coupon).size() == 2);
        // Two recommended videos in this order; tapping the second opens the same screen for 7003,
        // passed as a String.
        assertEquals(List.of("新闻：早高峰路况", "纪录：老城门修缮"), texts(video, R.id.lv_coupon));
        video.lvCoupon.getChildAt(1).performClick();
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoCommonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7003", next.getStringExtra("video_id"));

        // With no uid set, the comment button only asks for a login.
        video.write_comment_layout.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        MainConstant.U_UID = "u11-video";
        MainConstant.U_NAME = "观众";
        // The looper is drained so the next tap on the same button goes through.
        shadowOf(Looper.getMainLooper()).idle();
        video.write_comment_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("commentDialog");
        String text = "画面很美 " + System.nanoTime();
        ((EditText) sheet.getView().findViewById(R.id.et_comment)).setText(text);
        sheet.getView().findViewById(R.id.tv_send).performClick();
        Testing.waitFor("the comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Testing.waitFor("the comment shown", () -> texts(video, R.id.lv_comment).contains(text));
        String stored = Testing.get("http://app.news-portal.example/api4.php?id=7001&type=videocomment&page=1");
        // The new comment must be the first entry of the stored data.
        assertEquals(text, JsonParser.parseString(stored).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("msg_content").getAsString());
    }

    @Test
    public void singlePage_showsTheVideoItsTextAndComments_andOpensAllComments() {
        VideoDetailActivitySingle video = start(VideoDetailActivitySingle.class, "video_id", "7001", null);
        Testing.waitFor("the video", () -> "航拍：运河夜景".equals(video.txtTitle.getText().toString()));
        // The video's text is loaded as HTML data, not from a URL.
        assertEquals("<p>运河两岸灯光秀。</p>", shadowOf(video.webView).getLastLoadDataWithBaseURL().data);
        Testing.waitFor("the comments", () -> texts(video, R.id.lv_comment).contains("夜景真美"));
        // The recommended list holds two videos.
        assertEquals(2, video.lvCoupon.getAdapter().getCount());

        video.action_commont_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap's debouncer lets taps through again
        Intent all = shadowOf(video).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("7001", all.getStringExtra("id"));
        // Type 2 is passed with the video's id to the comments screen.
        assertEquals(2, all.getIntExtra("type", 0));

        View row = null;
        // Scans the laid-out rows for the one with this comment; if several match, the last one is
        // kept.
        for (int i = 0; i < video.lvComment.getChildCount(); i++) {
            row = MvpScreens.texts(video.lvComment.getChildAt(i)).contains("夜景真美") ? video.lvComment.getChildAt(i) : row;
        }
        TextView count = (TextView) row.findViewById(R.id.tv_zan_num);
        // The count reads 赞 when it is zero, so "赞" becomes 0 and "3" becomes 3.
        int likes = "赞".equals(count.getText().toString()) ? 0 : Integer.parseInt(count.getText().toString());
        row.findViewById(R.id.iv_zan).performClick();
        Testing.waitFor("the like", () -> count.getText().toString().equals(String.valueOf(likes + 1)));
        row.findViewById(R.id.iv_zan).performClick();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());

        MainConstant.U_UID = "u12-video";
        MainConstant.U_NAME = "夜游者";
        // Setting the uid and name is enough for the comment sheet to open here.
        video.write_comment_layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) video.getSupportFragmentManager().findFragmentByTag("commentDialog");
        ((EditText) sheet.getView().findViewById(R.id.et_comment)).setText("灯光秀几点开始");
        sheet.getView().findViewById(R.id.tv_send).performClick();
        Testing.waitFor("the comment shown", () -> texts(video, R.id.lv_comment).contains("灯光秀几点开始"));
    }

    /**
     * Native graphics gives real text measurement, so the line count and view positions below mean
     * something.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBottomCommentButtonShowsItsWord_andThePlayersTitleStartsRightOfTheBackIcon() {
        VideoDetailActivitySingle single = start(VideoDetailActivitySingle.class, "video_id", "7001", null);
        VideoCommonDetailActivity live = start(VideoCommonDetailActivity.class, "video_id", "6002", null);
        for (View button : new View[] {single.action_commont_layout, live.action_commont_layout}) {
            // On each screen, the comment word must fit on one line.
            assertEquals(1, ((TextView) MvpScreens.withText(button, "评论")).getLineCount());
        }
        Testing.waitFor("the player's title", () -> MvpScreens.withText(live.webPlayer, "回看：运河文化节开幕") != null);
        View title = MvpScreens.withText(live.webPlayer, "回看：运河文化节开幕");
        // The title's text must start at or right of the back icon's right edge.
        assertTrue(title.getLeft() + title.getPaddingLeft() >= live.ivBack.getRight());
    }

    @Test
    public void videoList_showsTheChannelsVideos_aRowPlaysInPlace() {
        // Built without extras, the list loads the channel's videos itself.
        VideoDetailActivity list = Robolectric.buildActivity(VideoDetailActivity.class).setup().get();
        ListView videos = (ListView) list.findViewById(R.id.lv_video);
        Testing.waitFor("the videos", () -> MvpScreens.texts(videos).contains("纪录：老城门修缮"));
        assertEquals("航拍：运河夜景", MvpScreens.texts(videos.getChildAt(0)).get(0));
        // Each row shows its play count, here 120.
        assertTrue(MvpScreens.texts(videos.getChildAt(0)).contains("120次播放"));
        View play = videos.getChildAt(0).findViewById(R.id.list_item_btn);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap the row's play button is hidden, as playback starts in place.
        assertEquals(View.INVISIBLE, videos.getChildAt(0).findViewById(R.id.list_item_btn).getVisibility());
    }
}
