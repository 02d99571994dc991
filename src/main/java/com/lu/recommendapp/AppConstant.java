/*
 * Collects the app's shared string keys, default addresses, a request code and a few mutable
 * static slots, grouped into nested types that callers reach as AppConstant.Group.NAME. Keys for
 * intent extras, stored settings and statistics events sit in nested interfaces, whose fields Java
 * makes public, static and final whatever modifiers are written. Remote list addresses come in
 * primary and backup pairs, one pair per language variant. Some fields in the nested classes are
 * not final, so they act as process-wide shared state: any code can assign them, and every reader
 * sees the last assignment until the process ends. No methods run here; a lookup by any of these
 * keys compares the string values, so renaming a Java constant changes nothing at runtime, while
 * editing a string makes it name a different entry.
 */
package com.lu.recommendapp;

import android.graphics.Bitmap;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.recommendapp.view.ShareProgressDialog;

import java.util.List;

/**
 * Holds only nested types and no fields or methods of its own; a class that implements it inherits
 * the member type names and can write IntentAction or SETKEY unqualified, while other code
 * qualifies them through AppConstant.
 */
public interface AppConstant {

	/**
	 * Broadcast action strings, kept apart from the extra keys below because these are matched
	 * against an intent's action rather than read from its extras.
	 */
	public interface IntentAction
	{
		/**
		 * Same string as the platform's connectivity change broadcast, so a receiver filtering on
		 * it is told when the network state changes; for apps targeting Android 7.0 or later the
		 * platform delivers this broadcast only to receivers registered at runtime, not to ones
		 * declared in the manifest.
		 */
		public static final String NET_CONN_CHANGE="android.net.conn.CONNECTIVITY_CHANGE";
	}
	/**
	 * Names for Intent extras and Bundle entries; the sending and the reading side must use the
	 * same constant, and because keys are case-sensitive, URL ("URL") and PUSH_URL ("url") name
	 * two different entries, as do TITLE ("Title") and PUSH_TITLE ("title").
	 */
	public interface INTENT_EXTRA_KEY
	{
		public static final String BUNDLE="bundle";
		public static final String APP_NAME="appName";//应用名称
		public static final String APP_LOGO="applogo";//应用图标
		public static final String TITLE_HIGHT="titleHight";//TITLE的高度
		public static final String TITLE="Title";//TITLE的内容
		public static final String ENTITY="entity";//传递实体类对象
		public static final String TITLE_COLOR="titleColor";//TITLE字体颜色
		public static final String TITLE_COLOR_BG="titleBgColor";//TITLE背景色
		public static final String STATUS_BAR_COLOR="statusBarColor";//状态栏颜色
		public static final String BACK_BTN_RESID="backBtnResId";//返回按钮的图标
		public static final String BACK_BTN_PRESS_COLOR="btnBackPressColor";//返回按钮按下的颜色
		public static final String RIGHT_BTN_RESID="rightBtnResId";//右边按钮的图标
		public static final String IS_VIS_TITLE="is_vis_title";//是否隐藏标题
		public static final String DIALOG_TITLE="DIALOG_TITLE";//DIALOG_TITLE
		public static final String DIALOG_CONTENT="DIALOG_CONTENT";//DIALOG_CONTENT
		public static final String DIALOG_LEFT_BUTTON="DIALOG_LEFT_BUTTON";//DIALOG_LEFT_BUTTON
		public static final String DIALOG_RIGHT_BUTTON="DIALOG_RIGHT_BUTTON";//DIALOG_RIGHT_BUTTON
		public static final String DIALOG_CLICK_URL="DIALOG_CLICK_URL";//DIALOG_URL
		public static final String DIALOG_CLICK_URL_TITLE="DIALOG_CLICK_URL_TITLE";//DIALOG_URL_TITLE
		public static final String QRCODE_NAME="QRCODE_NAME";//QRCODE_NAME
		public static final String QRCODE_LOGOID="QRCODE_LOGOID";//QRCODE_LOGOID
		public static final String QRCODE_DESC="QRCODE_DESC";//QRCODE_DESC
		public static final String QRCODE_URL="QRCODE_URL";//QRCODE_URL
		public static final String POSITIONID="positionId";//positionId
		public static final String DEEPLINK_URL="deeplink_url";//deeplink_url
		/**
		 * The key string is mixed case, so reading it with any other casing finds no entry and
		 * returns the getter's default.
		 */
		public static final String SCREENISSHOTCUT="ScreenIsShotCut";
//		分享平台参数
		public static final String SHARE_WXAPPKEY_ID="wXAppKeyId";
		/**
		 * The share platform keys come as an id and secret pair for each of three platforms; these
		 * constants only name the entries, and the id and secret values travel in the extras.
		 */
		public static final String SHARE_WXAPPKEY_SECRET="wXAppKeySecret";
		public static final String SHARE_QZAPPKEYID="qZAppKeyId";
		public static final String SHARE_QZAPPKEYSECRET="qZAppKeySecret";
		public static final String SHARE_WBAPPKEYID="wBAppKeyId";
		public static final String SHARE_WBAPPKEYSECRET="wBAppKeySecret";
		public static final String SHARE_TITLE="shreTitle";
		public static final String SHARE_PIC="share_pic";

