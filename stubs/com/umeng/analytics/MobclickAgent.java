/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (no analytics service here): every call
 * only logs the event or page it was given; nothing is counted or sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.DeviceConfig;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    /**
     * Only stores the context here, whereas the Umeng SDK's onResume starts counting a session,
     * which this stub never does.
     */
    public static void onResume(Context context) {
        DeviceConfig.setContext(context);
    }

    /**
     * Does nothing here, whereas the Umeng SDK's onPause ends the counted session.
     */
    public static void onPause(Context context) {
    }
}
