/*
 * Receives push events by extending AliyunMessageIntentService, whose callbacks cover several
 * events: notifications, pass-through messages, taps, dismissals and notifications that arrive
 * while the app is in the foreground. Every override only writes the event's fields to the Android
 * log under the tag "receiver". None of them builds a notification, opens a screen or stores data.
 */
package lorberel.android.tsou.activity.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MyAliService extends AliyunMessageIntentService {

    private static final String TAG = "MyMessageIntentService";

    /**
     * 推送通知的回调方法
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i("receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Title and content are read from the CPushMessage, so a null message would throw here.
        Log.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Here extraMap arrives as a single String rather than the Map given to onNotification, so
        // it is logged as raw text.
        Log.i("receiver", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
    }


    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Logged the same way as an opened notification, with the extras again as one string.
        Log.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }


    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only the message id is available when a notification is removed.
        Log.i("receiver", "onNotificationRemoved ： " + messageId);
    }

    /**
     * 应用处于前台时通知的打开方式通知的接收器
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     * @param openType
     * @param openActivity
     * @param openUrl
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // openType, openActivity and openUrl describe how the notification would open; they are
        // logged but not acted on.
        Log.i("receiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

}
