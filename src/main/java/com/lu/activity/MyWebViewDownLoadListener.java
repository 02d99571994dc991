/*
 * Handles WebView download requests that look like APKs by filling in a RecommendAppEntity and
 * then either installing a file already on disk or starting a download. onDownloadStart decides
 * whether the request is an APK and sets the entity's id and name; setDownloadApp builds the
 * target path from that id and chooses install or download. The download callbacks may arrive off
 * the main thread, so their toasts are posted through toast.
 */
package com.lu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.lu.autoupdate.R;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.FileUtils;

import java.io.File;

public class MyWebViewDownLoadListener implements DownloadListener {

	private RecommendAppEntity mRecommendAppEntity;
	/**
	 * 下载apk时，contentDisposition中文件名前的分隔符“filename=”
	 */
	private final String SPLITE_FILENAME = "filename=";

	public File dir;
	public File file;
	public static final String MIME_TYPE_APP = "application/vnd.android.package-archive";

	/**
	 * 存储activity的context
	 */
	public Context mContext;

	/**
	 * Keeps the caller's entity, so the id and name set later are written onto that same object.
	 */
	public MyWebViewDownLoadListener(Context context ,RecommendAppEntity entity){
		mContext = context;
		mRecommendAppEntity = entity;
	}
	
	/**
	 * Builds a fresh entity holding only the URL, so its id and name are filled in by
	 * onDownloadStart.
	 */
	public MyWebViewDownLoadListener(Context context ,String url){
		mContext = context;
		mRecommendAppEntity = new RecommendAppEntity();
		mRecommendAppEntity.setApkDownloadUrl(url);
	}
	
	@Override
	public void onDownloadStart(final String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		if(contentDisposition.contains(".apk")|| mimetype.equalsIgnoreCase(MIME_TYPE_APP) && mRecommendAppEntity != null){
			// With no id, the URL's hash becomes the id, so the same URL always maps to the same
			// download folder.
			if(TextUtils.isEmpty(mRecommendAppEntity.getId())){
				mRecommendAppEntity.setId(String.valueOf(url.hashCode()));
			}
			// The name is the text after the first "filename=", e.g. "attachment;
			// filename=app.apk" gives "app.apk"; any quotes around it are kept.
			if (contentDisposition.contains(SPLITE_FILENAME)) {
				String split = contentDisposition.split(SPLITE_FILENAME)[1];
				mRecommendAppEntity.setName(split);
			} else
				mRecommendAppEntity.setName(mRecommendAppEntity.getId());
			setDownloadApp(url);
		}
	}
	
	private void setDownloadApp(String url) {
		mRecommendAppEntity.setApkDownloadUrl(url);
		// Each app gets its own folder named by its id; an id of 42 gives
		// ".../downloads/42/42.apk", and an id already containing ".apk" gets no second suffix.
		dir = new File(FileUtils.SDPATH + "galteTia/app/downloads/"+ mRecommendAppEntity.getId());
		file = new File(
				dir + "/"
						+ mRecommendAppEntity.getId()
						+ (mRecommendAppEntity.getId().contains(".apk") ? "" : ".apk"));
		// An existing file that can be installed is installed without a new download, and an
		// Activity context is then closed.
		if (file.exists()
				&& AppDownloadUtils.isApkCanInstall(mContext, file.toString())) {
			AppDownloadUtils.installApk(mContext, file);
			if (mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
		} else {
			AppDownloadUtils.downloadApk(mContext, mRecommendAppEntity,
					new AppDownloadUtils.DownLoadListener() {

						@Override
						public void onDownLoadSuccess() {

							toast(R.string.download_complete);
						}

						@Override
						public void onDownLoadFail() {

							toast(R.string.download_failed);
						}

						@Override
						public void onDownLoadCancel() {

						}
					});
		}
	}

	/** The download listener runs on the download thread: the toast shows on the main thread. */
	private void toast(final int text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
