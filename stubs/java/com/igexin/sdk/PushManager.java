package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Getui's PushManager (push SDK, not served). No push server is reached: initialize
 * starts the "service" and hands the app a client id, stopService stops it, and {@link #deliver}
 * plays the part of the push server. While the service runs, a delivered payload reaches the app's
 * receiver as the SDK's broadcast does: action "com.igexin.sdk.action." + the PUSH_APPID meta-data,
 * extras action=10001 (payload, taskid, messageid); the client id comes as action=10002 (clientid).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean running;
    private String alias;
    private int sequence;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        running = true;
        Bundle extras = new Bundle();
        extras.putInt("action", 10002);
        extras.putString("clientid", "cid-" + context.getPackageName());
        broadcast(context, extras);
    }

    public void stopService(Context context) {
        running = false;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        Log.i("PushManager", "feedback " + taskid + " " + messageid + " " + actionid);
        return true;
    }

    /** The push server's part: sends a pass-through payload; false while the service is stopped. */
    public boolean deliver(Context context, byte[] payload) {
        if (!running) {
            return false;
        }
        sequence++;
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload);
        extras.putString("taskid", "task-" + sequence);
        extras.putString("messageid", "msg-" + sequence);
        broadcast(context, extras);
        return true;
    }

    private static void broadcast(Context context, Bundle extras) {
        String appId = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appId = String.valueOf(info.metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
