/*
 * Gives code under com.lu a local entry point for the check, forwarding each call unchanged.
 */
package com.lu.utils;

/**
 * Same rule as com.lu.autoupdate.utils.LanguageUtils, which holds it.
 */
public class LanguageUtils {

	/**
	 * 是否是中国用户（含台湾）
	 */
	public static boolean isChinaContainsTWUser() {
		return com.lu.autoupdate.utils.LanguageUtils.isChinaContainsTWUser();
	}
}
