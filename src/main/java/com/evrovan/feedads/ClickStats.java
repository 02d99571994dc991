/*
 * Mutable holder of one ad's touch coordinates, counts and timings, set field by field with no
 * validation.
 */
package com.evrovan.feedads;

/**
 * 点击统计数据，拼在落地页地址后（时间单位为秒）
 */
public class ClickStats {
	public int downX;
	public int downY;
	public int upX;
	public int upY;
	public int clickCount;
	public int scrollIdleCount;
	public long downTime;
	public long downInterval;
	public long lastDownTime;
	public long pressDuration;
}
