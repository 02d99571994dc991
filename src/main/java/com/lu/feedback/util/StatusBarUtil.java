package com.lu.feedback.util;

import android.app.Activity;
import android.support.annotation.ColorInt;

/**
 * 状态栏颜色, through com.lu.recommendapp.utils.statusbar.StatusBarUtil.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, @ColorInt int color) {
        com.lu.recommendapp.utils.statusbar.StatusBarUtil.setColor(activity, color);
    }

    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        com.lu.recommendapp.utils.statusbar.StatusBarUtil.setColor(activity, color, alpha);
    }
}
