/*
 * Fills a banner container with an ad, choosing the source by region. For users that LanguageUtils
 * counts as China, Taiwan included, loadAd builds Sogou and Baidu native layouts from this
 * module's resources and fills an AdParameter from configured values. It then gives these to an
 * AdLoader whose callbacks open WebActivity and adjust the ad tag. Other users get a
 * ProduceAdUtils banner and a null return. Of the optional pageName values, only the first is
 * used, as the page name on the native layouts.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.toutiao.ToutiaoAdTypeUtils;
import com.lu.figerflyads.utils.AdLayoutSetUtils;
import com.lu.figerflyads.utils.LanguageUtils;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.recommendapp.R;
import com.lu.recommendapp.activity.WebActivity;

//加载banner广告：国内用户通过AdLoader加载，其他地区通过ProduceAdUtils加载
public class LoadBanderAd {
    /**
     * 加载banner广告
     * 参数Activity activity:为当前的Activity
     * 参数SogouAdsManager sogouAdsManager:为用户自定义的manager对象
     * 参数LinearLayout container:父布局
     * 返回值：非国内用户时为null
     */
    public static AdLoader loadAd(final Activity activity,
                                  SogouAdsManager sogouAdsManager,
                                  String appName,
                                  LinearLayout container,
                                  String... pageName
    ) {
        // Stays null on the non-China path, and callers receive that null.
        AdLoader adLoader = null;
        if (!LanguageUtils.isChinaContainsTWUser()) {
            load(activity, container);
        } else {
            final NativeAdsInfo sogouNativeAdsInfo = getSouGouBannerAdsInfo(activity, pageName);
            final NativeAdsInfo baiduNativeAdsInfo = getBaiduBannerAdsInfo(activity, pageName);
            final AdParameter adParameter = AdParameterUtils.getAdParameter(activity, appName);
            String sogouMid = AdParameterUtils.getAdValue(activity, "SOGOU_MID_BOTTOM_BANNER_POSITION");
            // The bottom-banner Sogou id replaces the one from getAdParameter only when it is
            // configured, while the position and Toutiao ids below are always overwritten, even
            // with an empty value.
            if (!TextUtils.isEmpty(sogouMid)) {
                adParameter.sogouMid = sogouMid;
            }
            adParameter.positionId = AdParameterUtils.getAdValue(activity, "MEDIA_MANAGER_BANNER_DETAIL_POSITION");
            adParameter.touTiaoCodeId = AdParameterUtils.getAdValue(activity, "AD_TOUTIAO_BANNER_DETAIL_POSID");
            adParameter.toutiaoAdImageSize = ToutiaoAdTypeUtils.ToutiaoAdImageSize.ImageSize_600_100;
            adParameter.defaultAd = AdParameter.Ad_Type.LOAD_TOUTIAO_BANNER_AD;
            adParameter.showType = AdParameter.Ad_Show_Type.BANNER_AD;
            adLoader = new AdLoader(activity,
                    container,
                    sogouAdsManager,
                    adParameter,
                    sogouNativeAdsInfo,
                    baiduNativeAdsInfo,
                    pageName);
            // A click opens WebActivity with the ad's link, title and deeplink; a null MediaInfo
            // is ignored.
            adLoader.setOnClickListener(new OnClickListener<MediaInfo>() {
                @Override
                public void onClick(MediaInfo mediaInfo) {
                    if (mediaInfo != null) {
                        String title = MediaInfoAdUtils.getScreenAdTitle(mediaInfo);
                        startWebActivity(activity, MediaInfoAdUtils.getLinkUrl(mediaInfo), title, mediaInfo.getDeeplink());
                    }
                }
            });
            adLoader.setOnLoadAdListener(new OnLoadAdListener<MediaInfo>() {
                @Override
                public void loadSuccess(MediaInfo data) {
                    if (sogouNativeAdsInfo != null && adParameter != null) {
                        TextView descriptionView = sogouNativeAdsInfo.getDescriptionView();
                        View rootView = sogouNativeAdsInfo.getRootViewRelativeLayout();
                        View adTagView = rootView.findViewById(R.id.rl_ad_tag);
                        if (adTagView != null) {
                            adTagView.setVisibility(View.GONE);
                        }
                        if (adParameter.CurrentAdType == AdParameter.Ad_Type.LOAD_TOUTIAO_BANNER_AD) { //当类型为头条广告时，设置广告标志的位置
                            AdLayoutSetUtils.setBannerAdTagLocation(descriptionView, adTagView);
                        }
                    }
                }

                @Override
                public void loadFailed() {

                }
            });

            // The close button hides the whole Sogou root layout rather than removing it, and
            // every layout lookup checks for null first.
            if (sogouNativeAdsInfo != null) {
                ViewGroup layout = sogouNativeAdsInfo.getRootViewRelativeLayout();
                if (layout != null) {
                    View view = layout.findViewById(R.id.iv_close);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sogouNativeAdsInfo != null) {
                                    ViewGroup layout = sogouNativeAdsInfo.getRootViewRelativeLayout();
                                    if (layout != null) {
                                        layout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                }

            }
        // All listeners are attached before loading starts, so a result delivered during loader()
        // still reaches them.
        adLoader.loader();
        }
        return adLoader;
    }

    /**
     * 非国内用户加载banner广告
     */
    private static void load(Context context,
                             LinearLayout linearLayout) {
        // Ad ids are read by key through AdParameterUtils and passed by position. The layout type
        // and background color are set before productAds so that the banner uses them.
        ProduceAdUtils produceAdUtils = new ProduceAdUtils(context, linearLayout,
                AdParameterUtils.getAdValue(context, "ADID_BANNER_BAIDU"),
                AdParameterUtils.getAdValue(context, "ADID_BANNER_POS_BAIDU"),
                AdParameterUtils.getAdValue(context, "ADID_NATIVE_BANNER_GOOGLE"),
                AdParameterUtils.getAdValue(context, "ADID_BANNER_GDT_APPID"),
                AdParameterUtils.getAdValue(context, "ADID_BANNER_GDT_POSID"),
                100);
        produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER, "#f3f3f3");
        produceAdUtils.productAds();
    }

    /**
     * NEW_TASK lets this start from a non-Activity context. Sharing is always off, and a null
     * context does nothing.
     */
    public static void startWebActivity(Context context, String newsUrl, String newsTitle, String deeplinkUrl) {
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("URL", newsUrl);
            intent.putExtra("Title", newsTitle);
            intent.putExtra("deeplink_url", deeplinkUrl);
            intent.putExtra("isShare", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 获取搜狗Banner广告的信息
     */
    public static NativeAdsInfo getSouGouBannerAdsInfo(Activity activity, String... pageName) {
        NativeAdsInfo nativeAdsInfo = null;
        if (activity != null) {
            NativeAdsInfoHelp nativeAdsInfoHelp = new NativeAdsInfoHelp(activity,
                    R.layout.ad_sogou_banner_layout, //布局
                    R.id.rl_root, //广告的根布局
                    0,
                    R.id.tv_content, //广告内容
                    R.id.iv_ad, //广告图片
                    0,
                    0,
                    0,
                    R.id.iv_close, //广告的关闭按钮
                    0,
                    0);
            nativeAdsInfo = nativeAdsInfoHelp.getNativeAdsInfo();
            if (pageName != null && pageName.length > 0) {
                nativeAdsInfo.setPageName(pageName[0]);
            }
        }
        return nativeAdsInfo;
    }

    /**
     * @return 百度广告
     */

    public static NativeAdsInfo getBaiduBannerAdsInfo(Activity activity, String... pageName) {
        NativeAdsInfo nativeAdsInfo = null;
        if (activity != null) {
            NativeAdsInfoHelp nativeAdsInfoHelp = new NativeAdsInfoHelp(activity,
                    R.layout.ad_baidu_banner_layout,
                    R.id.adWrapAdLayout, //广告的根布局
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    R.id.tv_close_ad, //广告的关闭按钮
                    0,
                    0,
                    0,
                    0,
                    R.id.adLayout);
            nativeAdsInfo = nativeAdsInfoHelp.getNativeAdsInfo();
            if (pageName != null && pageName.length > 0) {
                nativeAdsInfo.setPageName(pageName[0]);
            }
        }
        return nativeAdsInfo;
    }
}
