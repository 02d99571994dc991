/*
 * Picks and runs a concrete ad manager based on adParameter.showType. Each loadAd call builds an
 * AdSplashManager, AdNativeManager or AdBannerManager, passing on the same arguments this object
 * was constructed with, and forwards the MediaInfo to it. The chosen delegate is kept in adManager
 * so that destroy can release it after the base cleanup. Nothing is created until loadAd runs.
 */
package com.lu.figerflyads.admanager;

import android.app.Activity;
import android.view.ViewGroup;

import com.lu.figerflyads.base.BaseAdManager;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;

public class AdManager extends BaseAdManager{

    /**
     * Delegate built by loadAd. It stays null until loadAd runs with a non-null activity and a
     * recognised showType, and destroy sets it back to null.
     */
    BaseAdManager adManager = null;

    public AdManager(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager, AdParameter adParameter,
                     NativeAdsInfo soGouNativeAdsInfo, NativeAdsInfo baiduNativeAdsInfo, String pageNames[],
                     OnLoadAdListener<MediaInfo> onLoadAdListener, OnClickListener<MediaInfo> onClickListener, SpLashAdInteractionListener spLashAdInteractionListener){
                super(activity, rootView, sogouAdsManager,adParameter, soGouNativeAdsInfo,
                        baiduNativeAdsInfo,pageNames, onLoadAdListener, onClickListener, spLashAdInteractionListener);
    }

    @Override
    public void loadAd(MediaInfo mediaInfo){
        // activity and the other arguments are fields inherited from BaseAdManager. With a null
        // activity no delegate is built and no listener is called.
        if(activity != null){
            if(adParameter.showType == AdParameter.Ad_Show_Type.OPEN_SCREEN_AD){
                adManager = new AdSplashManager(activity, rootView, sogouAdsManager,adParameter, soGouNativeAdsInfo,
                        baiduNativeAdsInfo,pageNames, onLoadAdListener, onClickListener, spLashAdInteractionListener);
            }else if(adParameter.showType == AdParameter.Ad_Show_Type.NATIVE_AD){
                adManager = new AdNativeManager(activity, rootView, sogouAdsManager,adParameter, soGouNativeAdsInfo,
                        baiduNativeAdsInfo,pageNames, onLoadAdListener, onClickListener, spLashAdInteractionListener);
            }else if(adParameter.showType == AdParameter.Ad_Show_Type.BANNER_AD){
                adManager = new AdBannerManager(activity, rootView, sogouAdsManager,adParameter, soGouNativeAdsInfo,
                        baiduNativeAdsInfo,pageNames, onLoadAdListener, onClickListener, spLashAdInteractionListener);
            }
            // If showType matches none of the three types, adManager keeps its previous value, so
            // on a first call nothing loads and no callback fires.
            if(adManager != null){
                adManager.loadAd(mediaInfo);
            }
        }
    }

    @Override
    public void destroy() {
        // The base cleanup runs before the delegate's. Clearing the reference afterwards makes a
        // repeated destroy skip the delegate.
        super.destroy();
        if(adManager != null){
            adManager.destroy();
            adManager = null;
        }
    }
}
