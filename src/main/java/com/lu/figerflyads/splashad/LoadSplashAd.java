/*
 * Drives the splash ad flow with up to three sources tried in order. First comes the ad network
 * through AdLoader, then one retry on the backup position id, then the server-configured ad in
 * LoadSelfSplashAd. The constructor wires the countdown view to report skip and time-over to the
 * shared listener. A network success shows the countdown and reports onAdShow straight away.
 * destroy tears down both loaders.
 */
package com.lu.figerflyads.splashad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.view.CountDownProgressView;

/**
 * 加载SplashAd，失败时改用备用广告位或自己的开屏广告。
 */
public class LoadSplashAd {
    private NativeAdsInfo nativeAdsInfo;
    private AdParameter adParameter;
    private AdLoader adLoader;
    private SpLashAdInteractionListener spLashAdInteractionListener;
    private Activity activity;
    /**
     * Keeps the self-served fallback to at most one start per instance.
     */
    private boolean isLoadSelfSplashAd = false;
    private LoadSelfSplashAd loadSelfSplashAd;

    public LoadSplashAd(Activity activity, NativeAdsInfo nativeAdsInfo,
                        AdParameter adParameter,
                        SpLashAdInteractionListener splashAdInteractionListener) {
        this.activity = activity;
        this.nativeAdsInfo = nativeAdsInfo;
        this.adParameter = adParameter;
        this.spLashAdInteractionListener = splashAdInteractionListener;
        // nativeAdsInfo must be non-null here, because the countdown view is read from it without
        // a check.
        initCountDownProgressViewListener();
    }

    public void load(String... names) {
        if (activity == null) {
            return;
        }
        adLoader = new AdLoader(activity, null, null, adParameter, nativeAdsInfo, null, names);
        // Success and failure come back through this listener, which chooses the fallback.
        adLoader.setOnLoadAdListener(getOnLoadAdListener());
        adLoader.setOnSpLashAdInteractionListener(spLashAdInteractionListener);
        adLoader.loader();
    }

    private OnLoadAdListener<MediaInfo> getOnLoadAdListener() {
        return new OnLoadAdListener<MediaInfo>() {
            @Override
            public void loadFailed() {
                // destroy nulls activity first, so a late failure stops here before touching the
                // cleared adParameter.
                if (activity == null) {
                    return;
                }
                // The backup id is tried only once. The flag is cleared and positionId swapped on
                // the shared AdParameter before the same loader runs again, so a second failure
                // goes to the self-served ad.
                if (adLoader != null && adParameter.isRequestBackId && !TextUtils.isEmpty(adParameter.positionId_back)) {
                    adParameter.isRequestBackId = false;
                    adParameter.positionId = adParameter.positionId_back;
                    adLoader.loader();
                } else {
                    loadSelfSplashAd();
                }
            }

            @Override
            public void loadSuccess(MediaInfo mediaInfo) {
                setZhiKeAd(mediaInfo);
            }
        };
    }


    //自己的开屏广告
    private void loadSelfSplashAd() {
        if (activity == null || isLoadSelfSplashAd) {
            return;
        }
        // Without a configured URL the chain ends here and no ad is shown.
        if (adParameter == null || TextUtils.isEmpty(adParameter.loadSelfSplashAdUrl)) {
            return;
        }
        isLoadSelfSplashAd = true;
        loadSelfSplashAd = new LoadSelfSplashAd(activity, nativeAdsInfo,
                adParameter, spLashAdInteractionListener);
        loadSelfSplashAd.load();
    }

    /**
     * Unlike the self-served path, nothing waits for an image: the countdown restarts and onAdShow
     * fires as soon as the loader reports success.
     */
    private void setZhiKeAd(final MediaInfo mediaInfo) {
        if (mediaInfo == null || spLashAdInteractionListener == null ||
                activity == null || nativeAdsInfo == null) {
            return;
        }
        if (nativeAdsInfo.getCountDownProgressView() != null) {
            nativeAdsInfo.getCountDownProgressView().setVisibility(View.VISIBLE);
            nativeAdsInfo.getCountDownProgressView().reStart();
        }
        spLashAdInteractionListener.onAdShow(nativeAdsInfo.getFirstImageView());
        SplashAdUtils.addFlashAdShowUmengCount(activity.getApplicationContext(), "示例直客广告");
        nativeAdsInfo.getFirstImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && spLashAdInteractionListener != null) {
                    if (nativeAdsInfo.getCountDownProgressView() != null) {
                        nativeAdsInfo.getCountDownProgressView().stop();
                    }
                    // Passes a null SplashAd with the MediaInfo, then sends the click to the
                    // MediaInfo's click tracking URLs.
                    spLashAdInteractionListener.onAdClicked(nativeAdsInfo.getFirstImageView(), null, mediaInfo);
                    AdService.reportToUrls(mediaInfo.getClicktk(), activity.getApplicationContext());
                    SplashAdUtils.addFlashAdClickUmengCount(activity.getApplicationContext(), "示例直客广告");
                }
            }
        });
    }

    /**
     * Tapping the countdown stops it and reports a skip, and letting it run out reports
     * onAdTimeOver. With no countdown view, neither event can happen.
     */
    private void initCountDownProgressViewListener() {
        if (nativeAdsInfo.getCountDownProgressView() != null) {
            nativeAdsInfo.getCountDownProgressView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeAdsInfo.getCountDownProgressView().stop();
                    if (spLashAdInteractionListener != null) {
                        spLashAdInteractionListener.onAdSkip();
                    }
                }
            });
            nativeAdsInfo.getCountDownProgressView().setProgressListener(new CountDownProgressView.OnProgressListener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinished() {
                    if (spLashAdInteractionListener != null) {
                        spLashAdInteractionListener.onAdTimeOver();
                    }
                }
            });
        }
    }


    /**
     * Destroys the network loader and any self-served loader, whose own fields are cleared so
     * their callbacks return early; the listener field here is not cleared.
     */
    public void destroy() {
        this.activity = null;
        this.adParameter = null;
        this.nativeAdsInfo = null;
        if (adLoader != null) {
            this.adLoader.destroy();
            this.adLoader = null;
        }
        if (this.loadSelfSplashAd != null) {
            this.loadSelfSplashAd.destroy();
        }
        this.loadSelfSplashAd = null;
    }
}
