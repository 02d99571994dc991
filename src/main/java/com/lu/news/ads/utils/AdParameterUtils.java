/*
 * Static builders that each produce the ad request settings for one position on the news and video
 * screens. Detail-page builders start from the private getAdParameter, which takes the library
 * base object for a media id and overlays detail keys read through getAdValue. The list builders
 * call the library base builder directly and read list keys instead. Some builders reuse another
 * and overwrite a few fields: the video card reuses the share-bottom builder, and the splash
 * reuses the bottom banner. Changing a base builder therefore changes its callers too.
 */
package com.lu.news.ads.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.sogou.SogouAdTypeUtils;
import com.lu.figerflyads.toutiao.ToutiaoAdTypeUtils;
import com.lu.news.R;

public class AdParameterUtils {

	/**
	 * UC新闻详情页顶部广告
	 */
	public static AdParameter getUCNewsDetailTopAdParameter(Context mContext, String mediaId) {
	    	// Starts from the detail defaults with small-image native placement, then narrows the
	    	// keys to the top slot.
	    	AdParameter adParameter = getAdParameter(mContext, mediaId, AdParameter.Location_Type.NATIVE_SMALL_IMG, AdParameter.Ad_Show_Type.NATIVE_AD);
                //媒体id
	    	adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_DETAIL_TOP_POSITION");
                //搜狗
	    	String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_DETAIL_SMALL_POSITION");
	    	if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
                //头条
		String codeid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_DETAIL_SMALL_POSITION");
		if (!TextUtils.isEmpty(codeid)) {
			adParameter.touTiaoCodeId = codeid;
		}
                
		adParameter.ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
		adParameter.isUseAdCache = true;//是否使用广告缓存
		// The cache key is whatever positionId holds at this point, so this line must stay after
		// every positionId assignment.
		adParameter.userAdCacheKey = adParameter.positionId;//广告缓存key
		return adParameter;
	}
        

	/**
	 * UC新闻详情页分享前底部广告,通用UC新闻广告参数
	 */
	public static AdParameter getUCNewsDetailShareBottomAdParameter(Context mContext, String mediaId) {
		// Keeps the detail position id from getAdParameter, since no slot-specific one is read,
		// and leaves the ad cache off, unlike the top and related-list builders.
		AdParameter adParameter = getAdParameter(mContext, mediaId, AdParameter.Location_Type.NATIVE_BIG_IMG, AdParameter.Ad_Show_Type.NATIVE_AD);
		adParameter.defaultAd = AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD;
		
		adParameter.ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;//失败填充图
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_DETAIL_BIG_POSITION");//搜狗
		if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
		return adParameter;
	}
        
        
        /**
	 * 视频播放页视频卡片广告
	 */
	public static AdParameter getVideoPlayActivityVideoCardAdParameter(Context mContext, String mediaId) {
		// Inherits the share-bottom settings, including its Sogou id and big-image placement, then
		// swaps the position id and clears the failure image.
		AdParameter adParameter = getUCNewsDetailShareBottomAdParameter(mContext, mediaId);
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_VIDEOPLAYACTIVITY_VIDEO_CARD_POSITION");//媒体id
		// 0 instead of a drawable resource, replacing the big default image the share-bottom
		// builder set.
		adParameter.ivDefaultId = 0;//设置加载失败图
		return adParameter;
	}

	/**
	 * UC新闻详情页相关列表三图广告
	 */
	public static AdParameter getUCNewsDetailRelativeThreeSmallPicAdParameter(Context mContext, String mediaId) {
		AdParameter adParameter = getAdParameter(mContext, mediaId, AdParameter.Location_Type.NATIVE_THREE_SMALL_IMG, AdParameter.Ad_Show_Type.NATIVE_AD);
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_THREE_PIC_POSITION");//媒体id
		
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_DETAIL_THREE_POSITION");
		if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
		// The Sogou template type matches the three-image placement; the Toutiao id keeps the
		// detail value from getAdParameter when the key below is empty.
		adParameter.type = SogouAdTypeUtils.SogouAdType.THREE_IMG_TPL_ID;
		String codeid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_DETAIL_THREE_POSITION");
		if (!TextUtils.isEmpty(codeid)) {
			adParameter.touTiaoCodeId = codeid;
		}
		
		adParameter.isUseAdCache = true;//是否使用广告缓存
		adParameter.userAdCacheKey = adParameter.positionId;//广告缓存key
		return adParameter;
	}

