package com.lu.browserlu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the private "pref" file.
 */
public class SharedPreferenceUtils {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}
}
