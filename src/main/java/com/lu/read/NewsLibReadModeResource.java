/*
 * Picks Android colour and drawable resource IDs, plus a few literal int values, for each screen
 * element and stores them in public static int fields that other code reads. Every field starts at
 * 0 and is only filled when chanceColor() runs. chanceColor() first checks
 * ApplicationUtils.isBrowser(), then ReadModeManager.readModeType, so it must run before the
 * fields are read and again whenever either input changes. Branches do not all assign the same
 * fields. A field that a branch skips keeps whatever an earlier call stored, so some values depend
 * on which modes were applied before.
 */
package com.lu.read;

import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.ApplicationUtils;

/**
 * ReadModeType资源管理
 */
public class NewsLibReadModeResource {

    /**
     * Channel group. Every branch of chanceColor sets all six fields. CHANNEL_TOP_LAYER is a
     * literal int in the browser, DAY and NIGHT branches but an R.color ID in PRODUCT, so its
     * meaning depends on the branch taken. CHANNEL_BUTTON_BACKGROUD holds a drawable ID, and the
     * other five hold colour IDs.
     */
    public static int CHANNEL_TOP_LAYER = 0;
    public static int CHANNEL_TEXT = 0;
    public static int CHANNEL_BACKGROUD = 0;
    public static int CHANNEL_BUTTON_BACKGROUD = 0;
    public static int CHANNEL_LINE = 0;
    public static int CHANNEL_TEXT_BLUE = 0;

    /**
     * 视频详情
     */
    public static int VIDEO_PALY_TOP_LAYER = 0;
    /**
     * Together with VIDEO_PALY_TOP_LAYER above, the browser, DAY and PRODUCT branches set this
     * group. NIGHT sets every field here except the top layer. After DAY and then NIGHT, for
     * example, VIDEO_PALY_TOP_LAYER still holds R.color.day_bg_layer.
     */
    public static int VIDEO_PALY_BACKGROUD = 0;
    public static int VIDEO_PLAY_TEXT_TITLE = 0;
    public static int VIDEO_PLAY_TEXT = 0;
    public static int VIDEO_PALY_LINE = 0;
    public static int VIDEO_PALY_ITEM_LINE = 0;
    public static int VIDEO_PALY_DIVIDE_LINE = 0;
    public static int VIDEO_PALY_TEXT_BLUE = 0;
    /**
     * The browser and DAY branches use color_text22 here, NIGHT uses color_text_night_e0 and
     * PRODUCT uses product_text.
     */
    public static int VIDEO_PALY_ITEM_TEXT = 0;

    /**
     * Every branch sets SHARE_TOP_LAYER. The browser and DAY branches use the same night-layer
     * colour that NIGHT uses.
     */
    public static int SHARE_TOP_LAYER = 0;
    /**
     * Only the PRODUCT case assigns this. In every other branch it stays 0, or stays product_bg if
     * PRODUCT ran earlier.
     */
    public static int SHARE_BACKFROUND = 0;

    /**
     * Every branch sets this title colour. BASE_QUICK_VIDEO_AD_TITLE and
     * BASE_QUICK_VIDEO_AD_CONTENT below get the same two resources in the browser, DAY and PRODUCT
     * branches, and only NIGHT uses color_text_night_e0 for both.
     */
    public static int OTHER_AD_TITLE = 0;

    /**
     * quick_video_ad_view 广告的Title
     */
    public static int BASE_QUICK_VIDEO_AD_TITLE = 0;
    /**
     * quick_video_ad_view 广告的内容
     */
    public static int BASE_QUICK_VIDEO_AD_CONTENT = 0;

    /**
     * 小位置的信息流广告
     */
    public static int SMALL_AD_STYLE_TEXT = 0;
    /**
     * Every branch sets all six small-ad fields. SMALL_AD_STYLE_CLOSE and SMALL_AD_STYLE_TAG hold
     * drawable IDs, and the rest hold colour IDs.
     */
    public static int SMALL_AD_STYLE_LINE = 0;
    public static int SMALL_AD_STYLE_CLOSE = 0;
    public static int SMALL_AD_STYLE_TITLE_TEXT = 0;
    public static int SMALL_AD_STYLE_TAG = 0;
    public static int SMALL_AD_STYLE_TAG_TEXT = 0;

