/*
 * Holds shared settings and process-wide mutable state for the update module: descriptor addresses
 * with backup mirrors, the download folder, file suffixes, preference keys, and static flags that
 * UpdateManager and the dialogs use to coordinate a background download.
 */
package com.lu.autoupdate;

import com.lu.autoupdate.entity.AppInfoEntity;
import com.lu.feedback.bean.FeedBackBean;

import java.util.List;

public class AppConstant {

	public final static String AUTO_UPDATE_XML_URL = "http://www.update-server.example/files/update.xml";
	public final static String AUTO_UPDATE_XML_URL_GP = "http://www.update-server.example/files/update_gp.xml";
	public final static String AUTO_UPDATE_XML_URL_ZHCN = "http://www.update-server.example/files/update_zhcn.xml";

	public final static String AUTO_UPDATE_XML_URL_BACK = "http://mirror-server.example/update.xml";
	public final static String AUTO_UPDATE_XML_URL_GP_BACK = "http://mirror-server.example/update_gp.xml";
	public final static String AUTO_UPDATE_XML_URL_ZHCN_BACK = "http://mirror-server.example/update_zhcn.xml";

	public final static String APP_DOWNLOAD_PATH = "galteTia/app/downloads/";
	public static final String APP_FILE_TEMP = ".temp";
	public static final String APP_FILE_TYPE = ".apk";

	public static String UPDATEBEGINTIME = "updatebegintime";
	public static final String NEW_VERSION = "new_version";
	public static AppInfoEntity appInfoEntity;

	public static ApplicationType applicationType;

	/**
	 * One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, the minimum gap between automatic update
	 * prompts.
	 */
	public final static long NOTI_UPDATE_INTERVAL = 1000 * 60 * 60 * 24;

	/**
	 * Set when the user asks to update while a silent download is running, so that download's
	 * completion installs the file.
	 */
	public static boolean isClickDownload;
	public static boolean isSilienceDowning;
	public static boolean isSilienceDownOver;

	public static List<FeedBackBean> serviceFeedBackDatas = null;
	public static boolean isShowFeedBacKHot = false;
}
