package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger (the Flutter engine is not served): the engine side of the
 * channels. A plug-in's MethodChannel registers its handler here under the channel's name; the host
 * (the engine, or the example that plays it) delivers each call to that handler.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
