/*
 * Looks up this app's own PackageInfo with no flags; NameNotFoundException maps to an empty string
 * instead of an exception.
 */
package com.lu.autoupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

	/**
	 * versionName of this package, for example "1.0"; empty when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