		public static final String IS_SHARE="isShare";
		public static final String DRAWABLE_BGID="DRAWABLE_BGID";
		public static final String TITLE_UNDERLINE_COLOR="underlineColor";
		public static final String IS_SHOW_TITLE_CLOSE="is_show_title_close";
		public static final String IS_SHOW_TITLE_HIDE="is_show_title_hide";
		public static final String IS_HIDE_AD="is_hide_ad";
		public static final String IS_ALWAYS_SHOW_TITLE_CLOSE="is_always_show_title_close";
		public static final String CLOSE_BTN_RESID="close_btn_resid";
		public static final String SOGOUPID="sogouPid";
		public static final String SOGOUMID="sogouMid";
		public static final String URL="URL";
		public static final String IS_SHOW_COLLECTION = "is_Show_Collection";
		public static final String AD_TENGXUN_APPID = "adTengxunAppId";
		public static final String AD_TENGXUN_POSID = "adTengxunPosId";

		// 广告控制参数
		public static final String AD_BAIDU_UNITID = "adBaiduUnitId";
		public static final String AD_BAIDU_BANNER_POSID = "adBaiduBannerPosId";
		public static final String AD_BAIDU_BANNER4_POSID = "adBaiduBanner4PosId";
		public static final String AD_GOOGLE_UNITID = "adGoogleUnitId";

		// 广告控制参数
		public static final String AD_ALGORITHM = "ad_Algorithm";

		public static final String IS_NEWS_ARTICLE="is_News_Article";
		/**
		 * 推送消息地址
		 */
		public static final String PUSH_URL="url";
		/**
		 * Lower-case "title", unlike TITLE's "Title", so a push payload and a title setting can
		 * share one bundle without overwriting each other.
		 */
		public static final String PUSH_TITLE="title";

		/**
		 * 是否过滤广告
		 */
		public static final String IS_FILTER_AD="IS_FILTER_AD";

		/**
		 * 是否是WEB跳转下载
		 */
		public static final String IS_WEB_DOWNLOAD="is_web_download";


		/**
		 * 开启和关闭夜间模式
		 */
		public static final String IS_OPEN_NIGHT_MODE="is_open_night_mode";
		/**
		 * 向客户端传送所要下载的apk地址
		 */
		public static final String NEWS_APK_DOWNLOAD_URL="NEWS_APK_DOWNLOAD_URL";
		/**
		 * The news key here has the same string as SETKEY.NEWS_APK_DOWNLOAD_URL, while this
		 * calendar key says APK and SETKEY's says APP, so the two calendar strings differ and name
		 * separate entries.
		 */
		public static final String CALENDAR_APK_DOWNLOAD_URL="CALENDAR_APK_DOWNLOAD_URL";
		/**
		 * 隐藏安装的新闻的应用
		 */
		public static final String IS_HIDE_ALERT_INSTALL_NEWS="is_hide_alert_install_news_app";

		/**是否显示底部banner广告**/
		public static final String IS_SHOW_BOTTOM_BANNER_AD="is_show_bottom_banner_ad";
		/**配置最上面是否显示字号设置**/
		public static final String IS_SHOW_DAY_NIGHT_FONTSIZE="is_Show_day_night_fontsize";

		/**如果是就显示下载按钮**/
		public static final String IS_SHOW_DOWNLOAD_BT="is_show_downLoad_bt";

		public static final String MEDIAKEY="mediaKey";
		public static final String MEDIAID="mediaId";
		public static final String IS_SHOW_STATUSBAR="isShowStatusbar";
		public static final String IS_SHOW_HORIZEON_LINE_PROGRESS="IS_SHOW_HORIZEON_LINE_PROGRESS";
	}

	/**
	 * Only two keys; COUNTRY's value is a non-ASCII text string, and a match on it needs that
	 * exact text.
	 */
	public interface UM_KEY{
		public static final String COUNTRY = "国家";
		public static final String SHARE_MEDIA = "SHARE_CHANNEL";
	}

	/**
	 * Key names for ad placement identifiers; the brace after MEDIA_MANAGER_DETAIL_TOP_POSITION
	 * closes this interface, so the less-indented AD_TOUTIAO_, ADID_ and MEDIA_MANAGER_ constants
	 * in the middle still belong here and are written COMMON_AD_KEY.AD_TOUTIAO_APPID and so on.
	 */
	public interface COMMON_AD_KEY{

		/**
		 * Unlike its neighbours, this value is not an upper-case key that repeats its constant's
		 * name; it is the short string "pref".
		 */
		public static final String SP_CONFIG_NAME = "pref";

		/**
		 * Numbered 1 to 4 in the names and values alike; adding a fifth position needs a new
		 * constant with its own distinct string.
		 */
		public static final String MEDIA_MANAGER_KEY = "MEDIA_MANAGER_KEY";
		public static final String MEDIA_MANAGER_ID = "MEDIA_MANAGER_ID";
		public static final String MEDIA_MANAGER_POSITION1 = "MEDIA_MANAGER_POSITION1";
		public static final String MEDIA_MANAGER_POSITION2 = "MEDIA_MANAGER_POSITION2";
		public static final String MEDIA_MANAGER_POSITION3 = "MEDIA_MANAGER_POSITION3";
		public static final String MEDIA_MANAGER_POSITION4 = "MEDIA_MANAGER_POSITION4";

