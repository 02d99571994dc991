/*
 * Holds a download's progress as a byte count against a total and turns it into a ratio, percent
 * text and size text. A chunked body leaves totalSize at 0, and getPercentNum then reports 0
 * instead of dividing by zero. Size and percent text are always formatted with Locale.US, so the
 * output never depends on the device language.
 */
package com.lu.rxdownload.entity;

import java.io.Serializable;
import java.util.Locale;

//=============================================================================
//
// 下载进度 (已下载大小 / 总大小)
//===========
public class DownloadStatus implements Serializable {

	/**
	 * True when the server sent no length (chunked body): the total size is unknown until the end.
	 */
	public boolean isChunked = false;
	private long totalSize;
	private long downloadSize;

	public DownloadStatus() {
	}

	/**
	 * The arguments come in the order isChunked, downloadSize, totalSize, which is not the order
	 * the fields are declared in.
	 */
	public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
		this.isChunked = isChunked;
		this.downloadSize = downloadSize;
		this.totalSize = totalSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getFormatTotalSize() {
		return formatSize(totalSize);
	}

	/**
	 * 已下载的比例, 0 到 1; 总大小未知时为 0
	 */
	public double getPercentNum() {
		// For example, 512 of 2048 bytes gives 0.25. A total of 0, which is the chunked case, or a
		// negative total gives 0.
		return totalSize > 0 ? (double) downloadSize / totalSize : 0;
	}

	/**
	 * A ratio as percent text, e.g. 0.1234 with 2 digits gives "12.34%". Always a '.' decimal and
	 * no grouping, so callers can parse the number back.
	 */
	public String getPercent(double value, int fractionDigits) {
		return String.format(Locale.US, "%." + fractionDigits + "f%%", value * 100);
	}

	/**
	 * Divides by 1024 until the value is under 1024 or the largest unit is reached. For example,
	 * 1536 gives "1.50KB" and 5242880 gives "5.00MB".
	 */
	private static String formatSize(long size) {
		// Values under one KB, including negative ones, are shown as whole bytes, e.g. 500 gives
		// "500B".
		if (size < 1024) {
			return size + "B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double value = size / 1024.0;
		int i = 0;
		// The bound on i stops at TB, so sizes of 1024 TB or more stay in TB with a value above
		// 1024.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[i]);
	}

	@Override
	public String toString() {
		return "DownloadStatus{isChunked=" + isChunked + ", totalSize=" + totalSize + ", downloadSize=" + downloadSize + '}';
	}
}
