/*
 * Debounces clicks with one static timestamp shared by all callers. Every call updates it, fast
 * ones included.
 */
package com.lu.recommendapp.utils;

public class ClickUtils {

	// 最新一次点击的时间点
	private static long lastClickTimer;

	// 防快速点击的间隔时间
	private static final int FAST_CLICK_SPACE_TIME = 700;

	public static boolean isFastClick() {
		long currentClickTimer = System.currentTimeMillis();
		// Example: calls 500 ms apart return true, and the very first call returns false.
		boolean isFast = currentClickTimer - lastClickTimer <= FAST_CLICK_SPACE_TIME;
		lastClickTimer = currentClickTimer;
		return isFast;
	}

}
