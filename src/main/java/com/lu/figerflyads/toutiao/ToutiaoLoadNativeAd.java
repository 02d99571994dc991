/*
 * Loads one Toutiao feed ad and binds it into the views held by a NativeAdsInfo, reporting the
 * outcome through OnLoadAdListener. loadAd first tries a cached ad (an ad object already carried
 * by the parameters, or one from AdGlobalCache). Otherwise it requests a batch from TTAdNative,
 * and analyzeAdData picks the first ad that has text and a usable image mode. setAdValueToView
 * fills the title, description, images or video view and the action label, then registerView hooks
 * up click and show callbacks. Those callbacks send Umeng events and the tracking URLs from
 * MediaInfo. The mIsReloadedForEmptyBatch flag allows exactly one extra request when a batch has
 * nothing usable.
 */
package com.lu.figerflyads.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.R;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.utils.AdGlobalCache;
import com.lu.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses Void as the success payload type, so loadSuccess is always called with null.
 */
public class ToutiaoLoadNativeAd extends BaseLoadAd<Void> {

    /**
     * Supplied by the caller and cleared in destroy.
     */
    private TTAdNative mTTAdNative;

    //批次中没有可用广告时是否已经重新请求过
    private boolean mIsReloadedForEmptyBatch = false;


    /**
     * The parameters are passed to the base class in a different order than they are received
     * here. Keep that in mind when changing either signature.
     */
    public ToutiaoLoadNativeAd(TTAdNative mTTAdNative, Activity activity, NativeAdsInfo nativeAdsInfo, AdParameter adParameter, OnLoadAdListener<Void> onLoadAdListener, MediaInfo mediaInfo) {
        super(activity, mediaInfo, adParameter, nativeAdsInfo, onLoadAdListener);
        this.mTTAdNative = mTTAdNative;
    }

    /**
     * The first call after a fresh start re-requests; the second consecutive call resets the flag
     * and reports failure. For example, with two unusable batches in a row, the first reaches here
     * with the flag false and loads again. The second finds it true, clears it, and calls
     * loadFailed once.
     */
    private void reloadOrFail() {
        if (!mIsReloadedForEmptyBatch) {
            mIsReloadedForEmptyBatch = true;
            loadAd();
        } else {
            mIsReloadedForEmptyBatch = false;
            if (onLoadAdListener != null) {
                onLoadAdListener.loadFailed();
            }
        }
    }

