package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** Stand-in for Flutter's ActivityPluginBinding: the activity the engine is shown in. */
public interface ActivityPluginBinding {

    Activity getActivity();
}
