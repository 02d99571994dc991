/*
 * Opens app store pages through view intents and falls back to another target when no app can
 * handle the first one. LinkToMarket picks its URI scheme from the device manufacturer through
 * getLinkTarketPath and falls back to a web store page. The vendor-store methods fall back to
 * LinkToMarket or show a toast.
 */
package com.lu.feedback.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lu.autoupdate.R;

import java.util.Locale;

public class MarketUtil {
    public final static String SAMSUNGAPPS = "samsungapps";
    public final static String MARKET = "market";
    public static final String MARKET_PATH = MARKET + "://details?id=";
    public static final String SAMSUNG_MARKET_PATH = SAMSUNGAPPS + "://ProductDetail/";
    public static Locale loc = Locale.getDefault();


    /**
     * Because NEW_TASK is added in both branches, the Context passed in need not be an Activity.
     */
    public static void LinkToMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = getLinkTarketPath(packageName);
            intent.setData(Uri.parse(url));
            if (url.startsWith(SAMSUNGAPPS)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ee) {

            }
        }
    }

    /**
     * The intent has no action, only data. If it cannot be launched, the method falls back to
     * LinkToMarket, which may choose the same vendor scheme again before reaching the web
     * fallback.
     */
    public static void LinkToSamsungAppsProductPage(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(SAMSUNG_MARKET_PATH + packageName));//samsungapps://ProductDetail/com.android.chrome
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            MarketUtil.LinkToMarket(context, packageName);
        }
    }

    /**
     * Opens the vendor store's main page. A toast is shown if no app handles the scheme, and no
     * other store is tried.
     */
    public static void LinkToSamsungAppsMainPage(Context context) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://MainPage/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.samsungapps_notfound), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This and the next two methods each open one fixed seller page on the vendor store scheme.
     * They behave identically apart from the page id.
     */
    public static void LinkToSamsungAppsSellerPage_Lu(Context context) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://SellerDetail/ghxw4dqr0u"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.samsungapps_notfound), Toast.LENGTH_SHORT).show();
        }
    }

    public static void LinkToSamsungAppsSellerPage_Wang(Context context) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://SellerDetail/ep43cqtxke"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.samsungapps_notfound), Toast.LENGTH_SHORT).show();
        }
    }

    public static void LinkToSamsungAppsSellerPage_Harris(Context context) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://SellerDetail/kepe9fxfc1"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.samsungapps_notfound), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getLinkTarketPath(String packageName) {
        // Lower-casing makes the manufacturer match case-insensitive. Any other manufacturer gets
        // the generic market scheme.
        if (DeviceUtil.getMobileFactureName().toLowerCase().contains("samsung")) {
            return SAMSUNG_MARKET_PATH + packageName;
        }
        return MARKET_PATH + packageName;
    }
}
