/*
 * Shows a rating prompt on every third call, driven by a counter stored in SharedPreferences under
 * "startCount". Accepting the prompt stores the sentinel SHOW_GIVE5START_END, which stops it for
 * good, and then opens the store page chosen from the app's channel.
 */
package com.lu.feedback.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lu.autoupdate.R;
import com.lu.downloadapp.utils.NetworkUtils;

public class Give5StarUtils {
    /**
     * -2 % 3 is -2 in Java, never 0, so once the counter holds this value the prompt can never be
     * shown again.
     */
    public static final int SHOW_GIVE5START_END = -2;//达到了-2不再显示评分

    public static void showGive5Dialog(final Activity context) {
        try {
            //已经评过分后设置成-2
            int startCount = getShowGive5DialogCount(context);
            // Trace starting from the default of 1: the first call only stores 2, the second
            // stores 3, and the third shows the prompt (when online) and stores 4. If the counter
            // is 3 while offline, the whole block is skipped and the counter stays 3, so the
            // prompt is retried on the next call.
            if (NetworkUtils.isNetworkConnected(context) || startCount % 3 != 0) {
                if (startCount % 3 == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.review);
                    builder.setCancelable(false);
                    MyOnClickListener myOnClickListener = new MyOnClickListener(context);
                    builder.setPositiveButton(context.getString(R.string.yes), myOnClickListener);
                    builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
                // The sentinel is never incremented. Otherwise every call advances the counter,
                // whether the prompt was shown or declined.
                if (startCount != SHOW_GIVE5START_END) {
                    startCount++;
                    setShowGive5DialogCount(context, startCount);
                }
            }
        } catch (Exception e) {
        }
    }

    public static void LinkToAppstore(Context context) {
        if (DeviceUtil.isChannel(context, "googleplay")) {
            MarketUtil.LinkToMarket(context, context.getPackageName());
        } else {
            MarketUtil.LinkToSamsungAppsProductPage(context, context.getPackageName());
        }
    }

    public static int getShowGive5DialogCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_WORLD_READABLE);
        // A missing value defaults to 1, so a fresh install reaches the first prompt on its third
        // call.
        return sp.getInt("startCount", 1);
    }

    public static void setShowGive5DialogCount(Context context, int startCount) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_WORLD_READABLE);
        // Once the sentinel is stored, later writes are ignored, so the prompt stays off even if a
        // caller passes a new count.
        if (sp.getInt("startCount", 1) != SHOW_GIVE5START_END) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("startCount", startCount);
            editor.commit();
        }
    }

}
