/*
 * Base for ad managers: the constructor stores the host activity, root view, Sogou manager,
 * AdParameter, the Sogou and Baidu view sets, page names and three listeners in protected fields
 * that subclasses read when loadAd runs. destroy nulls those references so that a subclass can
 * tell it was released, as AdSplashManager does by checking activity. Subclasses that hold loaders
 * override destroy and call super first. currentType is neither set by the constructor nor cleared
 * by destroy.
 */
package com.lu.figerflyads.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;

public abstract class BaseAdManager {
    protected Activity activity;
    protected ViewGroup rootView;
    protected SogouAdsManager sogouAdsManager;
    protected OnLoadAdListener<MediaInfo> onLoadAdListener;
    protected OnClickListener<MediaInfo> onClickListener;
    protected SpLashAdInteractionListener spLashAdInteractionListener;
    protected AdParameter adParameter;
    protected NativeAdsInfo baiduNativeAdsInfo;
    protected NativeAdsInfo soGouNativeAdsInfo;
    /**
     * Not assigned in this class, and it keeps its value across destroy.
     */
    protected AdParameter.Ad_Type currentType;
    protected String[] pageNames;
    public BaseAdManager(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager, AdParameter adParameter, NativeAdsInfo soGouNativeAdsInfo,
                         NativeAdsInfo baiduNativeAdsInfo, String[] pageNames, OnLoadAdListener<MediaInfo> onLoadAdListener,
                         OnClickListener<MediaInfo> onClickListener, SpLashAdInteractionListener spLashAdInteractionListener) {
        this.adParameter = adParameter;
        this.activity = activity;
        this.sogouAdsManager = sogouAdsManager;
        this.pageNames = pageNames;
        this.rootView = rootView;
        this.baiduNativeAdsInfo = baiduNativeAdsInfo;
        this.soGouNativeAdsInfo = soGouNativeAdsInfo;
        this.onLoadAdListener = onLoadAdListener;
        this.onClickListener = onClickListener;
        this.spLashAdInteractionListener = spLashAdInteractionListener;
    }
    /**
     * Implementations read the protected fields, and any of them may be null after destroy.
     */
    public abstract void loadAd(MediaInfo mediaInfo);
    public void destroy(){
        activity =null;
        sogouAdsManager = null;
        adParameter = null;
        rootView = null;
        baiduNativeAdsInfo = null;
        soGouNativeAdsInfo = null;
        onLoadAdListener = null;
        onClickListener  = null;
        spLashAdInteractionListener = null;
        pageNames = null;
    }
}
