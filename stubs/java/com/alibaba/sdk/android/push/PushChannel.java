package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Aliyun push channel (the push SDK and its servers are not served): what the
 * push server sends reaches the app as the SDK hands it on, by starting the app's service that the
 * manifest declares for {@link AliyunMessageIntentService#ACTION_RECEIVE}. Nothing is delivered
 * when the app declares none.
 */
public final class PushChannel {
    static final String EXTRA_TYPE = "type";
    static final String TYPE_MESSAGE = "message";
    static final String TYPE_NOTIFICATION = "notification";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_MAP = "extraMap";

    private PushChannel() {
    }

    /** A message (pass-through push): reaches the service's onMessage. */
    public static void sendMessage(Context context, String title, String content) {
        deliver(context, new Intent(AliyunMessageIntentService.ACTION_RECEIVE)
                .putExtra(EXTRA_TYPE, TYPE_MESSAGE)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content));
    }

    /** A notification: reaches the service's onNotification. */
    public static void sendNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        deliver(context, new Intent(AliyunMessageIntentService.ACTION_RECEIVE)
                .putExtra(EXTRA_TYPE, TYPE_NOTIFICATION)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_SUMMARY, summary)
                .putExtra(EXTRA_MAP, new HashMap<String, String>(extraMap)));
    }

    private static void deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        context.startService(intent.setClassName(service.packageName, service.name));
    }
}
