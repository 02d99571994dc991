/*
 * Static helpers that read device model, manufacturer, OS release, SDK level, IMEI and default
 * language from Android system APIs.
 */
package com.lu.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 描述：手机信息显示类
 * <p>
 * description：手机信息显示类，无使用说明
 *
 */
public class DeviceInfoUtlis {

	/**
	 * 得到手机型号
	 */
	public static String getMobileName() {
		// Locale.ENGLISH keeps lowercasing independent of the device locale; under Turkish rules,
		// for example, "I" would not become "i".
		return Build.MODEL.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * 得到手机制造商名字
	 */
	public static String getMobileFactureName() {
		/**
		 * htc  xiaomi
		 */
		return Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * 得到手机版本
	 */
	public static String getMobileVersion() {
		/**
		 * HTC   android 3.2  xiaomi 2.3.2
		 */
		return Build.VERSION.RELEASE;
	}

	/**
	 * 是否是4.0以下的手机
	 */
	public static boolean isLowerSDK() {
		// True only below API 14.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	}

	/**
	 * 得到手机IMEI
	 *
	 * @param context
	 */
	public static String getIMEI(Context context) {
		// Starts empty, so an exception from the service lookup or getDeviceId leaves an empty
		// string.
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imei;
	}

	/**
	 * 获取语言
	 */
	public static String getLanguage() {
		// Returns the language code of the default locale, such as "en" or "zh".
		return Locale.getDefault().getLanguage();
	}
}
