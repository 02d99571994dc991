/*
 * Decides which ad data to hand to an AdManager built from the stored views and listeners.
 * loader() either skips the server request, when a forced ad object is set or ids are missing, or
 * asks AdService for a list of ads; both outcomes go to setDataAd. An empty result can trigger a
 * single retry with a backup position id before the AdManager is created and given the first ad or
 * null. Listeners must be set before loader() runs, because they are passed to the AdManager when
 * it is built.
 */
package com.lu.figerflyads.admanager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;

import java.util.ArrayList;

/**
 * 加载广告
 */

public class AdLoader {
    private AdParameter adParameter;
    private Activity activity;
    private SogouAdsManager sogouAdsManager;
    private NativeAdsInfo baiduNativeAdsInfo;
    private NativeAdsInfo soGouNativeAdsInfo;
    private String[] pageNames;
    private ViewGroup rootView;
    private OnLoadAdListener<MediaInfo> onLoadAdListener;
    private OnClickListener<MediaInfo> onClickListener;
   private AdManager adManager;
   private SpLashAdInteractionListener spLashAdInteractionListener;

    public AdLoader(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager, AdParameter adParameter, NativeAdsInfo soGouNativeAdsInfo, NativeAdsInfo baiduNativeAdsInfo, String[] pageNames) {
        this.adParameter = adParameter;
        this.activity = activity;
        this.sogouAdsManager = sogouAdsManager;
        this.pageNames = pageNames;
        this.rootView = rootView;
        this.baiduNativeAdsInfo = baiduNativeAdsInfo;
        this.soGouNativeAdsInfo = soGouNativeAdsInfo;
    }

    public void loader() {
        if (activity == null) {
            return;
        }
        // A forced ad object skips the server request entirely, and the AdManager gets null, so it
        // uses its own defaults.
        if ((adParameter != null && adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null)) {
            setDataAd(null);
        } else if (adParameter != null && (!TextUtils.isEmpty(adParameter.positionId)) && !TextUtils.isEmpty(adParameter.mediaId) && !TextUtils.isEmpty(adParameter.mediaKey) && activity != null) {
            AdService adService = new AdService(activity.getApplicationContext());
            adService.setOnLoadAdListener(new OnLoadAdListener<ArrayList<MediaInfo>>() {
                @Override
                public void loadFailed() {
                    setDataAd(null);
                }

                @Override
                public void loadSuccess(ArrayList<MediaInfo> adArrayList) {
                    setDataAd(adArrayList);
                }
            });
            adService.loadAd(adParameter.positionId, adParameter.mediaId, adParameter.mediaKey);
        } else if (adParameter != null) {
            setDataAd(null);
        }
    }

    /**
     * Returns early once destroy() has cleared activity, so a server reply that arrives late does
     * nothing.
     */
    private void setDataAd(ArrayList<MediaInfo> ads) {
        if (activity == null) {
            return;
        }
        // The backup position is tried only while isRequestBackId is true; clearing it before
        // calling loader() again limits this to one retry, after which an empty result goes to the
        // AdManager as null.
        if ((ads == null || ads.size() == 0) && adParameter != null && !TextUtils.isEmpty(adParameter.positionId_back) && adParameter.isRequestBackId) {
            adParameter.isRequestBackId = false;
            adParameter.positionId = adParameter.positionId_back;
            loader();
        } else {
            // Captures the listeners set at this moment, and only the first ad in the list is
            // used.
            adManager = new AdManager(activity, rootView, sogouAdsManager, adParameter, soGouNativeAdsInfo, baiduNativeAdsInfo, pageNames, onLoadAdListener, onClickListener,spLashAdInteractionListener);
            if (ads != null && ads.size() > 0) {
                adManager.loadAd(ads.get(0));
            } else {
                adManager.loadAd(null);
            }
        }
    }


    public void setOnLoadAdListener(OnLoadAdListener<MediaInfo> onLoadAdListener) {
        this.onLoadAdListener = onLoadAdListener;
    }

    public void setOnClickListener(OnClickListener<MediaInfo> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnSpLashAdInteractionListener(SpLashAdInteractionListener spLashAdInteractionListener) {
        this.spLashAdInteractionListener = spLashAdInteractionListener;
    }

    /**
     * Clears references so pending callbacks stop at the activity check, and destroys the
     * AdManager if one was created.
     */
    public void destroy() {
        activity = null;
        adParameter = null;
        sogouAdsManager = null;
        baiduNativeAdsInfo = null;
        soGouNativeAdsInfo = null;
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }
}
