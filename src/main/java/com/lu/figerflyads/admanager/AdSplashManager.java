/*
 * Loads one splash ad into the host activity by routing a MediaInfo to one of two loaders: a link
 * equal to touTiaoSplashTag goes to a ToutiaoAdsManager, and any other link goes to a
 * LoadOpenScreenAd. Configuration, the Sogou view set and the listeners come from the fields
 * stored by BaseAdManager. Load failures are reported through onLoadAdListener.loadFailed. destroy
 * clears the base references first and then destroys whichever loader exists, so a loadAd call
 * after destroy returns with no callback because activity is then null.
 */
package com.lu.figerflyads.admanager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lu.figerflyads.base.BaseAdManager;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.toutiao.ToutiaoAdsManager;
import com.lu.figerflyads.zhiKeAd.LoadOpenScreenAd;

/**
 * 开屏广告管理类
 */
public class AdSplashManager extends BaseAdManager {
    /**
     * Set only by the Toutiao branch of loadAd; each such call replaces the reference, and destroy
     * releases it.
     */
    private ToutiaoAdsManager toutiaoAdsManager;
    private LoadOpenScreenAd loadOpenScreenAd;
    private final String touTiaoSplashTag = "http://toutiao.com";
    public AdSplashManager(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager, AdParameter adParameter, NativeAdsInfo soGouNativeAdsInfo,
                           NativeAdsInfo baiduNativeAdsInfo, String[] pageNames, OnLoadAdListener<MediaInfo> onLoadAdListener, OnClickListener<MediaInfo> onClickListener,
                           SpLashAdInteractionListener spLashAdInteractionListener) {
        super(activity, rootView, sogouAdsManager, adParameter, soGouNativeAdsInfo, baiduNativeAdsInfo, pageNames, onLoadAdListener,onClickListener,spLashAdInteractionListener);
    }

    @Override
    public void loadAd(MediaInfo mediaInfo) {
        // Activity is null after destroy, and the call then ends silently without loadFailed.
        if (activity == null) {
            return;
        }
        // A missing or null-tagged MediaInfo counts as a failure; the listener may itself be null,
        // so it is checked first.
        if (mediaInfo == null || mediaInfo.isNullTag()) {
            if (onLoadAdListener != null) onLoadAdListener.loadFailed();
            return;
        }
        if (!mediaInfo.isNullTag()) {
            if (touTiaoSplashTag.equals(mediaInfo.getLink())) {//头条
                loadTouTiaoSplashAd(mediaInfo);
            }else{//智客
                loadZhikeSplashAd(mediaInfo);
            }
        }
    }
    /**
     * 加载智客开屏广告
     */
    private void loadZhikeSplashAd(MediaInfo mediaInfo) {
        loadOpenScreenAd = new LoadOpenScreenAd(mediaInfo,soGouNativeAdsInfo,onLoadAdListener,activity,adParameter);
        loadOpenScreenAd.loadAd();
    }

    /**
     * 加载头条的开屏广告
     */
    private void loadTouTiaoSplashAd(MediaInfo mediaInfo) {
        // An SDK level below 14, a missing AdParameter, or an empty touTiaoId, touTiaoCodeId or
        // appName fails before any Toutiao manager is created; for example, appName "" fails even
        // when both ids are set.
        if (Build.VERSION.SDK_INT < 14 || adParameter == null || TextUtils.isEmpty(adParameter.touTiaoId)||TextUtils.isEmpty(adParameter.touTiaoCodeId)||TextUtils.isEmpty(adParameter.appName)) {
            if (onLoadAdListener != null)
                onLoadAdListener.loadFailed();
            return;
        }
        toutiaoAdsManager = new ToutiaoAdsManager(activity, adParameter,soGouNativeAdsInfo);
        toutiaoAdsManager.loadSplashAd(mediaInfo, onLoadAdListener,spLashAdInteractionListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (toutiaoAdsManager != null) {
            toutiaoAdsManager.destroy();
            toutiaoAdsManager = null;
        }
        if(loadOpenScreenAd!=null){
            loadOpenScreenAd.destroy();
            loadOpenScreenAd = null;
        }
    }
}
