/*
 * Integer codes for a download's state: normal, waiting, started, paused, canceled, completed and
 * fully deleted, plus a failure code that sits apart from that range.
 */
package com.lu.rxdownload.entity;

//=============================================================================
//
// 下载状态
//===========
public class DownloadFlag {
	
	public static final int FAILED = 8889;
	
	public static final int NORMAL = 9990; // 正常
	public static final int WAITING = 9991; // 等待
	public static final int STARTED = 9992; // 下载
	public static final int PAUSED = 9993; // 暂停
	public static final int CANCELED = 9994; // 取消
	public static final int COMPLETED = 9995; // 下载完成
	public static final int DELETED = 9999; // 彻底删除
}
