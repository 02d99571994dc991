/*
 * Background task that deletes collection entries whose IDs are listed in a string, through
 * ContetResolveCollection. The Boolean from deleteByIds becomes the task result that goes to
 * SimpleBaseAsyncTask's onPostExecute.
 */
package com.lu.news.task;

import android.content.Context;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.database.ContetResolveCollection;
import com.lu.task.SimpleBaseAsyncTask;

public class DelCollectByIdsTask extends SimpleBaseAsyncTask<Boolean> {
    private ContetResolveCollection resolve;
    /**
     * Passed to deleteByIds unchanged; this class neither parses nor checks its format.
     */
    private String ids = null;

    public DelCollectByIdsTask(Context context, String ids, OnTaskFinishedListener<Boolean> onTaskFinishedListener) {
        super(context, onTaskFinishedListener);
        this.ids = ids;
        resolve = new ContetResolveCollection(context);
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
