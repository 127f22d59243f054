/*
 * Sends every AppPlugin and statistic-channel method once through a FlutterHost and prints each
 * call with its reply, then the GsManager log lines. It makes no assertions. Both plug-ins share
 * one host, and so one handler map keyed by channel name. Teardown detaches in the reverse of
 * attachment: the statistics engine binding, then AppPlugin's activity, then AppPlugin's engine
 * binding.
 */
package lorberel.android.tsou.activity;

import android.app.Activity;
import android.app.Application;
import com.example.zhejiang_statistic_plugin.ZhejiangStatisticPlugin;
import com.galvovex.product.AppPlugin;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part for the two Flutter plug-ins, as an example (not a test): attaches each plug-in
 * to an engine binding, AppPlugin to an activity, sends every method call of both channels and
 * prints the replies. Run: mvn -B test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        FlutterHost host = new FlutterHost(app);
        AppPlugin appPlugin = new AppPlugin();
        appPlugin.onAttachedToEngine(host.binding);
        // AppPlugin's activity calls (navigation bar, task) need an attached activity, so one is
        // built before any call is sent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        appPlugin.onAttachedToActivity(() -> activity);
        ZhejiangStatisticPlugin statistics = new ZhejiangStatisticPlugin();
        statistics.onAttachedToEngine(host.binding);

        Map<String, Object> wxAppId = Collections.singletonMap("WX_APP_ID", "wx0123456789abcdef");
        // LinkedHashMap keeps insertion order, so calls go out in the order listed. A null value
        // means the call is sent with no arguments.
        Map<String, Map<String, ?>> appCalls = new LinkedHashMap<>();
        appCalls.put("getUDID", null);
        appCalls.put("getWxOpenData", null);
        appCalls.put("openNotificationSetting", null);
        appCalls.put("isWXAppInstalled", wxAppId);
        appCalls.put("regToWx", wxAppId);
        appCalls.put("isClientValid", Collections.singletonMap("platName", "wechatSession"));
        appCalls.put("externalLinkOpenApp", Collections.singletonMap("appName", "com.example.other"));
        appCalls.put("goSettingFloatWindow", null);
        appCalls.put("setBlackNavigationBar", null);
        appCalls.put("restoreDefaultNavigationBar", null);
        appCalls.put("moveTaskToBack", null);
        appCalls.put("finishAndRemoveTask", null);
        appCalls.put("noSuchMethod", null);
        send(host, "AppPlugin", appCalls);

        // One event map serves all three event calls. Its map entry is what appears as JSON after
        // the event id in the GsManager log.
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventId", "page_view");
        event.put("map", Collections.singletonMap("page", "home"));
        Map<String, Map<String, ?>> statisticCalls = new LinkedHashMap<>();
        statisticCalls.put("getPlatformVersion", null);
        statisticCalls.put("init", null);
        statisticCalls.put("debugEnable", null);
        statisticCalls.put("onEvent", event);
        statisticCalls.put("onBeginEvent", event);
        statisticCalls.put("onEndEvent", event);
        send(host, "zhejiang_statistic_plugin", statisticCalls);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GsManager")) {
            System.out.println("GsManager log: " + item.msg);
        }

        // Detaching comes after all calls, since call looks handlers up by channel and FlutterHost
        // drops a channel's handler once it is set to null.
        statistics.onDetachedFromEngine(host.binding);
        appPlugin.onDetachedFromActivity();
        appPlugin.onDetachedFromEngine(host.binding);
    }

    /**
     * Prints channel.method, then the arguments when present, then the reply list, for example
     * "AppPlugin.getUDID -> [error, UNAVAILABLE, UDID not available., null]".
     */
    private static void send(FlutterHost host, String channel, Map<String, Map<String, ?>> calls) {
        for (Map.Entry<String, Map<String, ?>> call : calls.entrySet()) {
            System.out.println(channel + "." + call.getKey() + (call.getValue() == null ? "" : " " + call.getValue())
                    + " -> " + host.call(channel, call.getKey(), call.getValue()));
        }
    }
}
