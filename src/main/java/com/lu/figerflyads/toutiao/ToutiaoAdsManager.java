/*
 * Entry point for loading Toutiao ads for one Activity. The constructor obtains the shared
 * TTAdManager through TTAdManagerHolder and creates a TTAdNative from it. Each load method builds
 * a new loader for a native feed, splash or banner ad, passes it that TTAdNative and the stored
 * parameters, and starts it. The latest loader of each kind is kept so destroy() can release it.
 * Once destroy() has cleared the activity, load calls return without doing anything.
 */
package com.lu.figerflyads.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;

/**
 * 头条广告管理类
 */

public class ToutiaoAdsManager {

    private Activity activity;
    private TTAdNative mTTAdNative;
    private NativeAdsInfo nativeAdsInfo;
    private AdParameter adParameter;

    private ToutiaoLoadNativeAd toutiaoLoadNativeAd;
    private ToutiaoLoadSplashAd toutiaoLoadSplashAd;
    private ToutiaoLoadBannerAd toutiaoLoadBannerAd;

    public ToutiaoAdsManager(Activity activity, AdParameter adParameter, NativeAdsInfo nativeAdsInfo) {
         this.activity = activity;
        this.nativeAdsInfo = nativeAdsInfo;
        this.adParameter = adParameter;

        init();
    }

    private void init(){

        // Without an activity, or without a non-empty Toutiao id and app name, mTTAdNative stays
        // null. It is then passed as null to any loader created later.
        if (activity == null || adParameter == null
                || TextUtils.isEmpty(adParameter.touTiaoId) || TextUtils.isEmpty(adParameter.appName) ){
            return;
        }

        //step2:从TTAdManagerHolder中获得全局单例的TTAdManager
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(activity.getApplicationContext(), adParameter.touTiaoId, adParameter.appName);
        // getInstance returns null until instance() has created the manager. So the first setup in
        // the process goes through instance() and then a second getInstance call, which applies
        // the id and name.
        if (ttAdManager == null){
            TTAdManagerHolder.instance(activity.getApplicationContext());
            ttAdManager = TTAdManagerHolder.getInstance(activity.getApplicationContext(), adParameter.touTiaoId, adParameter.appName);
        }
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(activity);
    }


    /**
     *  加载信息流中的广告
     * @param mediaInfo
     */
    public void loadFeedAd(MediaInfo mediaInfo, OnLoadAdListener<Void> onLoadAdListener) {

        if (activity == null){
            return;
        }
        // Replaces any earlier native loader, and only the newest one is reached by destroy(). The
        // same holds for the splash and banner loaders.
        toutiaoLoadNativeAd = new ToutiaoLoadNativeAd(mTTAdNative, activity, nativeAdsInfo, adParameter, onLoadAdListener, mediaInfo);

        toutiaoLoadNativeAd.loadAd();
    }

    /**
     * 加载开屏广告
     * @param mediaInfo
     * @param onLoadAdListener
     */
    public void loadSplashAd(MediaInfo mediaInfo, OnLoadAdListener<MediaInfo> onLoadAdListener, SpLashAdInteractionListener spLashAdInteractionListener) {

        if (activity == null){
            return;
        }
        toutiaoLoadSplashAd = new ToutiaoLoadSplashAd(mTTAdNative, activity, nativeAdsInfo, adParameter, mediaInfo, onLoadAdListener);

        toutiaoLoadSplashAd.setSpLashAdInteractionListener(spLashAdInteractionListener);

        toutiaoLoadSplashAd.loadAd();
    }


    /**
     *  加载Banner广告
     * @param mediaInfo
     */
    public void loadBannerAd(MediaInfo mediaInfo, OnLoadAdListener<Void> onLoadAdListener) {

        if (activity == null){
            return;
        }

        toutiaoLoadBannerAd = new ToutiaoLoadBannerAd(mTTAdNative, activity, nativeAdsInfo, adParameter, onLoadAdListener, mediaInfo);
        toutiaoLoadBannerAd.loadAd();
    }


    public void destroy(){

        // The fields are cleared before the loaders are destroyed. Any load call made afterwards
        // stops at the activity check.
        activity = null;
        nativeAdsInfo = null;
        adParameter = null;
        mTTAdNative = null;

        if (toutiaoLoadNativeAd != null){
            toutiaoLoadNativeAd.destroy();
        }

        if (toutiaoLoadSplashAd != null){
            toutiaoLoadSplashAd.destroy();
        }

        if (toutiaoLoadBannerAd != null){
            toutiaoLoadBannerAd.destroy();
        }
    }
}
