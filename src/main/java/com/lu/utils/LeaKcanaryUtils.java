/*
 * Static hook taking a Context; its body is empty, so calls do nothing.
 */
package com.lu.utils;

import android.content.Context;

public class LeaKcanaryUtils {

	public static void LeaKcanaryInstall(Context context) {
	}

}
