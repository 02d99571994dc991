/*
 * Entry point of the update check: builds an UpdateManager for the calling activity's own package,
 * then runs the normal check and the forced-update check.
 */
package com.lu.autoupdate.utils;

import android.app.Activity;

import com.lu.autoupdate.manager.UpdateManager;

public class UpdateUtils {

	/**
	 * 当前版本在强制更新列表里 (set by UpdateManager.checkForceUpdate)
	 */
	public static boolean isForceUpdate;

	/**
	 * Takes over the download of a non-store update URL instead of UpdateManager's own download.
	 */
	public interface OnDownLoaderInterceptListener {
		void downLoader(String url);
	}

	/**
	 * 检查更新, and the forced update when this version is in the force list. A check by the user
	 * shows the update dialog at once, else "already newest" or "check failed"; an automatic check
	 * shows the dialog at most once a day.
	 *
	 * @param launchClassName the Activity that the "has update" notification opens
	 */
	public static void checkUpdate(Activity activity, String launchClassName, String appName, int logoRes, boolean userCheck) {
		UpdateManager updateManager = new UpdateManager(activity, activity.getPackageName(), appName, logoRes, launchClassName);
		// The same userCheck value sets the download dialog option and is then passed to the check
		// itself.
		updateManager.setShowDownDialog(userCheck);
		updateManager.checkUpdate(userCheck);
		// Called right after checkUpdate returns, on the same manager instance.
		updateManager.checkForceUpdate();
	}
}