		/**
		 * Each ADID_ key's value repeats its constant name, so a stored entry can be traced back
		 * to its constant by text search.
		 */
		public static final String ADID_BANNER_BAIDU = "ADID_BANNER_BAIDU";
		public static final String ADID_NATIVE_BANNER_BAIDU = "ADID_NATIVE_BANNER_BAIDU";
		public static final String ADID_BANNER_POS_BAIDU = "ADID_BANNER_POS_BAIDU";
		public static final String ADID_BANNER_POS_BAIDU_DETAIL = "ADID_BANNER_POS_BAIDU_DETAIL";
		public static final String ADID_BANNER_POS_BAIDU_LIST = "ADID_BANNER_POS_BAIDU_LIST";

		// 广点通banner广告
		public static final String ADID_BANNER_GDT_APPID = "ADID_BANNER_GDT_APPID";
		/**
		 * An app id and a position id kept as two keys, so the two halves of the pair are stored
		 * and read separately.
		 */
		public static final String ADID_BANNER_GDT_POSID = "ADID_BANNER_GDT_POSID";

		/** 天气首页开屏广告*/
		public static final String ADID_NATIVE_FLASH_USE_TIMER_MIDDLE_BAIDU = "ADID_NATIVE_FLASH_USE_TIMER_MIDDLE_BAIDU";

		public static final String ADID_NATIVE_BANNER_2_BAIDU = "ADID_NATIVE_BANNER_2_BAIDU";
		public static final String ADID_NATIVE_BANNER_3_BAIDU = "ADID_NATIVE_BANNER_3_BAIDU";
		public static final String ADID_NATIVE_BANNER_4_BAIDU = "ADID_NATIVE_BANNER_4_BAIDU";
		public static final String ADID_NATIVE_BANNER_5_BAIDU = "ADID_NATIVE_BANNER_5_BAIDU";
		public static final String ADID_NATIVE_HOME_NEWS_BAIDU = "ADID_NATIVE_HOME_NEWS_BAIDU";
		public static final String ADID_NATIVE_HOME_RIGHT_TOP_BAIDU = "ADID_NATIVE_HOME_RIGHT_TOP_BAIDU";

		public static final String ADID_NATIVE_MIDDLE_NEWS_GOOGLE = "ADID_NATIVE_MIDDLE_NEWS_GOOGLE";
		public static final String ADID_NATIVE_MIDDLE_GOOGLE = "ADID_NATIVE_MIDDLE_GOOGLE";
		public static final String ADID_NATIVE_MIDDLE_2_GOOGLE = "ADID_NATIVE_MIDDLE_2_GOOGLE";
		public static final String ADID_NATIVE_MIDDLE_3_GOOGLE = "ADID_NATIVE_MIDDLE_3_GOOGLE";

		public static final String ADID_NATIVE_BANNER_GOOGLE = "ADID_NATIVE_BANNER_GOOGLE";
		// 搜狗
		public static final String SOGOU_MID = "SOGOU_MID";
		/**
		 * The SOGOU_MID_ keys split one network's placements by screen and slot size; each string
		 * is distinct, so each placement has its own entry.
		 */
		public static final String SOGOU_MID_1 = "SOGOU_MID_1";
		public static final String SOGOU_MID_2 = "SOGOU_MID_2";
		public static final String SOGOU_MID_DETAIL = "SOGOU_MID_DETAIL";
		public static final String SOGOU_MID_LIST = "SOGOU_MID_LIST";
		public static final String SOGOU_MID_DETAIL_SMALL_POSITION = "SOGOU_MID_DETAIL_SMALL_POSITION";
		public static final String SOGOU_MID_DETAIL_THREE_POSITION = "SOGOU_MID_DETAIL_THREE_POSITION";
		public static final String SOGOU_MID_DETAIL_BIG_POSITION = "SOGOU_MID_DETAIL_BIG_POSITION";
		public static final String SOGOU_MID_BOTTOM_BANNER_POSITION = "SOGOU_MID_BOTTOM_BANNER_POSITION";

		/** 天气首页开屏广告*/
		public static final String SOGOU_MID_FLASH_USE_TIMER_BOTTOM_POSITION = "SOGOU_MID_FLASH_USE_TIMER_BOTTOM_POSITION";

		/**
		 * One PID key serves all the SOGOU_MID_ placement keys above, which differ only in their
		 * MID.
		 */
		public static final String SOGOU_PID = "SOGOU_PID";


		// 搜狗广告位紧挨在天气主页右上角的位置
		public static final String SOGOU_MID_HOME_RIGHT_TOP_POSITION = "SOGOU_MID_NATIVE_HOME_RIGHT_TOP_POSITION";

		// 搜狗广告-预报天气界面
		public static final String SOGOU_MID_WEATHER_TOP_NO_PIC_POSITION = "SOGOU_MID_WEATHER_TOP_NO_PIC_POSITION";
		// 搜狗广告-生活指南界面
		public static final String SOGOU_MID_WEATHER_LIB_LIVE2NEWS_POSID = "SOGOU_MID_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID";
		// 搜狗广告-实时天气界面-列表底部
		public static final String SOGOU_MID_WEATHER_LIB_TODAY2DAYSCUST_POSID = "SOGOU_MID_WEATHER_LIB_TODAY2DAYSCUST_POSID";


