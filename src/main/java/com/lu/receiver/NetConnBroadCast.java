/*
 * Listens for connectivity and Wi-Fi state broadcasts, forwards them to optional listeners and,
 * while alerts are enabled, shows or closes a DialogAlert that offers mobile data or Wi-Fi.
 * onReceive decides when to call switchNetworkAlert, which builds the dialog once and reuses it
 * afterwards. The Wi-Fi button and the Wi-Fi DISCONNECTED branch share isClickOpenWifi and
 * saveBeforeTime. After the user taps "open Wi-Fi", a disconnect that comes at least TimeLoad
 * milliseconds later shows the alert again. onDestroy closes any dialog that is still open.
 */
package com.lu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lu.autoupdate.R;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.enums.WifiConnStatus;
import com.lu.listener.NetConnectListener;
import com.lu.utils.NetMobileUtils;
import com.lu.utils.NetWifiUtils;
import com.lu.view.DialogAlert;

import java.util.Calendar;

public class NetConnBroadCast extends BroadcastReceiver {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Minimum gap, in milliseconds, between the "open Wi-Fi" tap and a Wi-Fi disconnect before the
	 * alert is shown again.
	 */
	private final long TimeLoad = 5000;
	/**
	 * When false, all dialog handling is skipped, but both listeners are still notified.
	 */
	private boolean isPopupNetAlert = true; 
	private DialogAlert dialogAlert;
	/**
	 * Set by the first "open Wi-Fi" tap and cleared once the disconnect branch has acted on it.
	 */
	private boolean isClickOpenWifi;
	/**
	 * Time of that first tap in milliseconds. 0 means no tap is pending, so the next tap counts as
	 * a first tap.
	 */
	private long saveBeforeTime;

	private NetMobileUtils netMobileUtils;
	private NetConnectListener.NetChangeListener mOnChangeListener;
	private NetConnectListener.WifiStatusListener mWifiStatusListener;


	public void setPopupNetAlert(boolean isPopupNetAlert){
		this.isPopupNetAlert = isPopupNetAlert;
	}

	public void setOnNetChangeListener(NetConnectListener.NetChangeListener netChangeListener){
		mOnChangeListener = netChangeListener;
	}
	
	public void setWifiStatusListener(NetConnectListener.WifiStatusListener onwifiStatusListener){
		mWifiStatusListener = onwifiStatusListener;
	}
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean isWifi = getNetMobileUtils(context).isConnectedWIFI();
			boolean isMobile = getNetMobileUtils(context).isConnectedMobile();
			
			// The listener gets both flags before any dialog logic runs, so it also hears about
			// changes while alerts are turned off.
			if (mOnChangeListener != null)
				mOnChangeListener.changeNetwork(isMobile,isWifi);
			