	/**
	 * UC新闻详情页相关列表一张图广告
	 */
	public static AdParameter getUCNewsDetailRelativeOneSmallPicAdParameter(Context mContext, String mediaId) {
		
		AdParameter adParameter = getAdParameter(mContext, mediaId, AdParameter.Location_Type.NATIVE_SMALL_IMG, AdParameter.Ad_Show_Type.NATIVE_AD);
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_SMALL_PIC_POSITION");
		
		// Reads the same Sogou and Toutiao small-image keys as the top-of-detail builder but a
		// different position key, which also feeds the cache key.
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_DETAIL_SMALL_POSITION");
		if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
		String codeid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_DETAIL_SMALL_POSITION");
		if (!TextUtils.isEmpty(codeid)) {
			adParameter.touTiaoCodeId = codeid;
		}
		adParameter.isUseAdCache = true;//是否使用广告缓存
		adParameter.userAdCacheKey = adParameter.positionId;//广告缓存key
		return adParameter;
	}
        
        /**
	 * 视频播放页相关列表一张图广告
	 */
	public static AdParameter getVideoPlayOneSmallPicAdParameter(Context mContext, String mediaId) {
            // Delegates unchanged, so video-page small-image ads use the detail related-list keys
            // and cache key.
            return getUCNewsDetailRelativeOneSmallPicAdParameter(mContext, mediaId);
	}

	/**
	 * UC新闻列表大图广告
	 * 
	 */
	public static AdParameter getAdUcNewsVhStyleBigPicAdParameter(Context mContext, String mediaId) {

		// The list builders check the media id themselves because they call the library base
		// builder directly, bypassing the private getAdParameter and its detail keys.
		if (TextUtils.isEmpty(mediaId)) {
			mediaId = "\u7231\u5c1a\u5934\u6761";
		}
		AdParameter adParameter = com.lu.recommendapp.utils.AdParameterUtils.getAdParameter(mContext, mediaId);
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_BANNER_POS_BAIDU_LIST");//百度
		// The Baidu list key wins when non-empty; otherwise the banner-3 key is used, even if it
		// is empty too.
		if (!TextUtils.isEmpty(mid)) {
			adParameter.adBaiduNativePosId = mid;
		} else {
			adParameter.adBaiduNativePosId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_NATIVE_BANNER_3_BAIDU");
		}
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_LIST_BIG_POSITION");//媒体id
		String codeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_LIST_BIG_PIC_POSID");//头条
		// The Toutiao big-picture key is used when non-empty, otherwise the generic list key.
		if (TextUtils.isEmpty(codeId)) {
			adParameter.touTiaoCodeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_LIST_POSID");
		} else {
			adParameter.touTiaoCodeId = codeId;
		}
		// The Sogou id and the fields below are set unconditionally, so list ads default to Sogou
		// native whatever the base object held.
		adParameter.sogouMid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_LIST");
		adParameter.type = SogouAdTypeUtils.SogouAdType.BIG_IMG_TPL_ID;
		// 480x360 requests a 4:3 image.
		adParameter.adImageSize = SogouAdTypeUtils.SogouAdImageSize.ImageSize_480_360;
		adParameter.defaultAd = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;//搜狗
		adParameter.showType = AdParameter.Ad_Show_Type.NATIVE_AD;//原生
		adParameter.locationType = AdParameter.Location_Type.NATIVE_BIG_IMG;
		
		adParameter.isUseAdCache = true;//是否使用广告缓存
		adParameter.userAdCacheKey = adParameter.positionId;//广告缓存key
		return adParameter;
	}
	
