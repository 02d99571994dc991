/*
 * Downloads one image URL into a cache file on a single background thread and reports either the
 * file path or a failure through Listener, calling back on that worker thread. downloadImage
 * stores the file in cacheFile, and load's task reads the path from that field after a true
 * return, so the field links the two steps. A copy that fails partway deletes the partial file.
 */
package com.lu.recommendapp.promotion;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoLoader {

    public static interface Listener {

        void onPhotoFailedToLoad(String url, int errorCode);

        void onPhotoLoaded(String url, String filePath);
    }

    private WeakReference<Activity> activity;
    private String url;
    private Listener listener;

    ExecutorService executorService;
    /**
     * Set by downloadImage and read by the load task; it holds a complete image only after
     * downloadImage returns true.
     */
    File cacheFile;

    public PhotoLoader(Activity activity, String url, Listener listener) {
        this.activity = new WeakReference<Activity>(activity);
        this.url = url;
        this.listener = listener;

        executorService = Executors.newFixedThreadPool(1);
    }

    private boolean downloadImage(String url) {
        try {
            cacheFile = Utils.CreateCacheFile(activity.get(), url);
            URL imageUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
            // A 30-second connect timeout; no read timeout is set. Redirects are followed.
            connection.setConnectTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            InputStream input = connection.getInputStream();
            FileOutputStream output = new FileOutputStream(cacheFile);
            try {
                Utils.copyStream(input, output);
                output.close();
            } catch (Exception e) {
                cacheFile.delete();
                output.close();
                throw e;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void load() {
        executorService.submit(new Runnable() {

            @Override
            public void run() {
                if (downloadImage(url)) {
                    listener.onPhotoLoaded(url, cacheFile.getAbsolutePath());
                } else {
                    // Error code 1 is the only failure code this loader sends.
                    listener.onPhotoFailedToLoad(url, 1);
                }
            }
        });
    }

}