			Log.i(TAG, "----isWifi-----=" + isWifi);
			Log.i(TAG, "----isMobile-----=" + isMobile);
			if (isPopupNetAlert){
				if (!isWifi && !isMobile) {
					// When fully offline and no alert is showing, the pending tap time is reset
					// and the alert is shown with isClickWlan false.
					if (dialogAlert == null || !dialogAlert.isShowing()) {
						clearClickOpenWifiCache(context);
						switchNetworkAlert(context,false);
					}
				} else {
					// Any working connection closes an alert that is still open.
					if (dialogAlert != null && dialogAlert.isShowing())
						dialogAlert.cancelAlert();
				}
			}
		}else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ){
			NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			 	// wifi连接上与否
			if (netInfo != null){
				 if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTED)){
					if (mWifiStatusListener != null)	
						mWifiStatusListener.changeWifiStatus(WifiConnStatus.WifiDisconned);
					// The listener has already been told about the disconnect; only the alert
					// logic is skipped.
					if(!isPopupNetAlert){
						return;
					}
					long currTime = Calendar.getInstance().getTimeInMillis();
				    // For example, with a tap at 10000 ms, a disconnect at 14000 ms gives 4000 <
				    // 5000, so nothing happens; a disconnect at 16000 ms passes the check.
				    if (currTime - saveBeforeTime >= TimeLoad && isClickOpenWifi) {
				    	if (dialogAlert == null || !dialogAlert.isShowing()) {
					    	// Clearing the flag means only one disconnect per tap can reopen the
					    	// alert.
					    	isClickOpenWifi = false;
					    	// Connectivity is checked again because mobile data may still be up
					    	// while Wi-Fi is down.
					    	boolean isWifi = getNetMobileUtils(context).isConnectedWIFI();
							boolean isMobile = getNetMobileUtils(context).isConnectedMobile();
							if (!isWifi&&!isMobile){
								switchNetworkAlert(context,true);
							}
				    	}
				    }
				 }else if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)){	 
					if (dialogAlert != null && dialogAlert.isShowing())
						dialogAlert.cancelAlert();
					if (mWifiStatusListener != null)	
						mWifiStatusListener.changeWifiStatus(WifiConnStatus.WifiConned);
				 }else if (netInfo.getState().equals(NetworkInfo.State.CONNECTING)){	 
					 if (mWifiStatusListener != null)	
							mWifiStatusListener.changeWifiStatus(WifiConnStatus.WifiConnecting);
				 }else if (netInfo.getState().equals(NetworkInfo.State.DISCONNECTING)){	 
					 if (mWifiStatusListener != null)	
							mWifiStatusListener.changeWifiStatus(WifiConnStatus.WifiDisconnecting);
				 }
			 }
		}
	}
	
	/**
	 * The click listeners are created only on the first call, so they keep that call's isClickWlan
	 * value. Later calls reuse the dialog, refresh it with updateReadMode, and then reset the
	 * button texts and show it.
	 */
	public void switchNetworkAlert(final Context context,final boolean isClickWlan) {
		if (dialogAlert == null) {
			dialogAlert = new DialogAlert(context);
			// 连接移动网络
			dialogAlert.setOnClickRightTwoListener(new DialogAlert.OnClickRightTwoListener() {
				
				@Override
				public void onClickRightTwo() {
					clearClickOpenWifiCache(context);
					// This uses the field directly. Both paths in onReceive that reach
					// switchNetworkAlert call getNetMobileUtils first, which creates it.
					netMobileUtils.connectNetWorkMobile();
				}
			});
			// 打开WIFI
			dialogAlert.setOnClickRightListener(new DialogAlert.OnClickRightListener() {
				@Override
				public void onClickRight() {
					NetWifiUtils.getInstance(context).openWifi();

					// The first tap records its time and arms the disconnect check in onReceive. A
					// later tap, while a time is still recorded, disarms it instead, and only
					// calls connectNetworkDirect when the dialog was built with isClickWlan true.
					if (saveBeforeTime == 0) {
						isClickOpenWifi = true;
						saveBeforeTime = Calendar.getInstance().getTimeInMillis();
					} else {
						if (isClickWlan){
							NetworkUtils.connectNetworkDirect(context);
						}
						isClickOpenWifi = false;
						clearClickOpenWifiCache(context);
					}
				}
			});
		} else
			dialogAlert.updateReadMode();
		dialogAlert.setTextBtnRightTwo(R.string.label_conn_net_mobile);
		dialogAlert.alertDialog(R.string.notice_network_conn_msg, R.string.cancel,R.string.label_conn_wifi);
	}
	
	  /**
	   * Creates the helper lazily, once, from the first context passed in, and reuses it for every
	   * later broadcast.
	   */
	  private NetMobileUtils getNetMobileUtils(Context context){
		  if (netMobileUtils == null){
			  netMobileUtils = new NetMobileUtils(context);
		  }
		  return netMobileUtils;
	  }

	private void clearClickOpenWifiCache(Context context) {
		// Resetting to 0 makes the next "open Wi-Fi" tap take the first-tap path again.
		saveBeforeTime = 0;
}

	/**
	 * Called by the owner when it is torn down, so that an open dialog does not outlive it.
	 */
	public void onDestroy() {
		if (dialogAlert != null && dialogAlert.isShowing())
			dialogAlert.cancelAlert();
	}

}