		// 搜狗广告-直播间界面
		public static final String SOGOU_MID_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID = "SOGOU_MID_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID";

	// 头条
	public static final String AD_TOUTIAO_APPID = "AD_TOUTIAO_APPID";
	/** 天气开场ID*/
	public static final String AD_TOUTIAO_OPEN_SCREEN_POSID = "AD_TOUTIAO_OPEN_SCREEN_POSID";
	/** 原生详情页 ID*/
	public static final String AD_TOUTIAO_NATIVE_DETAIL_POSID = "AD_TOUTIAO_NATIVE_DETAIL_POSID";
	/** BANNER详情页 ID*/
	public static final String AD_TOUTIAO_BANNER_DETAIL_POSID = "AD_TOUTIAO_BANNER_DETAIL_POSID";

	/**
	 * Numbered from 0, unlike MEDIA_MANAGER_POSITION1 to 4, which start at 1.
	 */
	public static final String AD_TOUTIAO_NATIVE_POSID0 = "AD_TOUTIAO_NATIVE_POSID0";
	public static final String AD_TOUTIAO_NATIVE_POSID1 = "AD_TOUTIAO_NATIVE_POSID1";
	public static final String AD_TOUTIAO_NATIVE_POSID2 = "AD_TOUTIAO_NATIVE_POSID2";
	/** 原生列表大图 ID*/
	public static final String AD_TOUTIAO_NATIVE_LIST_BIG_PIC_POSID = "AD_TOUTIAO_NATIVE_LIST_BIG_PIC_POSID";
	/** 原生列表 ID*/
	public static final String AD_TOUTIAO_NATIVE_LIST_POSID = "AD_TOUTIAO_NATIVE_LIST_POSID";

	/** 天气首页原生右上角ID*/
	public static final String AD_TOUTIAO_NATIVE_HOME_RIGHT_TOP_POSITION = "AD_TOUTIAO_NATIVE_HOME_RIGHT_TOP_POSITION";

	/** 天气首页开屏广告*/
	public static final String AD_TOUTIAO_FLASH_USE_TIMER_BOTTOM_POSITION = "AD_TOUTIAO_FLASH_USE_TIMER_BOTTOM_POSITION";

	/** 首页开屏广告*/
	public static final String MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION = "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION";
	/**
	 * The _BACK and _NEW variants are separate keys, so each can hold its own value beside the
	 * plain open-screen key.
	 */
	public static final String MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_BACK = "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_BACK";
	public static final String MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_NEW = "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION_NEW";

	public static final String AD_TOUTIAO_NATIVE_WEATHER_LIB_TODAY2DAYSCUST_POSID = "AD_TOUTIAO_NATIVE_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID";
	public static final String AD_TOUTIAO_NATIVE_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID = "AD_TOUTIAO_NATIVE_WEATHER_LIB_DAYSCUST2WEATHERINFO_POSID";
	public static final String AD_TOUTIAO_NATIVE_WEATHER_LIB_LIVE2NEWS_POSID = "AD_TOUTIAO_NATIVE_WEATHER_LIB_LIVE2NEWS_POSID";

	public static final String AD_TOUTIAO_NATIVE_DETAIL_THREE_POSITION = "AD_TOUTIAO_NATIVE_DETAIL_THREE_POSITION";
	public static final String AD_TOUTIAO_NATIVE_DETAIL_SMALL_POSITION = "AD_TOUTIAO_NATIVE_DETAIL_SMALL_POSITION";
	public static final String ADID_BAIDU_WEATHER_TOP_NO_PIC_POSITION = "ADID_BAIDU_WEATHER_TOP_NO_PIC_POSITION";
	public static final String ADID_NATIVE_WEATHER_LIB_TODAY2DAYSCUST_BAIDU = "ADID_NATIVE_WEATHER_LIB_TODAY2DAYSCUST_BAIDU";
	public static final String ADID_NATIVE_WEATHER_LIB_DAYSCUST2WEATHERINFO_BAIDU = "ADID_NATIVE_WEATHER_LIB_DAYSCUST2WEATHERINFO_BAIDU";
	public static final String ADID_NATIVE_WEATHER_LIB_LIVE2NEWS_BAIDU = "ADID_NATIVE_WEATHER_LIB_LIVE2NEWS_BAIDU";
	public static final String MEDIA_MANAGER_WEATHER_TOP_NO_PIC_POSITION = "MEDIA_MANAGER_WEATHER_TOP_NO_PIC_POSITION";
	public static final String MEDIA_MANAGER_WEATHER_TOP_NO_PIC_POSITION_NEW = "MEDIA_MANAGER_WEATHER_TOP_NO_PIC_POSITION_NEW";

		/**
		 * The same TODAY2DAYSCUST, DAYSCUST2WEATHERINFO and LIVE2NEWS trio appears under the
		 * SOGOU_, AD_TOUTIAO_ and ADID_ prefixes above, giving each screen one key per prefix.
		 */
		public static final String MEDIA_MANAGER_WEATHER_LIB_TODAY2DAYSCUST = "MEDIA_MANAGER_WEATHER_LIB_TODAY2DAYSCUST";
		public static final String MEDIA_MANAGER_WEATHER_LIB_DAYSCUST2WEATHERINFO = "MEDIA_MANAGER_WEATHER_LIB_DAYSCUST2WEATHERINFO";
		public static final String MEDIA_MANAGER_WEATHER_LIB_LIVE2NEWS = "MEDIA_MANAGER_WEATHER_LIB_LIVE2NEWS";

