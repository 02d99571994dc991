/*
 * Lazily creates one process-wide ImageLoader with memory and disk caching, initialised from the
 * current Application. The Application is found by reflection because getInstance takes no
 * Context. getOption builds new display options on each call, with a single placeholder.
 */
package com.galtetia.imgloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载：universal-image-loader，第一次使用时用应用的 Context 初始化
 */
public class ImageLoade extends ImageLoader {

	private static volatile ImageLoade instance;

	protected ImageLoade() {
	}

	public static ImageLoade getInstance() {
		// Double-checked locking: the volatile field makes a fully initialised instance visible to
		// other threads, and the inner check stops two threads from each creating a loader.
		if (instance == null) {
			synchronized (ImageLoade.class) {
				if (instance == null) {
					ImageLoade imageLoade = new ImageLoade();
					imageLoade.init(new ImageLoaderConfiguration.Builder(getApplicationContext())
							.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
									.cacheInMemory(true).cacheOnDisk(true).build())
							.build());
					// Assigned only after init, so no caller ever receives an uninitialised
					// loader.
					instance = imageLoade;
				}
			}
		}
		return instance;
	}

	/**
	 * 占位图、空地址和失败时都显示 placeholderResId
	 */
	public static DisplayImageOptions getOption(int placeholderResId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderResId)
				.showImageForEmptyUri(placeholderResId)
				.showImageOnFail(placeholderResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * 调用者不传 Context，取当前进程的 Application
	 */
	private static Context getApplicationContext() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			// A reflection failure is rethrown unchecked, so getInstance fails instead of
			// returning a loader without a Context.
			throw new IllegalStateException("no application", e);
		}
	}
}
