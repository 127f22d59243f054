package com.getui.gs.ias.core;

import android.util.Log;

/** Stand-in for Getui GS's GsConfig (statistics SDK, not served): logs the debug switch. */
public class GsConfig {

    public static void setDebugEnable(boolean enable) {
        Log.i("GsManager", "debug " + enable);
    }
}
