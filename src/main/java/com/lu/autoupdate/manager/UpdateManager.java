/*
 * Checks a remote update descriptor for a package and then either prompts the user, forces an
 * update, downloads silently over Wi-Fi, or opens a store link, falling back to a direct APK
 * download. Descriptor fetches run on a new thread and every dialog or toast is posted back to the
 * UI thread, so the context must be an Activity. The parsed AppInfoEntity, the target file and the
 * optional progress dialog are instance state shared by these paths. Static AppConstant flags link
 * a running silent download to a later user request so that finishing it installs the APK. Files
 * are named from package name and version code, and an existing file is installed instead of
 * downloaded again.
 */
package com.lu.autoupdate.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.R;
import com.lu.autoupdate.dialog.AppUpdateDialog;
import com.lu.autoupdate.dialog.ForceUpdateDialog;
import com.lu.autoupdate.entity.AppInfoEntity;
import com.lu.autoupdate.utils.DownloadUtils;
import com.lu.autoupdate.utils.FileUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.autoupdate.utils.UpdateUtils;
import com.lu.autoupdate.utils.XmlUtils;
import com.lu.downloadapp.CommonUtil;
import com.lu.downloadapp.entity.NotificationEntity;

import java.io.File;
import java.util.Random;

public class UpdateManager {

	private Context mContext;
	private String mPackageName;
	private String mAppName;
	private int logoIconId;
	private NotificationManager mNotificationManager;
	private int mNotificationId;

	private String startActivityName;
	/* 保存解析的XML信息 */
	private AppInfoEntity appInfoEntity;

	/**
	 * Set when the user postpones the update from the notice dialog; read only through
	 * isLaterClick.
	 */
	private boolean isLaterClick;

	/**
	 * When true, checkUpdate shows the notice dialog without the once-a-day limit; set through
	 * setShowDownDialog.
	 */
	private boolean isClickCheckUpdateButton;
	/**
	 * Target APK path, set by updateApp(String) and downloadSilience and then read by installApk,
	 * so one of them must run before installing.
	 */
	private File file;
	/**
	 * Created only when the forced update is accepted; when present, progress from either download
	 * path is mirrored into it.
	 */
	private ForceUpdateDialog forceUpdateDialog;

	/**
	 * When set, receives the failure message from opening the store link in place of the
	 * direct-download fallback.
	 */
	UpdateUtils.OnDownLoaderInterceptListener downLoaderListener;

	/**
	 * Progress notification for a silent download, created lazily on the first progress callback
	 * after the user has asked to update.
	 */
	private NotificationEntity notifiSilience;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param packageName
	 * @param appName
	 */
	private UpdateManager(Context context, String packageName, String appName) {
		this.mContext = context;
		this.mPackageName = packageName;
		this.mAppName = appName;
	}

	private UpdateManager(Context context, String packageName, String appName, int logoIconId) {
		this(context, packageName, appName);
		this.logoIconId = logoIconId;
	}

	public UpdateManager(Context context, String packageName, String appName, int logoIconId, String startActivityName) {
		this(context, packageName, appName, logoIconId);
		this.startActivityName = startActivityName;
	}

