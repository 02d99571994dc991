/*
 * Runs once per process, before any activity, and the order of its steps matters. It first stores
 * the application context for getContextObject, then sets the product type before any library
 * starts. Next it loads the read mode before the colours derived from it, and finally starts the
 * SDKs and a connectivity receiver registered at run time.
 */
package com.lu.browserlu;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.ApplicationType;
import com.lu.push.app.umeng.UMPushHelpr;
import com.lu.push.oppo.OppoPushUtils;
import com.lu.push.vivo.VivoPushUtils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.promotion.NetConnReceiver;
import com.umeng.socialize.UMShareAPI;

/**
 * The browser's Application: keeps the application context for the classes that have none, marks
 * the libraries as running in the browser, loads the saved read mode (and the news screens'
 * colours for it), starts the SDKs and listens for connectivity changes (Wi-Fi promotion).
 */
public class MyApplication extends Application {

	private static Context context;

	/**
	 * Null until onCreate runs, so code that runs earlier, such as content provider creation, gets
	 * null.
	 */
	public static Context getContextObject() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Set before the other libraries start, so any of them that checks applicationType during
		// setup sees BROWSER.
		AppConstant.applicationType = ApplicationType.BROWSER;
		ReadModeManager.getReadModeType(this);
		// Runs after getReadModeType so the colours follow the saved mode.
		NewsLibReadModeResource.chanceColor();
		UMShareAPI.get(this);
		UMPushHelpr.getInstance().UMPushInit(this, getPackageName(), null, null);
		VivoPushUtils.initVivoPush(this);
		OppoPushUtils.initOppoPush(this, null, null);
		// the Wi-Fi promotion; connectivity changes reach only receivers registered at run time
		registerReceiver(new NetConnReceiver(), new IntentFilter(com.lu.recommendapp.AppConstant.IntentAction.NET_CONN_CHANGE));
	}
}
