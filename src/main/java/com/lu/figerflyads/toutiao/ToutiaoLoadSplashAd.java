/*
 * Requests a splash ad from the TTAdNative SDK and, once it arrives, places its view in the
 * container from nativeAdsInfo. Every failure path calls onLoadAdListener.loadFailed: SDK error,
 * timeout, null ad or null view. The SDK's click, show, skip and time-over events drive the Umeng
 * counts and tracking URLs and are passed on to an optional SpLashAdInteractionListener. loadAd
 * must not run after destroy, because destroy clears mTTAdNative and the request would then throw.
 */
package com.lu.figerflyads.toutiao;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.splashad.SplashAdUtils;

public class ToutiaoLoadSplashAd extends BaseLoadAd<MediaInfo> {

    private TTAdNative mTTAdNative;
    /**
     * Passed as the last argument of loadSplashAd as its timeout; when the SDK gives up waiting it
     * calls onTimeout below, which counts as a load failure.
     */
    private final int AD_TIME_OUT =3500;

    private final String TAG = "ToutiaoLoadSplashAd";
    /**
     * Optional, and read each time an event fires, so a null value only stops events being
     * forwarded.
     */
    private SpLashAdInteractionListener spLashAdInteractionListener;

    public ToutiaoLoadSplashAd(TTAdNative mTTAdNative, Activity activity, NativeAdsInfo nativeAdsInfo, AdParameter adParameter, MediaInfo mediaInfo, OnLoadAdListener<MediaInfo> onLoadAdListener) {
        super(activity,mediaInfo, adParameter,nativeAdsInfo, onLoadAdListener);
        this.mTTAdNative = mTTAdNative;
    }

    /**
     * Setting this before the ad arrives is needed for the caller to receive onAdShow, which fires
     * once right after the view is attached.
     */
    public void setSpLashAdInteractionListener(SpLashAdInteractionListener spLashAdInteractionListener) {
        this.spLashAdInteractionListener = spLashAdInteractionListener;
    }

    @Override
    public void loadAd() {
        // With no activity nothing is requested and neither loadFailed nor any show callback is
        // ever called.
        if (activity != null) {
            // The returned pair is used as width at index 0 and height at index 1 for the accepted
            // image size.
            int[] wh = ToutiaoAdTypeUtils.getImageWH(adParameter.toutiaoAdImageSize);
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adParameter.touTiaoCodeId).setSupportDeepLink(true).setImageAcceptedSize(wh[0], wh[1]).build();
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int i, String s) {
                    Log.i(TAG, s);
                    // The SDK message is recorded as the load-error reason before the failure is
                    // signalled.
                    loadErrorReport(s);
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadFailed();
                    }
                }

                @MainThread
                @Override
                public void onTimeout() {
                    loadErrorReport("开屏广告加载超时");
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadFailed();
                    }
                }

                @MainThread
                @Override
                public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                    // If the activity is gone by the time the ad arrives, the ad is dropped with
                    // no failure callback.
                    if (activity != null) {
                        if (ttSplashAd == null) {
                            loadErrorReport("开屏广告为空");
                            if (onLoadAdListener != null) {
                                onLoadAdListener.loadFailed();
                            }
                        } else {
                            View splashView = ttSplashAd.getSplashView();
                            // A missing view also counts as a failure, but unlike the other paths
                            // it is not passed to loadErrorReport.
                            if (splashView == null) {
                                if (onLoadAdListener != null) {
                                    onLoadAdListener.loadFailed();
                                }
                            } else {
                                // Clearing the container first leaves the splash view as its only
                                // child, even when the container is reused.
                                nativeAdsInfo.getContainerFrameLayout().removeAllViews();
                                nativeAdsInfo.getContainerFrameLayout().addView(splashView);
                                nativeAdsInfo.getContainerFrameLayout().setVisibility(View.VISIBLE);
                                if (spLashAdInteractionListener != null) {
                                    // This fires as soon as the view is attached, while the
                                    // impression report waits for the SDK's own onAdShow below, so
                                    // the two can happen at different moments.
                                    spLashAdInteractionListener.onAdShow(splashView);
                                }
                                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        clickReport(mediaInfo);
                                        if (spLashAdInteractionListener != null) {
                                            // Only the clicked view is forwarded; the listener's
                                            // other two arguments are always null here.
                                            spLashAdInteractionListener.onAdClicked(view, null, null);
                                        }
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        showReport(mediaInfo);
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        if (spLashAdInteractionListener != null) {
                                            spLashAdInteractionListener.onAdSkip();
                                        }
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        if (spLashAdInteractionListener != null) {
                                            spLashAdInteractionListener.onAdTimeOver();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }, AD_TIME_OUT);
        }
    }

    /**
     * 广告显示上报
     */
    private void showReport(MediaInfo
                                    mediaInfo) {
        // The Umeng count needs both activity and nativeAdsInfo; the impression tracking URLs from
        // getImptk also need mediaInfo.
        if (activity != null && nativeAdsInfo != null) {
                //友盟上报代码
                SplashAdUtils.addFlashAdShowUmengCount(activity.getApplicationContext(), nativeAdsInfo.getPageName());
            if (mediaInfo != null) {
                AdService.reportToUrls(mediaInfo.getImptk(), activity.getApplicationContext());
            }
        }
    }

    /**
     * 广告点击上报
     */
    private void clickReport(MediaInfo
                                     mediaInfo) {
        if (activity != null && nativeAdsInfo != null) {
                SplashAdUtils.addFlashAdClickUmengCount(activity.getApplication(), nativeAdsInfo.getPageName());
            // The click tracking URLs come from getClicktk and go out only when mediaInfo is
            // present, after the Umeng click count.
            if (mediaInfo != null) {
                AdService.reportToUrls(mediaInfo.getClicktk(), activity.getApplicationContext());
            }
        }
    }


    /**
     * 开屏广告加载失败调用
     */
    private void loadErrorReport(String error) {
        // The error text becomes the reason in the Toutiao splash load-error count; it is skipped
        // when there is no activity.
        if(activity != null)
            SplashAdUtils.addTouTiaoFlashAdLoadErrorUmengCount(activity.getApplicationContext(), error);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base class cleanup, so the SDK handle is released last.
        this.mTTAdNative = null;
    }
}
