package com.lu.feedback.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.lu.utils.DeviceInfoUtlis;

import java.lang.reflect.Method;

/**
 * 设备信息: screen, channel and phone details. The phone names come from
 * com.lu.utils.DeviceInfoUtlis.
 */
public class DeviceUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * dp to px, rounded; for example 50 dp at density 3 gives 150.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width in px of the text drawn at textSize sp.
     */
    public static int getTextWidth(Context context, String text, int textSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics));
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * 手机制造商, in lower case (e.g. "xiaomi").
     */
    public static String getMobileFactureName() {
        return DeviceInfoUtlis.getMobileFactureName();
    }

    /**
     * 手机型号, in lower case.
     */
    public static String getMobileName() {
        return DeviceInfoUtlis.getMobileName();
    }

    /**
     * Android版本, e.g. "9".
     */
    public static String getMobileVersion() {
        return DeviceInfoUtlis.getMobileVersion();
    }

    /**
     * IMEI, or "" when it cannot be read (no permission).
     */
    public static String getIMEI(Context context) {
        String imei = DeviceInfoUtlis.getIMEI(context);
        return imei == null ? "" : imei;
    }

    /**
     * Value of an application meta-data entry of the manifest, or "" when there is none.
     */
    public static String getMataData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                return String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 渠道名: the UMENG_CHANNEL meta-data, or "".
     */
    public static String getChannelName(Context context) {
        return getMataData(context, CHANNEL_KEY);
    }

    /**
     * Whether this build is for the given channel, e.g. isChannel(context, "googleplay").
     */
    public static boolean isChannel(Context context, String channelName) {
        return getChannelName(context).equalsIgnoreCase(channelName);
    }

    /**
     * 是否是YunOS系统: it sets the system property ro.yunos.version.
     */
    public static boolean isYunOS() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String version = (String) get.invoke(null, "ro.yunos.version");
            return version != null && version.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保持屏幕常亮 while this activity is shown.
     */
    public static void keepScreenLongLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void cancelkeepScreenLongLight(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
