/*
 * Configuration passed to every manager and loader as public mutable fields: network ids and
 * positions, the app name, VIP and cache flags, the ReforceAdBean cache slot, image sizes and list
 * behaviour flags. Three enums describe where an ad shows, which network and type is being loaded,
 * and the list layout. The Ad_Type fields have no defaults and start null. Most booleans start
 * false; isRequestBackId, isReloadRelativeAd and clickDownLoadAdIsPoint start true.
 */
package com.lu.figerflyads.bean;

import com.lu.figerflyads.sogou.SogouAdTypeUtils;
import com.lu.figerflyads.toutiao.ToutiaoAdTypeUtils;

/**
 *    广告配置参数类
 */
public class AdParameter {
    public String sogouPid;
    public String sogouMid;
    public String adBaiduUnitId;//百度广告厂商的banner广告位
    public String adBaiduNativePosId;//百度广告厂商的信息流广告位
    public String adTengxunAppId;//腾讯广告厂商的Id
    public String adid_banner_pos_baidu;//备用的banner
    public String adTengxunPosId;//腾讯广告厂商的信息流广告位
    public String positionId_back;//开屏广告信息流广告位
    public String loadSelfSplashAdUrl;//自建开屏网址
    public String adGoogleUnitId;//谷歌Banner广告位
    public String appName;//app名称
    public boolean isVIP;//是否为vip
    public boolean isUseAdCache;//是否使用广告缓存
    public String userAdCacheKey;//如果使用广告缓存，需设置广告缓存key
    /**
     * When this is null, BaseLoadAd.saveAdDataToCache stores nothing.
     */
    public ReforceAdBean reforceAdBean;//广告缓存数据类
    public  int ivDefaultId;
    public boolean isHideSelfSplashAd;
    public String mediaId;
    public String mediaKey;
    public String positionId;//开屏广告的广告位
    /**
     * AdSplashManager fails the Toutiao splash load if this field, touTiaoCodeId or appName is
     * null or empty.
     */
    public String touTiaoId;//今日头条爱你中appId
    public String touTiaoCodeId;//头条广告管理后台中的广告位
    public boolean isLoadListAd;//是否为信息流加载广告
    public enum Ad_Show_Type{
        OPEN_SCREEN_AD,
        NATIVE_AD,
        BANNER_AD,
    }
    public enum Ad_Type {
        LOAD_BAIDU_BANNER_AD,
        LOAD_TOUTIAO_BANNER_AD,
        LOAD_SOUGOU_BANNER_AD,
        LOAD_BAIDU_NATIVE_AD,
        LOAD_SOGOU_NATIVE_AD,
        LOAD_TOUTIAO_NATIVE_AD,
        OPEN_SCREEN_AD,
    }
    /**
     * list列表广告的展示位置类型
     */
    public enum Location_Type {
        NATIVE_SMALL_IMG,
        NATIVE_THREE_SMALL_IMG,
        NATIVE_BIG_IMG,
        TEXT_ONLY,
        BANNER_SMALL_IMG,
    }
    public  Ad_Type CurrentAdType;//当前广告展示类型
    public Ad_Type SOUGOU_BANNER_LOAD_ERROR;
    public Ad_Type SOUGOU_NATIVE_LOAD_ERROR;
    public Ad_Type BAIDU_BANNER_LOAD_ERROR;
    public Ad_Type TOUTIAO_BANNER_LOAD_ERROR;
    public Ad_Type BAIDU_NATIVE_LOAD_ERROR;
    public Ad_Type TOUTIAO_NATIVE_LOAD_ERROR;
    public Ad_Type defaultAd;
    public Ad_Show_Type showType;//广告位置：列表，详情，还是开屏广告
    public Location_Type locationType;//广告显示的类型
    public boolean isRequestBackId = true;//广告位是否采用备用的
    public SogouAdTypeUtils.SogouAdType type;//广告尺寸大小
    public SogouAdTypeUtils.SogouAdImageSize adImageSize;//设置图片尺寸
    public ToutiaoAdTypeUtils.ToutiaoAdImageSize toutiaoAdImageSize;//头条广告图片尺寸

    public boolean isReloadRelativeAd = true;//是否可重新加载相关阅读广告，即列表广告加载相关阅读广告后点击为true(根据业务需求来判断)
    public boolean clickIsReload = false;//广告位条目的广告点击删除后是否重新加载相关阅读广告
    public boolean clickDownLoadAdIsPoint = true;//广告点击下载是否需要反显
    public boolean SplashAdIsDynamicSetMargin = false;//开屏广告是否需要动态设置开屏广告logo图标margin
    /**
     * A plain int with no range check; it stays 0 unless set.
     */
    public int splashAdMarginBottom = 0;//开屏广告防抖动区离底部的距离
}
