/*
 * Static helpers that read the current orientation and switch between the portrait page and
 * full-screen landscape. toggleScreenOrientation asks the Activity for the other orientation.
 * changeScreenUiStatus hides or restores the status and navigation bars to match. Both act on the
 * Activity passed in and keep no state of their own.
 */
package com.lu.videoplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen orientation and system bar switching for full-screen video.
 */
public class DisplayUtils {

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Asks for landscape while the screen is in portrait, and for portrait otherwise.
     */
    public static void toggleScreenOrientation(Activity activity) {
        // The requested orientation is fixed and stays until requested again, so rotating the
        // device does not change it back.
        activity.setRequestedOrientation(isPortrait(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * show true brings the status and navigation bars back; false hides both, so the content
     * fills the screen until the user swipes from an edge.
     */
    public static void changeScreenUiStatus(Activity activity, boolean show) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        if (show) {
            // Showing sets the system UI flags to VISIBLE, which clears every other UI flag the
            // decor view had.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hiding ORs into the existing flags, so flags set elsewhere are kept. The sticky
            // immersive flag hides the bars again after the user swipes them in.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