	/**
	 * UC新闻列表单图广告
	 * 
	 */
	public static AdParameter getAdUcNewsVhStyleSmallPicAdParameter(Context mContext, String mediaId) {
	    	if (TextUtils.isEmpty(mediaId)) {
			mediaId = "\u7231\u5c1a\u5934\u6761";
		}
		AdParameter adParameter = com.lu.recommendapp.utils.AdParameterUtils.getAdParameter(mContext, mediaId);
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_BANNER_POS_BAIDU_LIST");
		if (!TextUtils.isEmpty(mid)) {
			adParameter.adBaiduNativePosId = mid;
		} else {
			adParameter.adBaiduNativePosId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_NATIVE_BANNER_3_BAIDU");
		}
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_LIST_SMALL_POSITION");//媒体id
		// No big-picture Toutiao key here; the generic list key is used directly.
		adParameter.touTiaoCodeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_LIST_POSID");//头条
		adParameter.sogouMid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_LIST");
		adParameter.type = SogouAdTypeUtils.SogouAdType.BIG_IMG_TPL_ID;
		adParameter.adImageSize = SogouAdTypeUtils.SogouAdImageSize.ImageSize_480_360;
		adParameter.defaultAd = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;
		adParameter.showType = AdParameter.Ad_Show_Type.NATIVE_AD;
		adParameter.locationType = AdParameter.Location_Type.NATIVE_SMALL_IMG;
		adParameter.isUseAdCache = true;
		adParameter.userAdCacheKey = adParameter.positionId;
		return adParameter;
	}

	/**
	 * UC新闻列表三图广告
	 * 
	 */
	public static AdParameter getAdUcNewsVhStyleThreeSmallPicAdParameter(Context mContext, String mediaId) {
		
		if (TextUtils.isEmpty(mediaId)) {
			mediaId = "\u7231\u5c1a\u5934\u6761";
		}
		AdParameter adParameter = com.lu.recommendapp.utils.AdParameterUtils.getAdParameter(mContext, mediaId);
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_BANNER_POS_BAIDU_LIST");//百度
		if (!TextUtils.isEmpty(mid)) {
			adParameter.adBaiduNativePosId = mid;
		} else {
			adParameter.adBaiduNativePosId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_NATIVE_BANNER_3_BAIDU");
		}
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_LIST_THREE_POSITION");//媒体id
		adParameter.touTiaoCodeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_LIST_POSID");//头条
		adParameter.sogouMid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_LIST");
		// The three-image template type matches the three-image placement set below.
		adParameter.type = SogouAdTypeUtils.SogouAdType.THREE_IMG_TPL_ID;
		adParameter.adImageSize = SogouAdTypeUtils.SogouAdImageSize.ImageSize_480_360;
		adParameter.defaultAd = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;
		adParameter.showType = AdParameter.Ad_Show_Type.NATIVE_AD;
		adParameter.locationType = AdParameter.Location_Type.NATIVE_THREE_SMALL_IMG;
		
		adParameter.isUseAdCache = true;
		adParameter.userAdCacheKey = adParameter.positionId;
		return adParameter;
	}

        /**
	 * UC新闻详情页底部BannerAdParameter
	 * 
	 */
	public static AdParameter getNewsDetailBottomBannerAdParameter(Context mContext, String mediaId) {
		
		if (TextUtils.isEmpty(mediaId)) {
			mediaId = "\u7231\u5c1a\u5934\u6761";
		}
		// Banner placement and show type, but the Toutiao-native defaultAd set by getAdParameter
		// is kept.
		AdParameter adParameter = getAdParameter(mContext, mediaId, 
				AdParameter.Location_Type.BANNER_SMALL_IMG, 
				AdParameter.Ad_Show_Type.BANNER_AD);
		// Unconditionally replaces any detail Toutiao id with the banner key.
		adParameter.touTiaoCodeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_BANNER_DETAIL_POSID");//头条
		// 600x100 requests a 6:1 strip.
		adParameter.toutiaoAdImageSize = ToutiaoAdTypeUtils.ToutiaoAdImageSize.ImageSize_600_100;
		
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_BANNER_DETAIL_POSITION");//媒体id
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_BOTTOM_BANNER_POSITION");
		if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
		return adParameter;
	}
	