	/**
	 * Builds a manager for one download URL without a descriptor: the last path segment minus a
	 * trailing .apk becomes the package name, e.g. "a/b/demo.apk" gives "demo", and version code 1
	 * makes the file name "demo_1.apk". If splitting throws, the package name stays unset but the
	 * URL is still stored.
	 */
	public UpdateManager(Context context, String storeUrl) {
		this.mContext = context;
		appInfoEntity = new AppInfoEntity();
		try {
			String s[] = storeUrl.split("/");
			String fileName = s[s.length - 1];
			if (fileName.endsWith(AppConstant.APP_FILE_TYPE)) {
				fileName = fileName.substring(0, fileName.lastIndexOf('.'));
			}
			appInfoEntity.setPackageName(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		appInfoEntity.setUrl(storeUrl);
		appInfoEntity.setVersionCode(1);
	}

	/**
	 * Same derivation as the single-URL form, additionally storing a backup URL that the store and
	 * download helpers receive.
	 */
	public UpdateManager(Context context, String storeUrl, String storeUrlBak, boolean isDowloadApkModel) {
		this.mContext = context;
		appInfoEntity = new AppInfoEntity();
		try {
			String s[] = storeUrl.split("/");
			String fileName = s[s.length - 1];
			if (fileName.endsWith(AppConstant.APP_FILE_TYPE)) {
				fileName = fileName.substring(0, fileName.lastIndexOf('.'));
			}
			appInfoEntity.setPackageName(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		appInfoEntity.setUrl(storeUrl);
		appInfoEntity.setBakurl(storeUrlBak);
		appInfoEntity.setVersionCode(1);
	}

	/**
	 * 通过应用市场更新应用
	 */
	public void downloadRecUpdApp() {
		updateApp();
	}

	/**
	 * 检查是否更新
	 */
	public void checkUpdate(final boolean... isUserCheck) {
		// The installed version is read on the calling thread before the descriptor is fetched on
		// a worker thread; when the package is not installed it is 0, so any published version
		// counts as newer.
		final int currentVersionCode = getVersionCode(mContext);

		new Thread(new Runnable() {
			@Override
			public void run() {
				XmlUtils.getXmlAppInfo(mContext, mPackageName, new XmlUtils.XmlParseListener() {

					@Override
					public void onXmlParseSuccess(AppInfoEntity appInfoEntity) {
						UpdateManager.this.appInfoEntity = appInfoEntity;
						if (appInfoEntity != null) {
							// The latest published version is saved even when no update is
							// offered.
							SharedPreferenceUtils.saveInt(mContext, AppConstant.NEW_VERSION, appInfoEntity.getVersionCode());
						}
						// An update is offered only when the descriptor is newer and the installed
						// version is not on the list of a forced update, which checkForceUpdate
						// handles; e.g. installed 5, published 7, forced with list [5] skips the
						// prompt, while list [3] shows it.
						if (appInfoEntity != null && !(appInfoEntity.isForcedUpdate() && appInfoEntity.getForceVersionList().contains(currentVersionCode))
								&& currentVersionCode < appInfoEntity.getVersionCode()) {

							// 如果需要更新,则发消息让主线程弹框提示
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A manual check always prompts; an automatic one prompts at
									// most once per NOTI_UPDATE_INTERVAL and otherwise tries a
									// silent download, e.g. ten hours after the last prompt
									// 36,000,000 < 86,400,000, so it downloads silently.
									if (isClickCheckUpdateButton) {
										showNoticeDialog();
									} else {
										long timeCurrent = System.currentTimeMillis();
										long updateBeginTime = SharedPreferenceUtils.getLong((Activity) mContext, AppConstant.UPDATEBEGINTIME, 0);
										if (timeCurrent - updateBeginTime >= AppConstant.NOTI_UPDATE_INTERVAL) {
											showNoticeDialog();
											// Saved after showing, so the next automatic prompt
											// waits a full day from now.
											SharedPreferenceUtils.saveLong((Activity) mContext, AppConstant.UPDATEBEGINTIME, timeCurrent);
										} else {
											downloadSilience();
										}
									}

								}
							});
						} else if (isUserCheck != null && isUserCheck.length > 0 && isUserCheck[0]) {
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Only an explicit user check, first vararg true, reports that
									// no newer version exists; automatic checks stay quiet.
									Toast.makeText(mContext, mContext.getString(R.string.already_Newest), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}

					@Override
					public void onXmlParseFail() {
						// Parse failures are likewise reported only for explicit user checks.
						if (isUserCheck != null && isUserCheck.length > 0 && isUserCheck[0]) {
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, mContext.getString(R.string.check_update) + mContext.getString(R.string.failed), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return
	 */
	private int getVersionCode(Context context) {
		// Reads the version of mPackageName, which need not be the host app's own package.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(mPackageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public void checkForceUpdate() {
		final int currentVersionCode = getVersionCode(mContext);

		new Thread(new Runnable() {
			@Override
			public void run() {
				XmlUtils.getXmlAppInfo(mContext, mPackageName, new XmlUtils.XmlParseListener() {
					@Override
					public void onXmlParseSuccess(AppInfoEntity appInfoEntity) {
						UpdateManager.this.appInfoEntity = appInfoEntity;
						// Forces an update only when the descriptor is marked forced and lists the
						// installed version code; the static UpdateUtils.isForceUpdate flag is
						// raised before the dialog appears, and parse failures are ignored.
						if (appInfoEntity.isForcedUpdate() && appInfoEntity.getForceVersionList().contains(currentVersionCode)) {
							UpdateUtils.isForceUpdate = true;
							showForceUpdateDialog();
						}
					}

					@Override
					public void onXmlParseFail() {
					}
				});
			}
		}).start();

	}

	private void showForceUpdateDialog() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.soft_update_title);
				builder.setMessage(R.string.soft_force_update_info);
				// Not cancellable, so accepting is the only way to leave this dialog.
				builder.setCancelable(false);
				// 更新
				builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						forceUpdateDialog = new ForceUpdateDialog(mContext);
						forceUpdateDialog.show();

						// If a silent download is already running, only the click is recorded, so
						// its completion installs the file and its progress feeds the new progress
						// dialog; otherwise the store link or download starts now.
						if (AppConstant.isSilienceDowning) {
							AppConstant.isClickDownload = true;
						} else {
							updateApp();
						}
					}
				});
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
			}
		});
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// Needs appInfoEntity from a successful parse; an empty update log falls back to the
		// built-in message.
		String updataLog = appInfoEntity.getUpdateLog();

		final AppUpdateDialog dialog = new AppUpdateDialog(mContext);
		dialog.setTitle(mContext.getString(R.string.soft_update_title));
		if (TextUtils.isEmpty(updataLog)) {
			dialog.setUpdateContent(mContext.getString(R.string.soft_update_info));
		} else {
			dialog.setUpdateContent(updataLog);
		}
		dialog.setOnUpdateListener(new AppUpdateDialog.UpdateListener() {
			@Override
			public void onUpdate() {
				dialog.dismiss();
				if (AppConstant.isSilienceDowning) {
					AppConstant.isClickDownload = true;
				} else {
					updateApp();
				}
			}

			@Override
			public void onCancel() {
				// Postponing records the choice and still starts a silent download when conditions
				// allow.
				isLaterClick = true;
				downloadSilience();
			}
		});
		dialog.show();
	}

	/**
	 * 创建通知栏
	 */
	@SuppressLint("NewApi")
	public void createNotification() {
		// Posts only on API 11 and later and when a logo icon was supplied; the id is random, so
		// repeated calls add separate notifications.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (logoIconId != 0) {
				Random r = new Random();
				mNotificationId = r.nextInt();
				mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification.Builder mBuilder = new Notification.Builder(mContext).setSmallIcon(logoIconId).setContentTitle(mAppName + mContext.getString(R.string.app_has_update))
						.setContentText(mContext.getString(R.string.app_download_update)).setAutoCancel(true);

				Intent resultIntent = new Intent();
				// Tapping opens startActivityName if given, otherwise the context's own class,
				// carrying the boolean extra isUpdateManger.
				if (startActivityName != null && startActivityName.length() != 0) {
					resultIntent.setClassName(mContext, startActivityName);
				} else {
					resultIntent.setClassName(mContext, mContext.getClass().getName());
				}
				resultIntent.putExtra("isUpdateManger", true);
				PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, 0);
				// Before N the pending intent is also attached to the root of the notification's
				// content view.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					mBuilder.build().contentView.setOnClickPendingIntent(mBuilder.build().contentView.getLayoutId(), resultPendingIntent);
				}
				mBuilder.setContentIntent(resultPendingIntent);
				mNotificationManager.notify(mNotificationId, mBuilder.build());
			}
		}
	}

	/**
	 * Downloads through CommonUtil with primary and backup URL; if that throws, the exception
	 * message is passed as the storeUrl of the built-in download.
	 */
	public void DownloadAppByUrl() {
		if (appInfoEntity != null) {
			try {
				CommonUtil.DownloadAppByUrl(mContext, appInfoEntity.getUrl(), appInfoEntity.getBakurl());
			} catch (Exception e) {
				updateApp(e.getMessage());
			}
		}
	}

	/**
	 * 更新应用
	 */
	private void updateApp() {
		// Opens the store link first; on failure an intercept listener gets the message, otherwise
		// the built-in download runs with the message as its storeUrl. Does nothing before a
		// descriptor has been parsed.
		if (appInfoEntity != null) {
			try {
				CommonUtil.LinkToMarket(mContext, appInfoEntity.getUrl(), appInfoEntity.getBakurl());
			} catch (Exception e) {
				if (downLoaderListener != null) {
					downLoaderListener.downLoader(e.getMessage());
				} else {
					updateApp(e.getMessage());
				}
			}
		}
	}

	public void plusUpdateApp(String storeUrl) {
		updateApp(storeUrl);
	}

	private void updateApp(String storeUrl) {

		// For package demo and version 7 the path is SDPATH, the download folder, then
		// "demo_7.apk"; downloadSilience builds the same name, so a finished silent file is reused
		// here.
		file = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH + appInfoEntity.getPackageName() + "_" + appInfoEntity.getVersionCode() + AppConstant.APP_FILE_TYPE);

		// An existing file is installed at once and a waiting progress dialog is driven to 100,
		// which finishes the activity.
		if (file.exists()) {
			installApk();
			if (forceUpdateDialog != null) {
				forceUpdateDialog.updateProgress(100);
			}
		} else {

			final NotificationEntity notificationEntity = new NotificationEntity(mContext);
			notificationEntity.setCanDelete(false);
			notificationEntity.createNotification(TextUtils.isEmpty(mAppName) ? file.getName() : mAppName);
			DownloadUtils.onClickCancelAppDownLoad(notificationEntity.getNotificationId(), false);

			// Progress goes to the notification and, when present, the forced-update dialog;
			// success installs the file and ends the notification, while failure posts a toast on
			// the UI thread and ends it too.
			DownloadUtils.downloadApk(appInfoEntity, storeUrl, new DownloadUtils.DownLoadListener() {
				@Override
				public void onDownLoadCancel() {
				}

				@Override
				public void onDownLoadFail() {
					((Activity) mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(mContext, mContext.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
						}
					});
					notificationEntity.updateNotificationOnEnd();
				}

				@Override
				public void onDownLoadSuccess() {

					installApk();
					notificationEntity.updateNotificationOnEnd();
				}

				@Override
				public void onDownLoading(int progress) {
					notificationEntity.updateNotificationProgress(progress);
					if (forceUpdateDialog != null) {
						forceUpdateDialog.updateProgress(progress);
					}
				}

			}, notificationEntity);

		}

	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		// Does nothing if the file is missing; from N on the URI comes from a FileProvider whose
		// authority is the host package name plus ".fileprovider", with read permission granted to
		// the installer.
		if (file.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + file.toString());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// 7.0起file://不能交给安装器
				uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
				i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}

	/**
	 * During a silent download the request is only recorded so that download installs on
	 * completion; otherwise the descriptor is fetched again and the store link or download runs.
	 */
	public void update() {
		if (AppConstant.isSilienceDowning) {
			AppConstant.isClickDownload = true;
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					XmlUtils.getXmlAppInfo(mContext, mPackageName, new XmlUtils.XmlParseListener() {
						@Override
						public void onXmlParseSuccess(AppInfoEntity appInfoEntity) {
							UpdateManager.this.appInfoEntity = appInfoEntity;
							updateApp();
						}

						@Override
						public void onXmlParseFail() {
						}
					});
				}
			}).start();
		}
	}

	private void downloadSilience() {

		try {

			String url = appInfoEntity.getUrl();

			// Skipped for store-scheme URLs starting with samsungapps or market, without Wi-Fi, or
			// while a silent download already runs.
			if (url.startsWith("samsungapps") || url.startsWith("market") || !isWifiNetConnected(mContext) || AppConstant.isSilienceDowning) {
				return;
			}

			String pref_name = "pref";
			SharedPreferences preferences = mContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
			// The switch in preferences file "pref" defaults to off, so nothing downloads silently
			// until it holds another value.
			String auto_update_value = preferences.getString("WIFI_AUTO_UPDATE_SWITCH", "off");

			if ("off".equals(auto_update_value)) {
				return;
			}

			file = new File(FileUtils.SDPATH + AppConstant.APP_DOWNLOAD_PATH + appInfoEntity.getPackageName() + "_" + appInfoEntity.getVersionCode() + AppConstant.APP_FILE_TYPE);

			// An existing file counts as a finished silent download.
			if (!file.exists()) {

				// Raised before starting so a second call or a user click sees the download in
				// progress.
				AppConstant.isSilienceDowning = true;

				DownloadUtils.downloadApk(appInfoEntity, url, new DownloadUtils.DownLoadListener() {
					@Override
					public void onDownLoadCancel() {
					}

					@Override
					public void onDownLoadFail() {
						AppConstant.isSilienceDowning = false;
						AppConstant.isSilienceDownOver = false;
						// Failure reaches the user only if they asked to update meanwhile; the
						// click flag is reset so a later request starts fresh.
						if (AppConstant.isClickDownload) {
							AppConstant.isClickDownload = false;
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mContext, mContext.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
								}
							});

							if (notifiSilience != null) {
								notifiSilience.updateNotificationOnEnd();
							}

						}
					}

					@Override
					public void onDownLoadSuccess() {

						AppConstant.isSilienceDowning = false;
						AppConstant.isSilienceDownOver = true;

						// Installs only if the user asked to update during the download; otherwise
						// the file stays for updateApp(String), which installs an existing file.
						if (AppConstant.isClickDownload) {
							AppConstant.isClickDownload = false;
							installApk();

							if (notifiSilience != null) {
								notifiSilience.updateNotificationOnEnd();
							}
						}
					}

					@Override
					public void onDownLoading(int progress) {
						// The notification appears only once the user has asked to update,
						// starting from the next progress value.
						if (AppConstant.isClickDownload && notifiSilience == null) {
							notifiSilience = new NotificationEntity(mContext);
							notifiSilience.setCanDelete(false);
							notifiSilience.createNotification(TextUtils.isEmpty(mAppName) ? file.getName() : mAppName);
						}

						if (AppConstant.isClickDownload) {
							notifiSilience.updateNotificationProgress(progress);
						}

						if (forceUpdateDialog != null) {
							forceUpdateDialog.updateProgress(progress);
						}

						// Rewritten on every tick so both flags reflect an active download while
						// progress arrives.
						AppConstant.isSilienceDowning = true;
						AppConstant.isSilienceDownOver = false;
					}

				}, null);
			} else {

				AppConstant.isSilienceDowning = false;
				AppConstant.isSilienceDownOver = true;

			}
		} catch (Exception e) {

			// Any exception, including a missing descriptor, clears both flags.
			AppConstant.isSilienceDowning = false;
			AppConstant.isSilienceDownOver = false;

			e.printStackTrace();
		}
	}

	public static void clearVariable() {
		// Clears only the static AppConstant entity, not this instance's appInfoEntity.
		AppConstant.appInfoEntity = null;
	}

	public boolean isLaterClick() {
		return isLaterClick;
	}

	public void setLaterClick(boolean isLaterClick) {
		this.isLaterClick = isLaterClick;
	}

	public boolean isShowDownDialog() {
		return isClickCheckUpdateButton;
	}

	public void setShowDownDialog(boolean isClickCheckUpdateButton) {
		this.isClickCheckUpdateButton = isClickCheckUpdateButton;
	}

	private boolean isWifiNetConnected(Context context) {

		if (context != null) {

			ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Without a context or a Wi-Fi network entry the result is false.
			if (wifi != null) {
				return wifi.isConnected();
			}
		}
		return false;
	}

	public static boolean isSilienceDownOver() {
		// True once a silent download finished or its file already existed.
		return AppConstant.isSilienceDownOver;
	}

	public void setOnDownLoaderInterceptListener(UpdateUtils.OnDownLoaderInterceptListener downLoaderListener) {
		this.downLoaderListener = downLoaderListener;
	}
}
