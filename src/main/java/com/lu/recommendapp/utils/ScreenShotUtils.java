package com.lu.recommendapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

/**
 * 截屏: the picture that a screenshot share sends.
 */
public class ScreenShotUtils {

    /**
     * A bitmap that the screenshot page left in AppConstant.StaticVairable.shareBitmapTemp is
     * shared as it is. Otherwise the window is drawn into a new bitmap without the status bar (the
     * whole window in full screen).
     */
    public static Bitmap takeScreenShot(Activity activity) {
        if (AppConstant.StaticVairable.shareBitmapTemp != null) {
            return AppConstant.StaticVairable.shareBitmapTemp;
        }
        View view = activity.getWindow().getDecorView();
        int top = StatusBarUtil.isFullScreen(activity) ? 0 : StatusBarUtil.getStatusBarHeight(activity);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() - top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, -top);
        view.draw(canvas);
        return bitmap;
    }
}
