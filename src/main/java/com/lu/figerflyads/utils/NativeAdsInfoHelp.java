/*
 * Collects the views of one native ad layout into a NativeAdsInfo, either by inflating a layout
 * resource from an Activity or by looking up ids inside a view the caller already has.
 * Constructors only store the ids and the root view. The lookups happen later, on each
 * getNativeAdsInfo call, through the private findViewById, which yields null for an id of 0. A
 * third path skips lookup and wraps views the caller passes in directly. Shorter constructors fill
 * the ids they omit with 0, so those NativeAdsInfo slots end up null.
 */
package com.lu.figerflyads.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.figerflyads.bean.NativeAdsInfo;

public class NativeAdsInfoHelp {
	private LayoutInflater inflater;
	/**
	 * 要展示的添加的广告数据最外层的布局id
	 */
	private int layoutId;
	/**
	 * 广告数据根布局控件id
	 */
	private int rootViewLayoutId;
	/**
	 * 广告数据标题textview的id
	 */
	private int titleTextViewId;
	/**
	 * 广告数据描述textview的id
	 */
	private int descriptionTextViewId;
	/**
	 * 广告第一张图片imageview id
	 */
	private int firstImageViewId;
	/**
	 * 广告第二张图片imageview id
	 */
	private int secondImageViewId;
	/**
	 * 广告第三张图片imageview id
	 */
	private int threadImageViewId;
	/**
	 * 包含图片布局的framelayout布局id
	 */
	private int containerFrameLayoutId;
	/**
	 * 查看或下载textview id
	 */
	private int checkOrDownTextViewId;
	/**
	 * 删除按钮的id
	 */
	private int delteViewId;
	/**
	 * 广告标签textview id
	 */
	private int adTagViewId; 
	/**
	 * 分割线的id
	 */
	private int lineViewId;
	/**
	 * 底部relativelayout的id
	 */
	private int bottomRelativeLayoutId;
	/**
	 * 最外层的linearlayout
	 */
	private int linearLayoutId;
	
	/**
	 * Root view searched by findViewById; stays null when the Activity passed in is null or the
	 * ViewGroup constructor is used, and then getNativeAdsInfo builds nothing new.
	 */
	private View adView;
	/**
	 * Rebuilt on every getNativeAdsInfo call while adView is set; otherwise only the ViewGroup
	 * constructor assigns it, so it can stay null.
	 */
	private NativeAdsInfo nativeAdsInfo;
	
	public NativeAdsInfoHelp(Activity activity, int layoutId,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId,
			int containerFrameLayoutId, int delteViewId,
			int checkOrDownTextViewId, int adTagViewId) {
		// Same as the fuller form without divider line, bottom layout or outer LinearLayout:
		// lineViewId is 0 here and the next constructors add 0 for the other two, so those lookups
		// yield null.
		this(activity, layoutId, rootViewLayoutId, titleTextViewId,
				descriptionTextViewId, firstImageViewId, secondImageViewId,
				threadImageViewId, containerFrameLayoutId, delteViewId,
				checkOrDownTextViewId, adTagViewId, 0);
	}
	
	public NativeAdsInfoHelp(Activity activity, int layoutId,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId,
			int containerFrameLayoutId, int delteViewId,
			int checkOrDownTextViewId, int adTagViewId, int lineViewId) {
		// Passes 0 for bottomRelativeLayoutId; the next constructor then adds 0 for
		// linearLayoutId.
		this(activity, layoutId, rootViewLayoutId, titleTextViewId,
				descriptionTextViewId, firstImageViewId, secondImageViewId,
				threadImageViewId, containerFrameLayoutId, delteViewId,
				checkOrDownTextViewId, adTagViewId, lineViewId, 0);
	}
	
	public NativeAdsInfoHelp(Activity activity, int layoutId,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId,
			int containerFrameLayoutId, int delteViewId,
			int checkOrDownTextViewId, int adTagViewId, int lineViewId, int bottomRelativeLayoutId) {
		this(activity, layoutId, rootViewLayoutId, titleTextViewId,
				descriptionTextViewId, firstImageViewId, secondImageViewId,
				threadImageViewId, containerFrameLayoutId, delteViewId,
				checkOrDownTextViewId, adTagViewId, lineViewId, bottomRelativeLayoutId, 0);
	}
	
