/*
 * Downloads and installs a recommended app's APK. downloadApk first looks for a file already
 * downloaded and installs it if the package manager can parse it. Otherwise it checks the network:
 * it downloads at once on Wi-Fi or from a non-Activity context, and asks for confirmation from an
 * Activity on other networks. The download runs on a one-off background thread and streams into a
 * .temp file while updating a NotificationEntity, then renames the file and launches the
 * installer. The static downloadUrl field is shared by all calls and stops a second download of
 * the URL already in progress.
 */
package com.lu.downloadapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.DownloadUtils;
import com.lu.downloadapp.entity.NotificationEntity;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.view.DialogAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppDownloadUtils
{
    // 当前正在下载的地址，避免同一地址重复下载
    private static String downloadUrl;
    
    /**
     * A null entity does nothing. Example: id "123" gives .../galteTia/app/downloads/123/123.apk,
     * while an id already containing ".apk", such as "x.apk", gives .../x.apk/x.apk.
     */
    public static void downloadApk(Context context, RecommendAppEntity entity, DownLoadListener listener)
    {
        if (entity != null)
        {
            File dir = new File(FileUtils.SDPATH + "galteTia/app/downloads/" + entity.getId());
            File file = new File(dir + "/" + entity.getId() + (entity.getId().contains(".apk") ? "" : ".apk"));
            if (file.exists())
            {
                // isApkCanInstall deletes the file when it cannot be parsed, so the download path
                // below starts without it.
                if (isApkCanInstall(context, file.toString()))
                {
                    installApk(context, file);
                }
                else
                {
                    checkShowDownLoadDialog(context, file, dir, entity, listener);
                }
            }
            else
            {
                checkShowDownLoadDialog(context, file, dir, entity, listener);
            }
        }
    }
    
    private static void download(Context context, File file, File dir, RecommendAppEntity recommendAppEntity,
            DownLoadListener listener)
    {
        // A new single-thread executor per call; shutdown right after submit lets the queued task
        // finish and then releases the thread. Listener callbacks therefore run on this background
        // thread, not the main thread.
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.submit(new Runnable()
        {
            @Override
            public void run()
            {
                // An empty URL, or one equal to the download in progress, ends the task with no
                // callback. Otherwise the URL is claimed here and cleared again after success,
                // failure or cancel, so the same app can be downloaded later.
                if (!TextUtils.isEmpty(recommendAppEntity.getApkDownloadUrl())
                        && !recommendAppEntity.getApkDownloadUrl().equals(downloadUrl))
                {
                    downloadUrl = recommendAppEntity.getApkDownloadUrl();
                }
                else
                {
                    return;
                }

                String url = recommendAppEntity.getApkDownloadUrl();
                // App-market links cannot be fetched as a file, so the backup URL is used instead.
                if (url.startsWith("samsungapps") || url.startsWith("market"))
                {//应用市场链接不能直接下载，改用备用地址
                    url = recommendAppEntity.getApkBakDownloadUrl();
                }
                NotificationEntity notificationEntity = new NotificationEntity(context);
                // The APK is written under a .temp name and gets its real name only after a
                // complete stream, so a partial file never passes the exists check in downloadApk.
                File fileTemp = new File(file + ".temp");
                if (fileTemp.exists())
                {//如果文件存在则删除
                    fileTemp.delete();
                }
                
                try
                {
                    // 创建Notification
                    notificationEntity.createNotification(TextUtils.isEmpty(recommendAppEntity.getName()) ? file
                            .getName() : recommendAppEntity.getName());
                    
                    // Registers the notification id with DownloadUtils before connecting; after
                    // each read the loop asks DownloadUtils.isCurrAppDownload about the same id.
                    DownloadUtils.onClickCancelAppDownLoad(notificationEntity.getNotificationId(), false);
                    // 开始下载
                    URL downloadURL = new URL(url);
                    HttpURLConnection localHttpURLConnection = (HttpURLConnection)downloadURL.openConnection();
                    // Connect timeout is 3000 ms; no read timeout is set here.
                    localHttpURLConnection.setConnectTimeout(3000);
                    
                    localHttpURLConnection.setInstanceFollowRedirects(true);// setInstanceFollowRedirects只是对开关的设置,setFollowRedirects是全局静态函数..
                                                                            // 这里我们不管底层的限制, 永远都设置为true
                    InputStream localInputStream = localHttpURLConnection.getInputStream();
                    
                    if (!dir.exists())
                    {
                        dir.mkdirs();
                    }
                    
                    FileOutputStream localFileOutputStream = new FileOutputStream(fileTemp);
                    long total = 0L;
                    
                    int lengthOfFile = localHttpURLConnection.getContentLength();
                    byte[] buffer = new byte[1024];
                    int progressBak = 0;
                    int progress = 0;
                    while (true)
                    {
                        int len = localInputStream.read(buffer);
                        if (len <= 0)
                        {
                            break;
                        }

                        // 检查是否已经停止了
                        if (DownloadUtils.isCurrAppDownload(notificationEntity.getNotificationId()))
                        {
                            // The cancel path returns early, so onDownLoadCancel itself clears
                            // downloadUrl, removes the record and cancels the notification. The
                            // .temp file is left and gets deleted at the next start.
                            onDownLoadCancel(localFileOutputStream, localInputStream, listener, notificationEntity);
                            return;
                        }

                        // 写入数据
                        total += len;
                        // Example: 512000 of 1024000 bytes gives 50. The notification is refreshed
                        // only when the whole percentage rises, so there are at most about 100
                        // updates instead of one per 1024-byte chunk.
                        progress = (int)(total * 100 / lengthOfFile);
                        if ((progress - progressBak) > 0)
                        {
                            // 不要更新数据过于频繁
                            notificationEntity.updateNotificationProgress((int)(total * 100 / lengthOfFile));
                            progressBak = progress;
                        }
                        localFileOutputStream.write(buffer, 0, len);
                    }
                    
                    localInputStream.close();
                    localFileOutputStream.close();

                    // 修改下载完毕的文件名
                    fileTemp.renameTo(file);
                    // The installer is launched and success reported before the DownloadUtils
                    // record is removed.
                    installApk(context, file);
                    listener.onDownLoadSuccess();
                    
                    DownloadUtils.removeAppDownloadRecord(notificationEntity.getNotificationId());
                }
                catch (Exception exception)
                {
                    // Any failure, whether URL, connection or I/O, ends here; the partial .temp
                    // file stays until the next attempt deletes it.
                    listener.onDownLoadFail();
                }
                // Reached after success or failure, but not after cancel, which has already
                // returned.
                downloadUrl = null;
                notificationEntity.updateNotificationOnEnd();
            }
        });
        executorService.shutdown();
    }

    /**
     * All cleanup runs inside one try whose exceptions are dropped; if an earlier step throws, the
     * later stream closes are skipped.
     */
    private static void onDownLoadCancel(FileOutputStream localFileOutputStream, InputStream localInputStream, DownLoadListener listener, NotificationEntity notificationEntity)
    {
        try
        {
            downloadUrl = null;
            if (notificationEntity != null)
            {
                DownloadUtils.removeAppDownloadRecord(notificationEntity.getNotificationId());
                notificationEntity.updateNotificationOnEnd();
            }

            if (listener != null)
            {
                listener.onDownLoadCancel();
            }

            if (localInputStream != null)
            {
                localInputStream.close();
            }

            if (localFileOutputStream != null)
            {
                localFileOutputStream.close();
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Returns true when PackageManager can read package info from the archive. On a null result or
     * any exception it also deletes the file and returns false.
     */
    public static boolean isApkCanInstall(Context context, String apkFullPath)
    {
        boolean isApkCanInstall = true;
        
        try
        {
            PackageManager mPm = context.getPackageManager();
            PackageInfo info = mPm.getPackageArchiveInfo(apkFullPath, PackageManager.GET_ACTIVITIES);
            if (info == null)
            {
                new File(apkFullPath).delete();
                isApkCanInstall = false;
            }
        }
        catch (Exception e)
        {
            new File(apkFullPath).delete();
            isApkCanInstall = false;
        }
        
        return isApkCanInstall;
    }
    
    /**
     * 安装APK
     * 
     * @param context
     * @param file
     */
    public static void installApk(Context context, File file)
    {
        // A missing file does nothing.
        if (file.exists())
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + file.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {// 7.0起file://不能交给安装器
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the context may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
    
    /**
     * With no network connection nothing happens and no listener callback is made.
     */
    private static void checkShowDownLoadDialog(Context context, File file, File dir,
            RecommendAppEntity recommendAppEntity, DownLoadListener listener)
    {
        // 判断网络连接是否可用
        if (NetworkUtils.isNetworkConnected(context))
        {
            // 判断是否连接WIFI
            if (NetworkUtils.isWifiNetConnected(context))
            {
                download(context, file, dir, recommendAppEntity, listener);
            }
            else
            {
                if (context instanceof Activity)
                {
                    showDownloadDialog((Activity)context, file, dir, recommendAppEntity, listener);
                }
                else
                {
                    // context如果不是activity则默认下载
                    download(context, file, dir, recommendAppEntity, listener);
                }
            }
        }
    }
    
    /**
     * Only the right-hand button gets a listener, so choosing cancel starts no download and
     * triggers no callback.
     */
    private static void showDownloadDialog(Activity activity, File file, File dir, RecommendAppEntity recommendAppEntity,
            DownLoadListener listener)
    {
        DialogAlert dialogAlert = new DialogAlert(activity);
        dialogAlert.alertDialog(R.string.n_wifi_download_hit, R.string.cancel, R.string.continues);
        MyOnClickListener myOnClickListener = new MyOnClickListener(activity, file, dir, recommendAppEntity, listener);
        dialogAlert.setOnClickRightListener(myOnClickListener);
    }
    
    /**
     * Holds the download arguments until the user presses the dialog's right button.
     */
    static class MyOnClickListener implements DialogAlert.OnClickRightListener
    {
        private Context context;
        private File file;
        private File dir;
        private RecommendAppEntity recommendAppEntity;
        private DownLoadListener listener;
        
        public MyOnClickListener(Context context, File file, File dir, RecommendAppEntity recommendAppEntity,
                DownLoadListener listener)
        {
            this.context = context;
            this.file = file;
            this.dir = dir;
            this.recommendAppEntity = recommendAppEntity;
            this.listener = listener;
        }

        @Override
        public void onClickRight()
        {
            AppDownloadUtils.download(context, file, dir, recommendAppEntity, listener);
        }
        
    }
    
    /**
     * At most one method is called per started download, from the background thread. A
     * duplicate-URL skip or a missing network calls none.
     */
    public interface DownLoadListener
    {
        void onDownLoadCancel();

        void onDownLoadFail();

        void onDownLoadSuccess();
    }
}
