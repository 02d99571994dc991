/*
 * Static helpers for the promotion flow: stream copying, bitmap decoding, cache file naming,
 * install checks and opening the store. openStore logs a click event chosen by the current ad
 * place. It then installs an APK that was already downloaded and parses, starts a download through
 * AppDownloadUtils, or, when there is no download URL, opens the Samsung app store product page.
 * downloadApkHttp logs a success event or shows a toast on failure.
 */
package com.lu.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.lu.browserlu.CommonUtil;
import com.lu.browserlu.R;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.AppDownloadUtils.DownLoadListener;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.recommendapp.AppConstant;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the
		// caller keeps ownership.
		byte[] bytes = new byte[1024];
		int count = 0;
		while((count = is.read(bytes, 0, 1024)) != -1) {
			os.write(bytes, 0, count);
		}
	}

	public static Bitmap getBitmap(String path) {
		Options opt = new Options();
		Bitmap bmp = BitmapFactory.decodeFile(path, opt);
		return bmp;
	}

	/**
	 * The file name is the decimal String.hashCode of the URL, so a negative hash gives a name
	 * starting with "-". Returns null when external storage is not mounted.
	 */
	public static File CreateCacheFile(Context context, String url) {
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory(), "CacheImages");
			if (!dir.exists())
				dir.mkdirs();
			file = new File(dir, String.valueOf(url.hashCode()));
		}
		return file;
	}

	public static boolean isAppInstalled(Context context, String uri) {
		boolean installed = true;
		PackageManager pm = context.getPackageManager();
		// Any exception from getPackageInfo, such as NameNotFoundException, is taken to mean the
		// package is not installed.
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}
	
	//打开下载应用的地址
	public static void openStore(final Activity activity, String packageName, String url) {
		Map<String,String> map=new HashMap<String,String>();
		map.put("包名", packageName);
		// == compares references, so this holds when the field holds the same literal instance, as
		// assigned in Promotion.show.
		if(AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE=="Start_InstallSuccess"){
			//友盟统计----app推荐广告：开机网页推荐app安装成功页面上的点击数
			MobclickAgent.onEvent(activity, "Start_ClickAd", map);
		}else{
			//友盟统计----app推荐广告：退页前网页推荐app安装成功页面上的点击数
			MobclickAgent.onEvent(activity, "Exit_ClickAd", map);
		}
		if(url!=null&&url.length()>0){//启动下载任务
			final RecommendAppEntity recommendAppEntity=new RecommendAppEntity();
			recommendAppEntity.setPackagename(packageName);
			recommendAppEntity.setApkDownloadUrl(url);
			// The package name's hash doubles as the download folder and the file name, giving a
			// path like downloads/<id>/<id>.apk.
			recommendAppEntity.setId(packageName.hashCode()+"");
			
			final String fileFullPath = FileUtils.SDPATH + "galteTia/app/downloads/" + recommendAppEntity.getId() + "/" + recommendAppEntity.getId() + ".apk";
			final File apkFile = new File(fileFullPath);
			// An existing file that does not parse as an APK is deleted inside isApkCanInstall and
			// then downloaded again.
			if (apkFile.exists()&& isApkCanInstall(activity, fileFullPath)) {// apk已经下载完成
				installApk(activity, apkFile);// 就立刻安装
			} else {// 没下载
				downloadApkHttp(activity, recommendAppEntity, apkFile);
			}
		}else{//如果下载链接为空才进samsung app store 进行下载
			Locale locale=Locale.getDefault();
			CommonUtil.LinkToSamsungAppsProductPage(activity, packageName);
		}

	}

	private static void downloadApkHttp(final Activity activity,final RecommendAppEntity recommendAppEntity, final File apkFile) {
		AppDownloadUtils.downloadApk(activity, recommendAppEntity,new DownLoadListener() {

					@Override
					public void onDownLoadSuccess() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("包名", recommendAppEntity.getPackagename());
						// Uses the same reference comparison as openStore to pick the start or
						// exit event.
						if (AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE == "Start_InstallSuccess") {
							// * 友盟统计----app推荐广告：开机网页推荐app安装成功页面上的下载数
							MobclickAgent.onEvent(activity, "Start_DownloadSuccess", map);
						} else {
							// * 友盟统计----app推荐广告：退出页网页推荐app安装成功页面上的下载数
							MobclickAgent.onEvent(activity,"Exit_DownloadSuccess", map);
						}

					}

					@Override
					public void onDownLoadFail() {
						// 下载失败
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										activity,
										activity.getString(R.string.download_failed),
										Toast.LENGTH_SHORT).show();
							}
						});
					}

					@Override
					public void onDownLoadCancel() {

					}
				});

	}

	private static void installApk(Activity activity, File apkFile) {
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A file URI with the APK MIME type hands the file to the system package installer.
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),"application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	/**
	 * getPackageArchiveInfo returning null or throwing means the file is not a readable APK. In
	 * both cases the file is deleted, so openStore downloads it again.
	 */
	private static boolean isApkCanInstall(Activity activity,String apkFullPath) {
		try {
			PackageManager pm = activity.getPackageManager();
			 PackageInfo info =
			 pm.getPackageArchiveInfo(apkFullPath,PackageManager.GET_ACTIVITIES);
			 if(info==null){
			 new File(apkFullPath).delete();
			 return false;
			 }
			return true;
		} catch (Exception e) {
			new File(apkFullPath).delete();
			return false;
		}
	}
	
}
