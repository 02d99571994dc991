package com.lu.feedback.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色. Android 5.0 and later only; earlier versions keep their status bar.
 */
public class StatusBarUtil {

    /**
     * Opaque status bar in the given colour.
     */
    public static void setColor(Activity activity, @ColorInt int color) {
        setColor(activity, color, 255);
    }

    /**
     * Status bar in the given colour with the given alpha, 0 (clear) to 255 (opaque).
     */
    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor((alpha << 24) | (color & 0x00FFFFFF));
    }
}
