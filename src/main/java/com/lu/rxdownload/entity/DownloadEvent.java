/*
 * Pairs a DownloadFlag state code with a DownloadStatus progress snapshot so both travel as one
 * value. The no-argument constructor starts at DownloadFlag.NORMAL with an empty status, so
 * getDownloadStatus is non-null until a caller sets null.
 */
package com.lu.rxdownload.entity;

//=============================================================================
//
// 下载事件: 状态 (DownloadFlag) 和进度
//===========
public class DownloadEvent {

	private int flag = DownloadFlag.NORMAL;
	private DownloadStatus downloadStatus = new DownloadStatus();

	public DownloadEvent() {
	}

	/**
	 * Keeps the given status object itself rather than a copy, so later changes to it show through
	 * this event.
	 */
	public DownloadEvent(int flag, DownloadStatus downloadStatus) {
		this.flag = flag;
		this.downloadStatus = downloadStatus;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public DownloadStatus getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(DownloadStatus downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
