/*
 * Starts ad loads for news screens and wires their clicks and close buttons. The AdLoader
 * overloads build an AdLoader and route clicks on a loaded MediaInfo to StartWebActivityHelp with
 * its link, title and deeplink. They then call loader() and hand the loader back to the caller.
 * The banner overload picks a path from LanguageUtils.isChinaContainsTWUser(): when it is false
 * the banner goes through ProduceAdUtils and null is returned, and when it is true an AdLoader is
 * used with separate Sogou and Baidu layouts. Splash ads go through LoadSplashAd instead.
 */
package com.lu.news.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.splashad.LoadSplashAd;
import com.lu.figerflyads.utils.AdLayoutSetUtils;
import com.lu.figerflyads.utils.LanguageUtils;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.news.R;
import com.lu.news.utils.StartWebActivityHelp;

import java.util.ArrayList;

/**
 * 加载广告工具类
 */
public class LoadAdUtils {

    /**
     * @param isHideAd         是否隐藏广告
     * @param activity         显示广告的activity
     * @param rootView         显示广告的rootview
     * @param adParameter      广告参数
     * @param nativeAdsInfo    显示广告的布局信息
     * @param onLoadAdListener 加载广告监听器
     * @return 隐藏广告时返回空值，否则返回 AdLoader
     */
    public static AdLoader load(boolean isHideAd, Activity activity, SogouAdsManager sogouAdsManager, ViewGroup rootView, AdParameter adParameter, final NativeAdsInfo nativeAdsInfo, OnLoadAdListener<MediaInfo> onLoadAdListener, String... pageNames) {
        // Visibility is set before the branch, so a hidden ad also collapses its container with
        // GONE instead of leaving blank space.
        rootView.setVisibility(isHideAd ? View.GONE : View.VISIBLE);
        // Returns null when hidden, so callers must null-check before using the loader.
        return isHideAd ? null : load(activity, sogouAdsManager, rootView, adParameter, nativeAdsInfo, onLoadAdListener, pageNames);
    }

    /**
     * @param activity         显示广告的activity
     * @param rootView         显示广告的rootview
     * @param adParameter      广告参数
     * @param nativeAdsInfo    显示广告的布局信息
     * @param onLoadAdListener 加载广告监听器
     * @return 已开始加载的 AdLoader
     */
    public static AdLoader load(final Activity activity, SogouAdsManager sogouAdsManager, ViewGroup rootView, AdParameter adParameter, final NativeAdsInfo nativeAdsInfo, OnLoadAdListener<MediaInfo> onLoadAdListener, String... pageNames) {
        // The same NativeAdsInfo fills both layout arguments of AdLoader here, whereas the banner
        // overload passes a Sogou layout and a Baidu layout separately.
        AdLoader adLoader = new AdLoader(activity, rootView, sogouAdsManager, adParameter, nativeAdsInfo, nativeAdsInfo, pageNames);
        // Only a non-null listener is registered on the loader.
        if (onLoadAdListener != null)
            adLoader.setOnLoadAdListener(onLoadAdListener);
        adLoader.setOnClickListener(new OnClickListener<MediaInfo>() {
            @Override
            public void onClick(MediaInfo data) {
                // Clicks without a MediaInfo are ignored; otherwise the web page opens in the
                // given activity using the URL and title extracted by MediaInfoAdUtils plus the
                // ad's deeplink.
                if (data != null) {
                    StartWebActivityHelp.startWebActivity(activity, MediaInfoAdUtils.getLinkUrl(data),
                            MediaInfoAdUtils.getScreenAdTitle(data), data.getDeeplink());
                }
            }
        });
        // Both listeners are attached before loading starts, so they are in place for the first
        // callback.
        adLoader.loader();
        return adLoader;
    }


