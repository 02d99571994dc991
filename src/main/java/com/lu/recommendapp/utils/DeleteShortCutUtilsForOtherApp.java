/*
 * Asks other installed apps to remove a shortcut by starting a service inside each of them. Each
 * public entry point picks a fixed package list and a tag. deleteShortCut keeps only the listed
 * packages that are actually installed, and startService builds an explicit intent whose service
 * class depends on the tag. Any exception along the way, including one thrown while starting a
 * service, is swallowed, so callers get neither a result nor an error.
 */
package com.lu.recommendapp.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在指定app包内搜索、删除快捷方式
 */
public class DeleteShortCutUtilsForOtherApp {
    /**
     * The tags only choose the service class that startService targets; any tag other than
     * NEWS_TAG falls through to the weather service name.
     */
    private static final String WEATHER_TAG = "weather_tag";
    private static final String NEWS_TAG = "news_tag";
    private static final String weatherServiceName = "com.lu.weather.service.DeleteShortCutService";
    private static final String newsServiceName = "com.lu.news.service.DeleteShortCutService";

    /**
     * Pairs the list from getCreateNewsShortCutPacakges with NEWS_TAG, so every matching installed
     * app is sent an intent for newsServiceName.
     */
    public static void deleteNewsShortCut(Context context) {
        ArrayList<String> allPackages = getCreateNewsShortCutPacakges();
        deleteShortCut(context, allPackages, NEWS_TAG);
    }

    public static void deleteWeatherShortCut(Context context) {
        ArrayList<String> allPackages = getCreateWeatherShortCutPacakges();
        deleteShortCut(context, allPackages, WEATHER_TAG);
    }


    /**
     * A null context or an empty or null list returns before the package manager is touched, so no
     * service is started.
     */
    private static void deleteShortCut(Context context, ArrayList<String> allPackages, String tag) {
        if (context == null) {
            return;
        }
        if (allPackages == null || allPackages.size() == 0) {
            return;
        }
        try {
            PackageManager pckMan = context.getPackageManager();
            // Flag 0 asks only for basic package info, which is enough because only packageName is
            // read.
            List<PackageInfo> pinfo = pckMan.getInstalledPackages(0);
            if (pinfo == null || pinfo.size() == 0) {
                return;
            }
            PackageInfo info;
            // Every installed package is compared with every listed name, ignoring case. On a
            // match the service is started with the listed spelling, not the installed one. For
            // example, 200 installed packages against 10 names make 2000 comparisons.
            for (int i = 0; i < pinfo.size(); i++) {
                info = pinfo.get(i);
                for (String packageName : allPackages) {
                    if (info.packageName.equalsIgnoreCase(packageName)) {
                        startService(context, packageName, tag);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private static void startService(Context context, String packageName, String tag) {
        Intent serviceIntent = new Intent();
        // The component is explicit: the package is the target app and the class is a fixed
        // service name inside that app.
        if (NEWS_TAG.equals(tag)) {
            serviceIntent.setComponent(new ComponentName(packageName, newsServiceName));
        } else {
            serviceIntent.setComponent(new ComponentName(packageName, weatherServiceName));
        }
        serviceIntent.setPackage(ContextUtil.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * Builds a fresh list on every call, so a caller may change it without affecting later calls.
     */
    private static ArrayList<String> getCreateNewsShortCutPacakges() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add("com.lu.ashionweather");
        packages.add("com.lu.ashionweatherbanner");
        packages.add("com.lu.weatherforecast");
        return packages;
    }

    private static ArrayList<String> getCreateWeatherShortCutPacakges() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add("com.lu.flashlightla");
        packages.add("com.lu.flashlightbanner");
        packages.add("com.lu.flashlightbannera");
        packages.add("com.lu.flashlightlu");
        packages.add("com.lu.flashlightgp");
        packages.add("com.lu.barcodescannerbanner");
        packages.add("com.lu.barcodescannermulw");
        packages.add("com.lu.barcodescannerlfs");
        packages.add("com.lu.barcodescannerlu");
        packages.add("com.lu.bsharris");
        return packages;
    }
}
