/*
 * Groups the ad module's shared constants: event IDs and parameter keys, remote list addresses
 * with backups, local file names and paths, related package names, and one static slot holding the
 * ad list. The nested types only carry values and nothing here computes anything, so changing a
 * string changes what other code sends or looks up.
 */
package com.lu.figerflyads.setting;

import com.lu.figerflyads.bean.AdsInfo;

import java.util.List;

/**
 * 常量保存类
 */
public interface AdsSetting {

    /**
     * Event-related constants, split into IDs, keys and an empty VALUE group.
     */
    public interface Event {
        /**
         * 有关广告事件的常量集合
         */
        public class ID {
            /*开屏广告*/
            public static final String SPLASH_AD_CLICK = "Startthelink"; // 开屏广告点击
            public static final String SPLASH_AD_SHOW = "SplashAdShow"; // 开屏广告展示
            public static final String SPLASH_AD_LOAD_FAILED = "SplashAdLoadFailed"; // 开屏广告失败

            /*banner 广告*/
            public static final String AD_BANNER_CLICK = "BannerAdClick";
            public static final String AD_BANNER_CLICK_BAIDU = "BannerAdClick_baidu";
            public static final String AD_BANNER_CLICK_GDT = "BannerAdClick_gdt"; // 广点通

            /*原生 广告*/
            public static final String NATIVEADSHOW_TOUTIAO_ERROR = "ToutiaoAdLoadFailed"; // 头条广告加载失败
            public static final String NATIVEADSHOW_TOUTIAO = "NativeAdShow_toutiao"; // 头条原生广告展示
            public static final String AD_NATIVE_SHOW_BAIDU = "NativeAdShow_baidu"; // 百度原生广告展示
            public static final String NATIVEADCLICK_TOUTIAO = "NativeAdClick_toutiao"; // 头条原生广告点击
            public static final String AD_NATIVE_CLICK_BAIDU = "NativeAdClick_baidu"; // baidu原生广告点击
            public static final String NATIVEADCLOSE_TOUTIAO = "NativeAdClose_toutiao";
            public static final String CLICKON_NEWS_DETAILS = "newsDetails-Clickon"; // 新闻点击

            public static final String NATIVEADCLICK_SOUGOU_CLICK = "NativeAdClick_sougou_click";//搜狗广告的点击
            public static final String NATIVEADCLICK_SOUGOU_SHOW = "NativeAdClick_sougou_show";//搜狗广告的展示
            public static final String NATIVEADCLICK_SOUGOU_HIDE = "NativeAdClick_sougou_hide";//搜狗广告的隐藏

        }

        /**
         * Keys whose values are Chinese text; most name an ad slot, an ad or a failure reason, and
         * the last four name app or device attributes.
         */
        public class KEY {
            public static final String AD_PLACE_TOUTIAO_SPLASH_ERROR = "头条开屏广告位失败原因";
            public static final String AD_PLACE_TOUTIAO_NATIVE_ERROR = "头条原生广告位失败原因";
            public static final String AD_PLACE_TOUTIAO = "头条广告位";
            public static final String AD_PLACE_BAIDU = "百度广告位";
            public static final String BEI_YE_SPLASH_AD = "倍业直客广告"; // 倍业直客开屏广告
            public static final String SET_SIDEBAR = "我的模块侧边广告位"; // 设置fragment
            public static final String NEWS_CENTER = "今日热点模块弹窗广告位"; // 今日热点界面
            public static final String NEWS_SIDEBAR = "今日热点模块侧边广告位";
            public static final String WEATHER_SIDEBAR_1 = "天气模块侧边广告位1";
            public static final String WEATHER_SIDEBAR_2 = "天气模块侧边广告位2";
            public static final String WEATHER_SIDEBAR_3 = "天气模块侧边广告位3";
            public static final String WEATHER_SIDEBAR_DRESS = "天气模块侧边穿衣指数广告位";
            public static final String AD_TITLE = "标题"; // 保存广告的title
            public static final String TOUTIAO_FLASH_AD = "头条开屏广告"; // 头条的开屏广告

            public static final String PACKAGE_NAME = "包名";
            public static final String IMEI = "IMEI";
            public static final String COUNTRY = "国家";
            public static final String LANGUAGE = "语言";
        }

        public class VALUE {

        }
    }

    /**
     * Remote addresses come in primary and backup pairs for each language edition and list; names
     * ending in _BACK hold the fallback.
     */
    public class Constant {
        /**
         * 广告xml 文件路径
         */
        public static final String ADS_XML_URL = "http://www.ads-host.example/backgrounds/bannerad_zhcn.xml";
        public static final String ADS_XML_URL_BACK = "http://backup-host.example/bannerad_zhcn.xml";// 备用地址
        // 国际版本
        public static final String ADS_XML_URL_EN = "http://www.ads-host.example/backgrounds/bannerad.xml";
        public static final String ADS_XML_URL_EN_BACK = "http://backup-host.example/bannerad.xml";// 备用地址
        /**
         * Relative path ending in a slash, so a file name can be appended directly.
         */
        public static final String ADS_DOWNLOAD_PATH = "galteTia/app/downloads/ads/bannerad/";// 广告数据包保存路径

        // 相同应用包名列表文件路径
        public static final String SAME_APP_XML_URL = "http://www.ads-host.example/backgrounds/same_app_pkg_list.xml";
        public static final String SAME_APP_XML_URL_BACK = "http://backup-host.example/same_app_pkg_list.xml";

        public static final String BROSER_PKG_NAME = "com.lu.browserlu";
        public static final String RINGTONE_PKG_NAME = "com.lu.ringharris";
        public static final String NEWS_PKG_NAME = "com.lu.newsbanner";
        /**
         * Base file names without an extension, with a separate _EN name for the English edition.
         */
        public static final String XML_FILE_NAME = "self_banner_ad";
        public static final String XML_FILE_NAME_EN = "self_banner_ad_en";

        public static final String XML_SAME_APP_FILE_NAME = "same_app_pkg_list"; // 相同应用包名列表
        /**
         * Includes its leading dot, so it is appended to a file name as is; APP_FILE_TYPE below
         * has the same form.
         */
        public static final String FILE_TEMP_SUFFIX = ".temp";
        /**
         * Short platform tags, compared as plain strings.
         */
        public static final String AD_PLATFORM_BAIDU = "baidu"; // 百度广告平台

        public static final String AD_PLATFORM_TENGXUN = "gdt"; // 腾讯广点通
        public static final String APP_FILE_TYPE = ".apk";
        public static final String MEDIA_MANAGER_POSTURL = "http://shuttle.bayescom.com/shuttle";
    }

    /**
     * Holds mutable process-wide state, unlike the constants above.
     */
    public class StaticVriable {
        /**
         * Starts null and is shared by every reader; whatever assigns it replaces the list for all
         * users.
         */
        public static List<AdsInfo> adsList;//广告数据
    }
}
