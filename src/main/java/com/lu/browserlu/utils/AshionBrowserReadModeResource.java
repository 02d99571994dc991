/*
 * Maps the current read mode to Android color and drawable resource ids, which it holds in public
 * static int fields. chanceColor() reads ReadModeManager.readModeType and overwrites the fields
 * with one set of ids for each of PRODUCT, DAY and NIGHT. Other code then reads the fields to
 * style its views. The fields are global state with no per-instance copies, so callers must invoke
 * chanceColor() before reading them and again after the mode changes, or they keep the previous
 * mode's ids. Until the first call, every field holds Java's default value of 0.
 */
package com.lu.browserlu.utils;

import com.lu.browserlu.R;
import com.lu.read.BaseReadModeResource;
import com.lu.read.ReadModeManager;

/**
 * Every member is static, so the class is used through its fields and chanceColor() rather than
 * through instances.
 */
public class AshionBrowserReadModeResource extends BaseReadModeResource {

	/**
	 * The values stored here are resource ids, not ARGB colors, so a consumer must resolve them
	 * through the app's Resources before applying them.
	 */
	public static int READ_MODE_BACKGROUND;		
	
	/**
	 * PRODUCT and DAY both assign news_app_black_statusbur_color here; only NIGHT picks a
	 * different id.
	 */
	public static int READ_MODE_STATUS_BAR_COLOR;	
	public static int READ_MODE_LAYER;				
	public static int READ_MODE_LINE;				
	public static int READ_MODE_TEXT_COLOR;			

	/**
	 * PRODUCT and DAY share both of these ids (color_blue1865ff and color_text_red59), while NIGHT
	 * uses color_blue1865 and color_text_night_redff99.
	 */
	public static int MAIN_STATUS_BAR;				
	public static int MAIN_TAB_TEXT_COLOR;			
	//MAIN
	public static int MAIN_TAB_HOME;				
	public static int MAIN_TAB_RECOMMEND;
	public static int MAIN_TAB_VIDEO;
	public static int MAIN_TAB_OPTIONAL;
	public static int MAIN_TAB_MY;
	
	//TAB_ME_FRAGMENT
	public static int TAB_ME_FRAGMENT_BACKGROUND;   
	/**
	 * PRODUCT, DAY and NIGHT each assign this.
	 */
	public static int TAB_ME_FRAGMENT_STATIS_BAR_BACKGROUND;
	public static int TAB_ME_FRAGMENT_TITLE_BACKGROUND;   
	public static int TAB_ME_FRAGMENT_VIEW_BACKGROUND;	
	public static int TAB_ME_FRAGMENT_LINE;				
	public static int TAB_ME_FRAGMENT_LINE_OTHER;		
	public static int TAB_ME_FRAGMENT_TEXT_COLOR;		
	public static int TAB_ME_FRAGMENT_TEXT_MORE_COLOR;
	public static int TAB_ME_FREGMENT_PRODUCT_IMGVIEW;
	public static int TAB_ME_FREGMENT_PRODCUT_TEXT;
	public static int TAB_ME_FREGMENT_DAY_NIGHT_IMGVIEW;
	public static int TAB_ME_FREGMENT_DAY_NIGHT_TEXT;
	
	//OPTIONAL_FRAGMENT
	public static int TAB_OPTIONAL_FRAGMENT_TITLE_BACKGROUND;
	/**
	 * In PRODUCT and DAY the optional tab's status bar and title get the same id, but NIGHT splits
	 * them: color_bg_trans33ff for the status bar and color_bg_news_night_40 for the title.
	 */
	public static int TAB_OPTIONAL_FRAGMENT_STATUSBAR_BACKGROUND;
	public static int TAB_OPTIONAL_FRAGMENT_TITLE_TEXT_COLOR;
	public static int TAB_OPTIONAL_FRAGMENT_DESCRIDE_TEXT_COLOR;
	public static int TAB_OPTIONAL_FRAGMENT_LINE;
	/**
	 * Holds a drawable id rather than a color id, so it must be applied as an image or background
	 * drawable; PRODUCT and DAY both use pic_btn_back_news.
	 */
	public static int TAB_OPTIONAL_FRAGMENT_BACK_BUTTON;

	
	   //视频页面
	public static int TAB_VIDEO_FRAGMENT_SEARCH_BACKGROUND;
	public static int TAB_VIDEO_FRAGMENT_CHANEL_BOTTOM_LINE;
	public static int TAB_VIDEO_FRAGMENT_SEARCH_TEXT_COLOR;
	
