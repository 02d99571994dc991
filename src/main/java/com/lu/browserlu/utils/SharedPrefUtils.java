/*
 * Caches the MenuIsFullScreen boolean from the app's default shared preferences in a static field.
 */
package com.lu.browserlu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtils
{
	public static boolean isFullScreen;
	/**
	 * Reloads isFullScreen, which is false when the key is absent. Call it again after the
	 * preference changes.
	 */
	public static void getSharePreferenceValue(Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		isFullScreen = preferences.getBoolean("MenuIsFullScreen", false);
	}

}