		// 头条广告-预报天气界面
		public static final String AD_TOUTIAO_WEATHER_TOP_NO_PIC_POSITION = "AD_TOUTIAO_WEATHER_TOP_NO_PIC_POSITION";

		/**
		 * Banner key for the same prefix as ADID_NATIVE_BANNER_GOOGLE above; the two strings
		 * differ, so the banner and native banner entries stay apart.
		 */
		public static final String ADID_BANNER_GOOGLE = "ADID_BANNER_GOOGLE";

		// 天气开屏广告
		public static final String WEATHER_SPLASH_ADS = "WEATHER_SPLASH_ADS";

		// 本地资讯上方广告
		public static final String UC_LOCAL_TOP_AD = "uc_local_top_ad";

		// 房产资讯上方广告
		public static final String UC_REALESTATE_TOP_AD = "uc_realestate_top_ad";

		// 用车资讯上方广告
		public static final String UC_CAR_TOP_AD = "uc_car_top_ad";

		// 分享弹窗广告
		public static final String SHAREDIALOG_AD = "sharedialog_ad";

		/**
		 * The MEDIA_MANAGER_ placement keys below follow the same rule: the value is the constant
		 * name spelled out.
		 */
		public static final String MEDIA_MANAGER_FLASH_USE_TIMER_BOTTOM_POSITION = "MEDIA_MANAGER_FLASH_USE_TIMER_BOTTOM_POSITION";
		public static final String MEDIA_MANAGER_DETAIL_POSITION = "MEDIA_MANAGER_DETAIL_POSITION";
		public static final String MEDIA_MANAGER_BANNER_DETAIL_POSITION = "MEDIA_MANAGER_BANNER_DETAIL_POSITION";
		/**
		 * The literal continues on the next line but is a single string constant equal to the
		 * constant's name.
		 */
		public static final String MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_SMALL_PIC_POSITION =
				"MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_SMALL_PIC_POSITION";
		public static final String MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_THREE_PIC_POSITION =
				"MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_THREE_PIC_POSITION";
		public static final String MEDIA_MANAGER_LIST_SMALL_POSITION = "MEDIA_MANAGER_LIST_SMALL_POSITION";
		public static final String MEDIA_MANAGER_LIST_THREE_POSITION = "MEDIA_MANAGER_LIST_THREE_POSITION";
		public static final String MEDIA_MANAGER_LIST_BIG_POSITION = "MEDIA_MANAGER_LIST_BIG_POSITION";
		public static final String MEDIA_MANAGER_HOME_RIGHT_TOP_POSITION = "MEDIA_MANAGER_HOME_RIGHT_TOP_POSITION";
		public static final String MEDIA_MANAGER_HOME_RIGHT_MIDDLE_POSITION = "MEDIA_MANAGER_HOME_RIGHT_MIDDLE_POSITION";
		public static final String MEDIA_MANAGER_HOMEPAGE_TITLE_SEARCH_RIGHT_POSITION =
				"MEDIA_MANAGER_HOMEPAGE_TITLE_SEARCH_RIGHT_POSITION";
		public static final String MEDIA_MANAGER_VIDEOPLAYACTIVITY_VIDEO_CARD_POSITION =
				"MEDIA_MANAGER_VIDEOPLAYACTIVITY_VIDEO_CARD_POSITION";
		public static final String MEDIA_MANAGER_SET_FRAGMENT_CENTER_POSITION =
				"MEDIA_MANAGER_SET_FRAGMENT_CENTER_POSITION";

		public static final String MEDIA_MANAGER_DETAIL_TOP_POSITION = "MEDIA_MANAGER_DETAIL_TOP_POSITION";

	}

	/**
	 * Event and share-channel identifiers; the six share ids are numbered 1 to 6 in their doc
	 * comments, and their values are short lower-case words.
	 */
	public interface UM_ID{


		// 分享的统计ID
		/**1、微信**/
		public static final String MEDIA_WEXIN="wexin";
		/**2、微信朋友圈**/
		public static final String MEDIA_WEIXIN_CIRCLE="weixin_circle";
		/**3、微博**/
		public static final String MEDIA_SINA="sina";
		/**4、QQ**/
		public static final String MEDIA_QQ="qq";
		/**5、QQ空间**/
		public static final String MEDIA_QZONE="qq_zone";
		/**6、短信**/
		public static final String MEDIA_SMS="sms";

		/**
		 * These values are text in the app's own language rather than code words, so any match on
		 * them needs that exact text.
		 */
		public static final String TOUTIAO_FLASH_AD = "头条开屏广告";
		public static final String BOTTOM_NAVIGATION_AD = "底部导航栏广告";
		public static final String BEI_YE_SPLASH_AD = "倍业直客广告";
		public static final String GET_POSITION = "Getposition";
		public static final String GET_POSITION_OK = "Getpositionok";

