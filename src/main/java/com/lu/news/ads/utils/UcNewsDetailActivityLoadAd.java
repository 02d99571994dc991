/*
 * Loads one native ad into a container on the news detail page and reports its impression URLs
 * once. loadAd builds the ad info and starts the load. On success the container is shown and the
 * impression URLs are stored as the container's tag. Reporting then happens in one of two ways:
 * right on success, if setImmediatelyReport was called first, or on the first scroll that brings
 * the container's top above the screen bottom. A delete view hides the container, and destroy
 * releases the references and the loader.
 */
package com.lu.news.ads.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;

import java.util.ArrayList;

public class UcNewsDetailActivityLoadAd {
    private ViewGroup viewGroup;
    private Activity activity;
    private AdParameter adParameter;
    private boolean isUnReport = true;//是否尚未上报
    private int screenHeight;
    private boolean isImmediatelyReport;//是否立即上报
    private AdLoader adLoader;

    public UcNewsDetailActivityLoadAd(ViewGroup viewGroup, Activity activity, AdParameter adParameter) {
        this.viewGroup = viewGroup;
        this.activity = activity;
        this.adParameter = adParameter;
        // The screen height is read once and used as the lower edge in the scroll visibility test.
        screenHeight = DeviceUtil.getScreenHeight(activity);
    }

    public NativeAdsInfo loadAd(SogouAdsManager sogouAdsManager, boolean isHideAd, boolean isScrollReport, NativeAdsInfoUtils.AdsInfo_Type adsInfo_Type,String pageName) {
        NativeAdsInfo nativeAdsInfo = NativeAdsInfoUtils.getNativeAdsInfo(activity, adsInfo_Type,pageName);
        adLoader = LoadAdUtils.load(isHideAd, activity, sogouAdsManager, viewGroup, adParameter, nativeAdsInfo, new OnLoadAdListener<MediaInfo>() {
            @Override
            public void loadFailed() {
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void loadSuccess(MediaInfo data) {
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
                // When the data is null the tag keeps its previous value; the scroll path waits
                // while the tag is null.
                if (data != null) {
                    viewGroup.setTag(data.getImptk());
                }
                if (isImmediatelyReport){
                    reprot();
                }
            }
        },pageName);
        // The scroll listener is registered right after the load starts, whatever the load's
        // outcome.
        if (isScrollReport) {
            setOnScrollChangedListener();
        }
        setDeleteListener(nativeAdsInfo);
        return nativeAdsInfo;
    }

    private void setOnScrollChangedListener() {
        final ViewTreeObserver observer = viewGroup.getViewTreeObserver();
        observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A null tag means no successful load yet, so the listener stays registered and
                // checks again on the next scroll.
                if (isUnReport) {
                    Object object = viewGroup.getTag();
                    if (object == null) {
                        return;
                    }
                    int[] location = new int[2];
                    viewGroup.getLocationOnScreen(location);
                    // location[1] is the container's top edge on screen. Example with a screen
                    // 1920 high: a top at 2000 is still below the screen, while a top at 1800
                    // triggers the report.
                    if (location[1] < screenHeight) {
                        if (isUnReport) {//防止多次上报
                            isUnReport = false;
                            // Removing the listener after the first report stops further checks;
                            // the isAlive test is needed because a dead ViewTreeObserver throws
                            // IllegalStateException.
                            if (observer.isAlive()) {
                                observer.removeOnScrollChangedListener(this);
                            }
                            reprot();
                        }
                    }
                }
            }
        });
    }

    private void reprot() {
        Object object= viewGroup.getTag();
        // Only an ArrayList tag is reported; any other tag value is ignored.
        if(object instanceof ArrayList) {
            ArrayList<String> urls = (ArrayList<String>) object;
            AdService.reportToUrls(urls, activity.getApplicationContext());
        }
    }
    private void setDeleteListener(NativeAdsInfo nativeAdsInfo) {
        if (nativeAdsInfo != null && nativeAdsInfo.getDelteView() != null) {
            nativeAdsInfo.getDelteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewGroup != null) {
                        viewGroup.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    /**
     * It only takes effect if called before loadSuccess runs, since the flag is read there.
     */
    public void setImmediatelyReport() {
        this.isImmediatelyReport=true;
    }

    /**
     * Drops the held activity, container and parameter, and destroys the loader if one was
     * created.
     */
    public void destroy(){
        activity=null;
        viewGroup=null;
        adParameter=null;
        if (adLoader!=null){
            adLoader.destroy();
        }
        adLoader=null;
    }

}
