/*
 * Keeps a list of ads. On each connectivity broadcast it classifies the active network once and
 * calls one network callback on every registered ad.
 */
package com.evrovan.feedads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播：告诉已登记的广告当前是 wifi、移动网络还是无网络
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
	private List<NetStateListener> listeners = new ArrayList<NetStateListener>();

	public void registerListener(NetStateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(NetStateListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Iterates over a copy, so a listener may register or unregister during its callback
		// without a ConcurrentModificationException.
		for (NetStateListener listener : new ArrayList<NetStateListener>(listeners)) {
			// No ConnectivityManager, no active network, or a network not yet connected all count
			// as no network. Any connected type other than Wi-Fi, such as mobile or Ethernet,
			// counts as data.
			if (info == null || !info.isConnected()) {
				listener.onNoNetworkState();
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				listener.onWifiState();
			} else {
				listener.onDataNetState();
			}
		}
	}
}
