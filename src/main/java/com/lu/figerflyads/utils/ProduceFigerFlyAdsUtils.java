/*
 * Picks where the banner ad comes from and runs the chosen producer on a new thread. When the
 * network is up, or when it is down but a cached XML file exists on external storage, it uses
 * ProduceSelfAdsXml with this object as its listener; otherwise it uses ProduceSelfAdsLoc. A
 * failure reported back swaps in ProduceSelfAdsLoc and runs it again. productFigerFlyAds must run
 * before getView, which delegates to the current producer.
 */
package com.lu.figerflyads.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lu.downloadapp.utils.FileUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.ProduceSelfAds;
import com.lu.figerflyads.ProduceSelfAdsLoc;
import com.lu.figerflyads.ProduceSelfAdsXml;
import com.lu.figerflyads.listener.TaskExecListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class ProduceFigerFlyAdsUtils implements TaskExecListener{
	private Context context;
	private WeakReference<LinearLayout> adLayoutReference;
	private ProduceSelfAds produceSelfAds;
	
	public ProduceFigerFlyAdsUtils(Context context,WeakReference<LinearLayout> wadLayoutReference) {
		super();
		this.context = context;
		this.adLayoutReference = wadLayoutReference;
	}
	
	public void productFigerFlyAds() {
		String channelName = DeviceUtil.getChannelName(context);
		// For channels whose name contains this text no producer is created, and produceSelfAds
		// stays null.
		if (channelName.contains("huawei_com.lu.weatherforecast")) {
			return;
		}
		
		if(NetworkUtils.isNetworkConnected(context)) {
			produceSelfAds = new ProduceSelfAdsXml(context, adLayoutReference, this);
		} else {
			String path = FileUtils.SDPATH + "galteTia/app/downloads/ads/bannerad/";
			if(com.lu.autoupdate.utils.LanguageUtils.isChinaContainsTWUser()) {
				path += "self_banner_ad";
			} else {
				path += "self_banner_ad_en";
			}
			
			File file = new File(path);
			if(file.exists()) {
				produceSelfAds = new ProduceSelfAdsXml(context, adLayoutReference, this);
			} else {
				produceSelfAds = new ProduceSelfAdsLoc(context, adLayoutReference);
			}
		}
		
		productAds();
		
	}
	
	private void productAds() {
		new Thread() {
			public void run() {	
				produceSelfAds.productFigerFlyAds();
			};
		}.start();
	}
	
	public View getView() {
		return produceSelfAds.getView();
	}
	
	@Override
	public void onTaskExecSuccess() {
		
	}

	@Override
	public void onTaskExecFail() {
		// The local producer is created without this listener, so its own outcome does not reach
		// these callbacks.
		produceSelfAds = new ProduceSelfAdsLoc(context, adLayoutReference);
		productAds();
	}
	
}