    //加载广告
    @Override
    public void loadAd() {
        // Any exception thrown while building or sending the request is swallowed, so neither
        // loadSuccess nor loadFailed is called in that case.
        try {
            if (activity == null) {
                return;
            }
            // A cached ad is shown synchronously and no network request is made.
            if (isLoadAdFromCacheSuccess()) {
                return;
            }

            // Index 0 is used as the accepted width and index 1 as the height.
            int[] widthHeight = ToutiaoAdTypeUtils.getImageWH(adParameter.toutiaoAdImageSize);
            //列表广告或纯文字广告一次请求多个
            int numberOfAds = 1;
            // List ads and text-only slots ask for 3 ads, so analyzeAdData can skip empty ones
            // within the same batch before falling back to a reload. Every other slot asks for 1.
            if (adParameter.isLoadListAd || adParameter.locationType == AdParameter.Location_Type.TEXT_ONLY) {
                numberOfAds = 3;//一次请求3个广告，如果都没有就重新请求
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adParameter.touTiaoCodeId)//广告位 id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(widthHeight[0], widthHeight[1])
                    .setAdCount(numberOfAds)
                    .build();
            // The results arrive through this listener: onError for request failures and
            // onFeedAdLoad for a batch of ads.
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Resets the retry flag, so the next independent load starts with its one
                    // retry available again.
                    mIsReloadedForEmptyBatch = false;
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadFailed();
                    }
                    //统计友盟
                    statisticsUM("错误码：" + errorCode + "  errorMessage  ：" + errorMessage);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    //分析加载的数据
                    analyzeAdData(ads);
                }

            });
        } catch (Exception e) {
        }
    }


    /**
     * 判断是否从缓存中获取广告
     *
     * @return
     */
    @Override
    protected boolean isLoadAdFromCacheSuccess() {
        // Returns true only when an ad was taken from a cache and passed to setAdValueToView.
        // Rendering can still fail inside that call; in that case loadFailed is reported, but this
        // still returns true.
        boolean isLoadAdSuccess = false;
        // An ad object already held in reforceAdBean is shown directly and is not saved again with
        // saveAdDataToCache.
        if (isCanLoadFromCache()) {
            //请求成功了，显示广告
            TTFeedAd mFeedAdData = (TTFeedAd) adParameter.reforceAdBean.objectAd;
            //设置广告的值
            setAdValueToView(mFeedAdData);
            isLoadAdSuccess = true;
        } else {
            if (adParameter != null && adParameter.isUseAdCache) {//使用缓存
                TTFeedAd detailAds;
                // Big-image slots read from getTouTiaoNativeAd; all other location types read from
                // getTouTiaoNativeAdNOVideo.
                if (adParameter.locationType != AdParameter.Location_Type.NATIVE_BIG_IMG) {
                    detailAds = AdGlobalCache.getAdGlobalCache().getTouTiaoNativeAdNOVideo(adParameter.userAdCacheKey);
                } else {
                    detailAds = AdGlobalCache.getAdGlobalCache().getTouTiaoNativeAd(adParameter.userAdCacheKey);
                }
                // A null result means the global cache had nothing for userAdCacheKey, and the
                // caller goes on to a network request.
                if (detailAds != null) {
                    //保存数据
                    saveAdDataToCache(detailAds);
                    //设置广告的值
                    setAdValueToView(detailAds);
                    isLoadAdSuccess = true;
                }
            }
        }
        return isLoadAdSuccess;
    }

    /**
     * 判断是否拥有了广告数据
     *
     * @return
     */
    private boolean isCanLoadFromCache() {
        // The instanceof check also rejects ad objects of another network stored in the same
        // field, so the cast in isLoadAdFromCacheSuccess cannot fail.
        if (adParameter != null && adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null && adParameter.reforceAdBean.objectAd instanceof TTFeedAd) {
            return true;
        }
        return false;
    }


    /**
     * 分析广告数据
     *
     * @param feedAds
     */
    private void analyzeAdData(List<TTFeedAd> feedAds) {
        // Without an activity, nothing is reported to the listener.
        if (activity == null) {
            return;
        }
        // An empty or null batch fails immediately, without using the reload in reloadOrFail.
        if (feedAds != null && feedAds.size() > 0) {
            for (int j = 0; j < feedAds.size(); j++) {
                TTFeedAd mFeedAdData = feedAds.get(j);
                // An ad with neither a title nor a description is skipped. Only when it is the
                // last one in the batch does the batch count as exhausted.
                if (TextUtils.isEmpty(mFeedAdData.getTitle()) && TextUtils.isEmpty(mFeedAdData.getDescription())) {
                    //这个广告没内容，将广告替换成其它的广告
                    if (j == feedAds.size() - 1) {
                        // Reaching this point means every earlier ad was skipped too, because a
                        // usable ad breaks out of the loop.
                        reloadOrFail();
                    }
                } else {
                    //判断广告的类型
                    if (isEffectiveVideoTap(mFeedAdData) || isEffectiveImagesTap(mFeedAdData)) {
                        // In list mode, the chosen ad is removed and the rest of the batch goes to
                        // the global cache for later loads. For example, a batch [A, B, C] where B
                        // is the first usable ad caches [A, C]. A is cached even though it was
                        // skipped.
                        if (adParameter.isLoadListAd) {
                            //保存移除的广告，用作缓存
                            feedAds.remove(mFeedAdData);
                            // The list is modified inside the loop, but the break that follows
                            // stops iteration before the changed indices are read.
                            AdGlobalCache.getAdGlobalCache().addTouTiaoNativeAds(adParameter.userAdCacheKey, feedAds);
                        }
                        //保存广告的数据
                        saveAdDataToCache(mFeedAdData);
                        //设置广告的值
                        setAdValueToView(mFeedAdData);
                        break;
                    } else {
                        // An ad whose image mode is neither video nor image is skipped the same
                        // way. Reaching the end of the batch starts one more request, and after
                        // that reports failure.
                        if (j == feedAds.size() - 1) {
                            reloadOrFail();
                        }
                    }
                }
            }
        } else {
            //统计友盟
            statisticsUM("返回值集合为空");
            // Reported directly, without a reload attempt.
            if (onLoadAdListener != null) {
                onLoadAdListener.loadFailed();
            }
        }
    }

    /**
     * 设置广告信息，显示广告
     *
     * @param mFeedAdData
     */
    public void setAdValueToView(final TTFeedAd mFeedAdData) {
        // Every render attempt, successful or not, clears the retry flag. This lets later loads
        // retry again.
        mIsReloadedForEmptyBatch = false;
        // Ads from the cache paths reach this method without passing the batch filter, so the
        // image-mode check is repeated here.
        if (!isEffectiveVideoTap(mFeedAdData) && !isEffectiveImagesTap(mFeedAdData)) {
            //不是有效的广告类型
            if (onLoadAdListener != null) {
                onLoadAdListener.loadFailed();
            }
            if (nativeAdsInfo != null && nativeAdsInfo.getRootViewRelativeLayout() != null) {
                nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
            }
        } else {
            //是视频或者多张图像
            if (nativeAdsInfo == null || activity == null) {
                // Returns without calling the listener, so the caller gets neither success nor
                // failure.
                if (nativeAdsInfo != null && nativeAdsInfo.getRootViewRelativeLayout() != null) {
                    nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
                }
                return;
            }

            // Video ads can only be shown in big-image slots, because isLoadVideoAdSuccess returns
            // false for other location types. In those slots they end up in this failure branch.
            if (isEffectiveVideoTap(mFeedAdData)) {
                //加载视频图像
                boolean isShowVo = isLoadVideoAdSuccess(mFeedAdData);
                // On failure the action label is reset, failure is reported and the video
                // container is hidden. The root view is left as it was.
                if (!isShowVo) {
                    if (nativeAdsInfo != null && nativeAdsInfo.getCheckOrDownTextView() != null) {
                        nativeAdsInfo.getCheckOrDownTextView().setText(activity.getString(R.string.ad_check_immediately));
                    }
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadFailed();
                    }
                    if (nativeAdsInfo != null && nativeAdsInfo.getContainerFrameLayout() != null) {
                        //隐藏控件
                        nativeAdsInfo.getContainerFrameLayout().setVisibility(View.GONE);
                    }
                    return;
                }
            }
            if (isEffectiveImagesTap(mFeedAdData)) {
                //加载图片
                loadImage(mFeedAdData, nativeAdsInfo, activity);
            }

            // Text-only slots fill one view: the description if present, otherwise the title. The
            // other view is left unchanged.
            if (adParameter.locationType == AdParameter.Location_Type.TEXT_ONLY) {
                if (nativeAdsInfo.getDescriptionView() != null && !TextUtils.isEmpty(mFeedAdData.getDescription())) {
                    nativeAdsInfo.getDescriptionView().setText(mFeedAdData.getDescription());
                } else if (nativeAdsInfo.getTitleView() != null && !TextUtils.isEmpty(mFeedAdData.getTitle())) {
                    nativeAdsInfo.getTitleView().setText(mFeedAdData.getTitle());
                }
            } else {
                // Title falls back to the description when empty. The description view always
                // receives the description, even when it is empty.
                if (nativeAdsInfo.getTitleView() != null) {
                    if (!TextUtils.isEmpty(mFeedAdData.getTitle())) {
                        nativeAdsInfo.getTitleView().setText(mFeedAdData.getTitle());//设置广告标题标题
                    } else {
                        nativeAdsInfo.getTitleView().setText(mFeedAdData.getDescription());//设置广告标题标题
                    }
                }
                if (nativeAdsInfo.getDescriptionView() != null) {
                    //设置广告描述
                    nativeAdsInfo.getDescriptionView().setText(mFeedAdData.getDescription());
                }
            }
            // The label defaults to the check text. Interaction type 4 selects the download text
            // and type 5 the dial text, matching the download handling in registerView.
            if (nativeAdsInfo.getCheckOrDownTextView() != null) {
                int interactionType = mFeedAdData.getInteractionType();
                String mCurrentDownStr = activity.getString(R.string.ad_check_immediately);
                switch (interactionType) {
                    case 4:
                        mCurrentDownStr = activity.getString(R.string.ad_download_immediately);
                        break;
                    case 5:
                        mCurrentDownStr = activity.getString(R.string.ad_dial_immediately);
                        break;
                }
                nativeAdsInfo.getCheckOrDownTextView().setText(mCurrentDownStr);
            }

            // The root is made visible before registration, so the show callback can fire for a
            // laid-out view.
            if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
                nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
            }

            registerView(mFeedAdData);

            // Success is reported after registration. Listeners can therefore assume that clicks
            // are already wired.
            if (onLoadAdListener != null) {
                onLoadAdListener.loadSuccess(null);
            }
        }
    }

    /**
     * 加载视频图像
     *
     * @param mFeedAdData
     */
    private boolean isLoadVideoAdSuccess(TTFeedAd mFeedAdData) {
        // Returns true only when the ad's view was actually placed into the container frame of a
        // big-image slot.
        boolean isShowVo = false;
        if (adParameter != null) {
            // Any other location type leaves the result false, which makes setAdValueToView treat
            // the video ad as a failure.
            if (adParameter.locationType == AdParameter.Location_Type.NATIVE_BIG_IMG) {
                if (nativeAdsInfo != null && nativeAdsInfo.getContainerFrameLayout() != null) {
                    View view = mFeedAdData.getAdView();
                    if (view != null) {
                        try {
                            // A View can have only one parent, and addView would throw if the ad
                            // view were still attached elsewhere, for example after a cached ad is
                            // shown again.
                            if (view.getParent() != null) {
                                ViewGroup parent = (ViewGroup) view.getParent();
                                parent.removeView(view);
                            }
                            //加入父布局
                            nativeAdsInfo.getContainerFrameLayout().setVisibility(View.VISIBLE);
                            // Clearing the container first ensures that only the current ad's view
                            // is shown.
                            nativeAdsInfo.getContainerFrameLayout().removeAllViews();
                            nativeAdsInfo.getContainerFrameLayout().addView(view);
                            //隐藏图片
                            nativeAdsInfo.getFirstImageView().setVisibility(View.GONE);
                            isShowVo = true;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return isShowVo;
    }


    /**
     * 是否集合中的图片
     *
     * @param ad
     * @return
     */
    public static boolean isEffectiveImagesTap(TTFeedAd ad) {
        // Image modes 2, 3 and 4 count as image ads. Every other value, including 5 and null ads,
        // is false.
        return ad != null && (ad.getImageMode() == 2 || ad.getImageMode() == 3 || ad.getImageMode() == 4);
    }

    /**
     * 是否是视频
     *
     * @param ad
     * @return
     */
    private static boolean isEffectiveVideoTap(TTFeedAd ad) {
        // Only image mode 5 counts as video.
        return ad != null && ad.getImageMode() == 5;
    }

    /**
     * 记录广告展示到服务器
     *
     * @param mediaInfo
     * @param context
     */
    private static void showReport(final MediaInfo mediaInfo, final Context context, NativeAdsInfo nativeAdsInfo) {
        // Sends the Umeng show event first, then the impression URLs from MediaInfo through
        // AdService. A missing MediaInfo skips only the URL report.
        if (context == null) {
            return;
        }
        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", context.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(context.getApplicationContext()));
        // The ad-slot page name is added only when non-empty; package name and IMEI are always
        // included.
        if (!TextUtils.isEmpty(nativeAdsInfo.getPageName())) {
            map.put("头条广告位", nativeAdsInfo.getPageName());
        }
        UmengUtils.addUmengCountListener(context, "NativeAdShow_toutiao", map);
        // The application context is passed so that AdService never holds the activity.
        if (mediaInfo != null) {
            AdService.reportToUrls(mediaInfo.getImptk(), context.getApplicationContext());
        }
    }

    /**
     * 点击事件上传
     *
     * @param context
     * @param mediaInfo
     */
    private static void clickReport(Context context, final MediaInfo mediaInfo, NativeAdsInfo nativeAdsInfo) {
        if (context == null) {
            return;
        }
        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", context.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(context.getApplicationContext()));
        if (!TextUtils.isEmpty(nativeAdsInfo.getPageName())) {
            map.put("头条广告位", nativeAdsInfo.getPageName());
        }
        UmengUtils.addUmengCountListener(context, "NativeAdClick_toutiao", map);

        // Same pattern as showReport, but with the click event name and the click-tracking URLs.
        if (mediaInfo != null) {
            AdService.reportToUrls(mediaInfo.getClicktk(), context);
        }
    }

    /**
     * 注册view
     */
    public void registerView(TTFeedAd mFeedAdData) {
        // Without a root view there is nothing to register against, so no click or show callbacks
        // are set up.
        if (mFeedAdData == null || nativeAdsInfo == null || nativeAdsInfo.getRootViewRelativeLayout() == null) {
            return;
        }

        //可点击的view
        List<View> clickViewList = new ArrayList<>();
        //主要的spot图片点击区域
        clickViewList.add(nativeAdsInfo.getRootViewRelativeLayout());
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        //触发创意广告的view（点击下载或拨打电话）
        if (nativeAdsInfo.getCheckOrDownTextView() != null) {
            // The action label is registered as the creative view. Both normal and creative clicks
            // end up in clickAd, so they are reported identically.
            creativeViewList.add(nativeAdsInfo.getCheckOrDownTextView());
        }
        //可交互的view
        mFeedAdData.registerViewForInteraction(nativeAdsInfo.getRootViewRelativeLayout(), clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (activity != null) {
                    clickAd(activity.getApplicationContext(), mediaInfo, nativeAdsInfo);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (activity != null) {
                    clickAd(activity.getApplicationContext(), mediaInfo, nativeAdsInfo);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (activity != null) {
                    showReport(mediaInfo, activity.getApplicationContext(), nativeAdsInfo);
                }
            }
        });
        // Only download-type ads (interaction type 4) get the activity and a download listener;
        // other types need neither.
        if (activity != null) {
            int mInteractionType = mFeedAdData.getInteractionType();
            switch (mInteractionType) {
                case 4:
                    //下载类广告：传入activity并绑定下载监听
                    mFeedAdData.setActivityForDownloadApp(activity);
                    bindDownloadListener(mFeedAdData);
                    break;
            }
        }

    }


    /**
     * 加载多张图片
     *
     * @param mFeedAdData
     * @param nativeAdsInfo
     * @param activity
     */
    private void loadImage(TTFeedAd mFeedAdData, NativeAdsInfo nativeAdsInfo, Activity activity) {
        // The later hiding of the video container is skipped when the ad or the views are missing.
        if (mFeedAdData == null) {
            return;
        }
        if (nativeAdsInfo == null || activity == null) {
            return;
        }
        List<TTImage> imageList = mFeedAdData.getImageList();
        if (imageList != null && imageList.size() > 0) {
            // With three or more images, the first three fill the three image views and any
            // further images are ignored.
            if (imageList.size() > 2) {
                TTImage icon = imageList.get(0);
                //加载图像
                loadImage(activity.getApplicationContext(), icon.getImageUrl(), nativeAdsInfo.getFirstImageView());
                TTImage icon2 = imageList.get(1);
                loadImage(activity.getApplicationContext(), icon2.getImageUrl(), nativeAdsInfo.getSecondImageView());
                TTImage icon3 = imageList.get(2);
                loadImage(activity.getApplicationContext(), icon3.getImageUrl(), nativeAdsInfo.getThreadImageView());
            } else {
                // With one or two images, only the first is shown and the second and third views
                // are hidden. A second image is therefore never displayed.
                TTImage icon = imageList.get(0);
                //加载图像
                loadImage(activity.getApplicationContext(), icon.getImageUrl(), nativeAdsInfo.getFirstImageView());
                if (nativeAdsInfo.getSecondImageView() != null) {
                    nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
                }
                if (nativeAdsInfo.getThreadImageView() != null) {
                    nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
                }
            }
        }
        // The video container is always hidden here, so image and video layouts never show
        // together.
        if (nativeAdsInfo.getContainerFrameLayout() != null) {
            nativeAdsInfo.getContainerFrameLayout().setVisibility(View.GONE);
        }
    }


    /**
     * 加载icon及图像
     *
     * @param context
     * @param iconImagePath
     * @param ivIcon
     */
    private void loadImage(Context context, String iconImagePath, ImageView ivIcon) {
        // Empty URLs, missing views or a missing context leave the view untouched, with its
        // visibility unchanged.
        if (!TextUtils.isEmpty(iconImagePath) && ivIcon != null && context != null) {
            if (ivIcon instanceof CircleImageView) {
                ((CircleImageView) ivIcon).setIsShowCircleImag(true);
            }
            // A resource id of 0 is not a valid drawable, so the placeholder and error image are
            // set only for a nonzero id.
            if (adParameter != null && adParameter.ivDefaultId != 0) {
                Picasso.with(context).load(iconImagePath).config(Bitmap.Config.RGB_565).placeholder(adParameter.ivDefaultId).error(adParameter.ivDefaultId).fit().centerCrop().into(ivIcon);
            } else {
                Picasso.with(context).load(iconImagePath).config(Bitmap.Config.RGB_565).fit().centerCrop().into(ivIcon);
            }
            // The view is made visible as soon as the request is queued, before Picasso finishes
            // loading.
            ivIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计原生广告失败的原因
     *
     * @param errorMsg
     */
    private void statisticsUM(String errorMsg) {
        // Sends the failure reason as a Umeng event. The reason is either the SDK error code and
        // message, or the empty-batch text.
        if (activity == null) {
            return;
        }
        //友盟统计
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", activity.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(activity.getApplicationContext()));
        map.put("头条原生广告位失败原因", errorMsg);
        UmengUtils.addUmengCountListener(activity.getApplicationContext(), "ToutiaoAdLoadFailed", map);
    }


    /**
     * 绑定下载监听，开始下载时提示一次
     *
     * @param ad
     */
    public void bindDownloadListener(TTFeedAd ad) {
        // Only onDownloadActive does anything; the other callbacks are left empty.
        TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // clickDownLoadAdIsPoint works as a one-shot flag. It is cleared before the toast,
                // so repeated progress callbacks show "开始下载" only once until something sets it
                // again.
                if (activity != null && adParameter != null && adParameter.clickDownLoadAdIsPoint) {
                    adParameter.clickDownLoadAdIsPoint = false;
                    // Posted with runOnUiThread so the toast works whichever thread delivers the
                    // progress callback.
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        };
        // Replaces any download listener previously set on this ad.
        ad.setDownloadListener(mDownloadListener);
    }

    /**
     * 处理点击广告
     *
     * @param applicationContext
     * @param mediaInfo
     * @param nativeAdsInfo
     */
    private void clickAd(Context applicationContext, MediaInfo mediaInfo, NativeAdsInfo nativeAdsInfo) {
        clickReport(applicationContext, mediaInfo, nativeAdsInfo);
        // Re-requests after a click only when clickIsReload is set and the ad did not come from
        // reforceAdBean. The new load may still be served from the global cache.
        if (!isCanLoadFromCache() && adParameter != null && adParameter.clickIsReload) {//如果点击了就重新刷新广告
            loadAd();
        }
    }

    @Override
    public void destroy() {
        // Releases the native loader after the base cleanup. A later loadAd then ends in its catch
        // block without any listener call.
        super.destroy();
        mTTAdNative = null;
    }
}
