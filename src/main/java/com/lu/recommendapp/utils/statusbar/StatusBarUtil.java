/*
 * Status bar helpers that switch on the SDK level. From Lollipop the window colours the bar
 * itself. On KitKat the bar is made translucent and a tagged view of the bar's height is laid over
 * it in the decor view. Older versions are left alone. setContentFitsSystemWindows then decides
 * whether the first content view is kept below the bar.
 */
package com.lu.recommendapp.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, or makes it transparent so the content shows through it.
 */
public class StatusBarUtil {

    /**
     * Marks the overlay view, so repeated calls find it and recolour it instead of adding another.
     */
    private static final String TINT_VIEW_TAG = "StatusBarUtil.tint";

    /**
     * The bar takes the colour fully opaque.
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 255);
    }

    /**
     * alpha is the opacity of the colour, 0 (clear) to 255 (opaque). KitKat, which has no bar
     * colour, gets the opaque colour from a view laid over the bar.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Only the colour's RGB is kept and its own alpha is replaced; for example, 0xFF2196F3
            // with alpha 128 becomes 0x802196F3.
            window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With fitsSystemWindows true, the content does not slide under the bar that is now
            // translucent.
            tintStatusBar(activity, color, 0, true);
        }
    }

    /**
     * Colours the bar with a view of the bar's height laid over a translucent status bar, for when
     * setColor fails. colorRes is a colour resource, darkenAlpha how far it is darkened (0 keeps
     * it, 255 makes it black); fitsSystemWindows keeps the content below the bar.
     */
    public static void setColorUseTintManager(Activity activity, int colorRes, int darkenAlpha, boolean fitsSystemWindows) {
        tintStatusBar(activity, activity.getResources().getColor(colorRes), darkenAlpha, fitsSystemWindows);
    }

    private static void tintStatusBar(Activity activity, int color, int darkenAlpha, boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The translucent flag lets the window draw under the bar, which is what makes the overlay
        // visible.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View tintView = decorView.findViewWithTag(TINT_VIEW_TAG);
        // The first call adds the view at the top of the decor view. Its height comes from
        // getStatusBarHeight, so it is 0 when that resource is missing.
        if (tintView == null) {
            tintView = new View(activity);
            tintView.setTag(TINT_VIEW_TAG);
            decorView.addView(tintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        // Example: darkenAlpha 51 keeps 0.8 of each channel, so red 200 becomes 160, and 255 gives
        // black.
        float keep = 1 - darkenAlpha / 255f;
        // Color.rgb makes the overlay opaque whatever alpha the input colour had.
        tintView.setBackgroundColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
        setContentFitsSystemWindows(activity, fitsSystemWindows);
    }

    /**
     * The content is laid out under a transparent status bar, as full-screen video needs.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // Keeps the existing flags and adds layout under the bar; LAYOUT_STABLE keeps the
            // insets steady when the bars show or hide.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop only translucency is available, so the bar is shaded by the system
            // rather than made clear.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * A transparent status bar over a screen that starts with an image. fitsSystemWindows false
     * lets the image reach under the bar; true keeps the content below it.
     */
    public static void setTransparentOfImage(Activity activity, boolean fitsSystemWindows) {
        setTransparent(activity);
        setContentFitsSystemWindows(activity, fitsSystemWindows);
    }

    public static boolean isFullScreen(Activity activity) {
        // Only FLAG_FULLSCREEN on the window is checked, not system UI flags such as those
        // setTransparent adds.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's dimen by name, and gives 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void setContentFitsSystemWindows(Activity activity, boolean fitsSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of android.R.id.content changes, and nothing happens while the
        // content has no child, as before setContentView.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
