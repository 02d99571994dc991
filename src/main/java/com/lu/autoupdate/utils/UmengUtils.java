/*
 * Thin static wrappers over MobclickAgent. Each wrapper catches Exception and only prints it, so
 * analytics problems never interrupt the caller; Errors are not caught and still propagate.
 */
package com.lu.autoupdate.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng analytics calls of the app. A failing analytics call never reaches the caller.
 */
public class UmengUtils {

	public static void addUmengCountListener(Context context, String eventId) {
		try {
			MobclickAgent.onEvent(context, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addUmengCountListener(Context context, String eventId, Map<String, String> attributes) {
		try {
			MobclickAgent.onEvent(context, eventId, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One event with a single attribute, for example ("Getposition", "国家", "US").
	 */
	public static void addUmengCountListener(Context context, String eventId, String key, String value) {
		// Builds a one-entry map and delegates to the map overload, so it shares that overload's
		// error handling.
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put(key, value);
		addUmengCountListener(context, eventId, attributes);
	}

	public static void onPageStart(String pageName) {
		try {
			MobclickAgent.onPageStart(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPageEnd(String pageName) {
		try {
			MobclickAgent.onPageEnd(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the Context of the screen being shown; no state is kept here, and the call goes
	 * straight through.
	 */
	public static void onResume(Context context) {
		try {
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause(Context context) {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
