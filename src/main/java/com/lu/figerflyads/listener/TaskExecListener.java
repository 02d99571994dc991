package com.lu.figerflyads.listener;

/**
 * 后台任务（解析、下载）的结果
 */
public interface TaskExecListener {
	public void onTaskExecSuccess();

	public void onTaskExecFail();
}
