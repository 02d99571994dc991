/*
 * Starts an APK download by wrapping a URL in a RecommendAppEntity and passing it to
 * RecAppDownloadUtils. The entity id is the file name FileUtils derives from the primary URL, so
 * two URLs with the same file name get the same id.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.downloadapp.utils.RecAppDownloadUtils;

public class ApkUtils {

    public static void downloadApkHttp(final Context context, String apkurl) {
        //定义待下载的APK对象
        RecommendAppEntity apk = new RecommendAppEntity();
        apk.setId(FileUtils.getFileNameByUrl(apkurl));
        apk.setApkDownloadUrl(apkurl);
        // With no backup URL given, the primary URL also serves as the backup.
        apk.setApkBakDownloadUrl(apkurl);
        //执行下载
        RecAppDownloadUtils mUpdateDownloader = new RecAppDownloadUtils(context,apk);
        mUpdateDownloader.downloadRecApp();
    }

    public static void downloadApkHttp(final Context context, String apkurl, String apkbakurl) {
        //定义待下载的APK对象
        RecommendAppEntity apk = new RecommendAppEntity();
        apk.setId(FileUtils.getFileNameByUrl(apkurl));
        apk.setApkDownloadUrl(apkurl);
        apk.setApkBakDownloadUrl(apkbakurl);
        //执行下载
        RecAppDownloadUtils mUpdateDownloader = new RecAppDownloadUtils(context,apk);
        mUpdateDownloader.downloadRecApp();
    }

}
