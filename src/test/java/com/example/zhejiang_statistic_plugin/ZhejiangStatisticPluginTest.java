/*
 * Checks the statistic plug-in's method channel through FlutterHost. Each test attaches a fresh
 * plug-in to a new host's binding, sends calls the way Dart would and compares the reply lists.
 * The event test also reads back what the plug-in logged under the GsManager tag through
 * Robolectric's ShadowLog.
 */
package com.example.zhejiang_statistic_plugin;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lorberel.android.tsou.activity.FlutterHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZhejiangStatisticPluginTest {
    /**
     * Must equal the name the plug-in registers its handler under, because FlutterHost.call looks
     * the handler up by this exact string.
     */
    private static final String CHANNEL = "zhejiang_statistic_plugin";
    private FlutterHost host;

    @Before
    public void attach() {
        // A new host per test starts with an empty handler map. Attaching the plug-in to
        // host.binding registers its handler through the binding's messenger, which is this host.
        host = new FlutterHost(RuntimeEnvironment.getApplication());
        new ZhejiangStatisticPlugin().onAttachedToEngine(host.binding);
    }

    /**
     * Keeps only the message text of GsManager entries, in logging order, so a whole call sequence
     * can be compared in one assertion.
     */
    private static List<String> gsLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GsManager")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void getPlatformVersionAnswersAndUnknownMethodsAreNotImplemented() {
        // A success reply is the pair ["success", value], while an unknown method gives the
        // one-element ["notImplemented"] reply.
        assertEquals(Arrays.asList("success", "Android " + Build.VERSION.RELEASE), host.call(CHANNEL, "getPlatformVersion"));
        assertEquals(Collections.singletonList("notImplemented"), host.call(CHANNEL, "noSuchMethod"));
    }

    @Test
    public void statisticCallsReachGsManagerAndAnswerSuccess() {
        Map<String, Object> event = new HashMap<>();
        event.put("eventId", "page_view");
        event.put("map", Collections.singletonMap("page", "home"));

        assertEquals(Arrays.asList("success", null), host.call(CHANNEL, "init"));
        assertEquals(Arrays.asList("success", null), host.call(CHANNEL, "debugEnable"));
        assertEquals(Arrays.asList("success", null), host.call(CHANNEL, "onEvent", event));
        assertEquals(Arrays.asList("success", null), host.call(CHANNEL, "onBeginEvent", event));
        assertEquals(Arrays.asList("success", null), host.call(CHANNEL, "onEndEvent", event));
        // The log holds one entry per call in call order, with the event's map written as JSON
        // after the event id. A dropped or reordered call therefore fails this assertion.
        assertEquals(Arrays.asList("init", "debug true", "event page_view {\"page\":\"home\"}",
                "begin page_view {\"page\":\"home\"}", "end page_view {\"page\":\"home\"}"), gsLog());
    }
}
