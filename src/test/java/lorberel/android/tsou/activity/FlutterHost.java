package lorberel.android.tsou.activity;

import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part for the Flutter plug-ins (the engine is not served): the engine's messenger,
 * which keeps each channel's handler, the binding handed to a plug-in, and method calls sent as
 * Dart would send them.
 */
public final class FlutterHost implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final FlutterPlugin.FlutterPluginBinding binding;

    public FlutterHost(Context applicationContext) {
        binding = new FlutterPlugin.FlutterPluginBinding(applicationContext, this);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends one call on a channel. The reply: [success, value], [error, code, message, details] or
     * [notImplemented]; empty when the plug-in answers nothing.
     */
    public List<Object> call(String channel, String method, Map<String, ?> arguments) {
        List<Object> reply = new ArrayList<>();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.addAll(Arrays.asList("success", result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.addAll(Arrays.asList("error", errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.add("notImplemented");
            }
        });
        return reply;
    }

    public List<Object> call(String channel, String method) {
        return call(channel, method, null);
    }
}
