package com.lu.listener;

/**
 * Told when a web page's file download starts and when it completes.
 */
public interface FileDownloadListener {
	void startDownload();

	void completeDownload();
}
