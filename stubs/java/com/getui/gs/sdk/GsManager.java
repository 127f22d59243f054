package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Getui GS's GsManager (statistics SDK, not served). It sends nothing anywhere: it
 * logs each event under the tag "GsManager" once init has been called, and drops events before that.
 */
public class GsManager {
    private static final GsManager INSTANCE = new GsManager();
    private Context context;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Log.i("GsManager", "init");
    }

    public void onEvent(String eventId, JSONObject properties) {
        record("event", eventId, properties);
    }

    public void onBeginEvent(String eventId, JSONObject properties) {
        record("begin", eventId, properties);
    }

    public void onEndEvent(String eventId, JSONObject properties) {
        record("end", eventId, properties);
    }

    private void record(String kind, String eventId, JSONObject properties) {
        if (context != null) {
            Log.i("GsManager", kind + " " + eventId + " " + properties);
        }
    }
}