	//普通的UC页面
	public static int UC_ITEM_LINE;
    public static int UC_LINE;
    public static int UC_ITEM_TITLE_TEXT_COLOR;  
    public static int UC_ITEM_VIDEO_TITLE_TEXT_COLOR;
    public static int UC_ITEM_VIDEO_TIME_TEXT_COLOR;
    public static int UC_ITEM_DESCRIDE_TEXT_COLOR;
    public static int UC_TABLAYOUT_TEXT_COLOR;
    /**
     * Drawable id for the add-channel image; PRODUCT and DAY share pic_add_channel and only NIGHT
     * selects another.
     */
    public static int UC_ADD_BACKGROUND;
    
	//WEB_TITLE
	public static int WEB_TITLE_BACKGROUND;
	public static int WEB_TITLE_TEXT_COLOR;
	
	//MORE_APP_GRIDVIEW
	public static int APP_GRIDVIEW_BACKGROUND;
	public static int APP_GRIDVIEW_TEXT_COLOR;
	
	//广告
	public static int AD_BACKGROUND;
	public static int AD_TITLE_TEXT_COLOR;
	public static int AD_DESCRIDE_TEXT_COLOR;
	public static int AD_CLOSE_BACKGROUND;
	public static int AD_TAG_BACKGROUND;
	public static int AD_TAG_TEXT_COLOR;
	public static int AD_LINE;
	

	//CHANNEL_GRIDVIEW_ADAPTER
	public static int CHANNEL_GRIDVIEW_ADAPTER_BACKGROUND;
	public static int CHANNEL_GRIDVIEW_ADAPTER_TEXT_COLOR;

	//自定义对话框
	public static int DIALOG_TITLE_TEXT_COLOR;
	public static int DIALOG_CONTENT_TEXT_COLOR;
	public static int DIALOG_CANCEL_TEXT_COLOR;
	public static int DIALOG_TEXT_COLOR;
	public static int DIALOG_TEXT_BLUE_COLOR;
	public static int DIALOG_BACKGROUND;
	public static int DIALOG_RADIO_BACKGROUND;
	
	//SET_ACTIVITY
	public static int SET_ACTIVITY_BACKGROUND;
	public static int SET_ACTIVITY_TITLE_BACKGROUND;
	public static int SET_ACTIVITY_VIEW_BACKGROUND;
	public static int SET_ACTIVITY_TEXT_COLOR;
	public static int SET_ACTIVITY_LINE;
	public static int SET_ACTIVITY_LINE_OTHER;
	/**
	 * Drawable id. In each mode, all *_BACK_IMAGEVIEW fields and TAB_OPTIONAL_FRAGMENT_BACK_BUTTON
	 * receive one shared image: pic_btn_back_news for PRODUCT and DAY, pic_btn_back_night for
	 * NIGHT.
	 */
	public static int SET_ACTIVITY_BACK_IMAGEVIEW;
	
	//MORE_APP_ACTIVITY
	public static int MORE_APP_ACTIVITY_BACKGROUND;
	public static int MORE_APP_ACTIVITY_TITLE_BACKGROUND;
	public static int MORE_APP_ACTIVITY_TITLE_TEXT_COLOR;
	public static int MORE_APP_ACTIVITY_LINE;
	public static int MORE_APP_ACTIVITY_BACK_IMAGEVIEW;
	
	//FEED_BACK_ACTIVITY
	public static int FEED_BACK_ACTIVITY_LAYER;
	public static int FEED_BACK_ACTIVITY_BACKGROUND;
	public static int FEED_BACK_ACTIVITY_TITLE_BACKGROUND;
	public static int FEED_BACK_ACTIVITY_LINE;
	public static int FEED_BACK_ACTIVITY_TEXT_COLOR;
	public static int FEED_BACK_ACTIVITY_TEXT_HINT_COLOR;
	public static int FEED_BACK_ACTIVITY_RECEIVER_DIAO;
	public static int FEED_BACK_ACTIVITY_EDITE_TEXT_BACKGROUND;
	public static int FEED_BACK_ACTIVITY_BACK_IMAGEVIEW;
	
