/*
 * Maps lowercase manufacturer keys to display names. It picks the Chinese-name map or a shorter
 * English map depending on LanguageUtils.
 */
package com.lu.utils;

import com.lu.autoupdate.utils.LanguageUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileUtil {

	static Map<String,String> mMobileMap = new HashMap<String,String>();
	static {
		mMobileMap.put("huawei", "华为");
		mMobileMap.put("xiaomi", "小米");
		mMobileMap.put("meizu", "魅族");
		mMobileMap.put("gionee", "金立");
		mMobileMap.put("le", "乐视");
		mMobileMap.put("lenovo", "联想");
		mMobileMap.put("zte", "中兴");
		mMobileMap.put("oppo", "OPPO");
		mMobileMap.put("vivo", "VIVO");
		mMobileMap.put("coolpad", "酷派");
	}
	/**
	 * Holds only six keys, so meizu, gionee, le and coolpad return null here.
	 */
	static Map<String,String> mMobileMapEn = new HashMap<String,String>();
	static {
		mMobileMapEn.put("huawei", "huawei");
		mMobileMapEn.put("xiaomi", "xiaomi");
		mMobileMapEn.put("lenovo", "lenovo");
		mMobileMapEn.put("zte", "zte");
		mMobileMapEn.put("oppo", "OPPO");
		mMobileMapEn.put("vivo", "VIVO");
	}
	public static Map<String,String> getMobileMap(){
		// The map is chosen on every call, so a language change shows on the next lookup.
		return LanguageUtils.isChinaContainsTWUser() ? mMobileMap : mMobileMapEn;
	}
}
