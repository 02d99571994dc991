/*
 * Forwards string reads and writes unchanged to the autoupdate module's SharedPreferenceUtils, so
 * browser code and that module share one store under the same keys.
 */
package com.lu.browserlu.utils;

import android.content.Context;

/**
 * Strings kept in the private "pref" file, through com.lu.autoupdate.utils.SharedPreferenceUtils.
 */
public class SharedPreferenceUtils {

	public static String getString(Context context, String key, String defValue) {
		return com.lu.autoupdate.utils.SharedPreferenceUtils.getString(context, key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		com.lu.autoupdate.utils.SharedPreferenceUtils.saveString(context, key, value);
	}
}