    /**
     * 搜索界面
     */
    public static int SEARCH_ACTIVITY_BACKGROUND = 0;
    /**
     * Search-screen group. SEARCH_ACTIVITY_EDIT_BACKGROUND, SEARCH_ACTIVITY_BACK_IMAGEVIEW and
     * SEARCH_ACTIVITY_EDIT_DELTE are drawable IDs, and the rest are colour IDs.
     */
    public static int SEARCH_ACTIVITY_TITLE_BACKGROUND = 0;
    public static int SEARCH_ACTIVITY_EDIT_BACKGROUND = 0;
    public static int SEARCH_ACTIVITY_TEXT_COLOR = 0;
    public static int SEARCH_ACTIVITY_TEXT_SEARCH_COLOR = 0;
    /**
     * The browser branch sets neither this hint colour nor SEARCH_ACTIVITY_EDIT_DELTE. In browser
     * mode both keep 0 or the value from an earlier read-mode call.
     */
    public static int SEARCH_ACTIVITY_TEXT_HINT_COLOR = 0;
    public static int SEARCH_ACTIVITY_LINE = 0;
    public static int SEARCH_ACTIVITY_BACK_IMAGEVIEW = 0;
    public static int SEARCH_ACTIVITY_LAYER = 0;
    public static int SEARCH_ACTIVITY_LINE_OTHER = 0;
    public static int SEARCH_ACTIVITY_EDIT_DELTE = 0;

    /**
     * 收藏历史
     */
    public static int COLLECTION_HISTORY_ACTIVITY_BACKGROUND = 0;
    /**
     * Favourites and history group. All twelve fields are set in every branch.
     * COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE is a drawable ID, and the two tab fields differ from
     * the rest of the group.
     */
    public static int COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR = 0;
    public static int COLLECTION_HISTORY_ACTIVITY_LINE = 0;
    public static int COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE = 0;
    public static int COLLECTION_HISTORY_ACTIVITY_LAYER = 0;
    /**
     * Both tab text fields end every branch holding a literal int, not an R ID. NIGHT and PRODUCT
     * each assign these fields twice, and the later assignment is the value that remains.
     */
    public static int COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = 0;
    public static int COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = 0;
    public static int COLLECTION_HISTORY_FRAGMENT_BACKGROUND = 0;
    public static int COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR = 0;
    public static int COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND = 0;
    public static int COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE = 0;
    public static int COLLECTION_HISTORY_FRAGMENT_LINE = 0;

    /**
     * 设置字体大小
     */
    public static int CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND = 0;
    /**
     * Text-size screen group, set in every branch. Fields ending in PAINT get the same resources
     * in the browser, DAY and NIGHT branches for the line, circle and inner circle. Only PRODUCT
     * changes the line and circle to product_line.
     */
    public static int CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT = 0;
    public static int CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT = 0;

    /**
     * 对话框
     */
    public static int DIALOG_BACKGROUND = 0;
    /**
     * Every branch sets the dialog fields. DIALOG_BACKGROUND is a drawable ID. DIALOG_TEXT_BLUE
     * maps to color_dialog_right_btn in all branches.
     */
    public static int DIALOG_TITLE_TEXT_COLOR = 0;
    public static int DIALOG_TEXT_COLOR = 0;
    public static int DIALOG_CANCEL_TEXT_COLOR = 0;
    public static int DIALOG_TEXT_BLUE = 0;

    /**
     * The browser branch never touches this group. UC_NEWS_BACKGROUD is set by NIGHT, DAY and
     * PRODUCT. UC_NEWS_DETAIL_COSLE is set only by NIGHT and PRODUCT, and
     * UC_NEWS_DETAIL_AD_TAG_BACKGROUND only by PRODUCT. After PRODUCT and then DAY, for example,
     * the close drawable is still ad_product_close.
     */
    public static int UC_NEWS_BACKGROUD = 0;
    public static int UC_NEWS_DETAIL_COSLE = 0;
    public static int UC_NEWS_DETAIL_AD_TAG_BACKGROUND = 0;
    public static int UC_NEWS_DETAIL_AD_TAG_TEXT = 0;


    /**
     * uc广告
     */
    public static int AD_BACKGROUND = 0;
    /**
     * NIGHT, DAY and PRODUCT each set all seven ad fields, and the browser branch sets none.
     * AD_CLOSE_BACKGROUND and AD_TAG_BACKGROUND are drawable IDs.
     */
    public static int AD_TITLE_TEXT_COLOR = 0;
    public static int AD_DESCRIDE_TEXT_COLOR = 0;
    public static int AD_CLOSE_BACKGROUND = 0;
    public static int AD_TAG_BACKGROUND = 0;
    public static int AD_TAG_TEXT_COLOR = 0;
    public static int AD_LINE = 0;

