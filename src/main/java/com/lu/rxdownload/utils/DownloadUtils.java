/*
 * Estimates download speed in bytes per second from the received-byte counter. The previous
 * reading is kept between calls, and each result is posted to a Handler one second later.
 */
package com.lu.rxdownload.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

//=============================================================================
//
// 下载工具类
//===========
public class DownloadUtils {

	private Context mContext;
	/**
	 * Both readings start at 0, so the first getNetSpeed call divides all bytes since boot by the
	 * full epoch time and yields a value near zero.
	 */
	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;

	public DownloadUtils(Context context) {
		this.mContext = context;
	}

	/***
	 * 获取下载速度
	 * @param handler
	 * @param what : msg.what的自定义值
	 */
	public void getNetSpeed(Handler handler, int what) {
		if (handler != null) {
			// 获取当前总的接受字节数
			long nowTotalRxBytes = getTotalRxBytes();
			// 获取当前时间ms
			long nowTimeStamp = System.currentTimeMillis();
			// 毫秒转换
			long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));
			// Example: 500000 new bytes over 2000 ms gives 500000 * 1000 / 2000 = 250000 bytes per
			// second.
			lastTimeStamp = nowTimeStamp;
			lastTotalRxBytes = nowTotalRxBytes;

			Message msg = handler.obtainMessage();
			msg.what = what;
			msg.obj = speed;
			// 延迟1000ms发送msg.what
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	public long getTotalRxBytes() {
		// Returns 0 when per-UID counters are unsupported; otherwise it returns the device-wide
		// total, not this app's own count.
		return TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 :
				(TrafficStats.getTotalRxBytes());
	}

}
