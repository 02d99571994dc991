/*
 * Routes a recommended app's download by the form of its URL. Store-scheme links go to
 * CommonUtil.LinkToMarket with the backup URL and fall back to a direct APK download if that
 * throws. URLs ending in .apk or containing ".apk?" download directly through AppDownloadUtils,
 * and anything else opens WebDowloadActivity with the entity. Both URLs are copied from the entity
 * when the object is built.
 */
package com.lu.downloadapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lu.activity.WebDowloadActivity;
import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.CommonUtil;
import com.lu.downloadapp.entity.RecommendAppEntity;

import java.util.HashMap;

/**
 * 推荐应用下载工具类
 */
public class RecAppDownloadUtils {
	/**
	 * 下载数据
	 */
	private RecommendAppEntity recommendAppEntity;
	/**
	 * 下载地址的Url
	 */
	private String url;
	/**
	 * 下载地址备用Url
	 */
	private String urlBak;

	/**
	 * downloadApkHttp casts this to Activity, so the direct-download path needs an Activity here.
	 */
	private Context context;

	public RecAppDownloadUtils(Context context,
			RecommendAppEntity recommendAppEntity) {
		this.context = context;
		this.recommendAppEntity = recommendAppEntity;
		url = recommendAppEntity.getApkDownloadUrl();
		urlBak = recommendAppEntity.getApkBakDownloadUrl();
	}

	public void downloadRecApp() {
		// 如果url为null或者字符串长度为0
		if (url == null || url.length() == 0) {
			return;
		}
		// 如果url的开头为samsungapps或者market
		if (url.startsWith("samsungapps") || url.startsWith("market")) {
			try {
				CommonUtil.LinkToMarket(context, url, urlBak);
			} catch (Exception e) {
				downloadApkHttp();
			}
		} else {
			// 如果是以.apk结尾的，(.apk?)
			if (url.endsWith(".apk") || url.contains(".apk?")) {
				downloadApkHttp();
			} else {// 网页模式
				Intent intent = new Intent(context, WebDowloadActivity.class);
				intent.putExtra("entity", recommendAppEntity);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Each callback swallows its own exceptions: failure shows a toast on the UI thread, success
	 * records the "AdWallDownloadSuccess" event with the package name, and cancel does nothing.
	 */
	private void downloadApkHttp() {
		AppDownloadUtils.downloadApk((Activity) context, recommendAppEntity,
				new AppDownloadUtils.DownLoadListener() {

					@Override
					public void onDownLoadFail() {
						try {
							((Activity) context).runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(context,
											context.getString(R.string.download_failed),
											Toast.LENGTH_SHORT).show();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onDownLoadSuccess() {
						try {
							HashMap<String, String> map = new HashMap<String, String>();

							map.put("包名",
									recommendAppEntity.getPackagename());
							UmengUtils
									.addUmengCountListener(context,
											"AdWallDownloadSuccess", map);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onDownLoadCancel() {
					}
				});
	}

}
