/*
 * Opens the news detail screen for a URL and title, starting it from the application context. The
 * app name and the logo resource id are passed as extras along with a share flag.
 */
package com.lu.browserlu.utils;

import android.content.Intent;

import com.lu.browserlu.MyApplication;
import com.lu.browserlu.R;
import com.lu.browserlu.news.uc.BrowserNewsDetailActivity;

public class StartNewsDetailActivityUtils {
    public static void startNewsDetailActivity(String url, String title) {
        Intent intent = new Intent(MyApplication.getContextObject(),
                BrowserNewsDetailActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", title);
        intent.putExtra("isShare", true);
        intent.putExtra("appName", MyApplication.getContextObject().getResources()
                .getString(R.string.app_name));
        intent.putExtra("applogo", R.drawable.logo);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContextObject().startActivity(intent);
    }
}