		/**
		 * dialog 出现次数 窗口展现/show、窗口关闭/close、窗口点击次数
		 */
		public static final String WINDOW_SHOW = "window_show";// 窗口展现
		/**
		 * Three keys for one dialog's life cycle: shown, closed and clicked; a single display can
		 * give rise to a show and then either a close or a click.
		 */
		public static final String WINDOW_CLOSE = "window_close";// 窗口关闭
		public static final String WINDOW_CLICK = "window_click";// 窗口点击次数

		/**
		 * Show and click keys come in pairs per side panel, so comparing the counts recorded under
		 * each pair needs both keys of that pair.
		 */
		public static final String INFORMATION_SIDE_SHOW = "information_side_show";
		public static final String INFORMATION_SIDE_CLICK = "information_side_click";
		public static final String MY_SIDE_SHOW = "my_side_show";
		public static final String MY_SIDE_CLICK = "my_side_click";


		//按模块区分
		public class constant {
			/**
			 * A class nested in an interface is implicitly public and static, so these fields are
			 * read as UM_ID.constant.WEATHER_WEATHER without any instance.
			 */
			public static final String WEATHER_WEATHER = "weather_weather";
			public static final String WEATHER_NEWS = "weather_news";
			public static final String WEATHER_SET = "weather_set";
		}
		/**
		 * Plain-text labels whose names line up with the three codes in constant: WEATHER with
		 * WEATHER_WEATHER, NEWS with WEATHER_NEWS and SET with WEATHER_SET.
		 */
		public static final String WEATHER = "天气";
		public static final String NEWS = "资讯";
		public static final String SET = "设置";

	}

	/**
	 * Implicitly static as a member of an interface; all but one of its fields are final.
	 */
	public class AdPlace{
		public static final String AD_INSTALL_SUCCESS_START="Start_InstallSuccess";
		public static final String AD_INSTALL_SUCCESS_EXIT="Exit_InstallSuccess";
		/**
		 * Not final, so any code can reassign it; it starts as "AdInstallSuccess", and every later
		 * reader sees whichever value was stored last in the running process.
		 */
		public static String AD_INSTALL_SUCCESS_PLACE="AdInstallSuccess";
		public static final String AD_INSTALL_SUCCESS_TABAD="TabAdInstallSuccess";
		public static final String AD_INSTALL_SUCCESS_BANNER="BannerAdInstallSuccess";
		public static final String AD_INSTALL_SUCCESS_ADWALL="AdWallInstallSuccess";
	}

	public class AdSetting{
		/**
		 * Interval in milliseconds: 3 days × 24 hours × 3600 seconds × 1000 ms = 259,200,000,
		 * which fits easily in a long.
		 */
		public static final long  SHOW_WIFI_CONN_AD_INTER = 259200000L;//wifi状态下显示广告的时间间隔（3天）
		/**
		 * Mutable and initially true; since it is static and not persisted, it returns to true
		 * whenever the process restarts.
		 */
		public static boolean  IS_SHOW_WIFI_CONN_AD = true;
	}

	/**
	 * Besides the URLs, this class holds two mutable slots: recommendAppList starts null until
	 * something assigns it, so readers meet null on first use, and shareProgressDialog is one
	 * shared reference, so assigning a new dialog drops the old one without dismissing it;
	 * APP_DOWNLOAD_PATH ends in a slash and APP_FILE_TYPE begins with a dot, so path + "demo" +
	 * type gives "apphub/app/downloads/demo.apk", relative to whatever base directory the caller
	 * adds.
	 */
	public class RecommendAppSetting{
		/**
		 * 推荐应用数据缓存
		 */
		public static List<RecommendAppEntity> recommendAppList;
		/**下载保存的地址**/
		public static final String APP_DOWNLOAD_PATH="apphub/app/downloads/";
		/**应用下载的类型**/
		public static final String APP_FILE_TYPE=".apk";
		/**应用LOGO的存储名字**/
		public static final String RECOMMEND_APP_LOGO_NAME="browser_logo";
		/**
		 * Fourteen primary list addresses: an unsuffixed default, EN, EN_GP and eleven other
		 * language codes; each has a constant of the same name plus _BACK further down pointing at
		 * the backup host.
		 */
		public static final String RECOMMEND_APP_XML_URL = "http://www.ads-host.example/backgrounds/adwall.xml";
		public static final String RECOMMEND_APP_XML_URL_EN = "http://www.ads-host.example/backgrounds/adwall_en.xml";
		public static final String RECOMMEND_APP_XML_URL_EN_GP = "http://www.ads-host.example/backgrounds/gp_adwall_en.xml";
		public static final String RECOMMEND_APP_XML_URL_DE = "http://www.ads-host.example/backgrounds/adwall_de.xml";
		public static final String RECOMMEND_APP_XML_URL_ES = "http://www.ads-host.example/backgrounds/adwall_es.xml";
		public static final String RECOMMEND_APP_XML_URL_FR = "http://www.ads-host.example/backgrounds/adwall_fr.xml";
		public static final String RECOMMEND_APP_XML_URL_IT = "http://www.ads-host.example/backgrounds/adwall_it.xml";
		public static final String RECOMMEND_APP_XML_URL_JA = "http://www.ads-host.example/backgrounds/adwall_ja.xml";
		public static final String RECOMMEND_APP_XML_URL_KO = "http://www.ads-host.example/backgrounds/adwall_ko.xml";
		public static final String RECOMMEND_APP_XML_URL_PT = "http://www.ads-host.example/backgrounds/adwall_pt.xml";
		public static final String RECOMMEND_APP_XML_URL_RU = "http://www.ads-host.example/backgrounds/adwall_ru.xml";
		public static final String RECOMMEND_APP_XML_URL_TR = "http://www.ads-host.example/backgrounds/adwall_tr.xml";
		public static final String RECOMMEND_APP_XML_URL_ZHTW = "http://www.ads-host.example/backgrounds/adwall_zhtw.xml";
		public static final String RECOMMEND_APP_XML_URL_AR = "http://www.ads-host.example/backgrounds/adwall_ar.xml";
		// 分享加载的dialog
		public static ShareProgressDialog shareProgressDialog;