	/**
	 * Each case assigns its fields independently and no assignment reads another field, so the
	 * order of lines inside a case has no effect. Because Java throws NullPointerException when
	 * switching on a null enum reference, readModeType must be non-null when this runs.
	 */
	public static void chanceColor() {
		// For example, with NIGHT set, READ_MODE_BACKGROUND becomes R.color.color_bg_news_night;
		// after switching to DAY and calling again, it becomes R.color.color_bg_white.
		switch (ReadModeManager.readModeType) {
		// PRODUCT draws most fields from product_bg, product_line and product_text. product_line
		// also serves as the outer background of the me tab, settings and feedback screens.
		case PRODUCT:
			READ_MODE_BACKGROUND = R.color.product_bg;
			READ_MODE_STATUS_BAR_COLOR = R.color.news_app_black_statusbur_color;
			READ_MODE_LAYER = R.color.product_layer;
			READ_MODE_LINE = R.color.product_line;
			READ_MODE_TEXT_COLOR = R.color.product_text;
			MAIN_STATUS_BAR = R.color.color_blue1865ff;
			MAIN_TAB_TEXT_COLOR = R.color.color_text_red59;
			//TAB_ME_FRAGMENT
			TAB_ME_FRAGMENT_BACKGROUND = R.color.product_line;
			TAB_ME_FRAGMENT_STATIS_BAR_BACKGROUND =  R.color.product_bg;
			TAB_ME_FRAGMENT_TITLE_BACKGROUND = R.color.product_bg;
			TAB_ME_FRAGMENT_VIEW_BACKGROUND = R.color.product_bg;
			TAB_ME_FRAGMENT_TEXT_COLOR = R.color.product_text;
			TAB_ME_FRAGMENT_TEXT_MORE_COLOR = R.color.product_text;
			TAB_ME_FRAGMENT_LINE = R.color.product_line;
			TAB_ME_FRAGMENT_LINE_OTHER = R.color.product_line;
			//OPTIONAL_FRAGMENT
			TAB_OPTIONAL_FRAGMENT_TITLE_BACKGROUND = R.color.product_bg;
			TAB_OPTIONAL_FRAGMENT_STATUSBAR_BACKGROUND = R.color.product_bg;
			TAB_OPTIONAL_FRAGMENT_TITLE_TEXT_COLOR = R.color.product_text;
			TAB_OPTIONAL_FRAGMENT_DESCRIDE_TEXT_COLOR = R.color.product_text;
			TAB_OPTIONAL_FRAGMENT_LINE = R.color.product_line;
			TAB_OPTIONAL_FRAGMENT_BACK_BUTTON  = R.drawable.pic_btn_back_news;
			
			TAB_VIDEO_FRAGMENT_SEARCH_BACKGROUND = R.drawable.bg_product_edt_search;
			TAB_VIDEO_FRAGMENT_CHANEL_BOTTOM_LINE = R.color.news_app_blue_statusbur_color;
			
			//UC_ITEM
			UC_ITEM_LINE = R.color.product_line;
			UC_LINE = R.color.product_line;
			UC_ITEM_TITLE_TEXT_COLOR = R.color.product_text;
			// Unlike DAY, which uses color_text_white for the video title, PRODUCT gives it
			// color_text_night_e0; the video time stays white in both modes.
			UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_white;
			UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.product_text;
			//WEB_TITLE
			WEB_TITLE_BACKGROUND = R.color.color_text_white;
			WEB_TITLE_TEXT_COLOR = R.color.color_text33;
			//MORE_APP_GRIDVIEW
			APP_GRIDVIEW_BACKGROUND = R.color.product_bg;
			APP_GRIDVIEW_TEXT_COLOR = R.color.product_text;

			//广告
			AD_BACKGROUND = R.color.product_bg;
			// The ad title reuses the tag text color id product_ad_tag_text instead of
			// product_text.
			AD_TITLE_TEXT_COLOR = R.color.product_ad_tag_text;
			AD_DESCRIDE_TEXT_COLOR = R.color.product_text;
			AD_CLOSE_BACKGROUND = R.drawable.ad_product_close;
			AD_TAG_BACKGROUND = R.drawable.ad_tag_product_bg;
			AD_TAG_TEXT_COLOR = R.color.product_ad_tag_text;
			AD_LINE = R.color.product_line;
			
			//CHANNEL_GRIDVIEW_ADAPTER
			CHANNEL_GRIDVIEW_ADAPTER_BACKGROUND = R.drawable.channel_text_selector_product;
			CHANNEL_GRIDVIEW_ADAPTER_TEXT_COLOR = R.color.product_text;
			// The tab layout text color is assigned inside the channel block in all three cases,
			// so a search by section heading will not find it under UC_ITEM.
			UC_TABLAYOUT_TEXT_COLOR = R.color.color_text_white;
			UC_ADD_BACKGROUND = R.drawable.pic_add_channel;
			
			//自定义对话框
			DIALOG_TITLE_TEXT_COLOR = R.color.product_text;
			DIALOG_CONTENT_TEXT_COLOR = R.color.product_text;
			DIALOG_CANCEL_TEXT_COLOR = R.color.product_text;
			DIALOG_TEXT_COLOR = R.color.product_text;
			DIALOG_TEXT_BLUE_COLOR = R.color.product_text_blue;
			DIALOG_RADIO_BACKGROUND = R.drawable.radio_blue_product;
			
			//SET_ACTIVITY
			SET_ACTIVITY_BACKGROUND = R.color.product_line;
			SET_ACTIVITY_TITLE_BACKGROUND = R.color.product_bg;
			SET_ACTIVITY_VIEW_BACKGROUND = R.color.product_bg;
			SET_ACTIVITY_TEXT_COLOR = R.color.product_text;
			SET_ACTIVITY_LINE = R.color.product_line;
			SET_ACTIVITY_LINE_OTHER = R.color.product_line;
			SET_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			
			//MORE_APP_ACTIVITY
			MORE_APP_ACTIVITY_BACKGROUND = R.color.product_bg;
			MORE_APP_ACTIVITY_TITLE_BACKGROUND = R.color.product_bg;
			MORE_APP_ACTIVITY_TITLE_TEXT_COLOR = R.color.product_text;
			MORE_APP_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			MORE_APP_ACTIVITY_LINE = R.color.product_line;
			
			//FEED_BACK_ACTIVITY
			FEED_BACK_ACTIVITY_LAYER = R.color.product_layer;
			FEED_BACK_ACTIVITY_BACKGROUND = R.color.product_line;
			FEED_BACK_ACTIVITY_TITLE_BACKGROUND = R.color.product_bg;
			FEED_BACK_ACTIVITY_LINE = R.color.product_line;
			FEED_BACK_ACTIVITY_TEXT_COLOR = R.color.product_text;
			FEED_BACK_ACTIVITY_TEXT_HINT_COLOR = R.color.product_text;
			FEED_BACK_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			// Without this break, control would fall into the DAY case and overwrite every PRODUCT
			// id with the DAY one.
			break;
		// In DAY, the me tab, settings and feedback screens use color_bg as their outer background
		// and color_bg_white for their panels.
		case DAY:
			READ_MODE_STATUS_BAR_COLOR = R.color.news_app_black_statusbur_color;
			READ_MODE_LAYER = R.color.day_bg_layer;
			READ_MODE_BACKGROUND = R.color.color_bg_white;
			READ_MODE_LINE = R.color.color_line_ee;
			READ_MODE_TEXT_COLOR = R.color.color_text_70;
			MAIN_STATUS_BAR = R.color.color_blue1865ff;
			MAIN_TAB_TEXT_COLOR = R.color.color_text_red59;
			//TAB_ME_FRAGMENT		
			TAB_ME_FRAGMENT_BACKGROUND = R.color.color_bg;
			TAB_ME_FRAGMENT_STATIS_BAR_BACKGROUND = R.color.color_bg_white;
			TAB_ME_FRAGMENT_TITLE_BACKGROUND = R.color.color_bg_white;
			TAB_ME_FRAGMENT_VIEW_BACKGROUND = R.color.color_bg_white;
			TAB_ME_FRAGMENT_TEXT_COLOR = R.color.color_text33;
			TAB_ME_FRAGMENT_TEXT_MORE_COLOR = R.color.color_text;
			TAB_ME_FRAGMENT_LINE = R.color.color_line_e8;
			TAB_ME_FRAGMENT_LINE_OTHER = R.color.color_line_title_dd;
			
			//OPTIONAL_FRAGMENT
			TAB_OPTIONAL_FRAGMENT_TITLE_BACKGROUND = R.color.color_bg_white;
			TAB_OPTIONAL_FRAGMENT_STATUSBAR_BACKGROUND = R.color.color_bg_white;
			TAB_OPTIONAL_FRAGMENT_TITLE_TEXT_COLOR = R.color.color_text33;
			TAB_OPTIONAL_FRAGMENT_DESCRIDE_TEXT_COLOR = R.color.color_text_70;
			TAB_OPTIONAL_FRAGMENT_LINE = R.color.color_line_title_dd;
			TAB_OPTIONAL_FRAGMENT_BACK_BUTTON  = R.drawable.pic_btn_back_news;
			
			// The DAY search background is bg_gray_edt_search; the channel line keeps the id
			// shared by all modes.
			TAB_VIDEO_FRAGMENT_SEARCH_BACKGROUND = R.drawable.bg_gray_edt_search;
			TAB_VIDEO_FRAGMENT_CHANEL_BOTTOM_LINE = R.color.news_app_blue_statusbur_color;
			
			//UC_ITEM
			UC_ITEM_LINE = R.color.color_line_uc;
			UC_LINE = R.color.color_line_uc;
			UC_ITEM_TITLE_TEXT_COLOR = R.color.color_text_uc_title;
			UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_white;
			UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_white;
			UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.color_text_uc_desc;
			// DAY assigns the web title right after the UC_ITEM fields, with no section heading,
			// using the same ids as PRODUCT.
			WEB_TITLE_BACKGROUND = R.color.color_text_white;
			WEB_TITLE_TEXT_COLOR = R.color.color_text33;
			//MORE_APP_GRIDVIEW
			APP_GRIDVIEW_BACKGROUND = R.color.color_bg_white;
			APP_GRIDVIEW_TEXT_COLOR = R.color.color_text33;

			//广告
			AD_BACKGROUND = R.color.color_bg_white;
			AD_TITLE_TEXT_COLOR = R.color.color_text99;
			AD_DESCRIDE_TEXT_COLOR = R.color.color_text33;
			AD_CLOSE_BACKGROUND = R.drawable.ad_uc_close_day;
			AD_TAG_BACKGROUND = R.drawable.ad_tag_day_bg;
			AD_TAG_TEXT_COLOR = R.color.color_text_uc_desc_weather_news_day;
			AD_LINE = R.color.color_uc_detail_top_ad_bottom_line;
			
			//CHANNEL_GRIDVIEW_ADAPTER
			CHANNEL_GRIDVIEW_ADAPTER_BACKGROUND = R.drawable.channel_text_selector;
			CHANNEL_GRIDVIEW_ADAPTER_TEXT_COLOR = R.color.color_text33;
			UC_TABLAYOUT_TEXT_COLOR = R.color.color_text_white;
			UC_ADD_BACKGROUND = R.drawable.pic_add_channel;
			
			//自定义对话框
			DIALOG_TITLE_TEXT_COLOR = R.color.color_text33;
			DIALOG_CONTENT_TEXT_COLOR = R.color.color_text66;
			DIALOG_CANCEL_TEXT_COLOR = R.color.color_text_aa;
			DIALOG_TEXT_COLOR = R.color.color_text66;
			// The blue dialog text keeps product_text_blue here as well, so it is the one dialog
			// color that never varies by mode.
			DIALOG_TEXT_BLUE_COLOR = R.color.product_text_blue;
			DIALOG_RADIO_BACKGROUND = R.drawable.radio_blue;
			
			//SET_ACTIVITY
			SET_ACTIVITY_BACKGROUND = R.color.color_bg;
			SET_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_white;
			SET_ACTIVITY_VIEW_BACKGROUND = R.color.color_bg_white;
			SET_ACTIVITY_TEXT_COLOR = R.color.color_text33;
			SET_ACTIVITY_LINE = R.color.color_line_e8;
			SET_ACTIVITY_LINE_OTHER = R.color.color_line_title_dd;
			SET_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			
			//MORE_APP_ACTIVITY
			MORE_APP_ACTIVITY_BACKGROUND = R.color.color_bg_white;
			MORE_APP_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_white;
			MORE_APP_ACTIVITY_TITLE_TEXT_COLOR = R.color.color_text33;
			MORE_APP_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			MORE_APP_ACTIVITY_LINE = R.color.color_line_e8;
			
			//FEED_BACK_ACTIVITY
			FEED_BACK_ACTIVITY_LAYER = R.color.day_bg_layer;
			FEED_BACK_ACTIVITY_BACKGROUND = R.color.color_bg;
			FEED_BACK_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_white;
			FEED_BACK_ACTIVITY_LINE = R.color.color_line_title_dd;
			FEED_BACK_ACTIVITY_TEXT_COLOR = R.color.color_text33;
			FEED_BACK_ACTIVITY_TEXT_HINT_COLOR = R.color.color_text99;
			FEED_BACK_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
			// This break stops DAY from falling into NIGHT, which would replace the day ids with
			// night ones.
			break;
		// In NIGHT, color_bg_news_night_40 serves both as the read-mode status bar color and as
		// the title background of the me tab, the optional tab, settings and the more-app screen.
		case NIGHT:
			READ_MODE_STATUS_BAR_COLOR = R.color.color_bg_news_night_40;
			READ_MODE_LAYER = R.color.color_bg_news_night_layer;
			READ_MODE_BACKGROUND = R.color.color_bg_news_night;
			READ_MODE_LINE = R.color.color_line_night;
			READ_MODE_TEXT_COLOR = R.color.color_text_night_e0;
			MAIN_STATUS_BAR = R.color.color_blue1865;
			MAIN_TAB_TEXT_COLOR = R.color.color_text_night_redff99;
			//TAB_ME_FRAGMENT
			TAB_ME_FRAGMENT_BACKGROUND = R.color.color_bg_news_night;
			TAB_ME_FRAGMENT_STATIS_BAR_BACKGROUND = R.color.color_bg_trans33ff;
			TAB_ME_FRAGMENT_TITLE_BACKGROUND = R.color.color_bg_news_night_40;
			TAB_ME_FRAGMENT_VIEW_BACKGROUND = R.color.color_bg_news_night_58;
			TAB_ME_FRAGMENT_TEXT_COLOR = R.color.color_text_night_e0;
			// TAB_ME_FRAGMENT_TEXT_MORE_COLOR gets color_text in both DAY and NIGHT; only PRODUCT
			// uses product_text.
			TAB_ME_FRAGMENT_TEXT_MORE_COLOR = R.color.color_text;
			TAB_ME_FRAGMENT_LINE = R.color.color_line_night;
			TAB_ME_FRAGMENT_LINE_OTHER = R.color.color_line_night;
			//OPTIONAL_FRAGMENT
			TAB_OPTIONAL_FRAGMENT_TITLE_BACKGROUND = R.color.color_bg_news_night_40;
			TAB_OPTIONAL_FRAGMENT_STATUSBAR_BACKGROUND = R.color.color_bg_trans33ff;
			TAB_OPTIONAL_FRAGMENT_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			TAB_OPTIONAL_FRAGMENT_DESCRIDE_TEXT_COLOR = R.color.color_text_night_e0;
			TAB_OPTIONAL_FRAGMENT_LINE = R.color.color_line_night;
			TAB_OPTIONAL_FRAGMENT_BACK_BUTTON  = R.drawable.pic_btn_back_night;
			
			TAB_VIDEO_FRAGMENT_SEARCH_BACKGROUND = R.drawable.bg_night_edt_search;
			TAB_VIDEO_FRAGMENT_CHANEL_BOTTOM_LINE = R.color.news_app_blue_statusbur_color;
			
			//UC_ITEM
			UC_ITEM_LINE = R.color.color_line_night;
			// UC_LINE takes color_line_e8 here while UC_ITEM_LINE takes color_line_night, the only
			// mode where the two differ.
			UC_LINE = R.color.color_line_e8;
			UC_ITEM_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_night_e0;
			UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.color_text_night_e0;
			//WEB_TITLE
			WEB_TITLE_BACKGROUND = R.color.color_bg_news_night;
			WEB_TITLE_TEXT_COLOR = R.color.color_text_70;
			//MORE_APP_GRIDVIEW
			APP_GRIDVIEW_BACKGROUND = R.color.color_bg_news_night_58;
			APP_GRIDVIEW_TEXT_COLOR = R.color.color_text_night_e0;

			//广告
			AD_BACKGROUND = R.color.color_bg_news_night_58;
			AD_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			AD_DESCRIDE_TEXT_COLOR = R.color.color_text_night_e0;
			AD_CLOSE_BACKGROUND = R.drawable.ad_uc_close_night;
			AD_TAG_BACKGROUND = R.drawable.ad_tag_night_bg;
			AD_TAG_TEXT_COLOR = R.color.color_text_night_e0;
			AD_LINE = R.color.color_line_night;
			//CHANNEL_GRIDVIEW_ADAPTER
			CHANNEL_GRIDVIEW_ADAPTER_BACKGROUND = R.drawable.channel_text_selector_night;
			CHANNEL_GRIDVIEW_ADAPTER_TEXT_COLOR = R.color.color_text_night_e0;
			UC_TABLAYOUT_TEXT_COLOR = R.color.color_text_night_e0;
			UC_ADD_BACKGROUND = R.drawable.pic_add_channel_night;
			
			//自定义对话框
			DIALOG_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			DIALOG_CONTENT_TEXT_COLOR = R.color.color_text_night_e0;
			DIALOG_CANCEL_TEXT_COLOR = R.color.color_text_night_e0;
			DIALOG_TEXT_COLOR = R.color.color_text_night_e0;
			DIALOG_TEXT_BLUE_COLOR = R.color.product_text_blue;
			DIALOG_RADIO_BACKGROUND = R.drawable.radio_blue;
			
			//SET_ACTIVITY
			SET_ACTIVITY_BACKGROUND = R.color.color_bg_news_night;
			SET_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_news_night_40;
			SET_ACTIVITY_VIEW_BACKGROUND = R.color.color_bg_news_night_58;
			SET_ACTIVITY_TEXT_COLOR = R.color.color_text_night_e0;
			SET_ACTIVITY_LINE = R.color.color_line_night;
			SET_ACTIVITY_LINE_OTHER = R.color.color_line_night;
			SET_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_night;
			
			
			//MORE_APP_ACTIVITY
			MORE_APP_ACTIVITY_BACKGROUND = R.color.color_bg_news_night;
			MORE_APP_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_news_night_40;
			MORE_APP_ACTIVITY_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
			MORE_APP_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_night;
			MORE_APP_ACTIVITY_LINE = R.color.color_line_night;
			
			//FEED_BACK_ACTIVITY
			FEED_BACK_ACTIVITY_LAYER = R.color.color_bg_news_night_layer;
			FEED_BACK_ACTIVITY_BACKGROUND = R.color.color_bg_news_night_58;
			FEED_BACK_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_news_night;
			FEED_BACK_ACTIVITY_LINE = R.color.color_line_night;
			FEED_BACK_ACTIVITY_TEXT_COLOR = R.color.color_text_night_e0;
			FEED_BACK_ACTIVITY_TEXT_HINT_COLOR = R.color.color_text_night_e0;
			FEED_BACK_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_night;
			break;
		// A mode constant without its own case reaches this branch and changes nothing, so the
		// fields keep the ids of the last matched mode, or 0 if no case has matched yet.
		default:
			break;
		}
	}

}
