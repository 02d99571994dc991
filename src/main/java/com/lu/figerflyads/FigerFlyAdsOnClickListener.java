/*
 * Handles a tap on an ad banner. With no network connection, it adds the banner's
 * RecommendAppEntity to the static list in NetworkConnectReceiver and shows a connect-network
 * dialog. Otherwise it logs a BannerAdClick event keyed by package name and starts the app
 * download through RecAppDownloadUtils.
 */
package com.lu.figerflyads;

import android.content.Context;
import android.view.View;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.downloadapp.utils.RecAppDownloadUtils;
import com.lu.figerflyads.receiver.NetworkConnectReceiver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网页广告条的点击事件
 */
public class FigerFlyAdsOnClickListener implements View.OnClickListener {

	private Context context;
	
	private RecommendAppEntity recommendAppEntity;
	
	public FigerFlyAdsOnClickListener(Context context,RecommendAppEntity recommendAppEntity) {
		this.context = context;
		this.recommendAppEntity = recommendAppEntity;
	}

	/**
	 * Lets code start the same download path without a tap; onClick never reads the view, so null
	 * is fine.
	 */
	public void download() {
		onClick(null);
	}
	
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			
			// The shared static list is created on first use. The contains check, which relies on
			// RecommendAppEntity.equals, stops repeated offline taps from adding the same entity
			// twice.
			if (NetworkConnectReceiver.recommendAppEntityList == null) {
				NetworkConnectReceiver.recommendAppEntityList = new ArrayList<RecommendAppEntity>();
			}
			
			if (!NetworkConnectReceiver.recommendAppEntityList.contains(this.recommendAppEntity)) {
				NetworkConnectReceiver.recommendAppEntityList.add(this.recommendAppEntity);
			}
			
			// 当前网络不可用，显示网络对话框
			NetworkUtils.connectNetworkDialog(context);
			return;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("包名", this.recommendAppEntity.getPackagename());
		
		UmengUtils.addUmengCountListener(context, "BannerAdClick", map);
		
		RecAppDownloadUtils recAppDownloadUtils = new RecAppDownloadUtils(context, this.recommendAppEntity);
		recAppDownloadUtils.downloadRecApp();
	}

}
