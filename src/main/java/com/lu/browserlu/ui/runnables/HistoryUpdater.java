/*
 * Snapshots a visit's title, current URL and original URL when built, then on run writes them
 * through BookmarksProviderWrapper.updateHistory using the context's content resolver.
 */
package com.lu.browserlu.ui.runnables;

import android.content.Context;

import com.lu.browserlu.providers.BookmarksProviderWrapper;

/**
 * Records a visited page in the browser's history; run off the UI thread.
 */
public class HistoryUpdater implements Runnable {

	/**
	 * Held strongly until run, so a queued updater keeps the context alive.
	 */
	private Context mContext;
	private String mTitle;
	private String mUrl;
	private String mOriginalUrl;

	public HistoryUpdater(Context context, String title, String url, String originalUrl) {
		mContext = context;
		mTitle = title;
		mUrl = url;
		mOriginalUrl = originalUrl;
	}

	@Override
	public void run() {
		BookmarksProviderWrapper.updateHistory(mContext.getContentResolver(), mTitle, mUrl, mOriginalUrl);
	}
}
