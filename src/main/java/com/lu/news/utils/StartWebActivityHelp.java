/*
 * Launches WebActivity with a URL, title and deep link in intent extras, plus flags for hiding ads
 * and the title close button. The short overload sets all three flags to false.
 */
package com.lu.news.utils;

import android.content.Context;
import android.content.Intent;

import com.lu.news.R;
import com.lu.recommendapp.activity.WebActivity;

public class StartWebActivityHelp {
	
	public static void startWebActivity(Context context,String url,String title,String deepLinkUrl){
		startWebActivity(context, url, title, deepLinkUrl, false, false,false);
	}

	public static void startWebActivity(Context context,String url,String title,String deepLinkUrl,boolean isHideAd,boolean isShowTitleClose,boolean isAlwaysShowTitleClose){
		Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", title);
        intent.putExtra("deeplink_url", deepLinkUrl);
		// Sharing is always off here. A share icon resource id is still passed as an int extra.
		intent.putExtra("isShare", false);
		intent.putExtra("is_hide_ad", isHideAd);
		intent.putExtra("is_always_show_title_close", isAlwaysShowTitleClose);
		intent.putExtra("is_show_title_close", isShowTitleClose);
		intent.putExtra("share_pic", R.drawable.icon_share_white);
		// NEW_TASK lets a context that is not an Activity start this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent);
	}
}
