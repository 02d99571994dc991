/*
 * Downloads the logo of each entry in AppConstant.RecommendAppSetting.recommendAppList to external
 * storage, one entry at a time, and reports the overall result through
 * RecommendAppDownloadListener. downloadImage checks connectivity and starts the chain at index 0.
 * downloadLogoFile asks downloadFile for one logo and moves to the next index only from the
 * success callback. downloadFile skips files already on disk and otherwise fetches over HTTP on a
 * static thread pool, so callbacks may arrive on a pool thread or on the calling thread.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.recommendapp.AppConstant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecommendAppDownUtils {

    /**
     * Created on first download and reused by all later calls.
     */
    private static ExecutorService executorService;

    /**
     * download the logo of every recommended app, one after another
     *
     * @param context
     * @param listener called when download process completes
     */
    public static void downloadImage(Context context, RecommendAppDownloadListener listener) {
        // With no network, the failure is reported at once and no entries are visited.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (listener != null) {
                listener.onFailedToLoad();
            }
            return;
        }
        downloadLogoFile(0, listener);
    }

    private static void downloadLogoFile(final int position, final RecommendAppDownloadListener listener) {
        // Ends the chain. An empty list reports onLoaded immediately, and a list of 3 reports it
        // when position reaches 3.
        if (position >= AppConstant.RecommendAppSetting.recommendAppList.size()) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }
        RecommendAppEntity recommendAppEntity = AppConstant.RecommendAppSetting.recommendAppList.get(position);
        // A failure does not advance the index, so the remaining entries are skipped and the
        // caller gets a single onFailedToLoad.
        downloadFile(recommendAppEntity, new RecommendAppDownloadListener() {
            @Override
            public void onFailedToLoad() {
                if (listener != null) {
                    listener.onFailedToLoad();
                }
            }

            @Override
            public void onLoaded() {
                // The next step runs inside this callback. It may therefore run on a pool thread,
                // or recursively on the same stack when the file already exists.
                downloadLogoFile(position + 1, listener);
            }
        });
    }


    /**
     * Calls listener without a null check, so callers must pass a non-null one; downloadLogoFile
     * always does.
     */
    private static void downloadFile(RecommendAppEntity recommendAppEntity, final RecommendAppDownloadListener listener) {
        try {
            if (FileUtils.isSDcardExist()) {
                // Each app gets its own folder, e.g. id 7 becomes
                // galteTia/app/downloads/7/browser_logo.
                final String filePath = "galteTia/app/downloads/" + recommendAppEntity.getId() + "/";
                final String filePathFull = filePath + "browser_logo";
                final String url = recommendAppEntity.getAppLogoDownloadUrl();

                // A logo already on disk counts as loaded, without any network access.
                if (!FileUtils.isFileExist(filePathFull)) {
                    if (executorService == null) {
                        // Three threads are available, but one downloadImage chain submits only
                        // one task at a time.
                        executorService = Executors.newFixedThreadPool(3);
                    }
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                                // Only the connect timeout is set, at 3000 ms; reading the stream
                                // has no timeout here.
                                httpURLConnection.setConnectTimeout(3000);
                                httpURLConnection.setInstanceFollowRedirects(true);
                                InputStream inputStream = httpURLConnection.getInputStream();
                                // The outcome of writing the stream to the per-app folder decides
                                // which callback fires.
                                FileUtils.write2SD(filePath, "browser_logo", inputStream, new FileUtils.FileWriteListener() {
                                    @Override
                                    public void onFileWriteSuccess() {
                                        listener.onLoaded();
                                    }

                                    @Override
                                    public void onFileWriteFail() {
                                        listener.onFailedToLoad();
                                    }
                                });
                            } catch (Exception e) {
                                // Any connection or stream error is reported as a failure for this
                                // entry.
                                e.printStackTrace();
                                listener.onFailedToLoad();
                            }
                        }
                    });
                } else {
                    listener.onLoaded();
                }
            } else {
                // Without external storage nothing can be saved, so the entry fails.
                listener.onFailedToLoad();
            }
        } catch (Exception e) {
            listener.onFailedToLoad();
            e.printStackTrace();
        }
    }

    /**
     * Each request ends in a call to exactly one of these two methods.
     */
    public interface RecommendAppDownloadListener {

        void onLoaded();

        void onFailedToLoad();
    }
}
