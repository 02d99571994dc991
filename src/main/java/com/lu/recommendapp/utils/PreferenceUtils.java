/*
 * Stores and reads the app's video-related flags and a click counter in a private
 * SharedPreferences file named by SP_NAME. Each write gets the shared file, puts one value and
 * commits it; each read returns the stored value, or a default when the key was never written.
 */
package com.lu.recommendapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static final String SP_NAME = "pref";
    /**
     * Holds an int click count, not a boolean, despite the IS_OPEN prefix.
     */
    public static final String IS_OPEN_VIDEO_CLICK_COUNT = "IS_OPEN_VIDEO_CLICK_COUNT";
    public static final String IS_OPEN_VIDEO_V2 = "IS_OPEN_VIDEO_V2";
    public static final String IS_OPEN_VIDEO_V3 = "IS_OPEN_VIDEO_V3";

    /**
     * Stores the flag under the V2 key; commit() writes synchronously before returning, and its
     * boolean result is ignored.
     */
    public static void writeIsOpenedVideo(Context context, boolean isOpened) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_OPEN_VIDEO_V2, isOpened);
        editor.commit();
    }

    /**
     * Returns false until writeIsOpenedVideo has stored a value.
     */
    public static boolean readIsOpenedVideo(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(IS_OPEN_VIDEO_V2, false);
    }

    /**
     * Uses the V3 key, so this flag is independent of the one in writeIsOpenedVideo.
     */
    public static void writeIsOpenedOptionalVideo(Context context, boolean isOpened) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_OPEN_VIDEO_V3, isOpened);
        editor.commit();
    }

    public static boolean readIsOpenedOptionalVideo(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(IS_OPEN_VIDEO_V3, false);
    }

    public static void writeIsOpenedOptionalVideoClickCount(Context context, int click) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(IS_OPEN_VIDEO_CLICK_COUNT, click);
        editor.commit();
    }

    /**
     * Returns 0 if no count has been written yet.
     */
    public static int readIsOpenedOptionalVideoClickCount(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getInt(IS_OPEN_VIDEO_CLICK_COUNT, 0);
    }
}
