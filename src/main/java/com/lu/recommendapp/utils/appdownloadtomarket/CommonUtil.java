/*
 * Opens an app's store page. The package name is turned into a store link by MarketUtil, or into a
 * Play Store web link when that lookup or launch throws, and the URI is started as a VIEW intent.
 * The Samsung entry tries a samsungapps deep link first and falls back to the package-name path on
 * any exception.
 */
package com.lu.recommendapp.utils.appdownloadtomarket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lu.feedback.util.MarketUtil;

public class CommonUtil {
    
    /**
     * Any exception from building or launching the store link drops to the Play web URL. A failure
     * in that fallback is not caught here and reaches the caller.
     */
    public static void LinkToMarket(Context context,String packagename) {
        try{
        String market = MarketUtil.getLinkTarketPath(packagename);
        LinkToMarket(context, Uri.parse(market));
        }catch (Exception e) {
            LinkToMarket(context, Uri.parse("http://play.google.com/store/apps/details?id="+packagename));
        }
    }

/**
 * Activities launch with request code 10, so the caller's onActivityResult can see the return.
 * Other contexts start the activity directly, which is why FLAG_ACTIVITY_NEW_TASK is added.
 */
private static void LinkToMarket(Context context, Uri uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, 10);
    }
    else{
        context.startActivity(intent);
    }
}
    
    public static boolean LinkToSamsungAppsProductPage(Context context,String key) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("samsungapps://ProductDetail/"+key));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 10);
            }
            else{
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // The key is passed on as the package name for the market fallback.
            LinkToMarket(context,key);
        } 
        // Returns true whether the deep link or the fallback ran.
        return true;
    }
    
}