	/**
	 * 获取APP启动广告配置
	 *
	 */
	public static AdParameter getNewsLibSplashAdParameter(Activity mContext) {
		// Built from the bottom-banner settings with a different fixed media string. The banner's
		// Sogou and Baidu ids carry over, while the position, Toutiao id, ad type, show type,
		// placement and image size are replaced below.
		AdParameter adParameter = getNewsDetailBottomBannerAdParameter(mContext, "\u5934\u6761\u65b0\u95fb");
		adParameter.positionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION");
		adParameter.positionId_back = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_BACK");
		//新的开屏广告位优先
		String specialcolumnPositionId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_NEW");
		// A non-empty NEW key takes priority over the primary key; positionId_back is kept
		// separately either way.
		if (!TextUtils.isEmpty(specialcolumnPositionId)) {
			adParameter.positionId = specialcolumnPositionId;
		}
		adParameter.touTiaoCodeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_OPEN_SCREEN_POSID");//头条
		
		adParameter.defaultAd = AdParameter.Ad_Type.OPEN_SCREEN_AD;
		adParameter.showType = AdParameter.Ad_Show_Type.OPEN_SCREEN_AD;
		adParameter.locationType = AdParameter.Location_Type.NATIVE_BIG_IMG;
		// 1242x1863 requests a 2:3 portrait image (1242 × 1.5 = 1863).
		adParameter.toutiaoAdImageSize = ToutiaoAdTypeUtils.ToutiaoAdImageSize.ImageSize_1242_1863;
		// The suffix is appended with no separator, so the configured value is used as a prefix
		// exactly as stored.
		adParameter.loadSelfSplashAdUrl = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "WEATHER_SPLASH_ADS") + "news";
		return adParameter;
	}
	
	
	/**
	 * Common base for detail-page slots. A null or empty mediaId falls back to a fixed string, and
	 * the library object is fetched for it. Each of the four detail keys (position, Sogou, Baidu,
	 * Toutiao) replaces the library value only when non-empty. defaultAd is always Toutiao native,
	 * and placement and show type come from the arguments for callers to refine.
	 */
	private static AdParameter getAdParameter(Context mContext, String mediaId, AdParameter.Location_Type locationType, AdParameter.Ad_Show_Type showType) {
		if (TextUtils.isEmpty(mediaId)) {
			mediaId = "\u7231\u5c1a\u5934\u6761";
		}
		AdParameter adParameter = com.lu.recommendapp.utils.AdParameterUtils.getAdParameter(mContext, mediaId);
		String mediaIdVaue = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "MEDIA_MANAGER_DETAIL_POSITION");//媒体id
		if (!TextUtils.isEmpty(mediaIdVaue)) {
			adParameter.positionId = mediaIdVaue;
		}
		String mid = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "SOGOU_MID_DETAIL");
		if (!TextUtils.isEmpty(mid)) {
			adParameter.sogouMid = mid;
		}
		String adBaiduNativePosId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "ADID_BANNER_POS_BAIDU_DETAIL");//百度
		if (!TextUtils.isEmpty(adBaiduNativePosId)) {
			adParameter.adBaiduNativePosId = adBaiduNativePosId;
		}
		String codeId = com.lu.recommendapp.utils.AdParameterUtils.getAdValue(mContext, "AD_TOUTIAO_NATIVE_DETAIL_POSID");//头条
		if (!TextUtils.isEmpty(codeId)) {
			adParameter.touTiaoCodeId = codeId;
		}
		adParameter.defaultAd = AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD;
		adParameter.locationType = locationType;
		adParameter.showType = showType;

		
		return adParameter;
	}
	
}
