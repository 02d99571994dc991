/*
 * Reads one stored download record for a URL off the main thread and hands it to the listener
 * through the base task's onPostExecute.
 */
package com.lu.task;

import android.content.Context;
import android.text.TextUtils;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.rxdownload.db.DataBaseHelper;
import com.lu.rxdownload.entity.DownloadRecord;

//=============================================================================
//
// 读取下载记录
//===========
public class ReadDownloadRecordTask extends SimpleBaseAsyncTask<DownloadRecord> {

	private DataBaseHelper mDataBaseHelper;
	private String url = null;

	public ReadDownloadRecordTask(Context context, String url, OnTaskFinishedListener<DownloadRecord> onTaskFinishedListener) {
		super(context,onTaskFinishedListener);
		this.url = url;
		// Uses the shared DataBaseHelper singleton for this context.
		this.mDataBaseHelper = DataBaseHelper.getSingleton(context);
	}

	@Override
	protected DownloadRecord doInBackground(Void... params) {
		// An empty or null URL skips the database and delivers null.
		return TextUtils.isEmpty(url) ? null :  mDataBaseHelper.readSingleRecord(url);
	}

	@Override
	protected void onPostExecute(DownloadRecord data) {
		super.onPostExecute(data);
	}

}
