/*
 * Fetches one image URL into a file on external storage on a single background thread, then
 * reports the file path or a failure to a Listener. downloadImage reuses an existing cache file
 * named from the URL's hash; otherwise it streams the HTTP body into that file. load runs it and
 * calls the listener with code 1 on failure. The worker sets imageFile before the listener reads
 * its path.
 */
package com.lu.promotion;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoLoader {
	public static interface Listener {
		public void onPhotoLoaded(String url, String filePath);
		public void onPhotoFailedToLoad(String url, int what);
	}

	private WeakReference<Activity> activity;
	private String url;
	private Listener listener;
	ExecutorService executorService;
	File imageFile;

	public PhotoLoader(Activity activity, String url, Listener listener) {
		this.activity = new WeakReference<Activity>(activity);
		this.url = url;
		this.listener = listener;
		executorService = Executors.newFixedThreadPool(1);
	}

	private boolean downloadImage(final String url) {
		try {
			// When external storage is not mounted this returns null, and the next line then ends
			// in the catch, so the method returns false.
			imageFile = Utils.CreateCacheFile(activity.get(), url);
			if (imageFile.exists())
				return true;
			URL imageURL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
			connection.setConnectTimeout(30000);
			connection.setInstanceFollowRedirects(true);
			InputStream is = connection.getInputStream();
			OutputStream os = new FileOutputStream(imageFile);
			try {
				Utils.copyStream(is, os);
				os.close();
			} catch (Exception e) {
				imageFile.delete();
				os.close();
				throw e;
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	void load() {
		executorService.submit(new Runnable() {
			public void run() {
				if(downloadImage(url)) {
					listener.onPhotoLoaded(url, imageFile.getAbsolutePath());
				} else {
					listener.onPhotoFailedToLoad(url, 1);
				}
			}
		});
	}
		
}
