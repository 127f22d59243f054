package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for Flutter's ActivityAware: activity attach and detach callbacks of a plug-in. */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
