/*
 * Drives the AppPlugin channel through FlutterHost, with the plug-in attached to both an engine
 * binding and a Robolectric activity. It then checks each reply together with what the call left
 * behind: activities started on the application, receivers registered, navigation-bar colour and
 * flags, and the activity's task state. Robolectric shadows record started intents and hold the
 * installed packages, so tests add packages or launcher activities before calling.
 */
package com.galvovex.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsetsController;
import com.galvovex.product.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import lorberel.android.tsou.activity.FlutterHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPluginTest {
    private Application app;
    private FlutterHost host;
    private Activity activity;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        host = new FlutterHost(app);
        AppPlugin plugin = new AppPlugin();
        plugin.onAttachedToEngine(host.binding);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda hands the plug-in this test's activity, which the navigation-bar and task
        // tests later inspect.
        plugin.onAttachedToActivity(() -> activity);
        // messageExt is static, so it is cleared before each test to keep one test's WeChat launch
        // from reaching another test's getWxOpenData.
        WXEntryActivity.messageExt = null;
    }

    /**
     * Wraps a single string argument in a one-entry map, the argument form every keyed call in
     * these tests uses.
     */
    private List<Object> call(String method, String key, String value) {
        return host.call("AppPlugin", method, Collections.singletonMap(key, value));
    }

    private static List<Object> success(Object value) {
        return Arrays.asList("success", value);
    }

    @Test
    public void getUdidIsUnavailableAndUnknownMethodsAreNotImplemented() {
        // An error reply carries code, message and details, and the details are null here.
        assertEquals(Arrays.asList("error", "UNAVAILABLE", "UDID not available.", null), host.call("AppPlugin", "getUDID"));
        assertEquals(Collections.singletonList("notImplemented"), host.call("AppPlugin", "noSuchMethod"));
    }

    @Test
    public void getWxOpenDataHandsOutWhatAWeChatLaunchBroughtOnce() {
        // WeChat opens the app with a ShowMessageFromWX request, sent over the SDK's channel
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "article=42";
        Bundle bundle = new Bundle();
        // The request is written into the bundle first and the token key added after, so both
        // travel in the one bundle handed to the SDK.
        req.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendreq?appid=wx0123456789abcdef";
        args.bundle = bundle;
        // After send, the launch intent is read back from the application's shadow and replayed
        // into WXEntryActivity.
        assertTrue(MMessageActV2.send(app, args));
        Intent launch = shadowOf(app).getNextStartedActivity();
        // WXEntryActivity is expected to finish itself after handling the request, leaving its
        // messageExt for getWxOpenData.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, launch).setup().get().isFinishing());

        assertEquals(success("article=42"), host.call("AppPlugin", "getWxOpenData"));
        // The second call answers null, because the stored text is handed out only once.
        assertEquals(success(null), host.call("AppPlugin", "getWxOpenData"));
    }

    @Test
    public void openNotificationSettingStartsTheAppsNotificationSettings() {
        // This settings call answers an empty string, while goSettingFloatWindow answers true.
        assertEquals(success(""), host.call("AppPlugin", "openNotificationSetting"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Besides the platform's EXTRA_APP_PACKAGE, the intent must also carry the app_package and
        // app_uid extras, with the application's own uid.
        assertEquals(app.getPackageName(), started.getStringExtra("app_package"));
        assertEquals(app.getApplicationInfo().uid, started.getIntExtra("app_uid", -1));
    }

    @Test
    public void weChatCallsAnswerWithoutWeChatAndRegisterForItsRefresh() {
        // No WeChat package is installed in the shadow package manager, so the check answers
        // false.
        assertEquals(success(false), call("isWXAppInstalled", "WX_APP_ID", "wx0123456789abcdef"));
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // No receiver listens for the refresh action before regToWx and one does after it, so the
        // registration happens inside regToWx.
        assertEquals(false, shadowOf(app).hasReceiverForIntent(refresh));
        assertEquals(success(true), call("regToWx", "WX_APP_ID", "wx0123456789abcdef"));
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
    }

    @Test
    public void isClientValidLooksForThePlatformsApp() {
        // With nothing installed qq answers false. Once the package is added, qq and qZone both
        // answer true, while wechatSession and an unknown name stay false. A call without
        // arguments answers false rather than an error.
        assertEquals(success(false), call("isClientValid", "platName", "qq"));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        assertEquals(success(true), call("isClientValid", "platName", "qq"));
        assertEquals(success(true), call("isClientValid", "platName", "qZone"));
        assertEquals(success(false), call("isClientValid", "platName", "wechatSession"));
        assertEquals(success(false), call("isClientValid", "platName", "line"));
        assertEquals(success(false), host.call("AppPlugin", "isClientValid"));
    }

    @Test
    public void externalLinkOpenAppStartsTheNamedAppsLauncher() {
        // Without a launcher activity for the package, nothing is started and the reply is false.
        // Registering a MAIN/LAUNCHER filter for the component makes the same call start exactly
        // that component.
        assertEquals(success(false), call("externalLinkOpenApp", "appName", "com.example.other"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(success(true), call("externalLinkOpenApp", "appName", "com.example.other"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void goSettingFloatWindowOpensTheOverlayPermissionOfTheApp() {
        assertEquals(success(true), host.call("AppPlugin", "goSettingFloatWindow"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        // The package: data URI points the overlay settings at this app's own entry.
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void navigationBarCallsColourTheActivitysBar() {
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_STABLE is set beforehand to show the calls keep flags they do not own.
        // setBlackNavigationBar leaves it in place, and restoreDefaultNavigationBar adds only the
        // light-bar flag on top.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        assertEquals(success(true), host.call("AppPlugin", "setBlackNavigationBar"));
        assertEquals(0xff00000f, activity.getWindow().getNavigationBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
        // Setting the black bar clears the light-navigation appearance bit on the insets
        // controller.
        assertEquals(0, activity.getWindow().getInsetsController()
                .getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);

        assertEquals(success(true), host.call("AppPlugin", "restoreDefaultNavigationBar"));
        // Restoring sets an opaque white bar and turns the light appearance on through both the
        // system-UI flag and the insets controller.
        assertEquals(0xFFFFFFFF, activity.getWindow().getNavigationBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility());
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, activity.getWindow().getInsetsController()
                .getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    @Test
    public void taskCallsActOnTheAttachedActivity() {
        // Both task calls answer true and act on the attached activity, not on the application.
        assertEquals(success(true), host.call("AppPlugin", "moveTaskToBack"));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(success(true), host.call("AppPlugin", "finishAndRemoveTask"));
        assertTrue(activity.isFinishing());
    }
}
