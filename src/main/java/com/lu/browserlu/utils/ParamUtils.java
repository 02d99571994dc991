/*
 * Downloads a remote JSON configuration on a background thread and copies chosen keys from its
 * "SAME" object and from its own app section into the private "pref" preferences file.
 * getParamLocal reads those values back and falls back to a built-in default for each known key
 * when nothing has been stored. BANNERAD_SWITCH_ZHCN is stored and read under the alias
 * "adPlatform"; both the write path and the read path map it, so the two must stay in step. Until
 * a fetch has committed, readers see the defaults or whatever an earlier fetch stored.
 */
package com.lu.browserlu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lu.browserlu.AppConstant;
import com.lu.figerflyads.utils.Utils;

import java.io.InputStream;

import org.json.JSONObject;

public class ParamUtils {

    /**
     * Fire-and-forget: no callback reports completion. A null JSON from the fetch leaves
     * preferences untouched.
     */
    public static void getParamFromWeb(final Context context) {
        new Thread() {
            public void run() {
                JSONObject jobj = getJsonFromWeb();
                if (jobj != null) {
                    parseJson(context, jobj);
                }
            }
        }.start();

    }

    /**
     * getJSONObject throws when either section is missing. The catch then skips every write and
     * the commit, so a config lacking either section changes nothing. A key absent from its
     * section leaves the previously stored value in place.
     */
    private static void parseJson(Context context, JSONObject jobj) {
        try {
            JSONObject sameJsonObject = jobj.getJSONObject("SAME");
            // The section name is the same value sent as the appid query parameter in
            // getJsonFromWeb, so each app reads its own section.
            JSONObject selfJsonObject = jobj.getJSONObject(AppConstant.SETKEY.JSON_OBJECT_SELF);
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            writeParamLocal(editor, "REC_HOUSEAD_ON_START_SWITCH", selfJsonObject);
            writeParamLocal(editor, "MARKET_SWITCH", selfJsonObject);
            writeParamLocal(editor, "AD_PACKAGE_NAME", sameJsonObject);
            writeParamLocal(editor, "BANNERAD_SWITCH_ZHCN", selfJsonObject);
            writeParamLocal(editor, "ADID_NATIVE_BANNER_GOOGLE", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_POS_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_DUBAO_POS_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_GDT_APPID", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_GDT_POSID", selfJsonObject);
            writeParamLocal(editor, "WIFI_AUTO_UPDATE_SWITCH", selfJsonObject);
            writeParamLocal(editor, "NEWS_PACKAGENAME", sameJsonObject);
            writeParamLocal(editor, "NEWS_APK_DOWNLOAD_URL", sameJsonObject);
            writeParamLocal(editor, "URL_SEARCH_GOOGLE", selfJsonObject);
            writeParamLocal(editor, "URL_SEARCH_BAIDU", selfJsonObject);
            writeParamLocal(editor, "HOME_ZHCN", selfJsonObject);
            writeParamLocal(editor, "AD_LOGIC", selfJsonObject);
            writeParamLocal(editor, "UC_VIDEO_NEWS_URL", selfJsonObject);
            writeParamLocal(editor, "NEWS_URL_V2", selfJsonObject);
            writeParamLocal(editor, "WEATHER_SPLASH_ADS", selfJsonObject);
            writeParamLocal(editor, "SHOPPING_URL", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_KEY", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_ID", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_DETAIL_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_SMALL_PIC_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_DETAIL_RECOMMEND_LIST_THREE_PIC_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_LIST_BIG_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_LIST_THREE_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_LIST_SMALL_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_BANNER_DETAIL_POSITION", selfJsonObject);
            writeParamLocal(editor, "MEDIA_MANAGER_DETAIL_TOP_POSITION", selfJsonObject);
            writeParamLocal(editor, "ADID_NATIVE_BANNER_GOOGLE", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_GDT_APPID", selfJsonObject);//广点通id
            writeParamLocal(editor, "ADID_BANNER_GDT_POSID", selfJsonObject);//广点通id
            writeParamLocal(editor, "ADID_BANNER_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_BANNER_POS_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_NATIVE_BANNER_3_BAIDU", selfJsonObject);
            writeParamLocal(editor, "ADID_NATIVE_BANNER_BAIDU", selfJsonObject);
            writeParamLocal(editor, "SOGOU_PID", selfJsonObject);//搜狗联盟pid
            writeParamLocal(editor, "SOGOU_MID", selfJsonObject);
            writeParamLocal(editor, "SOGOU_MID_LIST", selfJsonObject);
            writeParamLocal(editor, "SOGOU_MID_DETAIL_BIG_POSITION", selfJsonObject);
            writeParamLocal(editor, "SOGOU_MID_DETAIL_SMALL_POSITION", selfJsonObject);
            writeParamLocal(editor, "SOGOU_MID_DETAIL_THREE_POSITION", selfJsonObject);
            writeParamLocal(editor, "SOGOU_MID_BOTTOM_BANNER_POSITION", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_APPID", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_OPEN_SCREEN_POSID", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_NATIVE_DETAIL_POSID", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_NATIVE_LIST_POSID", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_BANNER_DETAIL_POSID", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_NATIVE_DETAIL_SMALL_POSITION", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_NATIVE_DETAIL_THREE_POSITION", selfJsonObject);
            writeParamLocal(editor, "AD_TOUTIAO_NATIVE_LIST_BIG_PIC_POSID", selfJsonObject);
            // A single commit at the end writes the whole batch at once. Being synchronous, it
            // runs on this worker thread rather than the caller's.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes two config URLs, both carrying the appid query, to Utils.getHttpInputStream. The
     * content is parsed as a JSON object only when it is non-empty. Empty content or any error
     * returns null. The stream is closed in finally on every path.
     */
    private static JSONObject getJsonFromWeb() {
        InputStream inputStream = null;
        JSONObject jobj = null;
        try {
            inputStream = Utils.getHttpInputStream(
                    "http://www.appvendor.example/backgrounds/config" + "?appid=" + AppConstant.SETKEY.JSON_OBJECT_SELF,
                    "http://config-mirror.example/config" + "?appid=" + AppConstant.SETKEY.JSON_OBJECT_SELF);
            String xmlContent = Utils.getInputStreamContent(inputStream);
            if (!TextUtils.isEmpty(xmlContent)) {
                jobj = new JSONObject(xmlContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.closeInputStream(inputStream);
        }
        return jobj;
    }

    /**
     * Copies one key only when the JSON holds it, storing the value as a string. Errors on a
     * single key are caught here, so one bad value does not stop the remaining keys.
     */
    private static void writeParamLocal(SharedPreferences.Editor editor, String key, JSONObject json) {
        try {
            if (json != null && json.has(key)) {
                String value = json.getString(key);
                // This alias must match the read in the private getParamLocal, or the stored value
                // would never be found.
                if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
                    editor.putString("adPlatform", value);
                } else {
                    editor.putString(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a default with independent equality checks; any key not listed, such as "SOGOU_PID",
     * defaults to "". For example, "MARKET_SWITCH" returns "off" until a fetch stores another
     * value, then returns that stored value.
     */
    public static String getParamLocal(Context context, String key) {
        String value = "";
        if ("REC_HOUSEAD_ON_START_SWITCH".equals(key)) {
            value = "off";
        }
        if ("MARKET_SWITCH".equals(key)) {
            value = "off";
        }
        if ("AD_PACKAGE_NAME".equals(key)) {
            value = "com.market2345";
        }
        if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
            value = "baidu";
        }
        if ("ADID_NATIVE_BANNER_GOOGLE".equals(key)) {
            value = "YOUR_ADMOB_AD_UNIT_ID";
        }
        if ("ADID_BANNER_BAIDU".equals(key)) {
            value = "YOUR_BAIDU_APP_ID";
        }
        if ("ADID_BANNER_POS_BAIDU".equals(key)) {
            value = "YOUR_BAIDU_POS_ID";
        }
        if ("ADID_BANNER_GDT_APPID".equals(key)) {
            value = "YOUR_GDT_APP_ID";
        }
        if ("ADID_BANNER_GDT_POSID".equals(key)) {
            value = "YOUR_GDT_POS_ID";
        }
        if ("WIFI_AUTO_UPDATE_SWITCH".equals(key)) {
            value = "off";
        }
        if ("NEWS_PACKAGENAME".equals(key)) {
            value = "com.lu.newsbanner";
        }
        if ("NEWS_APK_DOWNLOAD_URL".equals(key)) {
            value = "http://download.appvendor.example/APP-INF/com.lu.newsbanner/apk.apk";
        }
        if ("URL_SEARCH_GOOGLE".equals(key)) {
            value = "http://www.google.com/m?q=%s";
        }
        if ("URL_SEARCH_BAIDU".equals(key)) {
            value = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=%s";
        }
        if ("HOME_ZHCN".equals(key)) {
            value = "default";
        }
        if ("AD_LOGIC".equals(key)) {
            value = "2+10x;6+10x;10+10x;2+4x;1+4x;";
        }
        if ("UC_VIDEO_NEWS_URL".equals(key)) {
            value = "https://cpu.baidu.com/1033/YOUR_CPU_APP_ID?scid=YOUR_SCID";
        }
        if ("SHOPPING_URL".equals(key)) {
            value = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID";
        }
        // The default is used only when the key has never been written to "pref"; a stored empty
        // string is returned as "".
        return getParamLocal(context, key, value);
    }

    /**
     * Any exception while reading, for instance a non-string value under the key, makes this
     * return "" rather than defaultValue.
     */
    private static String getParamLocal(Context context, String key, String defaultValue) {
        String value = "";
        try {
            SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            if ("BANNERAD_SWITCH_ZHCN".equals(key)) {
                value = sp.getString("adPlatform", defaultValue);
            } else {
                value = sp.getString(key, defaultValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
