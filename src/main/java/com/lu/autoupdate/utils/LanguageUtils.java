/*
 * Answers region questions from Locale.getDefault at each call, so a change of system language
 * shows on the next call.
 */
package com.lu.autoupdate.utils;

import java.util.Locale;

/**
 * Tells users apart by the default locale. com.lu.utils.LanguageUtils and
 * com.lu.figerflyads.utils.LanguageUtils hand on to this class.
 */
public class LanguageUtils {

	/**
	 * 是否是中国用户（含台湾）: only the language is checked, so any "zh" locale returns true.
	 */
	public static boolean isChinaContainsTWUser() {
		Locale loc = Locale.getDefault();
		return loc != null && "zh".equals(loc.getLanguage());
	}

	/**
	 * 是否是中国大陆用户: language "zh" and country "CN".
	 */
	public static boolean isChinaMainlandUser() {
		Locale loc = Locale.getDefault();
		return loc != null && "zh".equals(loc.getLanguage()) && "CN".equals(loc.getCountry());
	}

	/**
	 * 国家代码, for example "CN" or "US"; empty when the locale names none.
	 */
	public static String getCountryName() {
		Locale loc = Locale.getDefault();
		// getCountry gives an empty string when the locale has no region, for example a plain "zh"
		// locale.
		return loc == null ? "" : loc.getCountry();
	}
}
