package com.google.android.gms.internal.ads;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the ad SDK's network debug logger: d logs a request, f a response, h a body; j sets
 * and k tells whether bodies are to be logged.
 */
public final class qf0 {

    public static final String TAG = "AdNetworkLog";

    private static volatile boolean enabled;

    private final String requestId;

    public qf0(String requestId) {
        this.requestId = requestId;
    }

    public static void i() {
        // Nothing is buffered here, so there is nothing to flush.
    }

    public static void j(boolean enable) {
        enabled = enable;
    }

    public static boolean k() {
        return enabled;
    }

    public void d(String url, String method, Map<String, String> headers, byte[] body) {
        Log.d(TAG, prefix() + "request " + method + " " + url);
    }

    public void f(Map<String, String> headers, int statusCode) {
        Log.d(TAG, prefix() + "response " + statusCode + " " + headers);
    }

    public void h(byte[] body) {
        Log.d(TAG, prefix() + "body " + new String(body, StandardCharsets.UTF_8));
    }

    private String prefix() {
        return requestId == null ? "" : "[" + requestId + "] ";
    }
}
