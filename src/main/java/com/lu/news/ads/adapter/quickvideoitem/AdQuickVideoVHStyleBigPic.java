/*
 * Big-picture ad row in a video list. setData hides the row, then stops if the item was closed or
 * ads are hidden app-wide. Otherwise it styles the title, description, ad tag and close icon
 * according to the fromTag source, picks the placeholder image and loads an ad. The row is shown
 * only when the load succeeds, and at that point on-screen impression reporting is hooked up.
 */
package com.lu.news.ads.adapter.quickvideoitem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.recommendapp.AppConstant;

import zlc.season.practicalrecyclerview.ItemType;

public class AdQuickVideoVHStyleBigPic extends BaseQuickVideoAdVHStyleBigPic {
	private String[] pageNames = {"视频列表大图广告"};
	
	public AdQuickVideoVHStyleBigPic(ViewGroup parent, SogouAdsManager sogouAdsManager, Activity activity, String appName) {
		super(parent, sogouAdsManager,activity,appName);
	}
	@Override
	public void setData(ItemType data) {
		super.setData(data);
		// Hidden up front so a recycled row does not show the previous ad while the new one loads.
		rootView.setVisibility(View.GONE);
		// The base close button sets duration to 1, so a closed ad stays hidden when the row is
		// rebound.
		if (item.getDuration() == 1){
			return;
		}
		
		if(AppConstant.StaticVairable.isHideAd){
			return;
		}
		
		if ("from_table_news".equals(fromTag)) {//大图天气界面来源时保持样式
			NightDayUtils.setTxtVideoTitleColorWeatherNews(content);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvTitle);
			NightDayUtils.setAdTagViewDayBg(native_ads_word_mark_tv);
			NightDayUtils.setAdCloseViewDayBg(closeView);
			ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
			addImageViewBroad();
		}else if("from_table_calendar".equals(fromTag)){
			NightDayUtils.setTxtVideoTitleColorWeatherNews(content);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvTitle);
			NightDayUtils.setAdTagViewDayBg(native_ads_word_mark_tv);
			ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
			addImageViewBroad();
		}
		else {
			ivDefaultId = R.drawable.loading_uc_news_big_default;
			closeView.setImageResource(R.drawable.ad_uc_close_weather_page);
		}
		loadAd();
	}
	
	private void loadAd() {
		if (nativeAdsInfo.getContainerFrameLayout() != null) {
			nativeAdsInfo.getContainerFrameLayout().setVisibility(View.GONE);
		}
		// The placeholder and the item's bean are copied into the shared parameter object just
		// before loading, because that object is reused across binds.
		adParameter.ivDefaultId = ivDefaultId;
		adParameter.reforceAdBean = item.getReforceAdBean();
		LoadAdUtils.load(activity, sogouAdsManager, null, adParameter, nativeAdsInfo, new OnLoadAdListener<MediaInfo>() {
			@Override
			public void loadFailed() {
				if (rootView != null) {
					rootView.setVisibility(View.GONE);
				}
			}

			@Override
			public void loadSuccess(MediaInfo data) {
				if (rootView != null) {
					rootView.setVisibility(View.VISIBLE);
				}
				addRootViewScrooListener(data);
			}
		},pageNames);
	}
	
	@Override
	public NativeAdsInfo getNativeAdsInfo() {
		// Built only once per holder, by the base setData. The video frame is registered as the
		// container that the base hides on each bind.
		NativeAdsInfo nativeAdsInfo  = new NativeAdsInfo(rootView, tvTitle, content, ivCenter);
		nativeAdsInfo.setContainerFrameLayout(videoFragment);
		nativeAdsInfo.setCheckOrDownTextView(downView);
		return nativeAdsInfo;
	}
	@Override
	public AdParameter getAdParameter() {
		return AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity,appName);
	}
	
	private void addImageViewBroad(){
		if (ivCenter != null) {
			ivCenter.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
		}
	}
}