    /**
     * 加载banner广告
     */
    public static AdLoader load(boolean isHideAd, final SogouAdsManager soGouAdsManager, final Activity activity, String appName, final ViewGroup adLayoutP, String... pageNames) {
        // Stays null on every path except the Sogou/Baidu branch, including when the banner is
        // shown through ProduceAdUtils.
        AdLoader adLoader = null;
        // Needs both a parent layout and an activity; if either is null and the ad is not hidden,
        // nothing is done and null is returned.
        if (!isHideAd && adLayoutP != null && activity != null) {
            if (!LanguageUtils.isChinaContainsTWUser()) {
                // This path adds its own container to adLayoutP and produces no AdLoader.
                loadBannerAdForProduceAdUtils(activity, adLayoutP);
            } else {
                // The Sogou layout gets a fixed Chinese page-name string, while the Baidu layout
                // gets the caller's page names.
                final NativeAdsInfo soGouNativeAdsInfo = NativeAdsInfoUtils.getNativeAdsInfo(activity, NativeAdsInfoUtils.AdsInfo_Type.BANNER_SOUGOU, "百度横幅失败加载搜狗广告");
                final NativeAdsInfo baiduNativeAdsInfo = NativeAdsInfoUtils.getNativeAdsInfo(activity, NativeAdsInfoUtils.AdsInfo_Type.BANNER_BAIDU, pageNames);
                final AdParameter adParameter = AdParameterUtils.getNewsDetailBottomBannerAdParameter(activity, appName);
                // clickIsReload is set on the banner parameters before they are handed to the
                // AdLoader below.
                adParameter.clickIsReload = true;
                adLoader = new AdLoader(activity, adLayoutP, soGouAdsManager, adParameter, soGouNativeAdsInfo, baiduNativeAdsInfo, pageNames);
                adLoader.setOnClickListener(new OnClickListener<MediaInfo>() {
                    @Override
                    public void onClick(MediaInfo data) {
                        if (data != null) {
                            StartWebActivityHelp.startWebActivity(activity, MediaInfoAdUtils.getLinkUrl(data),
                                    MediaInfoAdUtils.getScreenAdTitle(data), data.getDeeplink());
                        }
                    }
                });
                adLoader.setOnLoadAdListener(new OnLoadAdListener<MediaInfo>() {
                    @Override
                    public void loadSuccess(MediaInfo data) {
                        // On success the ad-tag layout inside the Sogou layout is hidden, and for
                        // a Toutiao banner AdLayoutSetUtils then places it relative to the
                        // description view. CurrentAdType is read when the callback runs, not when
                        // the listener is created.
                        if (soGouNativeAdsInfo != null && adParameter != null) {
                            TextView descriptionView = soGouNativeAdsInfo.getDescriptionView();
                            View adTagLayout = soGouNativeAdsInfo.getRootViewRelativeLayout().findViewById(R.id.rl_ad_tag);
                            if (adTagLayout != null) {
                                adTagLayout.setVisibility(View.GONE);
                            }
                            if (adParameter.CurrentAdType == AdParameter.Ad_Type.LOAD_TOUTIAO_BANNER_AD) {
                                AdLayoutSetUtils.setBannerAdTagLocation(descriptionView, adTagLayout);
                            }
                        }

                    }

                    // Failure is left empty, so nothing in this method reacts to a failed load.
                    @Override
                    public void loadFailed() {
                    }
                });
                // Close handlers are wired after loading starts; they only need the layout views,
                // which already exist from NativeAdsInfoUtils.
                adLoader.loader();
                if (baiduNativeAdsInfo != null && baiduNativeAdsInfo.getDelteView() != null)
                    baiduNativeAdsInfo.getDelteView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing the Baidu layout hides the whole parent container adLayoutP.
                            adLayoutP.setVisibility(View.GONE);
                        }
                    });
                // Closing the Sogou layout hides only the Sogou root view and leaves adLayoutP
                // visible; the close button is looked up by the recommendapp resource id and wired
                // only if it is found.
                if (soGouNativeAdsInfo != null && soGouNativeAdsInfo.getRootViewRelativeLayout() != null && soGouNativeAdsInfo.getRootViewRelativeLayout().findViewById(com.lu.recommendapp.R.id.iv_close) != null)
                    soGouNativeAdsInfo.getRootViewRelativeLayout().findViewById(com.lu.recommendapp.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (soGouNativeAdsInfo != null && soGouNativeAdsInfo.getRootViewRelativeLayout() != null)
                                soGouNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
                        }
                    });
            }
        } else if (isHideAd && adLayoutP != null) {
            // When hidden, only the container is collapsed and no load is attempted.
            adLayoutP.setVisibility(View.GONE);
        }
        return adLoader;
    }


    public static void load(final Context activity, String adBaiduUnitId, String baiduBanderId, String adGoogleUnitId, String adTengxunAppId, String adTengxunPosId, final NativeAdsInfo nativeAdsInfo, boolean isHide, final ViewGroup rootView) {
        // nativeAdsInfo must be non-null because its page name is read here, before any listener
        // is set.
        ProduceAdUtils produceAdUtils = new ProduceAdUtils(activity, nativeAdsInfo, adBaiduUnitId, baiduBanderId, adGoogleUnitId, adTengxunAppId, adTengxunPosId, 100, nativeAdsInfo.getPageName());
        produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER);
        produceAdUtils.setOnLoadAdListener(new OnLoadAdListener<Void>() {
            @Override
            public void loadSuccess(Void data) {
                // The ad root is added to rootView only after a successful load, so this method
                // adds nothing to rootView when loading fails.
                rootView.addView(nativeAdsInfo.getRootViewRelativeLayout());
            }

            @Override
            public void loadFailed() {

            }

        });
        // isHide is handed to ProduceAdUtils rather than checked here, unlike the other overloads,
        // which check it themselves.
        produceAdUtils.productNativeAds(isHide);
        // The delete view must exist; tapping it hides the ad root, not rootView.
        nativeAdsInfo.getDelteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sends the ad's impression-tracking URLs through AdService.reportToUrls and does nothing when
     * data or context is null or when the MediaInfo has no imptk list.
     */
    private static void reprot(MediaInfo data, Context context) {
        if (data == null || context == null)
            return;
        ArrayList<String> imptks = data.getImptk();
        if (imptks != null)
            AdService.reportToUrls(imptks, context);
    }


    /**
     * 通过 ProduceAdUtils 加载 横幅广告
     */
    private static void loadBannerAdForProduceAdUtils(Context context, final ViewGroup adLayoutParent) {
        // Each call adds another LinearLayout to the parent, with width matching the parent and
        // height wrapping the ad.
        LinearLayout adLayout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adLayoutParent.addView(adLayout, layoutParams);
        // Unit and app ids are read by key through the recommendapp AdParameterUtils rather than
        // taken from arguments.
        ProduceAdUtils produceAdUtils = new ProduceAdUtils(context, adLayout, com.lu.recommendapp.utils.AdParameterUtils.getAdValue(context, "ADID_BANNER_BAIDU"),
                com.lu.recommendapp.utils.AdParameterUtils.getAdValue(context, "ADID_BANNER_POS_BAIDU"), com.lu.recommendapp.utils.AdParameterUtils.getAdValue(context, "ADID_NATIVE_BANNER_GOOGLE"),
                com.lu.recommendapp.utils.AdParameterUtils.getAdValue(context, "ADID_BANNER_GDT_APPID"), com.lu.recommendapp.utils.AdParameterUtils.getAdValue(context, "ADID_BANNER_GDT_POSID"),
                100);
        // Uses the banner layout with #f3f3f3 as its background colour string, then starts
        // loading.
        produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER, "#f3f3f3");
        produceAdUtils.productAds();
    }

    /**
     * 加载开屏广告
     */
    public static void loadOpenScreenAd(Activity activity, NativeAdsInfo adInfo, SpLashAdInteractionListener spLashAdInteractionListener) {
        // Parameters come from AdParameterUtils.getNewsLibSplashAdParameter, and the fixed string
        // passed to load() names this placement.
        LoadSplashAd loadSplashAd = new LoadSplashAd(activity, adInfo, AdParameterUtils.getNewsLibSplashAdParameter(activity), spLashAdInteractionListener);
        loadSplashAd.load("开屏广告");
    }
}
