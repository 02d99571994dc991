/*
 * Requests one Toutiao banner ad through the supplied TTAdNative and shows it in the LinearLayout
 * held by NativeAdsInfo. loadAd() builds an AdSlot from the code id and from the image size given
 * by ToutiaoAdTypeUtils. The SDK callback hands the banner to annlyseBannerAd. That method places
 * the banner view, wires the click, show, dislike and download listeners, and reports success or
 * failure to onLoadAdListener. Show and click events are counted through UmengUtils and sent to
 * the tracking URLs in MediaInfo.
 */
package com.lu.figerflyads.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;

import java.util.HashMap;

public class ToutiaoLoadBannerAd extends BaseLoadAd<Void> {

    /**
     * Supplied by ToutiaoAdsManager, which passes the same instance to its other loaders, and
     * cleared by destroy().
     */
    private TTAdNative mTTAdNative;

    public ToutiaoLoadBannerAd(TTAdNative mTTAdNative, Activity activity, NativeAdsInfo nativeAdsInfo, AdParameter adParameter, OnLoadAdListener<Void> onLoadAdListener, MediaInfo mediaInfo) {
        super(activity, mediaInfo, adParameter, nativeAdsInfo, onLoadAdListener);

        this.mTTAdNative = mTTAdNative;
    }


    @Override
    public void loadAd() {
        // Returns quietly when there is no activity, so onLoadAdListener gets no callback in that
        // case.
        if (activity == null){
            return;
        }
        //图片宽高
        int[] size = ToutiaoAdTypeUtils.getImageWH(adParameter.toutiaoAdImageSize);

        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adParameter.touTiaoCodeId) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(size[0], size[1])//宽高
                .build();
        //step5:请求广告
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {

                // The SDK error code and message are dropped, so the listener only learns that the
                // load failed.
                if (onLoadAdListener != null){
                    onLoadAdListener.loadFailed();
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {

                annlyseBannerAd(ttBannerAd);
            }
        });
    }

    /**
     * 解析头条的bannerAd广告
     * @param ttBannerAd
     */
    private void annlyseBannerAd(TTBannerAd ttBannerAd){

        // The activity may be null by the time the SDK answers. The banner is then dropped with no
        // listener call.
        if (activity == null){
            return;
        }
        // A missing ad, like a missing banner view below, counts as a failed load.
        if (ttBannerAd == null){
            if (onLoadAdListener != null){
                onLoadAdListener.loadFailed();
            }
            return;
        }
        View view = ttBannerAd.getBannerView();

        if (view == null){
            if (onLoadAdListener != null){
                onLoadAdListener.loadFailed();
            }
            return;
        }

        //设置轮播的时间间隔
        ttBannerAd.setSlideIntervalTime(30 * 1000);
        //banner的容器
        if (nativeAdsInfo != null && nativeAdsInfo.getLinearLayout() != null){
            // Earlier content is removed first so the container holds just this banner. With no
            // container, the banner is not shown, but success is still reported.
            nativeAdsInfo.getLinearLayout().removeAllViews();
            nativeAdsInfo.getLinearLayout().addView(view);

            //隐藏删除按钮
            if (nativeAdsInfo.getDelteView() != null){
                // The delete view is hidden once a banner is placed.
                nativeAdsInfo.getDelteView().setVisibility(View.GONE);
            }
        }
        //广告的交互
        ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                //统计广告点击

                if (activity != null){
                    // Reports use the application context. The null check covers callbacks that
                    // arrive after the activity field has been cleared.
                    clickReport(mediaInfo, activity.getApplicationContext(), nativeAdsInfo);
                }

            }

            @Override
            public void onAdShow(View view, int type) {
                //统计广告显示

                if (activity != null){
                    showReport(mediaInfo, activity.getApplicationContext(), nativeAdsInfo);
                }

            }
        });

        ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {

                //不喜欢回调
                if (nativeAdsInfo != null && nativeAdsInfo.getLinearLayout() != null){
                    // Choosing a dislike reason hides the whole container instead of removing the
                    // banner view from it.
                    nativeAdsInfo.getLinearLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        //绑定下载监听
        bindDownloadListener(ttBannerAd);

        // Success carries null because this loader is typed on Void.
        if (onLoadAdListener != null){
            onLoadAdListener.loadSuccess(null);
        }
    }

    /**
     * 绑定下载监听
     * @param ad
     */
    private void bindDownloadListener(TTBannerAd ad) {
        TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                //开始下载

                if (adParameter != null && adParameter.clickDownLoadAdIsPoint && activity != null){

                    adParameter.clickDownLoadAdIsPoint = false;

                    // Posts the Toast to the UI thread, whichever thread delivers the download
                    // callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        };
        ad.setDownloadListener(mDownloadListener);
    }


    /**
     * Builds an Umeng event map with the package name, the IMEI and, when present, the page name
     * as the ad slot. It logs the map as NativeAdShow_toutiao, then sends the impression URLs of
     * MediaInfo through AdService.
     */
    private static void showReport(MediaInfo mediaInfo, Context context, NativeAdsInfo nativeAdsInfo){
        if (context == null){
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("包名", context.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(context.getApplicationContext()));
        if (nativeAdsInfo != null && !TextUtils.isEmpty(nativeAdsInfo.getPageName())){
            map.put("头条广告位", nativeAdsInfo.getPageName());
        }

        UmengUtils.addUmengCountListener(context, "NativeAdShow_toutiao", map);

        //第三方数据上报
        if (mediaInfo != null){
            AdService.reportToUrls(mediaInfo.getImptk(), context.getApplicationContext());
        }
    }

    /**
     * Builds the same map as showReport but logs it as NativeAdClick_toutiao and sends the click
     * URLs. It passes the given context to reportToUrls rather than its application context.
     */
    private static void clickReport(MediaInfo mediaInfo, Context context, NativeAdsInfo nativeAdsInfo){

        if (context == null){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", context.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(context.getApplicationContext()));
        if (nativeAdsInfo != null && !TextUtils.isEmpty(nativeAdsInfo.getPageName())){
            map.put("头条广告位", nativeAdsInfo.getPageName());
        }
        UmengUtils.addUmengCountListener(context, "NativeAdClick_toutiao", map);


        //第三方数据上报
        if (mediaInfo != null){
            AdService.reportToUrls(mediaInfo.getClicktk(), context);
        }
    }

    @Override
    public void destroy() {
        // Drops the TTAdNative reference after the base class cleanup.
        super.destroy(); mTTAdNative = null;
    }


}
