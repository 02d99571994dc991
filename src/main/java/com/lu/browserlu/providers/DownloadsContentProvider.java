/*
 * Declares the downloads table for DownloadsProviderWrapper.
 */
package com.lu.browserlu.providers;

/**
 * content://com.lu.browser.providers.downloadsContentProvider/downloads, the rows of
 * DownloadsProviderWrapper. A row inserted without a time gets the local time in the form that
 * the wrapper parses ("yyyy-MM-dd HH:mm:ss").
 */
public class DownloadsContentProvider extends TableContentProvider {

	public DownloadsContentProvider() {
		// The id column is a plain INTEGER PRIMARY KEY, so a row inserted with an id keeps that
		// id. The download state is stored as text.
		super("downloads", DownloadColumns.ID + " INTEGER PRIMARY KEY, " + DownloadColumns.FILE_NAME + " TEXT, "
				+ DownloadColumns.FILE_SIZE + " INTEGER, " + DownloadColumns.FILE_LOAD_SIZE + " INTEGER, "
				+ DownloadColumns.DOWNLOAD_STATE + " TEXT, " + DownloadColumns.URL + " TEXT, "
				+ DownloadColumns.DOWNLOAD_TIME + " TEXT DEFAULT (datetime('now', 'localtime'))");
	}
}
