/*
 * Loads a campaign through CampaignLoader and picks the first app, in list order, that can be
 * shown as a Wi-Fi prompt. An app qualifies when it has a title and a description, is under its
 * display limit, and has none of its related packages installed. The expected order is
 * setListener, then loadCampaign, then show after onPromotionLoaded. show counts the display on
 * the campaign and launches PromotionWifiActivity with the chosen app's details.
 */
package com.lu.recommendapp.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lu.figerflyads.utils.SameApkPkgListUtils;

public class PromotionWifiConnect {
	Campaign campaign;
	Context context;
	Listener listener;
	boolean loaded;
	RecApp app;
	CampaignLoader campaignLoader;

	private void onCampaignLoaded(Campaign campaign) {
		this.campaign = campaign;
		// Walks the apps by index and stops at the first match. An app with display count 3 and
		// limit 3 is skipped, and so is one with limit 0 and count 0.
		for (int i = 0;; i = i + 1) {
			if (i >= this.campaign.getApps().size())
				break;
			RecApp localApp = this.campaign.getApps().get(i);
			String pkgName = localApp.getPackageName();
			if (TextUtils.isEmpty(localApp.getWifiConnTitle())
					|| TextUtils.isEmpty(localApp.getWifiConnDes())
					|| localApp.getDisplayCount() >= localApp.getDisplayLimit()
					|| SameApkPkgListUtils.isAppAnyPkgInstalled(context, pkgName))
				continue;
			this.app = localApp;
			break;
		}
		// The listener hears nothing unless an app was chosen and external storage is mounted. The
		// loaded flag stays false as well.
		if ((this.app != null)
				&& (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED))) {
			this.loaded = true;
			if (this.listener != null)
				this.listener.onPromotionLoaded(this);
		}
	}

	public boolean hasPromotion() {
		return this.app != null;
	}

	public boolean isLoaded() {
		return this.loaded;
	}

	public void loadCampaign(String url, String xmlUrlBack) {
		this.campaignLoader = new CampaignLoader(this.context, url, xmlUrlBack,
				new CampaignLoader.Listener() {
					public void onCampaignFailedToLoad(int errorCode) {
						Log.d("Promotion", "onCampaignFailedToLoad");
						// Reports error code 1 whatever code the loader gave.
						if (PromotionWifiConnect.this.listener != null)
							PromotionWifiConnect.this.listener
									.onPromotionFailedToLoad(
											PromotionWifiConnect.this, 1);
						// Either outcome drops the loader reference, so a finished load holds no
						// loader.
						PromotionWifiConnect.this.campaignLoader = null;
					}

					public void onCampaignLoaded(Campaign campaign) {
						Log.d("Promotion", "onCampaignLoaded");
						PromotionWifiConnect.this.onCampaignLoaded(campaign);
						PromotionWifiConnect.this.campaignLoader = null;
					}
				});
		this.campaignLoader.load();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void show() {
		// Calling show before a successful load does nothing.
		if ((!this.loaded) || (this.app == null))
			return;
		// The count is raised before the launch, so repeated shows reach the limit and a later
		// selection skips this app.
		this.campaign.increaseDisplayCount(this.context, this.app);
		Intent localIntent = new Intent(this.context, PromotionWifiActivity.class);
		localIntent.putExtra("com.lu.EXTRA_PACKAGE_NAME",
				this.app.getPackageName());
		localIntent.putExtra("com.lu.EXTRA_PACKAGE_URL", this.app.getUrl());
		localIntent.putExtra("com.lu.EXTRA_PACKAGE_URLBAK",
				this.app.getUrlbak());
		localIntent.putExtra("com.lu.EXTRA_PACKAGE_TITLE",
				this.app.getWifiConnTitle());
		localIntent.putExtra("com.lu.EXTRA_PACKAGE_DES",
				this.app.getWifiConnDes());

		// FLAG_ACTIVITY_NEW_TASK lets the launch work when the stored context is not an Activity.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(localIntent);
	}

	public static abstract interface Listener {
		public abstract void onPromotionFailedToLoad(
				PromotionWifiConnect promotion, int errorCode);

		public abstract void onPromotionLoaded(PromotionWifiConnect promotion);
	}

	public PromotionWifiConnect(Context context) {
		this.context = context;
		this.listener = null;
		this.loaded = false;
		this.app = null;
		this.campaignLoader = null;
	}
}
