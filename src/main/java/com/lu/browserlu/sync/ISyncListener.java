/*
 * Callbacks a sync reports to: progress counts, the end with a Throwable, or cancellation.
 */
package com.lu.browserlu.sync;

public interface ISyncListener {
	public void onSyncProgress(int syncProgressId, int progress, int total);

	public void onSyncEnd(Throwable t);

	public void onSyncCancelled();
}
