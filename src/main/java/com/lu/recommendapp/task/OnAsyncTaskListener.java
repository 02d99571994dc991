package com.lu.recommendapp.task;

/**
 * 方便模块间的调用
 * @param <T>
 */
public interface OnAsyncTaskListener<T> {

    /**
     * Log tag; interface fields are implicitly static and final.
     */
    public static final String TAG = "OnAsyncTaskListener";

    /**
     * 任务执行结束
     * @param result
     */
    void onTaskFinished(T result);

}
