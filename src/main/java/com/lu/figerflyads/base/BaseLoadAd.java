/*
 * Base for single-network ad loaders whose listener yields T: the constructor keeps the activity,
 * MediaInfo, AdParameter, view set and listener, subclasses implement loadAd, and destroy drops
 * those references. saveAdDataToCache hands a loaded ad to adParameter.reforceAdBean so that it
 * can be reused later.
 */
package com.lu.figerflyads.base;

import android.app.Activity;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;

public abstract class BaseLoadAd<T> {
    protected Activity activity;
    protected AdParameter adParameter;
    protected NativeAdsInfo nativeAdsInfo;
    protected MediaInfo mediaInfo;
    protected OnLoadAdListener<T> onLoadAdListener;
    public BaseLoadAd(Activity activity, MediaInfo mediaInfo, AdParameter adParameter, NativeAdsInfo nativeAdsInfo, OnLoadAdListener<T> onLoadAdListener) {
        this.activity = activity;
        this.adParameter = adParameter;
        this.mediaInfo = mediaInfo;
        this.nativeAdsInfo = nativeAdsInfo;
        this.onLoadAdListener = onLoadAdListener;
    }
    public abstract void loadAd();

    /**
     * Returns false here; subclasses may override it to report a cache hit.
     */
    protected boolean isLoadAdFromCacheSuccess() {
        return false;
    }

    /**
     * 将广告数据进行保存，点击事件发生时拉不到广告产生重试的属性
     */
    protected void saveAdDataToCache(Object objectAd) {
        // adParameter must be non-null here, which does not hold after destroy, or this line
        // throws NullPointerException.
        if (objectAd == null || adParameter.reforceAdBean == null) return;
        // Overwrites any earlier entry, so the bean holds only the latest ad, paired with this
        // loader's MediaInfo.
        adParameter.reforceAdBean.objectAd = objectAd;
        adParameter.reforceAdBean.mediaInfo = mediaInfo;
    }

    public void destroy() {
        activity = null;
        mediaInfo = null;
        adParameter = null;
        nativeAdsInfo = null;
        onLoadAdListener = null;
    }
}
