/*
 * Returns the picture for a screenshot share: a shared bitmap that is already there, or a fresh
 * drawing of the activity's decor view.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lu.recommendapp.AppConstant;

/**
 * 截屏: the picture that a screenshot share sends.
 */
public class ScreenShotUtils {

    /**
     * The bitmap handed over in AppConstant.StaticVairable.shareBitmapTemp (an already taken
     * screenshot) when there is one, else the activity's window as it is drawn now.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        // The shared bitmap is returned as it is, without a copy, and only while it is not
        // recycled.
        if (AppConstant.StaticVairable.shareBitmapTemp != null && !AppConstant.StaticVairable.shareBitmapTemp.isRecycled()) {
            return AppConstant.StaticVairable.shareBitmapTemp;
        }
        View view = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size, and createBitmap would throw for it, so null is
        // returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // A new full-size ARGB_8888 bitmap uses 4 bytes per pixel, about 8 MB at 1080x1920.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
