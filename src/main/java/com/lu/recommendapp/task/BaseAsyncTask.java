/*
 * AsyncTask base whose subclasses compute a result in doInBackground. AsyncTask runs onPostExecute
 * on the main thread, and there it hands the result to the listener given at construction, if that
 * listener is not null.
 */
package com.lu.recommendapp.task;

import android.content.Context;
import android.os.AsyncTask;

public abstract class BaseAsyncTask<Params, Progress, T> extends AsyncTask<Params, Progress, T> {

    protected Context mContext;
    protected OnAsyncTaskListener<T> mOnAsyncTaskListener;

    public BaseAsyncTask(Context context, OnAsyncTaskListener<T> listener) {
        mContext = context;
        mOnAsyncTaskListener = listener;
    }

    @Override
    protected abstract T doInBackground(Params... params);

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (null != mOnAsyncTaskListener) {
            mOnAsyncTaskListener.onTaskFinished(result);
        }
    }
}
