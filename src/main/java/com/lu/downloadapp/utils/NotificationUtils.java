/*
 * Stateless; each call reads the current configuration, so it follows night-mode changes made
 * while the app runs.
 */
package com.lu.downloadapp.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class NotificationUtils {

    /**
     * 通知栏背景是否为黑色: dark before Android 5.0, light from 5.0 on, and from Android 10 on
     * dark when the system's dark theme is on.
     */
    public static boolean isNotificationBackgroundColorBlack(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The mask drops the UI type bits; NIGHT_NO and NIGHT_UNDEFINED both give false.
            int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return night == Configuration.UI_MODE_NIGHT_YES;
        }
        // Reached on Android 5.0 to 9.
        return false;
    }
}
