/*
 * Looks up string values in the private "pref" SharedPreferences file. The one special case,
 * BANNERAD_SWITCH_ZHCN, is read from a different stored key.
 */
package com.lu.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the server parameters that the app's remote config fetch stores in the "pref"
 * SharedPreferences (com.lu.browserlu.utils.ParamUtils.getParamFromWeb).
 */
public class ParamUtils {

	/**
	 * The stored value of key, or defaultValue while none is stored. BANNERAD_SWITCH_ZHCN is
	 * stored under "adPlatform".
	 */
	public static String getParamLocal(Context context, String key, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Every other key is read under its own name.
		return sp.getString("BANNERAD_SWITCH_ZHCN".equals(key) ? "adPlatform" : key, defaultValue);
	}
}
