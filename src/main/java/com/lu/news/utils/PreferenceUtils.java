/*
 * Stores app counters and lists in the private preferences file named by SP_NAME, committing each
 * write synchronously. The counter writers store the count they are given plus one, and the
 * readers default to 1. A caller therefore reads a count and passes it back to a writer to advance
 * it. Channel lists are serialized with Gson to a JSON array string, one key per list, and read
 * back element by element into the requested class.
 */
package com.lu.news.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * sharepreference 工具
 */
public class PreferenceUtils {

	/**
	 * Key for the app open counter, used by writeOpenCount and readOpenCount.
	 */
	public static final String OPEN_COUNT = "OPEN_COUNT";
	//记录连接wifi的次数
	public static final String OPEN_WIFI_COUNT = "OPEN_WIFI_COUNT";

	/**
	 * Keys under which putDataList and getDataList store each channel list as a JSON string.
	 */
	public static final String CHANNEL_MY_LIST = "CHANNEL_MY_LIST";
	public static final String CHANNEL_RECOM_LIST = "CHANNEL_RECOM_LIST";
	public static final String CHANNEL_VIDEO_LIST = "CHANNEL_VIDEO_LIST";
	public static final String CHANNEL_CITY_LIST = "CHANNEL_CITY_LIST";

	public static final String SP_NAME = "pref";

	public static final int OPEN_NUM3 = 3;
	public static final int OPEN_NUM2 = 2;
	public static final int OPEN_NUM4 = 4;
	public static final int OPEN_NUM10 = 10;

	/**
	 * 写入打开的次数
	 */
	public static void writeOpenCount(Context context, int count){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Increments before storing. Starting from the default of 1 returned by readOpenCount, the
		// first write stores 2.
		count += 1;
		editor.putInt(OPEN_COUNT, count);
		editor.commit();
	}

	/**
	 * 读取打开的次数（首次打开app:次数为1）
	 */
	public static int readOpenCount(Context context){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Returns 1 when nothing has been stored yet.
		return sp.getInt(OPEN_COUNT, 1);
	}

	/**
	 * 写入操作动作的次数
	 */
	public static void writeCount(Context context, String whichAction, int count){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Same read-then-increment rule as writeOpenCount, but under any key the caller names.
		count += 1;
		editor.putInt(whichAction, count);
		editor.commit();
	}

	/**
	 * 读取操作动作的次数（app:次数为1）
	 */
	public static int readCount(Context context, String whichAction){
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return sp.getInt(whichAction, 1);
	}

	/**
	 * Does nothing for a null context.
	 */
	public static void remove(Context context, String key) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	public static <T> void writeChannelMyList(Context context,List<T> datalist){
		putDataList(context, CHANNEL_MY_LIST, datalist);
	}
	public static <T> void writeChannelRecommList(Context context,List<T> datalist){
		putDataList(context, CHANNEL_RECOM_LIST, datalist);
	}
	public static <T> void writeChannelCityList(Context context,List<T> datalist){
		putDataList(context, CHANNEL_CITY_LIST, datalist);
	}

	public static <T> List<T> readChannelMyList(Context context,Class<T> t){
		return getDataList(context, CHANNEL_MY_LIST, t);
	}
	public static <T> List<T> readChannelRecommList(Context context,Class<T> t){
		return getDataList(context, CHANNEL_RECOM_LIST, t);
	}

	public static <T> List<T> readChannelCityList(Context context,Class<T> t){
		return getDataList(context, CHANNEL_CITY_LIST, t);
	}

	/**
	 * A null or empty list removes the key instead of storing "[]", so a later getDataList for
	 * this tag returns an empty list either way.
	 */
	public static <T> void putDataList(Context context,String tag, List<T> datalist) {
		if (context!=null) {
			SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String strJson = null;
			if (datalist != null && !datalist.isEmpty()) {
				Gson gson = new Gson();
				strJson = gson.toJson(datalist);
				editor.putString(tag, strJson);
			}else {
				editor.remove(tag);
			}
			editor.commit();
		}

	}

	/**
	 * Always returns a list, never null. It is empty for a null context or a missing key. Any
	 * exception, such as a stored value that is not a JSON array or an element that does not map
	 * to t, is swallowed, and the elements already parsed stay in the returned list.
	 */
	public static <T> List<T> getDataList(Context context,String tag,Class<T> t) {
		List<T> datalist = new ArrayList<T>();
		try {
			if (context!=null) {
				SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
				String strJson = sp.getString(tag, null);
				if (strJson != null) {
					Gson gson = new Gson();
					// Each element is converted with the Class token, which the generic type alone
					// cannot supply at runtime.
					JsonArray asJsonArray = new JsonParser().parse(strJson).getAsJsonArray();
					for (JsonElement elementJson : asJsonArray) {

						datalist.add(gson.fromJson(elementJson, t));
					}
				}
			}

		} catch (Exception e) {
		}
		return datalist;
	}
}
