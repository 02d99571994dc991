/*
 * Groups the browser's constants into nested classes. SETKEY and StaticVairable are fixed, while
 * CommonSiteConstant holds mutable statics shared across the process.
 */
package com.lu.browserlu;

import com.lu.browserlu.model.CommonSiteEntity;

import java.util.List;

/**
 * Keys and values shared by the browser's helpers. The fields of CommonSiteConstant change at run
 * time, when the home-page sites are read.
 */
public class AppConstant {

	public static class SETKEY {
		/**
		 * The app id sent to the config server, also the key of this app's own object in its answer.
		 */
		public static final String JSON_OBJECT_SELF = "browserlu";
	}

	public static class StaticVairable {
		/**
		 * Preference key of the cached news list JSON.
		 */
		public static final String NEWSJSON = "NEWSJSON";
		public static final String NEWS_URL = "http://www.appvendor.example/backgrounds/news_list.json";
	}

	public static class CommonSiteConstant {
		/**
		 * Folder of the home-page site icons and their XML, relative to the SD card root; set per
		 * language.
		 */
		public static String ICON_PATH = "ashionbrowser/commonsite/en/";
		/**
		 * Starts at 0, and commonSiteList at null, until the sites are read; both go back to these
		 * values when the process restarts.
		 */
		public static int commonSiteIconDownNum = 0;
		public static List<CommonSiteEntity> commonSiteList = null;
	}
}
