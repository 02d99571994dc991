/*
 * Handles a click on a recommended app by choosing between opening a store link, installing an apk
 * already downloaded, downloading it, or opening a web page. One shared instance keeps the latest
 * context and entity in fields that the private helpers read later, so each onClick replaces the
 * state left by an earlier click. The instance also holds the package names being downloaded,
 * which stops a repeated click from starting a duplicate download until that download succeeds,
 * fails or is cancelled.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lu.activity.WebDowloadActivity;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.CommonUtil;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.recommendapp.R;
import com.lu.recommendapp.activity.WebActivity;
import com.lu.recommendapp.bean.WebActivityEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemOnClickUtils {
    private RecommendAppEntity recommendAppEntity;
    private Context context;
    /**
     * Package names with a download in progress: a name is added before the download starts and
     * removed in every download callback.
     */
    private ArrayList<String> downLoaAappName = new ArrayList<>();
    private static ItemOnClickUtils itemOnClickUtils;

    /**
     * The instance is created on first use. The method is synchronized so concurrent first calls
     * share one instance, but the instance's own fields are not guarded.
     */
    public static synchronized ItemOnClickUtils obtainInstance() {
        if (itemOnClickUtils == null) {
            itemOnClickUtils = new ItemOnClickUtils();
        }
        return itemOnClickUtils;
    }


    public void onClick(Context context, RecommendAppEntity recommendAppEntity) {
        onClick(context, recommendAppEntity, null);
    }


    public void onClick(Context context, RecommendAppEntity recommendAppEntity, OnDownLoaderInterceptListener onDownLoaderInterceptListener) {
        onClick(context, recommendAppEntity, onDownLoaderInterceptListener, null);
    }

    /**
     * Records a click event with the package name, then routes by URL. Store schemes try the
     * market link with the backup URL and fall back to the apk path if that throws. Apk links go
     * to the install-or-download path, and anything else opens a web page.
     */
    public void onClick(Context context, RecommendAppEntity recommendAppEntity, OnDownLoaderInterceptListener onDownLoaderInterceptListener, WebActivityEntity webActivityEntity) {
        this.context = context;
        this.recommendAppEntity = recommendAppEntity;
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", recommendAppEntity.getPackagename());
        UmengUtils.addUmengCountListener(context, "AdWallClick", map);//点击广告

        // The cache path comes from the entity id; for example, id "42" gives SDPATH +
        // "galteTia/app/downloads/42/42.apk".
        String fileFullPath = FileUtils.SDPATH + "galteTia/app/downloads/" + recommendAppEntity.getId() + "/" + recommendAppEntity.getId() + ".apk";
        File file = new File(fileFullPath);
        String url = recommendAppEntity.getApkDownloadUrl();
        String urlBak = recommendAppEntity.getApkBakDownloadUrl();
        if (url.startsWith("samsungapps") ||
                url.startsWith("market")) {

            try {
                CommonUtil.LinkToMarket(context, url, urlBak);
            } catch (Exception e) {
                downloadApkHttpIntercept(file, fileFullPath, onDownLoaderInterceptListener);
            }
        } else if (url.endsWith(".apk") ||
                url.contains(".apk?")) {
            downloadApkHttpIntercept(file, fileFullPath, onDownLoaderInterceptListener);
        } else {
            // When webActivityEntity is set, WebActivity opens; otherwise WebDowloadActivity
            // receives the whole entity.
            loadWebActivity(null, recommendAppEntity, webActivityEntity);
        }
    }


    /**
     * Builds a temporary entity whose id is the file name from the URL and whose two download URLs
     * are both set to url. Unlike the entity overload, a cached file that parses is installed
     * before any check on the URL. The cache path here appends the raw url to the downloads
     * folder.
     */
    public void onClick(Context context, String url) {
        this.context = context;
        recommendAppEntity = new RecommendAppEntity();
        recommendAppEntity.setId(FileUtils.getFileNameByUrl(url));
        recommendAppEntity.setApkDownloadUrl(url);
        recommendAppEntity.setApkBakDownloadUrl(url);
        String fileFullPath = FileUtils.SDPATH + "galteTia/app/downloads/" + url;
        File file = new File(fileFullPath);
        if (file.exists() && isApkCanInstall(fileFullPath)) {
            installApk(file);
        } else if (url.startsWith("samsungapps") ||
                url.startsWith("market")) {

            try {
                CommonUtil.LinkToMarket(context, url, "");
            } catch (Exception e) {
                downloadApkHttp(file);
            }
        } else if (url.endsWith(".apk") ||
                url.contains(".apk?")) {
            downloadApkHttp(file);
        } else {
            loadWebActivity(url, null, null);
        }
    }

    private void loadWebActivity(String url, RecommendAppEntity recommendAppEntity, WebActivityEntity webActivityEntity) {
        if (webActivityEntity != null) {
            startWebActivity(webActivityEntity);
        } else {
            startWebDowloadActivity(url, recommendAppEntity);
        }
    }

    private void startWebActivity(WebActivityEntity webActivityEntity) {
        if (webActivityEntity != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("URL", webActivityEntity.getNewsUrl());
            intent.putExtra("Title", webActivityEntity.getNewsTitle());
            // A color or resource id of 0 counts as unset, so that extra is left out and
            // WebActivity keeps its own default.
            if (webActivityEntity.getTitleBgColor() != 0) {
                intent.putExtra("titleBgColor", webActivityEntity.getTitleBgColor());
            }
            if (webActivityEntity.getBtnBackPressColor() != 0) {
                intent.putExtra("btnBackPressColor", webActivityEntity.getBtnBackPressColor());
            }
            intent.putExtra("isShare", webActivityEntity.isShare());
            intent.putExtra("appName", webActivityEntity.getAppName());

            intent.putExtra("applogo", webActivityEntity.getAppLogId());
            intent.putExtra("shreTitle", webActivityEntity.getShareTitle());
            intent.putExtra("wXAppKeyId", webActivityEntity.getwXAppKeyId());
            intent.putExtra("wXAppKeySecret", webActivityEntity.getwXAppKeySecret());
            intent.putExtra("wBAppKeyId", webActivityEntity.getwBAppKeyId());
            intent.putExtra("wBAppKeySecret", webActivityEntity.getwBAppKeySecret());
            intent.putExtra("qZAppKeyId", webActivityEntity.getqZAppKeyId());
            intent.putExtra("qZAppKeySecret", webActivityEntity.getqZAppKeySecret());
            if (webActivityEntity.getBackBtnResId() != 0) {
                intent.putExtra("backBtnResId", webActivityEntity.getBackBtnResId());
            }
            if (webActivityEntity.getTitleColor() != 0) {
                intent.putExtra("titleColor", webActivityEntity.getTitleColor());
            }
            intent.putExtra("is_hide_ad", webActivityEntity.isHideAd());
            intent.putExtra("is_show_title_close", webActivityEntity.isShowClose());
            context.startActivity(intent);
        }
    }

    private void startWebDowloadActivity(String url, RecommendAppEntity recommendAppEntity) {
        Intent intent = new Intent(context, WebDowloadActivity.class);
        if (recommendAppEntity != null) {
            intent.putExtra("entity", recommendAppEntity);
        } else {
            intent.putExtra("URL", url);
        }
        context.startActivity(intent);
    }


    /**
     * Checks that the archive can be parsed. If parsing returns null or throws, the file is
     * deleted so that the next click downloads it again. Returns true only when the file was kept.
     */
    private boolean isApkCanInstall(String apkFullPath) {
        boolean isBackUp = true;
        try {
            //得到packagemanager的引用
            PackageManager packageManager = context.getPackageManager();
            //读取安装包信息，读取失败则删除该文件
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFullPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo == null) {
                isBackUp = false;
                File file = new File(apkFullPath);
                file.delete();
            }
        } catch (Exception e) {
            isBackUp = false;
            File file = new File(apkFullPath);
            file.delete();
        }

        return isBackUp;
    }


    /**
     * Hands the apk to the package installer through a file URI with the package-archive MIME
     * type; no NEW_TASK flag is added, so the stored context must be able to start activities.
     */
    private void installApk(File file) {
        if (file.exists()) {
            Intent intent = new Intent(
                    "android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse("file://"
                            + file.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    //自己写一个onDownLoadInterceptListener，在onDownLoadInterceptListener方法里加一些自己的业务逻辑
    //参数recommendAppEntity 将会是当前下载的App对象
    public interface OnDownLoaderInterceptListener {
        void downLoaderIntercept(com.lu.downloadapp.entity.RecommendAppEntity recommendAppEntity);
    }

    /**
     * With a listener, the listener receives the current entity whether or not a valid file
     * exists, and nothing is installed or downloaded here. Without a listener, a valid cached file
     * is installed and anything else is downloaded. isApkCanInstall may delete an unreadable file
     * first.
     */
    public void downloadApkHttpIntercept(File file, String fileFullPath, OnDownLoaderInterceptListener onDownLoaderInterceptListener) {
        if (file.exists() && isApkCanInstall(fileFullPath)) {
            if (onDownLoaderInterceptListener == null) {
                installApk(file);
            } else {
                onDownLoaderInterceptListener.downLoaderIntercept(recommendAppEntity);
            }
        } else {
            if (onDownLoaderInterceptListener == null) {
                downloadApkHttp(file);
            } else {
                onDownLoaderInterceptListener.downLoaderIntercept(recommendAppEntity);
            }
        }
    }

    /**
     * If the package name is already in the in-progress list, the click is ignored without any
     * message; otherwise a start toast is shown and the name is recorded before the download
     * begins.
     */
    private void downloadApkHttp(File file) {
        final String packageName = recommendAppEntity.getPackagename();
        if (!downLoaAappName.contains(recommendAppEntity.getPackagename())) {
            Toast.makeText(context, R.string.download_start, Toast.LENGTH_SHORT).show();
            downLoaAappName.add(recommendAppEntity.getPackagename());
            AppDownloadUtils.downloadApk(context, recommendAppEntity, new AppDownloadUtils.DownLoadListener() {
                @Override
                public void onDownLoadFail() {
                    // The callbacks remove the packageName captured at start, so a later click
                    // that replaces recommendAppEntity cannot affect this removal.
                    downLoaAappName.remove(packageName);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onDownLoadSuccess() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("包名", packageName);
                    UmengUtils.addUmengCountListener(context, "AdWallDownloadSuccess", map);//下载成功
                    downLoaAappName.remove(packageName);
                }

                @Override
                public void onDownLoadCancel() {
                    downLoaAappName.remove(packageName);
                }
            });
        }
    }

}
