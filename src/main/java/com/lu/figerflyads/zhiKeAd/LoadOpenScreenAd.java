/*
 * Shows an open-screen ad from a MediaInfo. It picks the first image that has a non-empty URL and
 * a type in 301–399, and displays it through ImageLoade into the first ImageView of NativeAdsInfo.
 * On completion it updates the splash state via SplashAdUtils, makes the view visible, reports
 * loadSuccess, then fires the impression URLs. Missing images, views or a load failure report
 * loadFailed; a null activity or a cancelled load reports nothing.
 */
package com.lu.figerflyads.zhiKeAd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galtetia.imgloader.ImageLoade;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.MediaInfo.Image;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.splashad.SplashAdUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class LoadOpenScreenAd extends BaseLoadAd<MediaInfo>{

	public LoadOpenScreenAd(MediaInfo mediaInfo, NativeAdsInfo nativeAdsInfo,
			OnLoadAdListener<MediaInfo> adListener, Activity activity, AdParameter adParameter) {
		super(activity,mediaInfo,adParameter,nativeAdsInfo,adListener);
	}

	@Override
	public void loadAd() {
		if(activity == null)
			return;
		ArrayList<Image> images = null;
		if (mediaInfo != null && (images = mediaInfo.getImage())!= null) {
			// Only the first qualifying image is tried, and its failure does not fall back to
			// later ones. For example, types 101, 305, 310 load only 305.
			for(Image item : images){//优先加载图片，目前在ZhiKe中开屏图片定义301 - 399
				if (TextUtils.isEmpty(item.getIurl()) || item.getType() < 301 || item.getType() > 399) {
					continue;
				}
				loadImage(item);
				return;
			}
		}
		
		// Reached when the image list is absent or has no image of type 301–399 with a URL.
		if (onLoadAdListener != null) {
			onLoadAdListener.loadFailed();
		}
	}
	
	
	private void loadImage(Image item) {
		if (nativeAdsInfo == null) {
			if (onLoadAdListener != null) {
				onLoadAdListener.loadFailed();
			}
			return;
		}
		final ImageView screenView = nativeAdsInfo.getFirstImageView();
		if (screenView == null) {
			if (onLoadAdListener != null) {
				onLoadAdListener.loadFailed();
			}
			return;
		}
		ImageLoade.getInstance().displayImage(item.getIurl(), screenView, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (onLoadAdListener != null) {
					onLoadAdListener.loadFailed();
				}
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// If nativeAdsInfo was cleared before the image arrived, no splash update, success
				// callback or impression report happens.
				if (nativeAdsInfo == null) {
					if (loadedImage != null && loadedImage.isRecycled()) {
						loadedImage.recycle();
					}
					return;
				}
				//更改开屏广告状态
				SplashAdUtils.changeSplashAdStatus(loadedImage, nativeAdsInfo,adParameter);
				
				screenView.setVisibility(View.VISIBLE);
				
				if (onLoadAdListener != null) {
					onLoadAdListener.loadSuccess(mediaInfo);
				}
				
				// Impressions are reported only after the image is actually displayed and success
				// has been signalled.
				showImptk();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {}
		});
	}
	
	private void showImptk() {
		// Sends the impression tracking list through AdService.reportToUrls with the application
		// context; a null list sends nothing.
		if (mediaInfo == null || activity == null) {
			return;
		}
		ArrayList<String> impUrls = mediaInfo.getImptk();
		if (impUrls != null) {
			AdService.reportToUrls(impUrls,activity.getApplicationContext());
		}
	}
}
