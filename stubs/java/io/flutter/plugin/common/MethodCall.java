package io.flutter.plugin.common;

import androidx.annotation.Nullable;

import java.util.Map;

/** Stand-in for Flutter's MethodCall: a method name and its arguments (a map, or null). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One named argument of a map of arguments; null when there is none (Kotlin callers see T?). */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<?, ?>) arguments).get(key) : null;
    }
}