		//备份链接
		public static final String RECOMMEND_APP_XML_URL_BACK = "http://backup-host.example/adwall.xml";
		/**
		 * Backup counterparts in the same order as the primaries; choosing a language means
		 * picking both the plain and the _BACK constant with the same stem.
		 */
		public static final String RECOMMEND_APP_XML_URL_EN_BACK = "http://backup-host.example/adwall_en.xml";
		public static final String RECOMMEND_APP_XML_URL_EN_GP_BACK = "http://backup-host.example/gp_adwall_en.xml";
		public static final String RECOMMEND_APP_XML_URL_DE_BACK = "http://backup-host.example/adwall_de.xml";
		public static final String RECOMMEND_APP_XML_URL_ES_BACK = "http://backup-host.example/adwall_es.xml";
		public static final String RECOMMEND_APP_XML_URL_FR_BACK = "http://backup-host.example/adwall_fr.xml";
		public static final String RECOMMEND_APP_XML_URL_IT_BACK = "http://backup-host.example/adwall_it.xml";
		public static final String RECOMMEND_APP_XML_URL_JA_BACK = "http://backup-host.example/adwall_ja.xml";
		public static final String RECOMMEND_APP_XML_URL_KO_BACK = "http://backup-host.example/adwall_ko.xml";
		public static final String RECOMMEND_APP_XML_URL_PT_BACK = "http://backup-host.example/adwall_pt.xml";
		public static final String RECOMMEND_APP_XML_URL_RU_BACK = "http://backup-host.example/adwall_ru.xml";
		public static final String RECOMMEND_APP_XML_URL_TR_BACK = "http://backup-host.example/adwall_tr.xml";
		public static final String RECOMMEND_APP_XML_URL_ZHTW_BACK = "http://backup-host.example/adwall_zhtw.xml";
		public static final String RECOMMEND_APP_XML_URL_AR_BACK = "http://backup-host.example/adwall_ar.xml";

	}

	/**
	 * Request codes passed when starting an activity for a result; each code must differ from any
	 * other code used by the same activity, or its results cannot be told apart.
	 */
	public class INTENT_REQUEST_CODE
	{
		/**
		 * Positive, as a request code must be; a negative code starts the activity without
		 * returning any result.
		 */
		public static final int APP_MARKET=10;
	}

	/**
	 * Holds the package MIME type and the start ad list addresses, again as primary and _BACK
	 * pairs.
	 */
	public class Constants
	{
		/**
		 * Standard MIME type for Android package files; setting it as an intent's data type
		 * alongside a file's URI lets the system installer open that file.
		 */
		public static final String MIME_TYPE_APP ="application/vnd.android.package-archive";

		/**
		 * Thirteen languages here, including ZHCN, which the recommend list lacks, while this
		 * group has no EN_GP and no unsuffixed default; EN's address uses the unsuffixed file
		 * name.
		 */
		public static final String START_AD_URI_EN = "http://www.ads-host.example/backgrounds/housead.xml";
		public static final String START_AD_URI_DE = "http://www.ads-host.example/backgrounds/housead_de.xml";
		public static final String START_AD_URI_ES = "http://www.ads-host.example/backgrounds/housead_es.xml";
		public static final String START_AD_URI_FR = "http://www.ads-host.example/backgrounds/housead_fr.xml";
		public static final String START_AD_URI_IT = "http://www.ads-host.example/backgrounds/housead_it.xml";
		public static final String START_AD_URI_JA = "http://www.ads-host.example/backgrounds/housead_ja.xml";
		public static final String START_AD_URI_KO = "http://www.ads-host.example/backgrounds/housead_ko.xml";
		public static final String START_AD_URI_PT = "http://www.ads-host.example/backgrounds/housead_pt.xml";
		public static final String START_AD_URI_RU = "http://www.ads-host.example/backgrounds/housead_ru.xml";
		public static final String START_AD_URI_TR = "http://www.ads-host.example/backgrounds/housead_tr.xml";
		public static final String START_AD_URI_ZHCN = "http://www.ads-host.example/backgrounds/housead_zhcn.xml";
		public static final String START_AD_URI_ZHTW = "http://www.ads-host.example/backgrounds/housead_zhtw.xml";
		public static final String START_AD_URI_AR = "http://www.ads-host.example/backgrounds/housead_ar.xml";

