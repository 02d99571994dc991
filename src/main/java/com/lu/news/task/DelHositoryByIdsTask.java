/*
 * Background task that deletes history entries whose IDs are listed in a string, through
 * ContentResolveHistory. The Boolean returned by deleteByIds becomes the task result handed to
 * SimpleBaseAsyncTask's onPostExecute.
 */
package com.lu.news.task;

import android.content.Context;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.database.ContentResolveHistory;
import com.lu.task.SimpleBaseAsyncTask;

/**
 * 按ID删除历史记录
 */
public class DelHositoryByIdsTask extends SimpleBaseAsyncTask<Boolean> {
    private ContentResolveHistory resolve;
    private String ids = null;

    public DelHositoryByIdsTask(Context context, String ids, OnTaskFinishedListener<Boolean> onTaskFinishedListener) {
        super(context, onTaskFinishedListener);
        this.ids = ids;
        resolve = new ContentResolveHistory(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return resolve.deleteByIds(ids);
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }
}
