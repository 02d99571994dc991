/*
 * The address fragments are loaded lazily into a static list on the first hasAd call and reused
 * until clearAdUrls. A URL counts as an ad when it contains any fragment as a substring.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.recommendapp.R;

import java.util.Arrays;
import java.util.List;

/**
 * Tells whether a web request goes to an ad server, by the address parts listed in R.array.ad_urls.
 */
public class ADFilterTool {

    private static List<String> adUrls;

    /**
     * A null url is never an ad. The context is needed only on the first call after a clear.
     */
    public static boolean hasAd(Context context, String url) {
        if (url == null) {
            return false;
        }
        if (adUrls == null) {
            // Arrays.asList wraps the resource array in a fixed-size list.
            adUrls = Arrays.asList(context.getResources().getStringArray(R.array.ad_urls));
        }
        for (String adUrl : adUrls) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Frees the list; the next hasAd reads it again.
     */
    public static void clearAdUrls() {
        adUrls = null;
    }
}
