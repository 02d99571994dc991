/*
 * Groups shared constants into nested holders: ad-placement labels, relative download and cache
 * paths with file suffixes, and general signs plus the database version. Fields declared directly
 * in an interface are implicitly public static final. The nested classes are ordinary classes,
 * though, so their non-final fields AD_INSTALL_SUCCESS_PLACE and recommendAppList are mutable
 * shared state.
 */
package com.lu.downloadapp;

import com.lu.downloadapp.entity.RecommendAppEntity;

import java.util.List;

public interface AppConstant {
    public static class AdPlace {
        public static final String AD_INSTALL_SUCCESS_EXIT = "Exit_InstallSuccess";
        public static final String AD_INSTALL_SUCCESS_ADWALL = "AdWallInstallSuccess";
        public static final String AD_INSTALL_SUCCESS_BANNER = "BannerAdInstallSuccess";
        public static final String AD_INSTALL_SUCCESS_START = "Start_InstallSuccess";
        public static final String AD_INSTALL_SUCCESS_TABAD = "TabAdInstallSuccess";
        public static String AD_INSTALL_SUCCESS_PLACE = "AdInstallSuccess";
    }

    public static class RecommendAppSetting {
        /**
         * Relative directory paths end with a slash, so a file name can be appended directly.
         */
        public static final String APP_DOWNLOAD_PATH = "sampleVendor/app/downloads/";
        public static final String MeinvShow_APP_PATH = "http://www.samplevendor.example/backgrounds/meinvxiu_cn.xml";
        public static final String IMAGE_PATH = "sampleVendor/app/downloads/image/";
        public static final String IMAGE_CACHE_PATH = "sampleVendor/app/downloads/imageCache/";
        public static final String BROWSER_CACHE_PATH = "sampleVendor/app/downloads/browser/";
        public static final String WEAHTHER_CACHE_PATH = "sampleVendor/app/downloads/newsList/";
        public static final String APP_FILE_TYPE = ".apk";
        public static final String APP_FILE_TEMP = ".temp";
        public static final String RECOMMEND_APP_LOGO_NAME = "browser_logo";
        /**
         * Starts as null and holds whatever list was last assigned, for the whole process.
         */
        public static List<RecommendAppEntity> recommendAppList = null;
    }

    public static interface Constant {
        public final static Character SignSlash = '/';
        public final static String SignQuestion = "?";
        /**
         * Declared in an interface, so it is implicitly public static final.
         */
        int DATABASE_VERSION = 1;//数据库版本
    }

}
