/*
 * Passes download events on to the registered listeners, each listener at most once, for the whole
 * process.
 */
package com.lu.browserlu.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each download event on to every registered listener.
 */
public class EventController {

	private static EventController sInstance;

	/**
	 * A copy-on-write list lets a listener add or remove listeners while an event is being
	 * delivered. It also lets the download thread fire progress events while the UI thread
	 * registers listeners.
	 */
	private List<IDownloadEventsListener> mDownloadListeners = new CopyOnWriteArrayList<IDownloadEventsListener>();

	public static synchronized EventController getInstance() {
		if (sInstance == null) {
			sInstance = new EventController();
		}
		return sInstance;
	}

	public void addDownloadListener(IDownloadEventsListener listener) {
		if (!mDownloadListeners.contains(listener)) {
			mDownloadListeners.add(listener);
		}
	}

	public void removeDownloadListener(IDownloadEventsListener listener) {
		mDownloadListeners.remove(listener);
	}

	public void fireDownloadEvent(String name, Object data) {
		for (IDownloadEventsListener listener : mDownloadListeners) {
			listener.onDownloadEvent(name, data);
		}
	}
}
