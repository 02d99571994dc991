/*
 * A single download list for the whole process, shared by the browser's screens. loadDownloads
 * fills it once from the stored rows, and addToDownload puts each new download at the front and
 * starts it. Ids are numeric strings kept strictly rising through mLastId, so stored ids must be
 * read before a new one is taken; addToDownload makes sure of this itself.
 */
package com.lu.browserlu.controllers;

import android.content.Context;

import com.lu.browserlu.model.items.DownloadItem;
import com.lu.browserlu.providers.DownloadsProviderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the downloads of the browser, the latest first: those stored by earlier runs and those
 * handed over since.
 */
public class Controller {

	private static Controller sInstance;

	private List<DownloadItem> mDownloadList = new ArrayList<DownloadItem>();
	private boolean mLoaded;
	private long mLastId;

	public static synchronized Controller getInstance() {
		if (sInstance == null) {
			sInstance = new Controller();
		}
		return sInstance;
	}

	public List<DownloadItem> getDownloadList() {
		return mDownloadList;
	}

	/**
	 * Adds the downloads stored by earlier runs to the list, once.
	 */
	public void loadDownloads(Context context) {
		if (mLoaded) {
			return;
		}
		mLoaded = true;
		for (DownloadItem item : DownloadsProviderWrapper.getDownloadsList(context.getContentResolver())) {
			item.setContext(context);
			// Remembers the highest stored id, so a new id never repeats an old row's id.
			mLastId = Math.max(mLastId, Long.parseLong(item.getId()));
			mDownloadList.add(item);
		}
	}

	/**
	 * Starts downloading url into the SD card's download folder as fileName. context gets the
	 * notification's tap.
	 */
	public DownloadItem addToDownload(Context context, String url, String fileName) {
		loadDownloads(context);
		// The id is the clock time, or one more than the last id if the clock is not ahead of it:
		// last id 1000 with clock 900 gives 1001.
		mLastId = Math.max(mLastId + 1, System.currentTimeMillis());
		DownloadItem item = new DownloadItem();
		item.setContext(context);
		item.setId(String.valueOf(mLastId));
		item.setUrl(url);
		item.setFileName(fileName);
		mDownloadList.add(0, item);
		item.startDownload();
		return item;
	}

	public void clearAllDownloads() {
		mDownloadList.clear();
	}

	/**
	 * Takes the finished downloads off the list; files and stored rows stay.
	 */
	public void clearCompletedDownloads() {
		// Walks backwards, so removing an entry does not shift the entries still to be checked.
		for (int i = mDownloadList.size() - 1; i >= 0; i--) {
			if (mDownloadList.get(i).isFinished()) {
				mDownloadList.remove(i);
			}
		}
	}
}
