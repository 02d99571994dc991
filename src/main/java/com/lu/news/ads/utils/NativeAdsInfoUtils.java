/*
 * Builds NativeAdsInfo view bundles for ads to fill. getNativeAdsInfo maps each AdsInfo_Type
 * either to a banner layout from LoadBanderAd or to a layout resource handed to NativeAdsInfoHelp
 * with the ids of its title, description, image, close, check, mark and divider views. It then
 * stores the first page name on the result. getSplashNativeAdsInfo instead wraps views the caller
 * already holds, using no layout resource.
 */
package com.lu.news.ads.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.recommendapp.utils.LoadBanderAd;
import com.lu.view.CountDownProgressView;

public class NativeAdsInfoUtils {
    /**
     * NATIVE_BIG_IMG has no branch of its own in getNativeAdsInfo and falls into the
     * layout_native_ads fallback, as would any new constant that lacks a branch.
     */
    public enum AdsInfo_Type {
        NATIVE_SMALL_IMG_COMMEN,
        NATIVE_SMALL_IMG_TOUTIAO,
        NATIVE_THREE_SMALL_IMG_COMMEN,
        NATIVE_BIG_IMG,
        BANNER_SOUGOU,
        BANNER_BAIDU,
        VIDEO_CARD_AD
    }


    /**
     * 获取广告信息
     */
    public static NativeAdsInfo getNativeAdsInfo(Activity activity, AdsInfo_Type adsInfoType, String... pageNames) {
        NativeAdsInfo nativeAdsInfo = null;
        // A null activity yields null for every type.
        if (activity != null) {
            if (adsInfoType == AdsInfo_Type.BANNER_SOUGOU || adsInfoType == AdsInfo_Type.BANNER_BAIDU) {
                if (adsInfoType == AdsInfo_Type.BANNER_SOUGOU)
                    nativeAdsInfo = LoadBanderAd.getSouGouBannerAdsInfo(activity, pageNames);
                else
                    nativeAdsInfo = LoadBanderAd.getBaiduBannerAdsInfo(activity, pageNames);
                // Banner roots get a white background; a null info or root is left as it is.
                if (nativeAdsInfo != null && nativeAdsInfo.getRootViewRelativeLayout() != null)
                    nativeAdsInfo.getRootViewRelativeLayout().setBackgroundColor(Color.parseColor("#ffffff"));
            } else if (adsInfoType == AdsInfo_Type.NATIVE_SMALL_IMG_COMMEN) {
                // A 0 id fills a slot this layout does not have, such as the three video slots
                // here. This call also passes the bottom root rl_bottom as a fourteenth argument,
                // which the other calls do not.
                NativeAdsInfoHelp adsInfoHelp = new NativeAdsInfoHelp(activity, R.layout.ad_news_list_samll_pic,
                        //根布局
                        R.id.ad_root_view,
                        //标题
                        R.id.tv_title,
                        //描述
                        R.id.tv_content,
                        //图片
                        R.id.iv_ad,
                        //大图片(视频父布局)
                        0,
                        //视频
                        0,
                        //GDT 视频容器
                        0,
                        //删除
                        R.id.iv_close,
                        //查看(立即下载)
                        R.id.tv_down,
                        //广告标记
                        R.id.native_ads_word_mark_tv,
                        //分割线
                        R.id.ivLine,
                        //底部根布局
                        R.id.rl_bottom);
                nativeAdsInfo = adsInfoHelp.getNativeAdsInfo();
                if (nativeAdsInfo != null) {
                    // Colour 0 is fully transparent, so whatever lies behind the ad shows through;
                    // the root view is assumed non-null at this point.
                    nativeAdsInfo.getRootViewRelativeLayout().setBackgroundColor(0);
                }
            } else if (adsInfoType == AdsInfo_Type.NATIVE_THREE_SMALL_IMG_COMMEN) {
                // The three image ids take the argument positions that the single-image calls use
                // for the image, the big image and the video, and the GDT video slot is 0.
                NativeAdsInfoHelp adsInfoHelp = new NativeAdsInfoHelp(activity, R.layout.ad_news_list_three_samll_pic,
                        //根布局
                        R.id.ad_root_view,
                        //标题
                        R.id.tv_title,
                        //描述
                        R.id.tv_content,
                        //图片1
                        R.id.iv_ad_1,
                        //图片2
                        R.id.iv_ad_2,
                        //图片3
                        R.id.iv_ad_3,
                        //广点通视频
                        0,
                        //删除
                        R.id.iv_close,
                        //查看(立即下载)
                        R.id.tv_down,
                        //广告标记
                        R.id.native_ads_word_mark_tv,
                        //分割线
                        R.id.ivLine);
                nativeAdsInfo = adsInfoHelp.getNativeAdsInfo();
                if (nativeAdsInfo != null)
                    nativeAdsInfo.getRootViewRelativeLayout().setBackgroundColor(0);
            } else if (adsInfoType == AdsInfo_Type.NATIVE_SMALL_IMG_TOUTIAO) {
                // This is the top-of-detail layout, and unlike the list layouts its background is
                // not changed.
                NativeAdsInfoHelp adsInfoHelp = new NativeAdsInfoHelp(activity, R.layout.ad_news_detail_top,
                        //根布局
                        R.id.ad_detail_top_root,
                        //标题
                        R.id.ad_detail_top_title_tv,
                        //描述
                        R.id.ad_detail_top_describe_tv,
                        //图片
                        R.id.ad_detail_top_iv,
                        //大图片(视频父布局)
                        0,
                        //视频
                        0,
                        //GDT 视频容器
                        0,
                        //删除
                        R.id.ad_detail_top_delete_iv,
                        //查看(立即下载)
                        R.id.ad_detail_top_check_tv,
                        //广告标记
                        R.id.ad_detail_top_mark_tv,

                        //分割线
                        R.id.ad_detail_top_line);
                nativeAdsInfo = adsInfoHelp.getNativeAdsInfo();
            } else if (adsInfoType == AdsInfo_Type.VIDEO_CARD_AD) {
                // The video card supplies only a root, an image and the GDT video container
                // fl_video; its title, description, close, check, mark and divider ids are all 0.
                NativeAdsInfoHelp adsInfoHelp = new NativeAdsInfoHelp(activity, R.layout.layout_video_card_ad,
                        //根布局
                        R.id.video_ad_card_layout_root,
                        //标题
                        0,
                        //描述
                        0,
                        //图片
                        R.id.iv_pic,
                        //大图片(视频父布局)
                        0,
                        //视频
                        0,
                        //GDT 视频容器
                        R.id.fl_video,
                        //删除
                        0,
                        //查看(立即下载)
                        0,
                        //广告标记
                        0,
                        //分割线
                        0);
                // The background is left unchanged for this type as well.
                nativeAdsInfo = adsInfoHelp.getNativeAdsInfo();
            } else {
                // This fallback serves NATIVE_BIG_IMG and any other unmatched type. It passes no
                // divider id, so the call takes one argument fewer than the list layouts.
                NativeAdsInfoHelp adsInfoHelp = new NativeAdsInfoHelp(activity, R.layout.layout_native_ads,
                        //根布局
                        R.id.ll_native_ads_root,
                        //标题
                        R.id.tv_title_bar,
                        //描述
                        R.id.tv_describtion,
                        //图片
                        R.id.iv_pic,
                        //大图片(视频父布局)
                        0,
                        //视频
                        0,
                        //GDT 视频容器
                        R.id.fl_video,
                        //删除
                        R.id.iv_delte,
                        //查看(立即下载)
                        R.id.tv_check,
                        //广告标记
                        R.id.native_ads_word_mark_tv);
                nativeAdsInfo = adsInfoHelp.getNativeAdsInfo();
                if (nativeAdsInfo != null)
                    nativeAdsInfo.getRootViewRelativeLayout().setBackgroundColor(0);
            }
            // Only the first page name is stored and any extra names are ignored here, although
            // the banner branch passed them all to LoadBanderAd.
            if (nativeAdsInfo != null && pageNames != null && pageNames.length > 0)
                nativeAdsInfo.setPageName(pageNames[0]);
        }
        return nativeAdsInfo;
    }


    /**
     * Wraps four caller-supplied views in a new NativeAdsInfo; none is checked for null and no
     * page name is set.
     */
    public static NativeAdsInfo getSplashNativeAdsInfo(ImageView imageView, FrameLayout frameLayout, CountDownProgressView countDownProgressView, View adContainerView) {
        NativeAdsInfo nativeAdsInfo = new NativeAdsInfo();
        nativeAdsInfo.setFirstImageView(imageView);
        nativeAdsInfo.setContainerFrameLayout(frameLayout);
        nativeAdsInfo.setCountDownProgressView(countDownProgressView);
        nativeAdsInfo.setAdContainerView(adContainerView);
        return nativeAdsInfo;
    }
}
