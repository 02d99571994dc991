/*
 * Shared base for ad rows in quick-video lists. The constructor looks up the common views from the
 * given layout and wires the close button to mark the item closed and hide the row. Subclasses
 * call setData first: it casts the item, builds the NativeAdsInfo and AdParameter once through the
 * abstract factories, resets container and image visibility and applies the base text colors.
 * After a successful load, subclasses call addRootViewScrooListener. Its scroll listener sends the
 * impression tracking URLs once the row lies inside the visible band of the screen.
 */
package com.lu.news.ads.adapter.quickvideoitem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;

import java.util.ArrayList;

import zlc.season.practicalrecyclerview.ItemType;

public abstract class BaseQuickVideoAdVHStyle extends BaseVHStyle {
	protected SogouAdsManager sogouAdsManager;
	protected RelativeLayout rootView; 
	protected Activity activity;
	protected TextView content;
	protected TextView native_ads_word_mark_tv;
	protected ImageView closeView;
	protected VideoInfoEntity item;
	protected NativeAdsInfo nativeAdsInfo;
	protected FrameLayout videoFragment;
	protected String appName;
	protected TextView downView;
	protected ImageView ivCenter;
	protected AdParameter adParameter;
	protected boolean isStartReport = false;
	protected ViewTreeObserver treeObserver;
    protected ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
	private MediaInfo currentMediaInfo;
	public BaseQuickVideoAdVHStyle(ViewGroup parent, int res, SogouAdsManager sogouAdsManager, Activity activity, String appName) {
		super(parent, res);
		this.sogouAdsManager = sogouAdsManager;
		rootView = (RelativeLayout) findView(R.id.ad_rl_view);
		this.activity = activity;
		content = (TextView) findView(R.id.tv_content);
		tvTitle = (TextView) findView(R.id.tv_title);
		this.appName = appName;
		native_ads_word_mark_tv = (TextView) findView(R.id.native_ads_word_mark_tv);
		ivCenter = (ImageView) findView(R.id.iv_ad);
		downView = (TextView) findView(R.id.tv_down);
		ivLine = (ImageView) findView(R.id.ivLine);
		closeView = (ImageView) findView(R.id.iv_close);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Duration 1 serves as the closed flag that subclass setData checks before
				// loading.
				item.setDuration(1);
				rootView.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void setData(ItemType data) {
		item = (VideoInfoEntity) data;
		tvTitle.setTag("uc_list");
		// Created once per holder and reused for every later item bound to it.
		if (nativeAdsInfo == null) {
			nativeAdsInfo = getNativeAdsInfo();
			adParameter = getAdParameter();
		}
		if (nativeAdsInfo.getContainerFrameLayout() != null) {
			nativeAdsInfo.getContainerFrameLayout().setVisibility(View.GONE);
			// When a video container exists, it is hidden and the still image is shown, so each
			// bind starts in picture mode.
			if (nativeAdsInfo.getFirstImageView() != null) {
				nativeAdsInfo.getFirstImageView().setVisibility(View.VISIBLE);
			}
		}
		adParameter.reforceAdBean = item.getReforceAdBean();
		rootView.setVisibility(View.GONE);
		tvTitle.setTextColor(tvTitle.getContext().getResources().getColor(NewsLibReadModeResource.BASE_QUICK_VIDEO_AD_TITLE));
		content.setTextColor(content.getContext().getResources().getColor(NewsLibReadModeResource.BASE_QUICK_VIDEO_AD_CONTENT));
		Utils.setTextSize(content);
	}
	protected abstract NativeAdsInfo getNativeAdsInfo();
	protected abstract AdParameter getAdParameter();
	
	/**
	 * Reports at most once per ad bean. isReport is set before sending, so later scroll events for
	 * the same bean do nothing.
	 */
	private void reprot(MediaInfo data) {
		// The bean comes from the bound item, so the once-only flag lasts as long as that item
		// object does.
		if (data != null && adParameter.reforceAdBean != null) {
			if (!adParameter.reforceAdBean.isReport){
				adParameter.reforceAdBean.isReport = true;
				ArrayList<String> imptks = data.getImptk();
				if (imptks != null && activity != null) {
					AdService.reportToUrls(imptks, activity.getApplicationContext());
				}
			}
		}
	}
	
	/**
	 * Registers only once per holder. The listener reports the MediaInfo from the latest call.
	 */
	protected void addRootViewScrooListener(final MediaInfo data) {
		currentMediaInfo = data;
		if (treeObserver == null && rootView != null) {
			treeObserver = rootView.getViewTreeObserver();
			scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
				// 界面滚动时的回调方法
				@Override
				public void onScrollChanged() {
					int[] viewLocation = new int[2];
					// 调用此方法获取view在当前屏幕的位置
					rootView.getLocationOnScreen(viewLocation);
					// Counts as visible when the top edge is below y=0 and above a 50dp strip at
					// the bottom of the screen. For example, on a 1920px screen where 50dp
					// converts to 150px, the top must lie between 1 and 1769.
					if (viewLocation[1] > 0 && viewLocation[1] < (DeviceUtil.getScreenHeight(activity) - DeviceUtil.dip2px(activity, 50))) {
						reprot(currentMediaInfo);
					}
				}
			};
			treeObserver.addOnScrollChangedListener(scrollChangedListener);
		}
	}
}
