package com.lu.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 设置改变通知: announces a changed setting in a local broadcast.
 */
public class SPSettingListener {

	/**
	 * Sent after the read mode (day, night or eye protection) was stored.
	 */
	public static final String ACTION_CHANCE_MODE = "com.lu.listener.ACTION_CHANCE_MODE";

	/**
	 * Sends ACTION_CHANCE_MODE with the given extras, which may be null.
	 */
	public static void sendActionIsChanceMode(Context context, Bundle extras) {
		Intent intent = new Intent(ACTION_CHANCE_MODE);
		if (extras != null) {
			intent.putExtras(extras);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
}
