/*
 * Coordinates one promotion. It fetches a campaign, picks the first app that is still under its
 * display limit and not installed, makes sure that app's image is on disk, and can then show it in
 * PromotionActivity. loadCampaign starts the chain. onCampaignLoaded selects the app and either
 * reuses a cached image or starts a PhotoLoader. onPhotoLoaded records the image paths and sets
 * loaded. Callbacks arrive on loader threads. show acts only when loaded is true and an app is
 * set.
 */
package com.lu.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.news.R;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.promotion.RecApp;

import java.io.File;

public class Promotion {
	public static interface Listener {
		public void onPromotionLoaded(Promotion promotion);
		public void onPromotionFailedToLoad(Promotion promotion, int what);
	}

	Activity activity;
	Listener listener;
	/**
	 * Becomes true only once a local image path for the chosen app is known.
	 */
	boolean loaded;
	RecApp app;
	Campaign campaign;
	CampaignLoader campaignLoader;
	PhotoLoader photoLoader;
	String tmpImagePath;
	int type;

	private void onCampaignLoaded(Campaign campaign) {
		String packageName;
		this.campaign = campaign;
		// Example: with apps at count/limit 3/3 and 1/2, the first fails 3 < 3 and the second is
		// chosen if none of its packages is installed.
		for(int i=0; i<campaign.getApps().size(); i++) {
			RecApp app = campaign.getApps().get(i);
			packageName = app.getPackageName();
			if(app.getDisplayCount() < app.getDisplayLimit() && SameApkPkgListUtils.isAppAnyPkgInstalled(activity, packageName)==false) {
				this.app = app;
				break;
			}
		}

		// When no app qualifies, the listener is never called and hasPromotion stays false.
		if(this.app != null) {
			SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName()+".promotion", Context.MODE_PRIVATE);
			String savedImageUrl = prefs.getString(app.getId() +"-localImageUrl", null);
			String savedRemoteUrl = prefs.getString(app.getId() +"-remoteImageUrl", null);
			// The cached file is reused only when the stored remote URL equals the app's current
			// image URL, so a changed image in the campaign forces a new download. These keys are
			// per app id, not per campaign.
			if (savedRemoteUrl!=null && savedImageUrl!=null && savedRemoteUrl.equals(app.getImageUrl()) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(savedImageUrl);
				if (file.exists()) {
					loaded = true;
					tmpImagePath = savedImageUrl;
					if (listener != null)
						listener.onPromotionLoaded(this);
					return;
				}
			}

			photoLoader = new PhotoLoader(activity, app.getImageUrl(), new PhotoLoader.Listener() {
				@Override
				public void onPhotoFailedToLoad(String url, int what) {
					Log.d("Promotion", "onPhotoLoaded");
					if(listener != null)
						listener.onPromotionFailedToLoad(Promotion.this, 2);
					photoLoader = null;
				}
				@Override
				public void onPhotoLoaded(String url, String filePath) {
					Log.d("Promotion", "onPhotoLoaded - "+filePath);
					Promotion.this.onPhotoLoaded(url, filePath);
					photoLoader = null;
				}
			});
			photoLoader.load();
		}
	}

	private void onPhotoLoaded(String url, String filePath) {
		loaded = true;
		tmpImagePath = filePath;
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName()+".promotion", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		// Stored so that the next onCampaignLoaded can skip the download while the remote URL
		// stays the same.
		e.putString(app.getId()+"-localImageUrl", filePath);
		e.putString(app.getId()+"-remoteImageUrl", app.getImageUrl());
		e.commit();
		if (listener != null)
			listener.onPromotionLoaded(this);
	}

	public Promotion(Activity activity) {
		this.activity = activity;
		listener = null;
		loaded = false;
		app = null;
		campaignLoader = null;
		photoLoader = null;
		tmpImagePath = null;
	}

	public boolean hasPromotion() {
		return app != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void loadCampaign(String url, String xmlUrlBack) {
		campaignLoader = new CampaignLoader(activity, url, xmlUrlBack, new CampaignLoader.Listener() {
			@Override
			public void onCampaignFailedToLoad(int what) {
				Log.d("Promotion", "onCampaignFailedToLoad");
				if (listener != null)
					listener.onPromotionFailedToLoad(Promotion.this, 1);
				campaignLoader = null;
			}
			@Override
			public void onCampaignLoaded(Campaign campaign) {
				Log.d("Promotion", "onCampaignLoaded");
				Promotion.this.onCampaignLoaded(campaign);
				campaignLoader = null;
			}
		});
		campaignLoader.load();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void show() {
		if(loaded && app != null) {
			// The count is saved before the activity starts, so every call to show counts as one
			// display toward the limit.
			campaign.increaseDisplayCount(activity, app);
			Intent intent = new Intent(activity.getApplicationContext(), PromotionActivity.class);
			// 设置访问的广告位置
			AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE = "Start_InstallSuccess";
			intent.putExtra(PromotionActivity.EXTRA_TMP_IMAGE_PATH, tmpImagePath);
			intent.putExtra(PromotionActivity.EXTRA_PACKAGE_NAME, app.getPackageName());
			intent.putExtra(PromotionActivity.EXTRA_PACKAGE_URL, app.getUrl());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

}
