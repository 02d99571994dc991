/*
 * Small-picture ad row for the related list on the video playback screen. The constructor finds
 * the bottom layout and divider and installs text watchers, so the small-ad layout style is
 * reapplied whenever the download label or description text changes. setData follows the same
 * hide-then-load flow as the big-picture row. It themes the views by ReadModeManager.readModeType
 * (day, night or product) and uses small placeholder images.
 */
package com.lu.news.ads.adapter.quickvideoitem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.uc.utils.UcRelateSuggestionUtils;
import com.lu.news.utils.BaseTextWatcher;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.AppConstant;

import zlc.season.practicalrecyclerview.ItemType;

public class AdQuickVideoVHStyleSmallPic extends BaseQuickVideoAdVHStyle {
	private String[] pageNames = {"视频播放界面相关推荐列表小图广告"};
	private RelativeLayout bottomLayout;
	public AdQuickVideoVHStyleSmallPic(ViewGroup parent, SogouAdsManager sogouAdsManager, Activity activity, String appName) {
		super(parent, R.layout.ad_news_list_samll_pic, sogouAdsManager,activity,appName);
		bottomLayout = (RelativeLayout) findView(R.id.rl_bottom);
		ivLine = (ImageView) findView(R.id.ivLine_bottom);
		// This replaces the line view the base constructor found with the bottom divider, and the
		// divider is always visible in this row.
		ivLine.setVisibility(View.VISIBLE);
		downView.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(null != activity){
					String download = activity.getResources()
							.getString(
									R.string.ad_download_immediately);
					String dial = activity.getResources()
							.getString(R.string.ad_dial_immediately);
					// Any text change on the download view makes it visible, then the layout style
					// is recomputed from the current ad info.
					downView.setVisibility(View.VISIBLE);
					UcRelateSuggestionUtils.setSmallAdlayoutStyle(nativeAdsInfo, activity);
				}
			}
		});
		content.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Restyles each time the description text changes.
				if (null != activity) {
					UcRelateSuggestionUtils.setSmallAdlayoutStyle(
							nativeAdsInfo, activity);
				}

			}
		});
	}
	@Override
	public void setData(ItemType data) {
		super.setData(data);
		// Hidden first; only loadSuccess shows it again.
		rootView.setVisibility(View.GONE);
		if (item.getDuration() == 1){
			return;
		}
		
		if(AppConstant.StaticVairable.isHideAd){
			return;
		}
		// Only day mode frames the image. Night and product modes use the weather-news small
		// placeholder.
		switch (ReadModeManager.readModeType) {
		case DAY:
			NightDayUtils.setTxtColorDay(content);
			NightDayUtils.setTxtColor99(tvTitle,native_ads_word_mark_tv);
			NightDayUtils.setLineDay(ivLine);
			NightDayUtils.setAdCloseViewDayBg(closeView);
			NightDayUtils.setAdTagViewDayBg(native_ads_word_mark_tv);
			ivDefaultId = R.drawable.loading_uc_news_small_default;
			addImageViewBroad();
			break;
		case NIGHT:
			NightDayUtils.setTxtColorNight(tvTitle,content, native_ads_word_mark_tv);
			NightDayUtils.setLineNight(ivLine);
			NightDayUtils.setAdCloseViewNightBg(closeView);
			NightDayUtils.setAdTagViewNightBg(native_ads_word_mark_tv);
			ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
			break;
		// Product mode takes its colors and drawables from the read-mode resource table instead of
		// the day and night helpers, then runs into the empty default.
		case PRODUCT:
			ivLine.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_LINE);
			closeView.setImageResource(NewsLibReadModeResource.UC_NEWS_DETAIL_COSLE);
			native_ads_word_mark_tv.setBackgroundResource(NewsLibReadModeResource.UC_NEWS_DETAIL_AD_TAG_BACKGROUND);
			native_ads_word_mark_tv.setTextColor(native_ads_word_mark_tv.getContext().getResources().getColor(NewsLibReadModeResource.SMALL_AD_STYLE_TAG_TEXT));
			tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT));
			content.setTextColor(content.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PLAY_TEXT));
			ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
		default:
			break;
		} 
		loadAd();
	}
	
	
	private void loadAd() {
		// The placeholder chosen by the read-mode switch and the item's bean are written into the
		// reused parameter object before each load.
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
				// A successful load reveals the row and points the scroll listener at this media,
				// so the impression is reported once the row is on screen.
				if (rootView != null) {
					rootView.setVisibility(View.VISIBLE);
				}
				addRootViewScrooListener(data);
			}
		},pageNames);
	}
	@Override
	public NativeAdsInfo getNativeAdsInfo() {
		// Unlike the big-picture row, this registers the close view as the delete view and passes
		// the bottom layout; no video container is set.
		NativeAdsInfo nativeAdsInfo =  new NativeAdsInfo(rootView, tvTitle, content, ivCenter);
		nativeAdsInfo.setCheckOrDownTextView(downView);
		nativeAdsInfo.setDelteView(closeView);
		nativeAdsInfo.setBottomLayout(bottomLayout);
		return nativeAdsInfo;
	}
	private void addImageViewBroad(){
		if (ivCenter != null) {
			ivCenter.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
		}
	}
	@Override
	public AdParameter getAdParameter() {
		return AdParameterUtils.getVideoPlayOneSmallPicAdParameter(activity, appName);
	}
	
}
