/*
 * Callback for EventController. An implementation tests name and treats data as the DownloadItem.
 */
package com.lu.browserlu.events;

/**
 * Receives the download events of EventController: "EVT_DOWNLOAD_ON_START",
 * "EVT_DOWNLOAD_ON_PROGRESS" (from the download's own thread) and "EVT_DOWNLOAD_ON_FINISHED",
 * each with the DownloadItem as data.
 */
public interface IDownloadEventsListener {
	void onDownloadEvent(String name, Object data);
}
