package com.lu.listener;

/**
 * Receives the result of a finished background task on the UI thread.
 */
public interface OnTaskFinishedListener<T> {
	void onTaskFinished(T result);
}
