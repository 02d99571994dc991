package com.lu.feedback.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * The bitmap scaled (filtered) to width x height; null stays null, and so does a size of 0 or less.
     */
    public static Bitmap createScaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
