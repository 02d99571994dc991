/*
 * Downloads an APK on the shared pool into a .temp file and gives it the final name only after it
 * completes. Progress and outcome go to a DownLoadListener on the worker thread, not the main
 * thread. appDownloadRecord maps a notification id to a cancel flag: onClickCancelAppDownLoad with
 * false starts a record and with true marks it cancelled. The download loop polls the flag once
 * per chunk, and every finished download removes its record.
 */
package com.lu.autoupdate.utils;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.entity.AppInfoEntity;
import com.lu.downloadapp.entity.NotificationEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUtils {

	/**
	 * 正在下载的通知栏id -> 用户是否已点了取消
	 */
	private static final Map<Integer, Boolean> appDownloadRecord = new ConcurrentHashMap<Integer, Boolean>();

	public interface DownLoadListener {
		void onDownLoadCancel();

		void onDownLoadFail();

		void onDownLoadSuccess();

		void onDownLoading(int progress);
	}

	/**
	 * cancel false: the download of this notification starts; true: the user cancelled it (an id
	 * that is not downloading is ignored)
	 */
	public static void onClickCancelAppDownLoad(int notificationId, boolean cancel) {
		// A cancel for an id with no record is dropped, so a late cancel cannot leave a stale true
		// that would stop the next download with that id.
		if (!cancel || appDownloadRecord.containsKey(notificationId)) {
			appDownloadRecord.put(notificationId, cancel);
		}
	}

	/**
	 * 是否已被取消
	 */
	public static boolean isCurrAppDownload(int notificationId) {
		return Boolean.TRUE.equals(appDownloadRecord.get(notificationId));
	}

	public static void removeAppDownloadRecord(int notificationId) {
		appDownloadRecord.remove(notificationId);
	}

	/**
	 * 后台下载APK to SDPATH/galteTia/app/downloads/&lt;package&gt;_&lt;versionCode&gt;.apk through a
	 * .temp file. notificationEntity (may be null) names the download that the user can cancel.
	 */
	public static void downloadApk(final AppInfoEntity entity, final String url, final DownLoadListener listener,
			final NotificationEntity notificationEntity) {
		ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {
			@Override
			public void run() {
				// With no notification the id is 0 and cancellation is never checked.
				int notificationId = notificationEntity == null ? 0 : notificationEntity.getNotificationId();
				File file = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH + entity.getPackageName() + "_"
						+ entity.getVersionCode() + AppConstant.APP_FILE_TYPE);
				File fileTemp = new File(file + AppConstant.APP_FILE_TEMP);
				boolean cancelled = false;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(3000);
					connection.setInstanceFollowRedirects(true);
					InputStream in = connection.getInputStream();
					// Returns -1 when the server sends no length; progress then stays at 0.
					int length = connection.getContentLength();
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(fileTemp);
					byte[] buffer = new byte[1024];
					long total = 0;
					int progressBak = 0;
					int len;
					while ((len = in.read(buffer)) > 0) {
						// 检查是否已经停止了
						if (notificationEntity != null && isCurrAppDownload(notificationId)) {
							cancelled = true;
							break;
						}
						out.write(buffer, 0, len);
						total += len;
						// The percentage is computed in long; for example, 524288 of 1048576 bytes
						// gives 50. A callback fires only when the whole percent rises, so there
						// are at most 100 progress calls.
						int progress = length > 0 ? (int) (total * 100 / length) : 0;
						if (progress > progressBak) {
							progressBak = progress;
							listener.onDownLoading(progress);
						}
					}
					in.close();
					out.close();
					// On cancel the temp file is deleted, so a partial APK never takes the final
					// name.
					if (cancelled) {
						fileTemp.delete();
					} else if (!fileTemp.renameTo(file)) {
						throw new Exception("cannot rename " + fileTemp);
					}
				} catch (Exception e) {
					e.printStackTrace();
					fileTemp.delete();
					// Clears the record on failure too, so a retry does not start with a leftover
					// cancel flag.
					removeAppDownloadRecord(notificationId);
					listener.onDownLoadFail();
					return;
				}
				removeAppDownloadRecord(notificationId);
				if (cancelled) {
					// Reached only when cancelled, and cancelling requires a non-null
					// notificationEntity.
					notificationEntity.updateNotificationOnEnd();
					listener.onDownLoadCancel();
				} else {
					listener.onDownLoadSuccess();
				}
			}
		});
	}
}