		/**
		 * Each backup has the stem of a primary above plus _BACK, thirteen in all.
		 */
		public static final String START_AD_URI_EN_BACK = "http://backup-host.example/housead.xml";
		public static final String START_AD_URI_DE_BACK = "http://backup-host.example/housead_de.xml";
		public static final String START_AD_URI_ES_BACK = "http://backup-host.example/housead_es.xml";
		public static final String START_AD_URI_FR_BACK = "http://backup-host.example/housead_fr.xml";
		public static final String START_AD_URI_IT_BACK = "http://backup-host.example/housead_it.xml";
		public static final String START_AD_URI_JA_BACK = "http://backup-host.example/housead_ja.xml";
		public static final String START_AD_URI_KO_BACK = "http://backup-host.example/housead_ko.xml";
		public static final String START_AD_URI_PT_BACK = "http://backup-host.example/housead_pt.xml";
		public static final String START_AD_URI_RU_BACK = "http://backup-host.example/housead_ru.xml";
		public static final String START_AD_URI_TR_BACK = "http://backup-host.example/housead_tr.xml";
		public static final String START_AD_URI_ZHCN_BACK = "http://backup-host.example/housead_zhcn.xml";
		public static final String START_AD_URI_ZHTW_BACK = "http://backup-host.example/housead_zhtw.xml";
		public static final String START_AD_URI_AR_BACK = "http://backup-host.example/housead_ar.xml";
	}

	/**
	 * Fallback values rather than keys; several share a field name with a key in SETKEY, which
	 * pairs each key with its default by name.
	 */
	public class DefaultValue{
		/**
		 * The news package name and its download address below go together, as do the calendar
		 * pair, one package name with one address.
		 */
		public static final String NEWS_PACKAGENAME="com.lu.newsbanner";
		/**此处的APK用于插屏广告的引导**/
		public static final String NEWS_APK_DOWNLOAD_URL="http://download.ads-host.example/APP-INF/com.lu.newsbanner/apk.apk";
		public static final String CALENDAR_APP_DOWNLOAD_URL="http://download.ads-host.example/APP-INF/com.lu.calendar/apk.apk";
		public static final String CALENDAR_PACKAGENAME="com.lu.calendar";

		/** 默认的搜索引擎 **/
		public static final String URL_SEARCH_BAIDU = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=%s";
		/**
		 * Holds one %s; String.format with a query puts that text in place of %s exactly as given,
		 * with no URL encoding of its own, so "a b" comes out with a raw space.
		 */
		public static final String URL_SEARCH_GOOGLE = "http://www.google.com/m?q=%s";
		/**
		 * Has no placeholder, so it is used as is and the same address is fetched every time.
		 */
		public static final String URL_HOT_WORD = "http://api.m.sm.cn/rest?method=tools.hot&size=0&from=YOUR_SM_FROM_ID"; // 搜索热词


		/**
		 * Entries are separated and ended by semicolons, five in all; the string is a default for
		 * the AD_LOGIC setting key, and its meaning is set by whatever parses it.
		 */
		public static final String AD_LOGIC = "2+10x;6+10x;10+10x;2+4x;1+4x;"; // 广告联盟逻辑
	}

	/**
	 * Setting key names, each equal to its constant's name; URL_SEARCH_BAIDU, URL_SEARCH_GOOGLE,
	 * URL_HOT_WORD, AD_LOGIC, NEWS_APK_DOWNLOAD_URL and CALENDAR_APP_DOWNLOAD_URL have same-named
	 * defaults in DefaultValue.
	 */
	public class SETKEY
	{

		public static final String URL_SEARCH_BAIDU = "URL_SEARCH_BAIDU";
		public static final String URL_SEARCH_GOOGLE = "URL_SEARCH_GOOGLE";
		public  static final String URL_HOT_WORD = "URL_HOT_WORD"; 							// 搜索热词
		public  static final String AD_LOGIC = "AD_LOGIC"; 							// 广告联盟逻辑
		/**
		 * BANNERAD_SWITCH_ZHCN and MARKET_SWITCH below have no counterpart in DefaultValue, so
		 * their default comes from wherever they are read.
		 */
		public  static final String BANNERAD_SWITCH_ZHCN = "BANNERAD_SWITCH_ZHCN"; 							// 中国服底部banner广告控制开关
		public static final String NEWS_APK_DOWNLOAD_URL="NEWS_APK_DOWNLOAD_URL";
		public  static final String CALENDAR_APP_DOWNLOAD_URL="CALENDAR_APP_DOWNLOAD_URL";
		public  static final String MARKET_SWITCH = "MARKET_SWITCH"; 							// 应用市场开关

 	}

	/**
	 * The static modifier is redundant for a class nested in an interface; all four fields are
	 * mutable and shared process-wide, with isNightMode starting false and shareBitmapTemp
	 * starting null, and a bitmap stored there stays reachable through the field until it is
	 * replaced or set back to null.
	 */
	public static class StaticVairable{


		/**是否黑夜模式*/
		public static boolean isNightMode = false;
		/**dialog需要用的图片截图**/
		public static Bitmap shareBitmapTemp = null;
		/**
		 * No initializer, so like any static boolean it starts false and stays false until code
		 * assigns it.
		 */
		public static boolean isFirstReadNews;

		/**
		 * Also starts false by default and is reset on every process start, since nothing here
		 * saves it.
		 */
		public static boolean  isHideAd;
	}
}
