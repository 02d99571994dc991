package com.lu.figerflyads.utils;

/**
 * Same rules as com.lu.autoupdate.utils.LanguageUtils, which holds them.
 */
public class LanguageUtils {

	/**
	 * 是否是中国用户（含台湾）
	 */
	public static boolean isChinaContainsTWUser() {
		return com.lu.autoupdate.utils.LanguageUtils.isChinaContainsTWUser();
	}

	/**
	 * 是否是中国大陆用户
	 */
	public static boolean isChinaMainlandUser() {
		return com.lu.autoupdate.utils.LanguageUtils.isChinaMainlandUser();
	}
}
