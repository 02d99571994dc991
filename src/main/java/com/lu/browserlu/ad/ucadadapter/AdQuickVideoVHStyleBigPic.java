/*
 * Binds a big-picture ad item in the quick video list. After the base holder binds the item, it
 * restyles the close icon and the ad tag for the current read mode. Unless the item's duration
 * equals 1, it then requests a native ad through LoadAdUtils. getNativeAdsInfo tells the ad SDK
 * which title, content, image, video container and download views to fill, and getAdParameter
 * supplies the request settings built from the activity and the app name. The load callback shows
 * the root view on success and hides it on failure.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.ads.adapter.quickvideoitem.BaseQuickVideoAdVHStyleBigPic;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.read.ReadModeUtils;

import zlc.season.practicalrecyclerview.ItemType;

public class AdQuickVideoVHStyleBigPic extends BaseQuickVideoAdVHStyleBigPic {
    /**
     * Passed to LoadAdUtils.load as the page names for each request from this holder.
     */
    private String[] pageNames = {"视频列表大图广告"};

    public AdQuickVideoVHStyleBigPic(ViewGroup parent, SogouAdsManager sogouAdsManager, Activity context) {
        // The app name string goes to the base class, and getAdParameter later reads it back as
        // appName.
        super(parent, sogouAdsManager, context,context.getString(R.string.app_name));
    }

    @Override
    public void setData(ItemType data) {
        super.setData(data);
	    ReadModeUtils.setImageResource(closeView, AshionBrowserReadModeResource.AD_CLOSE_BACKGROUND);
	    ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.AD_TAG_BACKGROUND, native_ads_word_mark_tv);
	    ReadModeUtils.setTextColor(AshionBrowserReadModeResource.AD_TAG_TEXT_COLOR, native_ads_word_mark_tv);
        // An item whose duration is 1 keeps the styling above but triggers no ad request.
        if (item.getDuration() != 1) {
            loadAd();
        }
    }

    private void loadAd() {
        // Copied from the bound item on every load, so the request never carries the reforce bean
        // of an item this holder showed earlier.
        adParameter.reforceAdBean = item.getReforceAdBean();
        LoadAdUtils.load(activity, sogouAdsManager, null, adParameter, nativeAdsInfo, new
                OnLoadAdListener<MediaInfo>() {
                    @Override
                    public void loadFailed() {
                        rootView.setVisibility(View.GONE);
                    }

                    @Override
                    public void loadSuccess(MediaInfo data) {
                        rootView.setVisibility(View.VISIBLE);
                        // The scroll listener gets the media info returned by this load.
                        addRootViewScrooListener(data);
                    }
                }, pageNames);
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, appName);
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        NativeAdsInfo nativeAdsInfo = new NativeAdsInfo(rootView, tvTitle, content, ivCenter);
        nativeAdsInfo.setContainerFrameLayout(videoFragment);
        nativeAdsInfo.setCheckOrDownTextView(downView);
        return nativeAdsInfo;
    }
}