    /**
     * item分割线
     */
    public static int UC_LINE = 0;
    /**
     * NIGHT and PRODUCT set UC_LINE, while DAY and the browser branch leave it as it was. The four
     * item text colours and UC_ITEM_LINE are set by all three read-mode cases but not in browser
     * mode.
     */
    public static int UC_ITEM_LINE = 0;
    public static int UC_ITEM_TITLE_TEXT_COLOR = 0;
    public static int UC_ITEM_DESCRIDE_TEXT_COLOR = 0;
    public static int UC_ITEM_VIDEO_TIME_TEXT_COLOR = 0;
    public static int UC_ITEM_VIDEO_TITLE_TEXT_COLOR = 0;


    /**
     * 切换城市
     */
    public static int CHANGE_CITY_TEXT_COLOR = 0;
    /**
     * NIGHT, DAY and PRODUCT set this group and browser mode does not. CHANGE_CITY_BG and
     * CHANGE_CITY_ICON are drawable IDs. DAY and PRODUCT share the same icon drawable.
     */
    public static int CHANGE_CITY_BG = 0;
    public static int CHANGE_CITY_ICON = 0;




    /**
     * Overwrites the static fields in place and returns nothing, so readers see new values only
     * when they read the fields again after this call. The branch is chosen once per call. A true
     * isBrowser() wins over any read mode, and otherwise the switch picks one mode's block.
     * Nothing resets fields first, so any field a block omits keeps its prior value, or 0 if it
     * was never set.
     */
    public static void chanceColor() {
        // In browser mode the read mode is not consulted at all. This block mirrors the DAY case
        // for the fields it shares, except the search edit background and the search line. It
        // assigns no UC, ad or change-city fields.
        if (ApplicationUtils.isBrowser()) {
            // A literal int, not an R ID, matching what the DAY case stores here.
            CHANNEL_TOP_LAYER = 0x00ffffff;
            CHANNEL_TEXT = R.color.color_text66;
            CHANNEL_BACKGROUD = R.color.color_bg_white;
            CHANNEL_BUTTON_BACKGROUD = R.drawable.channel_text_selector;
            CHANNEL_LINE = R.color.color_bg;
            CHANNEL_TEXT_BLUE = R.color.color_text_blue03a9f4;

            VIDEO_PALY_TOP_LAYER = R.color.day_bg_layer;
            VIDEO_PALY_BACKGROUD = R.color.color_bg_white;
            VIDEO_PLAY_TEXT_TITLE = R.color.color_text33;
            VIDEO_PLAY_TEXT = R.color.color_text99;
            VIDEO_PALY_LINE = R.color.color_line_e8;
            VIDEO_PALY_ITEM_LINE = R.color.color_line_ee;
            VIDEO_PALY_DIVIDE_LINE = R.color.color_line_ee;
            VIDEO_PALY_ITEM_TEXT = R.color.color_text22;

            SHARE_TOP_LAYER = R.color.color_bg_news_night_layer;

            OTHER_AD_TITLE = R.color.color_text_uc_title_weather_news_day;
            BASE_QUICK_VIDEO_AD_TITLE = R.color.color_text_uc_desc;
            BASE_QUICK_VIDEO_AD_CONTENT = R.color.color_text_white;

            SMALL_AD_STYLE_TEXT = R.color.color_text33;
            SMALL_AD_STYLE_LINE = R.color.color_line_e8;
            SMALL_AD_STYLE_CLOSE = R.drawable.ad_uc_close_day;
            SMALL_AD_STYLE_TITLE_TEXT = R.color.color_text99;
            SMALL_AD_STYLE_TAG = R.drawable.ad_tag_day_bg;
            SMALL_AD_STYLE_TAG_TEXT = R.color.color_text_uc_desc_weather_news_day;

            SEARCH_ACTIVITY_BACKGROUND = R.color.color_bg_white;
            SEARCH_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_white;
            // Uses bg_gray_edt_search, whereas the DAY case uses bg_gray_edt_search_top.
            SEARCH_ACTIVITY_EDIT_BACKGROUND = R.drawable.bg_gray_edt_search;
            SEARCH_ACTIVITY_TEXT_COLOR = R.color.color_text33;
            SEARCH_ACTIVITY_TEXT_SEARCH_COLOR = R.color.color_btn_search_blue;
            // Uses color_line_title_dd, whereas the DAY case uses color_line_e8 for the same
            // field.
            SEARCH_ACTIVITY_LINE = R.color.color_line_title_dd;
            SEARCH_ACTIVITY_LINE_OTHER = R.color.color_line_ee;
            SEARCH_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
            SEARCH_ACTIVITY_LAYER = R.color.day_bg_layer;

            COLLECTION_HISTORY_ACTIVITY_BACKGROUND = R.color.color_bg_white;
            COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR = R.color.color_text33;
            COLLECTION_HISTORY_ACTIVITY_LINE = R.color.color_line_title_dd;
            COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE = R.drawable.pic_btn_back_news;
            // Tab colours are stored as literal ints here, the same two values the DAY case uses.
            COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = 0xff999999;
            COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = 0xff333333;
            COLLECTION_HISTORY_ACTIVITY_LAYER = R.color.day_bg_layer;
            COLLECTION_HISTORY_FRAGMENT_BACKGROUND = R.color.color_bg_white;
            COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR = R.color.color_text50;
            COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND = R.color.color_bg_white;
            COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE = R.color.color_line_ee;
            COLLECTION_HISTORY_FRAGMENT_LINE = R.color.color_line_title_dd;

            CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND = R.color.color_bg;
            CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR = R.color.color_text33;
            CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR = R.color.color_text66;
            CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND = R.color.color_bg_white;
            CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND = R.color.color_bg_white;
            CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT = R.color.color_text33;
            CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT = R.color.color_text_aa;
            CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT = R.color.color_line_cc;
            CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT = R.color.color_text_white;

            DIALOG_BACKGROUND = R.drawable.dialog_bg_day;
            DIALOG_TITLE_TEXT_COLOR = R.color.color_text33;
            DIALOG_TEXT_COLOR = R.color.color_text66;
            DIALOG_CANCEL_TEXT_COLOR = R.color.color_text_aa;
            DIALOG_TEXT_BLUE = R.color.color_dialog_right_btn;

        } else {
            // The switch is on an enum, so a null readModeType throws NullPointerException. An
            // enum constant not listed here matches no case and leaves every field unchanged.
            switch (ReadModeManager.readModeType) {
                // Night values are mostly color_text_night_e0 for text, color_line_night for lines
                // and the color_bg_news_night family for backgrounds. Drawables use the *_night
                // variants.
                case NIGHT:
                    // A literal int, unlike the R.color ID that the PRODUCT case stores in this
                    // same field.
                    CHANNEL_TOP_LAYER = 0x80000000;
                    CHANNEL_TEXT = R.color.color_text_night_e0;
                    CHANNEL_BACKGROUD = R.color.color_bg_news_night_58;
                    CHANNEL_BUTTON_BACKGROUD = R.drawable.channel_text_selector_night;
                    CHANNEL_LINE = R.color.color_line_night;
                    CHANNEL_TEXT_BLUE = R.color.color_text_night_blue68;

                    VIDEO_PALY_BACKGROUD = R.color.color_bg_news_night;
                    VIDEO_PALY_LINE = R.color.color_line_night;
                    VIDEO_PLAY_TEXT_TITLE = R.color.color_text_night_e0;
                    VIDEO_PLAY_TEXT = R.color.color_text_night_e0;
                    VIDEO_PALY_ITEM_LINE = R.color.color_line_night;
                    VIDEO_PALY_DIVIDE_LINE = R.color.color_bg_news_night_58;
                    VIDEO_PALY_ITEM_TEXT = R.color.color_text_night_e0;

                    // NIGHT assigns UC_LINE color_line_e8, the same resource DAY uses for
                    // UC_ITEM_LINE.
                    UC_ITEM_LINE = R.color.color_line_night;
                    UC_LINE = R.color.color_line_e8;
                    UC_ITEM_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_night_e0;
                    UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.color_text_night_e0;

                    UC_NEWS_BACKGROUD = R.color.color_bg_news_night;
                    UC_NEWS_DETAIL_COSLE = R.drawable.ad_uc_close_night;

                    SHARE_TOP_LAYER = R.color.color_bg_news_night_layer;

                    OTHER_AD_TITLE = R.color.color_text_white;
                    BASE_QUICK_VIDEO_AD_TITLE = R.color.color_text_night_e0;
                    BASE_QUICK_VIDEO_AD_CONTENT = R.color.color_text_night_e0;

                    SMALL_AD_STYLE_TEXT = R.color.color_text_night_e0;
                    SMALL_AD_STYLE_LINE = R.color.color_line_night;
                    SMALL_AD_STYLE_CLOSE = R.drawable.ad_uc_close_night;
                    SMALL_AD_STYLE_TITLE_TEXT = R.color.color_text_night_e0;
                    SMALL_AD_STYLE_TAG = R.drawable.ad_tag_night_bg;
                    SMALL_AD_STYLE_TAG_TEXT = R.color.color_text_night_e0;

                    // The screen background uses color_bg_news_night, while the title bar uses
                    // color_bg_news_night_40, as does SEARCH_ACTIVITY_LINE_OTHER below.
                    SEARCH_ACTIVITY_BACKGROUND = R.color.color_bg_news_night;
                    SEARCH_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_news_night_40;
                    SEARCH_ACTIVITY_EDIT_BACKGROUND = R.drawable.bg_night_edt_search;
                    SEARCH_ACTIVITY_TEXT_COLOR = R.color.color_text_night_e0;
                    SEARCH_ACTIVITY_TEXT_SEARCH_COLOR = R.color.color_btn_search_blue;
                    SEARCH_ACTIVITY_LINE = R.color.color_line_night;
                    SEARCH_ACTIVITY_LINE_OTHER = R.color.color_bg_news_night_40;
                    SEARCH_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_night;
                    SEARCH_ACTIVITY_LAYER = R.color.color_bg_news_night_layer;
                    SEARCH_ACTIVITY_TEXT_HINT_COLOR = R.color.search_edit_hint_textcolor_night;
                    SEARCH_ACTIVITY_EDIT_DELTE = R.drawable.ic_edit_delete_night;

                    COLLECTION_HISTORY_ACTIVITY_BACKGROUND = R.color.color_bg_news_night_40;
                    COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR = R.color.color_text_night_e0;
                    COLLECTION_HISTORY_ACTIVITY_LINE = R.color.color_line_night;
                    COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE = R.drawable.pic_btn_back_night;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = R.color.color_text_night_e0;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = 0xffe0e0e0;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = R.color.color_text_night_e0;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = 0xffe0e0e0;
                    COLLECTION_HISTORY_ACTIVITY_LAYER = R.color.color_bg_news_night_layer;

                    COLLECTION_HISTORY_FRAGMENT_BACKGROUND = R.color.color_bg_news_night;
                    COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR = R.color.color_text_night_e0;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND = R.color.color_bg_news_night_58;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE = R.color.color_line_night;
                    COLLECTION_HISTORY_FRAGMENT_LINE = R.color.color_line_night;

                    CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND = R.color.color_bg_news_night;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR = R.color.color_text_night_e0;
                    CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    // Only NIGHT uses color_bg_news_night_60. The browser and DAY branches use
                    // white, and PRODUCT uses product_line.
                    CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND = R.color.color_bg_news_night_60;
                    CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND = R.color.color_bg_news_night;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT = R.color.color_text_night_e0;
                    CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT = R.color.color_text_aa;
                    CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT = R.color.color_line_cc;
                    CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT = R.color.color_text_white;

                    DIALOG_BACKGROUND = R.drawable.dialog_bg_night;
                    DIALOG_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    DIALOG_TEXT_COLOR = R.color.color_text_night_e0;
                    DIALOG_CANCEL_TEXT_COLOR = R.color.color_text_night_e0;
                    DIALOG_TEXT_BLUE = R.color.color_dialog_right_btn;

                    // The ad background reuses color_bg_news_night_58, the same colour as
                    // CHANNEL_BACKGROUD in this case.
                    AD_BACKGROUND = R.color.color_bg_news_night_58;
                    AD_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    AD_DESCRIDE_TEXT_COLOR = R.color.color_text_night_e0;
                    AD_CLOSE_BACKGROUND = R.drawable.ad_uc_close_night;
                    AD_TAG_BACKGROUND = R.drawable.ad_tag_night_bg;
                    AD_TAG_TEXT_COLOR = R.color.color_text_night_e0;
                    AD_LINE = R.color.color_line_night;

                    CHANGE_CITY_TEXT_COLOR = R.color.color_text_night_e0;
                    CHANGE_CITY_BG = R.drawable.bg_update_city_night;
                    CHANGE_CITY_ICON = R.drawable.uc_change_city_location_night;

                    break;
                // Sets the same shared fields as the browser branch with two search differences.
                // It also fills the UC item, UC news background, ad and change-city groups. It
                // leaves UC_LINE, UC_NEWS_DETAIL_COSLE and the UC news ad-tag fields as they were.
                case DAY:
                    CHANNEL_TOP_LAYER = 0x00ffffff;
                    CHANNEL_TEXT = R.color.color_text66;
                    CHANNEL_BACKGROUD = R.color.color_bg_white;
                    CHANNEL_BUTTON_BACKGROUD = R.drawable.channel_text_selector;
                    CHANNEL_LINE = R.color.color_bg;
                    CHANNEL_TEXT_BLUE = R.color.color_text_blue03a9f4;

                    VIDEO_PALY_TOP_LAYER = R.color.day_bg_layer;
                    VIDEO_PALY_BACKGROUD = R.color.color_bg_white;
                    VIDEO_PLAY_TEXT_TITLE = R.color.color_text33;
                    VIDEO_PLAY_TEXT = R.color.color_text99;
                    VIDEO_PALY_LINE = R.color.color_line_e8;
                    VIDEO_PALY_ITEM_LINE = R.color.color_line_ee;
                    VIDEO_PALY_DIVIDE_LINE = R.color.color_line_ee;
                    VIDEO_PALY_ITEM_TEXT = R.color.color_text22;

                    SHARE_TOP_LAYER = R.color.color_bg_news_night_layer;

                    OTHER_AD_TITLE = R.color.color_text_uc_title_weather_news_day;
                    BASE_QUICK_VIDEO_AD_TITLE = R.color.color_text_uc_desc;
                    BASE_QUICK_VIDEO_AD_CONTENT = R.color.color_text_white;

                    SMALL_AD_STYLE_TEXT = R.color.color_text33;
                    SMALL_AD_STYLE_LINE = R.color.color_line_e8;
                    SMALL_AD_STYLE_CLOSE = R.drawable.ad_uc_close_day;
                    SMALL_AD_STYLE_TITLE_TEXT = R.color.color_text99;
                    SMALL_AD_STYLE_TAG = R.drawable.ad_tag_day_bg;
                    SMALL_AD_STYLE_TAG_TEXT = R.color.color_text_uc_desc_weather_news_day;

                    SEARCH_ACTIVITY_BACKGROUND = R.color.color_bg_white;
                    SEARCH_ACTIVITY_TITLE_BACKGROUND = R.color.color_bg_white;
                    // The _top variant of the grey search drawable, unlike the plain one in the
                    // browser branch.
                    SEARCH_ACTIVITY_EDIT_BACKGROUND = R.drawable.bg_gray_edt_search_top;
                    SEARCH_ACTIVITY_TEXT_COLOR = R.color.color_text33;
                    SEARCH_ACTIVITY_TEXT_HINT_COLOR = R.color.search_edit_hint_textcolor_day;
                    SEARCH_ACTIVITY_TEXT_HINT_COLOR = R.color.color_text33;
                    SEARCH_ACTIVITY_TEXT_SEARCH_COLOR = R.color.color_btn_search_blue;
                    SEARCH_ACTIVITY_LINE = R.color.color_line_e8;
                    SEARCH_ACTIVITY_LINE_OTHER = R.color.color_line_ee;
                    SEARCH_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
                    SEARCH_ACTIVITY_LAYER = R.color.day_bg_layer;
                    SEARCH_ACTIVITY_EDIT_DELTE = R.drawable.ic_edit_delete;

                    COLLECTION_HISTORY_ACTIVITY_BACKGROUND = R.color.color_bg_white;
                    COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR = R.color.color_text33;
                    COLLECTION_HISTORY_ACTIVITY_LINE = R.color.color_line_title_dd;
                    COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE = R.drawable.pic_btn_back_news;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = 0xff999999;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = 0xff333333;
                    COLLECTION_HISTORY_ACTIVITY_LAYER = R.color.day_bg_layer;
                    COLLECTION_HISTORY_FRAGMENT_BACKGROUND = R.color.color_bg_white;
                    COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR = R.color.color_text50;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND = R.color.color_bg_white;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE = R.color.color_line_ee;
                    COLLECTION_HISTORY_FRAGMENT_LINE = R.color.color_line_title_dd;

                    CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND = R.color.color_bg;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR = R.color.color_text33;
                    CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR = R.color.color_text66;
                    CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND = R.color.color_bg_white;
                    CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND = R.color.color_bg_white;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT = R.color.color_text33;
                    CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT = R.color.color_text_aa;
                    CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT = R.color.color_line_cc;
                    CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT = R.color.color_text_white;

                    DIALOG_BACKGROUND = R.drawable.dialog_bg_day;
                    DIALOG_TITLE_TEXT_COLOR = R.color.color_text33;
                    DIALOG_TEXT_COLOR = R.color.color_text66;
                    DIALOG_CANCEL_TEXT_COLOR = R.color.color_text_aa;
                    DIALOG_TEXT_BLUE = R.color.color_dialog_right_btn;

                    // UC_ITEM_LINE is color_line_e8 here, while NIGHT uses color_line_night.
                    UC_ITEM_LINE = R.color.color_line_e8;
                    UC_ITEM_TITLE_TEXT_COLOR = R.color.color_text_uc_title_weather_news_day;
                    UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.color_text_uc_desc_weather_news_day;
                    // Video time and video title text are both white in DAY. PRODUCT keeps white
                    // only for the time.
                    UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_white;
                    UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_white;

                    UC_NEWS_BACKGROUD = R.color.color_bg_white;

                    AD_BACKGROUND = R.color.color_bg_white;
                    AD_TITLE_TEXT_COLOR = R.color.color_text99;
                    AD_DESCRIDE_TEXT_COLOR = R.color.color_text33;
                    AD_CLOSE_BACKGROUND = R.drawable.ad_uc_close_day;
                    AD_TAG_BACKGROUND = R.drawable.ad_tag_day_bg;
                    AD_TAG_TEXT_COLOR = R.color.color_text_uc_desc_weather_news_day;
                    AD_LINE = R.color.color_line_e8;

                    CHANGE_CITY_TEXT_COLOR = R.color.color_text33;
                    CHANGE_CITY_BG = R.drawable.bg_update_city;
                    CHANGE_CITY_ICON = R.drawable.uc_change_city_location_day;
                    break;
                // Uses the product_* colours and *_product drawables for most fields. It is the
                // only case that sets SHARE_BACKFROUND and UC_NEWS_DETAIL_AD_TAG_BACKGROUND. It
                // still reuses some day resources, such as pic_btn_back_news and
                // uc_change_city_location_day.
                case PRODUCT:


                    // Here the field receives an R.color ID, whereas the other branches store a
                    // literal int.
                    CHANNEL_TOP_LAYER = R.color.product_layer;
                    CHANNEL_TEXT = R.color.product_text;
                    CHANNEL_BACKGROUD = R.color.product_bg;
                    CHANNEL_BUTTON_BACKGROUD = R.drawable.channel_text_selector_product;
                    CHANNEL_LINE = R.color.product_line;
                    CHANNEL_TEXT_BLUE = R.color.product_text_blue;

                    VIDEO_PALY_TOP_LAYER = R.color.product_layer;
                    VIDEO_PALY_BACKGROUD = R.color.product_bg;
                    VIDEO_PLAY_TEXT_TITLE = R.color.product_text;
                    VIDEO_PLAY_TEXT = R.color.product_text;
                    VIDEO_PALY_LINE = R.color.product_line;
                    VIDEO_PALY_ITEM_LINE = R.color.product_line;
                    VIDEO_PALY_DIVIDE_LINE = R.color.product_line;
                    VIDEO_PALY_ITEM_TEXT = R.color.product_text;

                    UC_ITEM_LINE = R.color.product_line;
                    UC_LINE = R.color.product_line;
                    UC_ITEM_TITLE_TEXT_COLOR = R.color.product_text;
                    // The video time keeps color_text_white and the video title uses
                    // color_text_night_e0, not product_text like the other item texts in this
                    // case.
                    UC_ITEM_VIDEO_TIME_TEXT_COLOR = R.color.color_text_white;
                    UC_ITEM_VIDEO_TITLE_TEXT_COLOR = R.color.color_text_night_e0;
                    UC_ITEM_DESCRIDE_TEXT_COLOR = R.color.product_text;

                    UC_NEWS_BACKGROUD = R.color.product_bg;
                    UC_NEWS_DETAIL_COSLE = R.drawable.ad_product_close;
                    UC_NEWS_DETAIL_AD_TAG_BACKGROUND = R.drawable.ad_tag_product_bg;

                    SHARE_TOP_LAYER = R.color.product_layer;
                    SHARE_BACKFROUND = R.color.product_bg;

                    OTHER_AD_TITLE = R.color.product_text;
                    // Both quick-video ad fields keep the same resources as DAY and the browser
                    // branch.
                    BASE_QUICK_VIDEO_AD_TITLE = R.color.color_text_uc_desc;
                    BASE_QUICK_VIDEO_AD_CONTENT = R.color.color_text_white;

                    SMALL_AD_STYLE_TEXT = R.color.product_text;
                    SMALL_AD_STYLE_LINE = R.color.product_line;
                    SMALL_AD_STYLE_CLOSE = R.drawable.ad_product_close;
                    SMALL_AD_STYLE_TITLE_TEXT = R.color.product_text;
                    SMALL_AD_STYLE_TAG = R.drawable.ad_tag_product_bg;
                    SMALL_AD_STYLE_TAG_TEXT = R.color.product_ad_tag_text;

                    SEARCH_ACTIVITY_BACKGROUND = R.color.product_bg;
                    SEARCH_ACTIVITY_TITLE_BACKGROUND = R.color.product_bg;
                    SEARCH_ACTIVITY_EDIT_BACKGROUND = R.drawable.bg_product_edt_search;
                    SEARCH_ACTIVITY_TEXT_COLOR = R.color.product_text;
                    SEARCH_ACTIVITY_TEXT_HINT_COLOR = R.color.search_edit_hint_textcolor_product;
                    SEARCH_ACTIVITY_TEXT_SEARCH_COLOR = R.color.product_text_blue;
                    SEARCH_ACTIVITY_LINE = R.color.product_line;
                    SEARCH_ACTIVITY_LINE_OTHER = R.color.product_line;
                    // The back arrow drawable is the same one DAY uses. The same holds for
                    // COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE below.
                    SEARCH_ACTIVITY_BACK_IMAGEVIEW = R.drawable.pic_btn_back_news;
                    SEARCH_ACTIVITY_LAYER = R.color.product_layer;
                    SEARCH_ACTIVITY_EDIT_DELTE = R.drawable.ic_edit_delete_product;


                    COLLECTION_HISTORY_ACTIVITY_BACKGROUND = R.color.product_bg;
                    COLLECTION_HISTORY_ACTIVITY_TEXTCOLOR = R.color.product_text;
                    COLLECTION_HISTORY_ACTIVITY_LINE = R.color.product_line;
                    COLLECTION_HISTORY_ACTIVITY_BACK_IMAGE = R.drawable.pic_btn_back_news;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = R.color.product_text;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_NORMAL_COLOR = 0xff323a24;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = R.color.product_text;
                    COLLECTION_HISTORY_ACTIVITY_TAB_TEXT_SELECTED_COLOR = 0xff323a24;
                    COLLECTION_HISTORY_ACTIVITY_LAYER = R.color.product_layer;


                    COLLECTION_HISTORY_FRAGMENT_BACKGROUND = R.color.product_bg;
                    COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR = R.color.product_text;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND = R.color.product_bg;
                    COLLECTION_HISTORY_FRAGMENT_LISTVIEW_LINE = R.color.product_line;
                    COLLECTION_HISTORY_FRAGMENT_LINE = R.color.product_line;

                    CHANGE_TEXT_SIZE_ACTIVITY_BACKGROUND = R.color.product_bg;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_COLOR = R.color.product_text;
                    CHANGE_TEXT_SIZE_ACTIVITY_TITLE_TEXT_COLOR = R.color.product_text;
                    // The button background takes the line colour product_line, where other cases
                    // use a background colour.
                    CHANGE_TEXT_SIZE_ACTIVITY_BUTTON_BACKGROUND = R.color.product_line;
                    CHANGE_TEXT_SIZE_ACTIVITY_DESCRIBE_BACKGROUND = R.color.product_bg;
                    CHANGE_TEXT_SIZE_ACTIVITY_TEXT_PAINT = R.color.product_text;
                    CHANGE_TEXT_SIZE_ACTIVITY_LINE_PAINT = R.color.product_line;
                    CHANGE_TEXT_SIZE_ACTIVITY_CIRCLE_PAINT = R.color.product_line;
                    CHANGE_TEXT_SIZE_ACTIVITY_INNER_CIRCLE_PAINT = R.color.color_text_white;

                    DIALOG_BACKGROUND = R.drawable.dialog_bg_product;
                    DIALOG_TITLE_TEXT_COLOR = R.color.product_text;
                    DIALOG_TEXT_COLOR = R.color.product_text;
                    DIALOG_CANCEL_TEXT_COLOR = R.color.product_text;
                    DIALOG_TEXT_BLUE = R.color.color_dialog_right_btn;

                    AD_BACKGROUND = R.color.product_bg;
                    // The ad title uses product_ad_tag_text, the same colour as the ad tag text,
                    // while the description uses product_text.
                    AD_TITLE_TEXT_COLOR = R.color.product_ad_tag_text;
                    AD_DESCRIDE_TEXT_COLOR = R.color.product_text;
                    AD_CLOSE_BACKGROUND = R.drawable.ad_product_close;
                    AD_TAG_BACKGROUND = R.drawable.ad_tag_product_bg;
                    AD_TAG_TEXT_COLOR = R.color.product_ad_tag_text;
                    AD_LINE = R.color.product_line;

                    CHANGE_CITY_TEXT_COLOR = R.color.product_text;
                    // The city background drawable is bg_update_city_protect. The icon on the next
                    // line is shared with DAY.
                    CHANGE_CITY_BG = R.drawable.bg_update_city_protect;
                    CHANGE_CITY_ICON = R.drawable.uc_change_city_location_day;

                    // The break ends the PRODUCT block. It is the last case, so any other constant
                    // falls through with no assignments.
                    break;

            }
        }
    }


}
