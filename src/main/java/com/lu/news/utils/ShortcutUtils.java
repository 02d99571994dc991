/*
 * Manages the home-screen shortcut that opens MainActivity, relying on BaseShortcutUtil for the
 * create, delete and lookup calls. createShortcut reads a package name parameter. Unless the
 * caller forces it, it goes on only when SameApkPkgListUtils reports that package as not installed
 * and hasCreateShortCutFoSp returns false; it then reports a language event. resetCreateShortCut
 * disables the alias launcher component, restarts the launcher and recreates the shortcut through
 * the same checked path.
 */
package com.lu.news.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.BaseShortcutUtil;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.news.MainActivity;
import com.lu.news.R;

/**
 * 新闻的快捷方式的创建
 *
 */
public class ShortcutUtils extends BaseShortcutUtil {
	/**
	 * Class name of the alias launcher component that is checked and disabled below.
	 */
	private static final String NEWS_SHORT_CUT_TAG = "com.lu.news.AliasActivity";

	/**
	 * 创建快捷方式,非手动创建时仅在之前没有创建的时候才能创建
	 * @param context
	 * @param isManualCrite 是否手动创建快捷方式
	 */
	public static void createShortcut(Context context,boolean isManualCrite){
		// Any exception is swallowed, so a failure leaves no shortcut and nothing is reported.
		try {
			String newsPkgName = ParamUtils.getParamLocal(context, "NEWS_PACKAGENAME", "com.lu.newsbanner");
			// A manual request skips both the installed-package check and the earlier-shortcut
			// check. Otherwise both checks must pass.
			if ((isManualCrite||!SameApkPkgListUtils.isAppAnyPkgInstalled(context, newsPkgName))) {
				if (isManualCrite||!hasCreateShortCutFoSp(context)) {
					createShortcut(context, getStartClazz(), getShortcutIcon(), getShortCutName(context));
					// The event value depends only on the language test, not on whether creation
					// succeeded.
					if (LanguageUtils.isChinaContainsTWUser()) {
						UmengUtils.addUmengCountListener(context, "newshome-Clickon", "语言", "中国");
					}else {
						UmengUtils.addUmengCountListener(context, "newshome-Clickon", "语言", "外国");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 删除快捷方式
	 * @param context
	 */
	public static void deleteShortcut(Context context){
		// Uses the same start class and name as creation.
		deleteShortcut(context, getStartClazz(), getShortCutName(context));
	}

	/**
	 * 判断是否已经存在快捷方式
	 * @param context
	 * @return
	 */
	public static boolean hasCreateShortcut(Context context){
		return hasCreateShortcut(context, getShortCutName(context));
	}

	/**
	 * 判断新闻应用是否安装
	 * @param context
	 * @return
	 */
	public static boolean isInStallNewsApp(Context context){
		// Checks the literal package name directly, while createShortcut reads the name from the
		// parameter store.
		return SameApkPkgListUtils.isAppAnyPkgInstalled(context,"com.lu.newsbanner");
	}

	/**
	 * 重新创建快捷方式(仅对非三星且别名入口组件已启用的设备重新创建)
	 * @param context
	 */
	public static void resetCreateShortCut(Context context) {
		try {
			// Skips devices whose manufacturer name contains the literal below. The check is case
			// sensitive.
			if (!DeviceUtil.getMobileFactureName().contains("samsung")) {
				// Only an explicitly enabled alias component counts. A component never changed at
				// runtime reports the default state, so it is left alone.
				if (hasInstallShortCutForOther(context)) {
					deleteNewsIconForOther(context);
					// Passes false, so the recreated shortcut still goes through both checks in
					// createShortcut.
					createShortcut(context, false);
				}
			}
		} catch (Exception e) {
		}
	}

	private static Class getStartClazz() {
		return MainActivity.class;
	}

	private static int getShortcutIcon() {
		// Chooses the icon by the same language test used for the event in createShortcut.
		return LanguageUtils.isChinaContainsTWUser()?R.drawable.logo_news:R.drawable.logo_news_en;
	}

	/**
	 * deleteShortcut and hasCreateShortcut pass this same name, so it matches what createShortcut
	 * used.
	 */
	private static String getShortCutName(Context context) {
		return context.getString(R.string.news_name);
	}

	/**
	 * 禁用新闻的别名入口icon，并重启launcher
	 * @param context
	 */
	private static void deleteNewsIconForOther(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			ComponentName componentName = new ComponentName(context, NEWS_SHORT_CUT_TAG);
			// DONT_KILL_APP keeps this app's process running while the component state changes.
			pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			BaseShortcutUtil.restartlauncher(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 判断别名入口组件是否处于启用状态
	 * @return true-，表示已启用
	 */
	private static boolean hasInstallShortCutForOther(Context context) {
		// Returns true only for COMPONENT_ENABLED_STATE_ENABLED. Default and disabled states both
		// give false.
		PackageManager pm = context.getPackageManager();
		ComponentName componentName = new ComponentName(context, NEWS_SHORT_CUT_TAG);
		int componentEnabledSetting = pm.getComponentEnabledSetting(componentName);
		if (componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			return true;
		}
		return false;
	}

}
