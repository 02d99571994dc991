/*
 * Base AsyncTask with no inputs or progress. Subclasses compute a result in doInBackground, and
 * this class passes it on the UI thread to an optional listener.
 */
package com.lu.task;

import android.content.Context;
import android.os.AsyncTask;

import com.lu.listener.OnTaskFinishedListener;

public abstract class SimpleBaseAsyncTask<T> extends AsyncTask<Void, Void, T> {

	protected Context mContext;
	protected OnTaskFinishedListener<T> mOnTaskFinishedListener;

	public SimpleBaseAsyncTask(Context context , OnTaskFinishedListener<T> onTaskFinishedListener) {
		this.mContext = context;
		this.mOnTaskFinishedListener = onTaskFinishedListener;
	}

	@Override
	protected abstract T doInBackground(Void... params);

	@Override
	protected void onPostExecute(T  data){
		super.onPostExecute(data);
		// 执行该方法要注意先判断页面是否存在
		if (mOnTaskFinishedListener != null) {
			// A null listener means the result is dropped, but a null result is still delivered.
			mOnTaskFinishedListener.onTaskFinished(data);
		}
	}
}
