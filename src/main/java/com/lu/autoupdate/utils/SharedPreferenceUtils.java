/*
 * Typed save and get helpers over one private preferences file, plus two city names kept only in
 * static fields. Every save uses commit, which writes to disk synchronously before returning. So
 * the values survive an immediate process kill, but each save blocks the calling thread.
 */
package com.lu.autoupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the private "pref" file, the same file the rest of the app uses.
 */
public class SharedPreferenceUtils {

	private static final String SP_NAME = "pref";

	/**
	 * Name of the city channel that the city picker is editing; null when a new city is added.
	 */
	public static String mCurrtentCityName;

	/**
	 * City found by the last location fix of the local news channel; null when none.
	 */
	public static String locationCityName;

	/**
	 * The same file name always yields the same SharedPreferences object, so all helpers share one
	 * in-memory cache.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static void saveLong(Context context, String key, long value) {
		getSp(context).edit().putLong(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return getSp(context).getLong(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * Returns defValue when the key is missing; a key stored with another type throws
	 * ClassCastException.
	 */
	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}
}
