/*
 * Holds one saved download as a plain bean: its id, source url, the name shown to the user, and
 * where the file is stored. It also keeps the last state code and progress. Being Serializable
 * along with its DownloadStatus, a whole record can be passed or stored in one piece. Every field
 * is read and written only through its getter and setter.
 */
package com.lu.rxdownload.entity;

import java.io.Serializable;

//=============================================================================
//
// 下载记录 (数据库中的一行)
//===========
public class DownloadRecord implements Serializable {

	private long id;
	private String url;
	private String showName; // 显示的名称
	private String fileName; // 保存的文件名
	private String filePath; // 保存的目录
	/**
	 * Starts at DownloadFlag.NORMAL, so a record made with the no-argument constructor has a state
	 * before one is set.
	 */
	private int flag = DownloadFlag.NORMAL;
	/**
	 * Never null on a fresh record, so progress can be read before any download data is stored.
	 */
	private DownloadStatus status = new DownloadStatus();

	public DownloadRecord() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Nests the status's own toString, so one line shows both the record and its progress.
		return "DownloadRecord{id=" + id + ", url='" + url + "', showName='" + showName + "', fileName='" + fileName
				+ "', filePath='" + filePath + "', flag=" + flag + ", status=" + status + '}';
	}
}
