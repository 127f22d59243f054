/*
 * Robolectric tests of the member's own content screens: the favourites list and deleting from it,
 * editing subscriptions and how the main screen's tabs follow, loading subscriptions after a
 * network failure, the tip-off form with a photo from the picker or from camera plus crop, and
 * posting from the 朋友圈 web page. Each test clicks through a screen, waits with Testing.waitFor for
 * the asynchronous result, and then checks both the views and the server-side records read back
 * with Member.stored. Native graphics mode gives bitmaps real pixels, so the camera test can
 * encode an image and read a pixel back after decoding.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Member.tap;
import static lorberel.android.tsou.activity.Member.type;
import static lorberel.android.tsou.activity.Shop.row;
import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.example.zszpw_5.bean.AdvDataShare;
import java.util.Base64;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's favourites and subscriptions, the tip-off form and the 朋友圈 post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberContentTest {

    @Before
    public void setUp() {
        Member.setUp();
    }

    /** Checks the rows' boxes and deletes them, as the user confirms. */
    private static void delete(HzwCollectCenterActivity screen, ListView list, int... rows) {
        // Row indices refer to the rows shown at the time of the call. After a deletion the
        // remaining rows move up, so a later call uses indices into the shorter list.
        for (int i : rows) {
            row(list, i).findViewById(R.id.good_select).performClick();
        }
        screen.findViewById(R.id.delete_button).performClick();
        // The confirmation dialog's neutral button is the one that performs the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Testing.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesOpenTheirArticleAndTheCheckedOnesAreDeleted() {
        AdvDataShare.userId = "5002";
        AdvDataShare.userName = "收藏读者";
        HzwUserCenterActivity centre = start(HzwUserCenterActivity.class);
        HzwCollectCenterActivity screen = tap(centre, R.id.shoucang_layout, HzwCollectCenterActivity.class);
        ListView list = screen.findViewById(R.id.listview01);
        // User 5002 has three favourites, and the list fills asynchronously, so the test waits for
        // all three titles first.
        Testing.waitFor("favourites", () -> texts(list, R.id.content_title).size() == 3);
        assertEquals(List.of("市区新增三条公交线路", "老城区改造方案公布", "本周末全市天气晴好"), texts(list, R.id.content_title));

        // Clicking the second row must start MainMessage with that favourite's content id and
        // title.
        list.performItemClick(row(list, 1), 2, 2);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainMessage.class.getName(), article.getComponent().getClassName());
        assertEquals(102, article.getIntExtra("content_id", 0));
        assertEquals("老城区改造方案公布", article.getStringExtra("content_title"));

        // Deleting rows 0 and 2 leaves only the middle favourite, on screen and among the stored
        // ids for uid 5002. Deleting row 0 of that one-row list then empties both.
        delete(screen, list, 0, 2);
        Testing.waitFor("the rest", () -> texts(list, R.id.content_title).equals(List.of("老城区改造方案公布")));
        assertEquals(List.of("102"), Member.stored("collections", "uid", "5002", "id"));
        delete(screen, list, 0);
        Testing.waitFor("none left", () -> texts(list, R.id.content_title).isEmpty());
        assertEquals(List.of(), Member.stored("collections", "uid", "5002", "id"));
    }

    @Test
    public void subscriptionsChangedOnTheServerAndTheMainScreensTabsFollow() {
        MainIndexActivity main = Member.main();
        Member.login(main, "13822233304", "sub12345");
        // After login the main screen shows 热点 followed by the user's subscribed channels. 热点
        // itself never appears in either subscription grid.
        Testing.waitFor("the user's channels", () -> Member.tabs(main).equals(List.of("热点", "时政", "便民")));
        HzwDingYueCenterActivity screen = tap(main, R.id.goto_dingyue_button, HzwDingYueCenterActivity.class);
        GridView mine = screen.findViewById(R.id.user_module_gridview);
        GridView others = screen.findViewById(R.id.user_will_dingyue_gridview);
        Testing.waitFor("channels", () -> mine.getAdapter() != null);
        assertEquals(List.of("时政", "便民"), texts(mine, R.id.user_module_name));
        assertEquals(List.of("本塘", "财经", "微闻", "体育", "教育"), texts(others, R.id.user_module_name));

        // Adding the fourth unsubscribed channel (体育) and then removing the first subscribed one
        // (时政) leaves 便民 followed by 体育, so additions go to the end.
        others.getChildAt(3).findViewById(R.id.add_user_module_layout).performClick();
        mine.getChildAt(0).findViewById(R.id.delete_user_module_layout).performClick();
        assertEquals(List.of("便民", "体育"), texts(mine, R.id.user_module_name));
        // Submitting saves the choice on the server and finishes the screen. The main screen's
        // tabs become 热点 plus the new list, and the stored class ids for uid 5003 match the two
        // remaining channels.
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("saved", screen::isFinishing);
        assertEquals(List.of("热点", "便民", "体育"), Member.tabs(main));
        assertEquals(List.of("6", "7"), Member.stored("subscriptions", "uid", "5003", "class_id"));
    }

    @Test
    public void withEveryChannelUnsubscribedTheMainScreenKeepsHotNews() {
        AdvDataShare.userId = "5004";
        MainIndexActivity main = Member.main();
        HzwDingYueCenterActivity screen = tap(main, R.id.goto_dingyue_button, HzwDingYueCenterActivity.class);
        GridView mine = screen.findViewById(R.id.user_module_gridview);
        // User 5004 starts with 微闻 as the only subscription.
        Testing.waitFor("channels", () -> texts(mine, R.id.user_module_name).equals(List.of("微闻")));
        mine.getChildAt(0).findViewById(R.id.delete_user_module_layout).performClick();
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("saved", screen::isFinishing);
        // With every channel removed, the main screen still keeps 热点, and nothing stays stored for
        // the user.
        assertEquals(List.of("热点"), Member.tabs(main));
        assertEquals(List.of(), Member.stored("subscriptions", "uid", "5004", "class_id"));
    }

    @Test
    public void withoutANetworkTheSubscriptionsLoadOnTheRetryTap() {
        AdvDataShare.userId = "1";
        // Opening the screen while disconnected shows the retry text instead of the grids.
        Testing.network(NetworkInfo.State.DISCONNECTED);
        HzwDingYueCenterActivity screen = start(HzwDingYueCenterActivity.class);
        TextView retry = screen.findViewById(R.id.no_data_text);
        assertEquals("检测不到网络,点击重试", retry.getText().toString());
        Testing.network(NetworkInfo.State.CONNECTED);
        // Reconnecting alone does not load anything. Submitting before the retry is refused with a
        // toast, and only tapping the retry text loads the channels and hides the no-data layout.
        screen.findViewById(R.id.tijiao_button).performClick();
        Testing.waitFor("refused", () -> "订阅失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        retry.performClick();
        GridView mine = screen.findViewById(R.id.user_module_gridview);
        Testing.waitFor("channels", () -> texts(mine, R.id.user_module_name).equals(List.of("本塘", "财经", "体育")));
        assertFalse(screen.findViewById(R.id.no_data_layout).isShown());
    }

    @Test
    public void aTipOffIsPostedWithItsPhoto() {
        HzwBaoLiaoActivity screen = start(HzwBaoLiaoActivity.class);
        type(screen, R.id.baoliao_edit, "人民路口的路灯坏了三天");
        type(screen, R.id.baoliao_phone_edit, "13822233305");
        // The stored img field, once Base64-decoded, must equal the bytes pickPhoto returned byte
        // for byte. The address is "未知地点" because no location is supplied in the test.
        byte[] photo = Portal.pickPhoto(screen, R.id.choose_image_button);
        screen.findViewById(R.id.baoliao_tijiao_button).performClick();
        Testing.waitFor("posted", screen::isFinishing);
        assertEquals("爆料成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("人民路口的路灯坏了三天"), Member.stored("baoliaos", "contact", "13822233305", "title"));
        assertEquals(List.of("未知地点"), Member.stored("baoliaos", "contact", "13822233305", "address"));
        assertArrayEquals(photo, Base64.getDecoder().decode(Member.stored("baoliaos", "contact", "13822233305", "img").get(0)));
    }

    @Test
    public void aTipOffPhotoIsTakenWithTheCameraAndCropped() {
        HzwBaoLiaoActivity screen = start(HzwBaoLiaoActivity.class);
        type(screen, R.id.baoliao_edit, "菜市场门口积水");
        type(screen, R.id.baoliao_phone_edit, "13822233307");
        // Item 1 of the chooser dialog starts the camera. The capture intent's EXTRA_OUTPUT uri
        // must be exactly the data of the crop intent that follows the camera's RESULT_OK.
        screen.findViewById(R.id.baoliao_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity shadow = shadowOf(screen);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(taken, crop.getData());
        // A 100×75 bitmap filled with a single colour, so after encoding, sending and decoding,
        // both the height and any interior pixel such as (50, 40) show whether the cropped image
        // arrived intact.
        Bitmap photo = Bitmap.createBitmap(100, 75, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x43, 0xA0, 0x47));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        screen.findViewById(R.id.baoliao_tijiao_button).performClick();
        Testing.waitFor("posted", screen::isFinishing);
        byte[] png = Base64.getDecoder().decode(Member.stored("baoliaos", "contact", "13822233307", "img").get(0));
        Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(75, sent.getHeight());
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), sent.getPixel(50, 40));
    }

    @Test
    public void aPostIsPublishedAndThe朋友圈PageReloads() {
        AdvDataShare.userId = "5002";
        SingleWebViewActivity page = start(SingleWebViewActivity.class, "web_title", "桐乡朋友圈",
                "web_url", "http://app.citynews.example/apphd.php");
        WebView web = page.findViewById(R.id.wv_web);
        // The latest dialog right after the page starts is taken to be the page's loading dialog.
        // It must still be showing until the page-load callbacks are made to run.
        Dialog loading = ShadowDialog.getLatestDialog();
        Testing.waitFor("page", () -> shadowOf(web).getWebViewClient() != null);
        assertTrue(loading.isShowing());
        // from now on the pages load and tell the page's client so
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        FriendFaBuActivity post = tap(page, R.id.friend_fabu_button, FriendFaBuActivity.class);
        type(post, R.id.fabu_edittext, "周末一起去西湖骑行");
        post.findViewById(R.id.fabu_button).performClick();
        // Publishing finishes the post screen with a toast and stores the text for user 5002. The
        // loading dialog closing afterwards shows that the 朋友圈 page loaded again.
        Testing.waitFor("published", post::isFinishing);
        assertEquals("朋友圈发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("周末一起去西湖骑行"), Member.stored("weixins", "user_id", "5002", "title"));
        Testing.waitFor("page reloaded", () -> !loading.isShowing());
    }
}