	public NativeAdsInfoHelp(Activity activity, int layoutId,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId,
			int containerFrameLayoutId, int delteViewId,
			int checkOrDownTextViewId, int adTagViewId, int lineViewId, int bottomRelativeLayoutId, int linearLayoutId) {
		// With a null Activity nothing is stored and adView stays null, so getNativeAdsInfo
		// returns null instead of throwing.
		if(activity != null) {
			inflater = LayoutInflater.from(activity);
			this.layoutId = layoutId;
			this.rootViewLayoutId = rootViewLayoutId;
			this.titleTextViewId = titleTextViewId;
			this.descriptionTextViewId = descriptionTextViewId;
			this.firstImageViewId = firstImageViewId;
			this.secondImageViewId = secondImageViewId;
			this.threadImageViewId = threadImageViewId;
			this.containerFrameLayoutId = containerFrameLayoutId;
			this.checkOrDownTextViewId = checkOrDownTextViewId;
			this.delteViewId = delteViewId;
			this.adTagViewId = adTagViewId;
			this.lineViewId = lineViewId;
			this.bottomRelativeLayoutId = bottomRelativeLayoutId;
			this.linearLayoutId = linearLayoutId;
			
			// Inflated without a parent, so the caller must attach adView itself; the ids stored
			// above are searched inside this tree later, not here.
			adView = inflater.inflate(layoutId, null);
		}
	}
	
	/**
	 * Works on a view the caller already inflated; layoutId, lineViewId, bottomRelativeLayoutId
	 * and linearLayoutId keep their default 0, so those lookups always yield null.
	 */
	public NativeAdsInfoHelp(View layoutContent,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId,
			int containerFrameLayoutId, int delteViewId,
			int checkOrDownTextViewId, int adTagViewId) {
		
		adView = layoutContent;
		this.rootViewLayoutId = rootViewLayoutId;
		this.titleTextViewId = titleTextViewId;
		this.descriptionTextViewId = descriptionTextViewId;
		this.firstImageViewId = firstImageViewId;
		this.secondImageViewId = secondImageViewId;
		this.threadImageViewId = threadImageViewId;
		this.containerFrameLayoutId = containerFrameLayoutId;
		this.checkOrDownTextViewId = checkOrDownTextViewId;
		this.delteViewId = delteViewId;
		this.adTagViewId = adTagViewId;
		
	}
	
	public NativeAdsInfoHelp(View layoutContent,
			int rootViewLayoutId, int titleTextViewId,
			int descriptionTextViewId, int firstImageViewId,
			int secondImageViewId, int threadImageViewId) {
		// Zero for the container, delete, check-or-download and ad-tag ids leaves those views null
		// in the result.
		this(layoutContent, rootViewLayoutId, titleTextViewId, descriptionTextViewId, 
				firstImageViewId, secondImageViewId, threadImageViewId, 0, 0, 0, 0);
	}
	
	public NativeAdsInfoHelp(ViewGroup rootViewRelativeLayout, TextView titleTv,
			TextView descTv, ImageView adImageView,ImageView appImageView
			,ImageView appCIconImageView) {
		// Builds the result at once from ready views; adView is never set here, so
		// createNativeInfo does nothing and getNativeAdsInfo keeps returning this same instance.
		nativeAdsInfo = new NativeAdsInfo(rootViewRelativeLayout, titleTv, descTv, 
				adImageView,appImageView, appCIconImageView, null);
	}
	
	private void createNativeInfo() {
		if(adView != null) {
			TextView titleTv = findViewById(titleTextViewId);
			TextView descTv = findViewById(descriptionTextViewId);
			TextView checkTv = findViewById(checkOrDownTextViewId);
			TextView adTagTv = findViewById(adTagViewId);
			ImageView adImageView = findViewById(firstImageViewId);
			ImageView appImageView = findViewById(secondImageViewId);
			ImageView appCIconImageView = findViewById(threadImageViewId);
			FrameLayout rootViewContainerLayout = findViewById(containerFrameLayoutId);
			ViewGroup relativelayout = findViewById(rootViewLayoutId);
			View closeView = findViewById(delteViewId);
			View viewline = findViewById(lineViewId);
			RelativeLayout bottomLayout = findViewById(bottomRelativeLayoutId);
			LinearLayout linearLayout = findViewById(linearLayoutId);
			
			nativeAdsInfo = new NativeAdsInfo(relativelayout, titleTv, descTv, 
					adImageView, appImageView, appCIconImageView, rootViewContainerLayout, closeView, checkTv, adTagTv, 
					viewline, bottomLayout, linearLayout);
		}
	}
	
	@SuppressWarnings("unchecked")
	private <T> T findViewById(int id) {
		if(adView != null && id > 0) {
			return (T) adView.findViewById(id);
		}
		
		return null;
	}
	
	public NativeAdsInfo getNativeAdsInfo() {
		// Every call repeats the lookups and, while adView is set, returns a new NativeAdsInfo, so
		// a caller that needs one shared instance should keep the first result.
		createNativeInfo();
		return nativeAdsInfo;
	}
}
