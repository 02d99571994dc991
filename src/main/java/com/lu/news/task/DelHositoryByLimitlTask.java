/*
 * Caps the history table at StartNum rows by counting the rows, looking up the IDs beyond that
 * position, and deleting them in one call.
 */
package com.lu.news.task;

import android.content.Context;
import android.text.TextUtils;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.database.ContentResolveHistory;
import com.lu.task.SimpleBaseAsyncTask;

/**
 * 移除超过限制数量的历史记录
 */

public class DelHositoryByLimitlTask extends SimpleBaseAsyncTask<Boolean> {
    private final int StartNum = 10000;
    private ContentResolveHistory resolve;

    public DelHositoryByLimitlTask(Context context, OnTaskFinishedListener<Boolean> onTaskFinishedListener) {
        super(context, onTaskFinishedListener);
        resolve = new ContentResolveHistory(context);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // 查询记录总数
            int deleteCount = resolve.queryCount(null, null);
            if (deleteCount > StartNum) {
                // 需要删除的ID
                String ids = resolve.queryIds(StartNum + "," + deleteCount);
                if (!TextUtils.isEmpty(ids))
                    return resolve.deleteByIds(ids);
            }
        } catch (Exception e) {
        }
        // Also reached when the count is within the limit, when no IDs come back, or when any step
        // throws.
        return false;

    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        try {
            super.onPostExecute(aBoolean);
        } catch (Exception e) {
        }
    }
}
