/*
 * Decides how a URL loaded in a web view should be handled and returns true when the caller should
 * stop loading it. isInterceptUrlLoading applies its rules in a fixed order. First, empty input
 * and a few fixed downloads are simply swallowed. News and calendar links then launch an installed
 * app or download its apk. Store schemes and apk links go to a download, and other non-http
 * schemes are handed to another app through a VIEW intent. Only plain web pages fall through. The
 * launch helpers try a first package name and then a fallback, and every launch failure is
 * ignored.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lu.figerflyads.utils.SameApkPkgListUtils;

/**
 * 功能：输入URL与相对应的包名，根据URL的不同进行自动下载或启动，普通http页面不拦截，
 * 如应用商店的URL，其他非http的特殊URL则拦截
 */
public class FilterUrlUtils {
    private static final String ucDownUrl = "http://down2.uc.cn/uclite/down.php?id=245&pub=gongyp@dibubannerAR";

    //判断是否需要拦截
    public static boolean isInterceptUrlLoading(Activity activity, String url, String newsPackageName, String newsDownloadUrl, String calenderPackageName, String calenderDownloadUrl) {
        // Starts as true, so every branch except the final else reports interception; only a plain
        // http or https page returns false.
        boolean isIntercept = true;
        // With an empty URL or a null activity nothing is launched or downloaded, but loading is
        // still reported as intercepted.
        if (TextUtils.isEmpty(url) || activity == null) {
            return isIntercept;
        }
        //包含特定的URL直接返回，不做下载或启动处理

        if (url.endsWith("tq_top.apk")) {
            return isIntercept;
        } else if (url.endsWith("tqwapShipin.apk")) {
            return isIntercept;
        } else if (url.endsWith("wltt_latest_87564432678.apk")) {
            return isIntercept;
        } else if ((url.endsWith("gongyp@dibubannerAR") && url.contains("down2.uc.cn"))) {
            return isIntercept;
        }
//        第一步：如果url是新闻的URL，则用新闻应用去启动它
//        第二步：如果URL是日历的URL，再用日历应用去启动它
        else if (url.contains("eastnews") ||  //东方头条
                url.contains("mini.eastday.com/toutiaoh5/wakeupdfttapp.html") || //东方头条2
                url.equals("http://tianqi.2345.com/redirect.php?downloadQr=1&downloadwap")) {
            if (SameApkPkgListUtils.isAppAnyPkgInstalled(activity, newsPackageName)) {
                startNewsApp(activity);
            } else {
                ApkUtils.downloadApkHttp(activity, newsDownloadUrl);
            }
        } else if (((url.contains("zhwnl")&&url.endsWith(".apk"))||url.startsWith("zhwnl:"))
                ) //中华万年历

        {
            // If either calendar argument is empty, nothing happens, but the URL is still reported
            // as intercepted.
            if (!TextUtils.isEmpty(calenderPackageName) && !TextUtils.isEmpty(calenderDownloadUrl)) {
                if (SameApkPkgListUtils.isAppAnyPkgInstalled(activity, calenderPackageName)) {
                    startCalendarApp(activity);
                } else {
                    ApkUtils.downloadApkHttp(activity, calenderDownloadUrl);
                }
            }
        } else if (url.startsWith("samsungapps") ||
                url.startsWith("market") ||
                url.endsWith(".apk") ||
                url.contains(".apk?")) {
            ApkUtils.downloadApkHttp(activity, url);
        } else if (isNotStartHttp(url)) {//启动其他应用
            startAppActivity(activity, url);
        } else {
            isIntercept = false;
        }
        return isIntercept;
    }


    //检测是否不以http打头，可以启动其他应用
    private static boolean isNotStartHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else if (url.startsWith("http") || url.startsWith("https") || url.contains("about:blank")) {
            return false;
        } else {
            return true;
        }
    }

    //通过Uri启动其他的Activity
    private static void startAppActivity(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // The BROWSABLE category limits resolution to activities that accept links from a
            // browser. NEW_TASK lets a non-activity context start the intent. A failure, such as
            // having no handler, is ignored.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    //启动我们的新闻应用
    private static void startNewsApp(Context context) {
        String name = "com.lu.newsbanner";//banner版本
        try {
            startActivity(context, name);
        } catch (Exception e) {
            try {
                name = "com.lu.news";//非banner版本
                startActivity(context, name);
            } catch (Exception e1) {
            }
        }
    }


    //启动日历应用
    private static void startCalendarApp(Context context) {
        String name = "com.lu.calendar";//banner版本的日历
        try {
            startActivity(context, name);
        } catch (Exception e) {
            try {
                name = "com.lu.calendar2";//非banner版本的日历
                startActivity(context, name);
            } catch (Exception e1) {
            }
        }
    }

    //是否为同一app
    public static boolean isSameApp(Context context, String packageName) {
        if (context != null) {
            final String packageNameNative = context.getPackageName();
            if (TextUtils.equals(packageNameNative, packageName)) {
                return true;
            }
        }
        return false;
    }


    //启动指定包名的应用
    private static void startActivity(Context context, String packageName) {
        // When the target is this app itself, the method returns quietly without throwing, so the
        // caller's fallback name is never tried.
        if (context != null && !isSameApp(context, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
