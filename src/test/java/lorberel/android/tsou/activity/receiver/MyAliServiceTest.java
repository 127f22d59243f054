/*
 * Checks that a push message and a push notification sent through PushChannel each start
 * MyAliService, and that the service logs them under the "receiver" tag. Robolectric only records
 * a started service, so runStartedService takes the recorded intent and runs the service itself.
 */
package lorberel.android.tsou.activity.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.alibaba.sdk.android.push.PushChannel;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyAliServiceTest {

    /** Runs the service the push channel started, as Android would, and returns its last "receiver" log line. */
    private static String runStartedService(Application app) {
        // getNextStartedService removes the intent it returns, so the second call gets the
        // notification's intent, not the message's.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyAliService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(MyAliService.class, started).create().handleIntent().destroy();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("receiver");
        // Only the newest line is returned, so lines logged for the earlier push do not affect the
        // second check.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void pushMessagesAndNotificationsReachMyAliService() {
        Application app = RuntimeEnvironment.getApplication();

        PushChannel.sendMessage(app, "停水通知", "明天上午停水");
        assertEquals("收到一条推送消息 ： 停水通知, content:明天上午停水", runStartedService(app));

        // The extra map is sent with the notification, but the log line checked holds only the
        // title and summary.
        PushChannel.sendNotification(app, "早间新闻", "今日要闻", Collections.singletonMap("id", "42"));
        assertEquals("收到一条推送通知 ： 早间新闻, summary:今日要闻", runStartedService(app));
    }
}
