/*
 * Reads the current display size in pixels from the resources, so the result can change with
 * orientation.
 */
package com.evrovan.feedads;

import android.content.Context;

public class DeviceUtils {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
