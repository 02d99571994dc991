package com.lu.listener;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.lu.enums.WifiConnStatus;
import com.lu.receiver.NetConnBroadCast;

/**
 * 网络变化监听: registers a NetConnBroadCast for connectivity and Wi-Fi state broadcasts between
 * begin() and unregisterListener(), and hands it the listeners and the popup setting.
 */
public class NetConnectListener {

	public interface NetChangeListener {
		void changeNetwork(boolean isMobile, boolean isWifi);
	}

	public interface WifiStatusListener {
		void changeWifiStatus(WifiConnStatus wifiConnStatus);
	}

	private Context mContext;
	private NetConnBroadCast netConnBroadCast = new NetConnBroadCast();
	private boolean isRegistered;

	public NetConnectListener(Context context) {
		mContext = context;
	}

	/**
	 * Whether the no-network dialog may show; on by default.
	 */
	public void setPopupNetAlert(boolean isPopupNetAlert) {
		netConnBroadCast.setPopupNetAlert(isPopupNetAlert);
	}

	public void setOnNetChangeListener(NetChangeListener netChangeListener) {
		netConnBroadCast.setOnNetChangeListener(netChangeListener);
	}

	public void setWifiStatusListener(WifiStatusListener wifiStatusListener) {
		netConnBroadCast.setWifiStatusListener(wifiStatusListener);
	}

	/**
	 * Starts listening. The sticky connectivity broadcast reports the current state at once.
	 */
	public void begin() {
		if (isRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mContext.registerReceiver(netConnBroadCast, filter);
		isRegistered = true;
	}

	/**
	 * Stops listening and dismisses a no-network dialog that is showing.
	 */
	public void unregisterListener() {
		if (isRegistered) {
			mContext.unregisterReceiver(netConnBroadCast);
			isRegistered = false;
		}
		netConnBroadCast.onDestroy();
	}
}
