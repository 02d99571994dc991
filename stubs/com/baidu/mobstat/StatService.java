/*
 * Stand-in for the Baidu Mobstat SDK's StatService (no statistics service here): events and
 * pages are only logged; tracking calls do nothing. trackWebView leaves the web view's own
 * WebChromeClient in place.
 */
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " " + attributes);
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration) {
        Log.d(TAG, "onEventDuration " + eventId + " " + label + " " + duration);
    }

    public static void onEventDuration(Context context, String eventId, String label, long duration, Map<String, String> attributes) {
        Log.d(TAG, "onEventDuration " + eventId + " " + label + " " + duration + " " + attributes);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        Log.d(TAG, "onEventStart " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Log.d(TAG, "onEventEnd " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
        Log.d(TAG, "onEventEnd " + eventId + " " + label + " " + attributes);
    }

    /**
     * Empty here; the SDK starts page-duration tracking for the activity, which onPause ends.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    /**
     * Empty here; the SDK starts its statistics session.
     */
    public static void start(Context context) {
    }

    /**
     * Empty here; the SDK turns on its automatic page and click tracing.
     */
    public static void autoTrace(Context context) {
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient chromeClient) {
    }

    public static void setListName(View view, String name) {
    }
}
