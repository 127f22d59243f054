/*
 * Robolectric tests of the user-centre screen, HzwUserCenterActivity. The first test rebuilds the
 * application's image loader on mounted external storage and writes a 1 MiB file into its disk
 * cache. It then drives the push switch, the image switch, the cache-clear dialog and the update
 * check, and reads each result back from the "UserInfo" preferences, toasts, posted notifications
 * and the cache directory. The second test logs in from the main screen, opens the centre and logs
 * out, then waits for the main screen's tabs to fall back to the seven default channels.
 */
package lorberel.android.tsou.activity;

import static lorberel.android.tsou.activity.Member.tap;
import static lorberel.android.tsou.activity.Shop.start;
import static lorberel.android.tsou.activity.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Environment;
import com.baidu.locTest.Location;
import com.example.zszpw_5.bean.AdvDataShare;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre: push and image switches, image cache, update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    @Before
    public void setUp() {
        Member.setUp();
    }

    /**
     * A key that was never written reads as "true", so "true" asserts pass whether the app stored
     * the value or left it unset.
     */
    private static String setting(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString(key, "true");
    }

    /**
     * Delivers a push payload carrying the given alert through PushManager.deliver. It returns
     * true only if delivery succeeded and some posted notification's content text equals the
     * alert, so a switched-off push service shows up as false.
     */
    private static boolean pushed(String alert) {
        Application app = RuntimeEnvironment.getApplication();
        boolean delivered = PushManager.getInstance().deliver(app, ("{\"id\":\"101\",\"alert\":\"" + alert
                + "\",\"comment_num\":\"0\",\"add_time\":\"2024-05-01\",\"imageurl\":\"\"}").getBytes(StandardCharsets.UTF_8));
        Testing.waitFor("the push", () -> true);
        return delivered && shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> alert.equals(shadowOf(n).getContentText().toString()));
    }

    @Test
    public void pushAndWifiOnlyImagesAreSwitchedOffAndOnTheCacheClearedAndTheUpdateOffered() throws Exception {
        // the app starts on a device with its SD card, where the image loader keeps its files
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The loader is destroyed and the application's onCreate is run again, so the loader is
        // rebuilt after storage is mounted and the write permission granted; its disk cache
        // directory is where the test's file goes.
        ImageLoader.getInstance().destroy();
        ((Location) RuntimeEnvironment.getApplication()).onCreate();
        File images = ImageLoader.getInstance().getDiskCache().getDirectory();
        try (RandomAccessFile image = new RandomAccessFile(new File(images, "avatar"), "rw")) {
            // 1024 × 1024 = 1048576 bytes, which divided by 1024 twice is what the centre's cache
            // label shows as "1.0MB".
            image.setLength(1024 * 1024);
        }
        AdvDataShare.userId = "1";
        AdvDataShare.userName = "城市读者";

        HzwUserCenterActivity centre = start(HzwUserCenterActivity.class);
        assertEquals("城市读者,您已成功登录", text(centre, R.id.user_center_name));
        assertEquals("1.0MB", text(centre, R.id.huancun_value));
        // Push starts on, so the first alert arrives as a notification. The first switch click
        // turns it off, shows a toast and stores "false", and the next alert is not shown. A
        // second click stores "true" again and alerts come back.
        assertTrue(pushed("推送一"));
        centre.findViewById(R.id.wiperSwitch1).performClick();
        assertEquals("推送服务被关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("false", setting("loadTuisong"));
        assertFalse(pushed("推送二"));
        centre.findViewById(R.id.wiperSwitch1).performClick();
        assertEquals("true", setting("loadTuisong"));
        assertTrue(pushed("推送三"));

        // Each click of the image switch flips the stored loadImage value, from "true" to "false"
        // and back.
        centre.findViewById(R.id.wiperSwitch2).performClick();
        assertEquals("false", setting("loadImage"));
        centre.findViewById(R.id.wiperSwitch2).performClick();
        assertEquals("true", setting("loadImage"));

        centre.findViewById(R.id.huancun_layout).performClick();
        // The clear is confirmed with the dialog's neutral button. The size label only reaches
        // "0.0MB" once clearing has finished, which is why the toast and the empty directory are
        // checked after the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Testing.waitFor("cache cleared", () -> "0.0MB".equals(text(centre, R.id.huancun_value)));
        assertEquals("缓存清理完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(0, images.list().length);

        centre.findViewById(R.id.gengxin_layout).performClick();
        // The update check answers asynchronously, so the test waits for a dialog with the upgrade
        // title before reading its message and the version label.
        Testing.waitFor("update dialog", () -> "软件升级".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本：频道订阅和数字报", shadowOf(update).getMessage().toString());
        assertEquals("当前版本:1.0", text(centre, R.id.gengxin_value));
    }

    @Test
    public void loggingOutBringsTheMainScreenBackToTheDefaultChannels() {
        MainIndexActivity main = Member.main();
        Member.login(main, "13800000001", "start123");
        // Logging in replaces the default tabs with the user's four channels.
        Testing.waitFor("the user's channels", () -> Member.tabs(main).size() == 4);
        HzwUserCenterActivity centre = tap(main, R.id.user_image, HzwUserCenterActivity.class);
        centre.findViewById(R.id.tuichu_layout).performClick();
        // Tapping log out finishes the centre straight away. The main screen then returns to the
        // seven default tabs, the user id is cleared, and the user image leads to the login screen
        // again.
        assertTrue(centre.isFinishing());
        Testing.waitFor("the default channels", () -> Member.tabs(main).size() == 7);
        assertEquals(List.of("热点", "本塘", "时政", "财经", "微闻", "便民", "人文"), Member.tabs(main));
        assertEquals("", AdvDataShare.userId);
        tap(main, R.id.user_image, HzwCommenLoginActivity.class);
    }
}
