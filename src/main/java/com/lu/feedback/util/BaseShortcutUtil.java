/*
 * Creates, removes and checks a home-screen shortcut for an activity class, and restarts
 * launchers. createShortcut and deleteShortcut keep a boolean in the private "pref" preferences in
 * step with their requests; hasCreateShortcut reads it before Android 8.0 and asks ShortcutManager
 * from 8.0 on. The id clazz.getName() and the label name must match across creation, removal and
 * checking.
 */
package com.lu.feedback.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import java.util.Collections;
import java.util.List;

/**
 * 桌面快捷方式. A shortcut's id is the name of the activity it starts. Before Android 8.0 the launcher
 * cannot be asked which shortcuts it holds, so the "pref" file records whether one was created.
 */
public class BaseShortcutUtil {

    private static final String SP_NAME = "pref";
    /**
     * Shares the "pref" file with other preferences, so this key must stay distinct.
     */
    private static final String KEY_HAS_CREATE_SHORTCUT = "has_create_shortcut";
    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

    private static Intent getLaunchIntent(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // ShortcutInfo requires an intent with an action, so ACTION_MAIN is set; the explicit
        // class decides what starts.
        intent.setAction(Intent.ACTION_MAIN);
        return intent;
    }

    /**
     * Asks the launcher to pin a shortcut that starts clazz; the request is recorded once the
     * launcher accepts it.
     */
    public static void createShortcut(Context context, Class clazz, int iconResId, String name) {
        ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, clazz.getName())
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(context, iconResId))
                .setIntent(getLaunchIntent(context, clazz))
                .build();
        // True means the request reached a launcher that supports pinning, not that the user has
        // accepted it.
        if (ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)) {
            setCreateShortCutFoSp(context, true);
        }
    }

    /**
     * Removes the shortcut that starts clazz. From Android 8.0 pinned shortcuts cannot be removed
     * by the app, so they are disabled instead.
     */
    public static void deleteShortcut(Context context, Class clazz, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Uses the id createShortcut gave, clazz.getName(); a disabled pinned shortcut stays
            // on screen but can no longer be started.
            shortcutManager.disableShortcuts(Collections.singletonList(clazz.getName()));
        } else {
            Intent intent = new Intent(ACTION_UNINSTALL_SHORTCUT);
            // Launchers match the removal by this name and intent, so both must equal those used
            // when the shortcut was installed.
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLaunchIntent(context, clazz));
            context.sendBroadcast(intent);
        }
        setCreateShortCutFoSp(context, false);
    }

    /**
     * Whether a pinned shortcut with this label exists.
     */
    public static boolean hasCreateShortcut(Context context, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            for (ShortcutInfo info : shortcutManager.getPinnedShortcuts()) {
                // Matches by label, not by id; disabled entries are skipped, so a shortcut removed
                // by deleteShortcut counts as absent.
                if (info.isEnabled() && name.equals(String.valueOf(info.getShortLabel()))) {
                    return true;
                }
            }
            return false;
        }
        // name is not used on this path: only the stored flag is consulted.
        return hasCreateShortCutFoSp(context);
    }

    /**
     * Whether this app has created its shortcut (and not deleted it since).
     */
    public static boolean hasCreateShortCutFoSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_HAS_CREATE_SHORTCUT, false);
    }

    private static void setCreateShortCutFoSp(Context context, boolean hasCreate) {
        // commit writes synchronously, so the flag is on disk when this returns.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_HAS_CREATE_SHORTCUT, hasCreate).commit();
    }

    /**
     * 重启桌面: ends the launcher processes in the background, so the launcher reloads its icons
     * (e.g. after an activity-alias was disabled) the next time it shows.
     */
    public static void restartlauncher(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Finds every app that can act as home, not only the default one.
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo launcher : launchers) {
            String packageName = launcher.activityInfo.packageName;
            // This app is skipped in case it is itself a home app; killBackgroundProcesses needs
            // the KILL_BACKGROUND_PROCESSES permission and leaves foreground processes alone.
            if (!packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }
}
