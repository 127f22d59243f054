package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Stand-in for Aliyun push's AliyunMessageIntentService (the push SDK is not served): the base of
 * the app's push service. {@link PushChannel} starts the service with what the push channel brought
 * (action {@link #ACTION_RECEIVE}); the service hands each message or notification to the callback
 * the app overrides, off the main thread as an IntentService does.
 */
public abstract class AliyunMessageIntentService extends IntentService {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        if (PushChannel.TYPE_MESSAGE.equals(intent.getStringExtra(PushChannel.EXTRA_TYPE))) {
            CPushMessage message = new CPushMessage();
            message.setTitle(intent.getStringExtra(PushChannel.EXTRA_TITLE));
            message.setContent(intent.getStringExtra(PushChannel.EXTRA_CONTENT));
            onMessage(this, message);
        } else {
            onNotification(this, intent.getStringExtra(PushChannel.EXTRA_TITLE),
                    intent.getStringExtra(PushChannel.EXTRA_SUMMARY),
                    (Map<String, String>) intent.getSerializableExtra(PushChannel.EXTRA_MAP));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
