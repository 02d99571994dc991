/*
 * Fetches hot search words over HTTP and stores them where NewsSearchHotCash reads them.
 * getInstance creates the singleton and starts an asynchronous fetch only on its first call. The
 * response callback parses a JSON array, takes each element's "title" and saves the whole list,
 * replacing whatever was stored before.
 */
package com.lu.news.cash;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotWordUtils {
	/**
	 * One OkHttpClient is created on first use and reused by every later initHotWordHttp call.
	 */
	private static OkHttpClient mOkHttpClient;// okhttp三部曲--->Okhttp
	private static SearchHotWordUtils sUtils = null;

	public static synchronized SearchHotWordUtils getInstance(final Context context) {
		if (sUtils == null) {
			sUtils = new SearchHotWordUtils();
			initHotWordHttp(context, "http://api.m.sm.cn/rest?method=tools.hot&size=0&from=PARTNER_ID");
		}
		return sUtils;
	}

	public static void initHotWordHttp(final Context context,String url) {
		// 创建OkHttpClient对象
		if (mOkHttpClient == null) {
			mOkHttpClient = new OkHttpClient();
		}
		// 创建一个Request
		final Request request = new Request.Builder().url(url).build();
		// new call
		Call call = mOkHttpClient.newCall(request);
		// 请求加入调度,重写回调方法
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A failed request is only logged, and the previously saved list stays in place.
				Log.e("WSX", "m--onFailure->");
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				String m = response.body().string();
				try {
					JSONArray jsonArray = new JSONArray(m);// 转成json数组
					// An empty array skips the save and keeps the earlier list. An element without
					// "title" makes getString throw JSONException, which drops the whole batch.
					if (jsonArray != null && jsonArray.length() > 0) {
						List<String> listSearchHotTxt = new ArrayList<String>();
						listSearchHotTxt.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							listSearchHotTxt.add(jsonObject.getString("title"));
						}
						NewsSearchHotCash newsSearchHotCash = new NewsSearchHotCash(context);
						newsSearchHotCash.saveSearchHotList(listSearchHotTxt);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
