/*
 * Opens app-store pages through VIEW intents and picks a Samsung store URI or a generic market URI
 * by device maker. The href-based methods accept only samsungapps: or market: links and rewrite
 * market links on Samsung devices. They report any failure by throwing an Exception whose message
 * is the caller's fallback URL. The package-name methods instead fall back to a second link when
 * the first start fails.
 */
package com.lu.downloadapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lu.feedback.util.DeviceUtil;

public class CommonUtil {
	public final static String MARKET = "market";
	public final static String SAMSUNGAPPS = "samsungapps";
	public final static String MARKET_PATH = "market://details?id=";
	public final static String SAMSUNG_MARKET_PATH = "samsungapps://ProductDetail/";

    public static void LinkToMarket(Context context, String href, String URL) throws Exception {
        if (href != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Samsung store links also get CLEAR_TOP, so an existing store task is reused.
                if (href.startsWith(SAMSUNGAPPS)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else if (href.startsWith(MARKET)) {
                    String facture = DeviceUtil.getMobileFactureName().toLowerCase();

                    if (facture.contains("samsung")) {
                        href = SAMSUNG_MARKET_PATH + href.split("=")[1];
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    throw new Exception(href);
                }

                intent.setData(Uri.parse(href));
                context.startActivity(intent);

            } catch (Exception e) {
                throw new Exception(URL);
            }
        }
    }

    /**
     * Works like the three-argument LinkToMarket, but a failed samsungapps link gets one retry
     * through the package name before the fallback URL is thrown.
     */
    public static void DownloadAppByUrl(Context context, String href, String Url) throws Exception {
        if (href != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (href.startsWith(SAMSUNGAPPS)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (href.startsWith(MARKET)) {
                    String facture = DeviceUtil.getMobileFactureName().toLowerCase();

                    if (facture.contains("samsung")) {
                        href = SAMSUNG_MARKET_PATH + href.split("=")[1];
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    throw new Exception(href);
                }
                intent.setData(Uri.parse(href));
                context.startActivity(intent);

            } catch (Exception e) {
                // href may already have been rewritten from a market link above, so a failed
                // Samsung market link also takes this retry.
                if (href.startsWith(SAMSUNGAPPS)) {
                    try {
                        String[] str = href.split("/");
                        String packageName = str[str.length - 1];

                        if (packageName.endsWith(".apk")) {
                            // Drops only the ".apk" suffix, e.g. "x.apk" becomes "x".
                            packageName = packageName.substring(0, packageName.length() - ".apk".length());
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(CommonUtil.getMarketUrlByPackageName(packageName)));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e2) {
                        throw new Exception(Url);
                    }
                } else {
                    throw new Exception(Url);
                }
            }
        }
    }

    /**
     * Tries the Samsung store URI first; if starting it throws, it falls back to the generic
     * market link for the same package.
     */
    public static void LinkToAllMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(SAMSUNG_MARKET_PATH + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LinkToMarket(context, packageName);
        }
    }

    public static void LinkToMarket(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(MARKET_PATH + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static String getMarketUrlByPackageName(String packageName) {
        String facture = DeviceUtil.getMobileFactureName().toLowerCase();
        if (facture.contains("samsung")) {
            return SAMSUNG_MARKET_PATH + packageName;
        } else {
            return MARKET_PATH + packageName;
        }
    }

}
