/*
 * Wraps the system WifiManager in one lazily created, process-wide instance so callers can switch
 * Wi-Fi on or off, scan, look up or add saved networks and reconnect. getConfiguration caches the
 * saved-network list in wifiConfigList. isConfiguration refreshes that cache, and reconnectWifi
 * then walks the same cache. ConnectWifi reads whatever the last refresh left, so a lookup must
 * run before it. A static helper maps a connection status onto a tip TextView.
 */
package com.lu.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.enums.WifiConnStatus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class NetWifiUtils 
{
	//Wifi
	private WifiManager localWifiManager;
	/**
	 * Only used behind null checks; neither acquireWifiLock nor releaseWifiLock creates it.
	 */
	private WifiManager.WifiLock wifiLock;
	/**
	 * Last list read by getConfiguration, shared by isConfiguration, reconnectWifi and
	 * ConnectWifi; null before the first read or when the system returns no list.
	 */
	private List<WifiConfiguration> wifiConfigList;
	
	//TAG
	public final String TAG = "NetWifiUtils";
	
	/**
	 * Sentinel results of isConfiguration; reconnectWifi treats only values >= 0 as real network
	 * ids.
	 */
	private final int WifiConfigNull = -2;
	private final int NoNetworkId = -1;
	
	/**
	 * Created by the first getInstance call; contexts passed on later calls are ignored.
	 */
	private static NetWifiUtils singleInStance = null;
	
	private NetWifiUtils(Context context)
	{
		getWifiManager(context);
	}
	
	/**
	 * The service is fetched once; later calls return the cached manager whatever context is
	 * passed.
	 */
	public WifiManager getWifiManager(Context context)
	{
		if (localWifiManager == null) {
			localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		
		return localWifiManager;
	}
	
	public static NetWifiUtils getInstance(Context context) {
		if (singleInStance == null) {
			singleInStance = new NetWifiUtils(context);
		}
		
		return singleInStance;
	}
	
	public WifiInfo getWifiInfo() {
		return localWifiManager.getConnectionInfo();
	}
	
	/**
	 * Returns one of the WifiManager.WIFI_STATE_* constants.
	 */
	public int checkStateWifi() {
		return localWifiManager.getWifiState();
	}
	
	/**
	 * Returns true when Wi-Fi is already on, otherwise the result of the enable request.
	 */
	public boolean openWifi()
	{
		boolean bRet = true;
		if (!localWifiManager.isWifiEnabled()) {
			bRet = localWifiManager.setWifiEnabled(true);
		}
		return  bRet;
	}
	
	public void closeWifi()
	{
		if (localWifiManager.isWifiEnabled()) {
			localWifiManager.setWifiEnabled(false);
		}
	}
	
	public boolean startScan()
	{
		return localWifiManager.startScan();
	}
	
	public List<ScanResult> getScanResults() {
		return localWifiManager.getScanResults();
	}
	
	/**
	 * Keeps input order, one toString per result; an empty list yields an empty list.
	 */
	public List<String> scanResultToString(List<ScanResult> list) 
	{
		List<String> strReturnList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			
			ScanResult strScan =  list.get(i);
			String str = strScan.toString();
			boolean bool = strReturnList.add(str);
			if(!bool)
			{
				Log.i("scanResultToSting", "Addfail");
			}
		}
		return strReturnList;
	}
	
	public List<WifiConfiguration> getConfiguration() {
		wifiConfigList = localWifiManager.getConfiguredNetworks();
		return wifiConfigList;
	}
	
	/**
	 * Saved SSIDs are stored in double quotes, so the plain name is wrapped before a
	 * case-insensitive compare: "Home" matches a stored "\"home\"". Returns the first match's
	 * networkId, -1 if none matches, or -2 when the system gives no list.
	 */
	public int isConfiguration(String SSID)
	{
		getConfiguration();
		
		if (wifiConfigList != null) {
			Log.i("IsConfiguration",String.valueOf(wifiConfigList.size()));
			for (int i = 0; i < wifiConfigList.size(); i++) {
				Log.i(wifiConfigList.get(i).SSID, i + "=" + String.valueOf(wifiConfigList.get(i).networkId));
				if (wifiConfigList.get(i).SSID.equalsIgnoreCase("\"" + SSID + "\"")) {
					return wifiConfigList.get(i).networkId;
				}
			}
			return NoNetworkId;
		} else
			return WifiConfigNull;
	}
	
	/**
	 * Turns Wi-Fi on, then enables the saved network for ssid with other networks disabled. If
	 * that fails, or ssid is not saved (-1), it tries every saved network until one both enables
	 * and reconnects. It returns false at once when no saved list exists (-2).
	 */
	public boolean reconnectWifi(String ssid) 
	{
		 boolean isConnSucc = false;
		 openWifi();
		 
		 int netId = isConfiguration(ssid);
		 if (netId == WifiConfigNull) {
			 return false;
		 }
		 Log.d(TAG, "netId===" + netId);
		 if (netId >= 0) {
			 isConnSucc = localWifiManager.enableNetwork(netId, true);
		 }
		
		 Log.d(TAG, "isConnSucc===" + isConnSucc);
		 if (!isConnSucc) {
			 // Fallback order runs from the last cached entry to the first.
			 for (int i = wifiConfigList.size() - 1; i > -1; i--)
		     {
		         Log.i(wifiConfigList.get(i).SSID,String.valueOf(wifiConfigList.get(i).networkId));
		         try {
					if (localWifiManager.enableNetwork(wifiConfigList.get(i).networkId, true) && localWifiManager.reconnect()) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		 } else {
			 // reconnect is called inside the log statement, so deleting this log line also drops
			 // the reconnect.
			 Log.d(TAG, "getWifiManager().reconnect()===" + localWifiManager.reconnect());
		 }
		 
		return isConnSucc;
	}

	@SuppressLint("FieldGetter")
	public boolean reconnectWifiByNetId(int netId) {
		 boolean isConnSucc = false;
		 if (netId >= 0) {
			 isConnSucc = localWifiManager.enableNetwork(netId, true);
		 }
		 Log.d(TAG, "isConnSucc===" + isConnSucc);
		 Log.d(TAG, "localWifiManager.reconnect()===" + localWifiManager.reconnect());
		return isConnSucc;
	}
	
	/**
	 * Builds a pre-shared-key config with quoted SSID and key for each scan result whose SSID
	 * matches case-insensitively. Returns the first id addNetwork accepts, or -1 if nothing
	 * matched or every add was rejected. The network is added but not enabled.
	 */
	public int AddWifiConfig(List<ScanResult> wifiList,String ssid,String pwd)
	{		
		int wifiId = -1;
		for(int i = 0;i < wifiList.size();i++){			
			ScanResult wifi = wifiList.get(i);
            if(wifi.SSID.equalsIgnoreCase(ssid))
            {
            	Log.i("AddWifiConfig","equals");
            	WifiConfiguration wifiCong = new WifiConfiguration();
        		wifiCong.SSID = "\"" + wifi.SSID + "\"";
        		wifiCong.preSharedKey = "\"" + pwd + "\"";
        		wifiCong.hiddenSSID = false;
        		wifiCong.status = WifiConfiguration.Status.ENABLED;  
        		wifiId = localWifiManager.addNetwork(wifiCong);
        		if(wifiId != -1){
        			return wifiId;
        		}
            }
		}
		return wifiId;
	}
	
	/**
	 * Only ids in the cached wifiConfigList are tried, so after AddWifiConfig the cache must be
	 * refreshed first or the new id is not found and false is returned.
	 */
	public boolean ConnectWifi(int wifiId){		
		for(int i = 0; i < wifiConfigList.size(); i++){
			WifiConfiguration wifi = wifiConfigList.get(i);
			if(wifi.networkId == wifiId){
				if(!localWifiManager.enableNetwork(wifiId, true)){
					Log.i("ConnectWifi",String.valueOf(wifi.status));
					return false;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads a fresh list instead of the cache and compares case-sensitively, unlike
	 * isConfiguration.
	 */
	public WifiConfiguration isExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = localWifiManager.getConfiguredNetworks();
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration configuration : existingConfigs ) {
			if (configuration.SSID.equals("\"" + SSID + "\"")) {
				return configuration;
			}
		}
		
		return null;
	}
	
	/**
	 * Scans the manager's declared methods for a hidden connect-style method whose first parameter
	 * is int. On API 17+ it looks for "connect", on 14–15 for "connectNetwork". The last matching
	 * overload wins, since the loop does not stop. It invokes that method with netId and returns
	 * it. It returns null when none is found, when the call throws, or on other API levels.
	 */
	private Method connectWifiByReflectMethod(int netId) {
        Method connectWifiMethod = null;
        if(Build.VERSION.SDK_INT >= 17) {
        	Log.i(TAG, "connectWifiByReflectMethod road 1");
            for(Method methodSub : localWifiManager.getClass().getDeclaredMethods()) {
            	if("connect".equalsIgnoreCase(methodSub.getName())){
            		Class<?>[] types = methodSub.getParameterTypes(); 
            		if(types != null && types.length > 0) { 
            			// A primitive int parameter reports its class name as "int".
            			if("int".equalsIgnoreCase(types[0].getName())){ 
                			connectWifiMethod = methodSub; 
                		} 
            		} 
            	} 
            }
            if(connectWifiMethod != null){
				try {
					// The second argument is passed as null; an overload of another arity makes
					// invoke throw, which yields null.
					connectWifiMethod.invoke(localWifiManager, netId, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "connectWifiByReflectMethod Android "
                            + Build.VERSION.SDK_INT + " error!"); 
					return null;
				} 
            }
        } else if (Build.VERSION.SDK_INT == 16) {
        	Log.i(TAG, "connectWifiByReflectMethod road 2");
        } else if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 16) { 
            Log.i(TAG, "connectWifiByReflectMethod road 3"); 
            for (Method methodSub : localWifiManager.getClass() 
                    .getDeclaredMethods()) { 
                if ("connectNetwork".equalsIgnoreCase(methodSub.getName())) { 
                    Class<?>[] types = methodSub.getParameterTypes();
                    if (types != null && types.length > 0) {
                        if ("int".equalsIgnoreCase(types[0].getName())) { 
                        	connectWifiMethod = methodSub; 
                        } 
                    }
                }
            } 
            if (connectWifiMethod != null) {
                try {
                	connectWifiMethod.invoke(localWifiManager, netId); 
                } catch (Exception e) {
                    e.printStackTrace(); 
                    Log.i(TAG, "connectWifiByReflectMethod Android " 
                            + Build.VERSION.SDK_INT + " error!"); 
                    return null;
                } 
            } 
        } 
        return connectWifiMethod;
	}
	
	/**
	 * Uses the manager passed in, not the cached one. It disconnects, adds, enables exclusively,
	 * saves and reconnects, and returns only the enable result.
	 */
	public boolean addNetwork(WifiManager mWifiManager,WifiConfiguration wifiConfiguration) {  
	     mWifiManager.disconnect();  
	     int networkId = mWifiManager.addNetwork(wifiConfiguration);  
	     boolean res = mWifiManager.enableNetwork(networkId, true);  
	     mWifiManager.saveConfiguration();  
	     mWifiManager.reconnect(); 
	     return res;  
	}
	
	public void acquireWifiLock() 
	{
		if (wifiLock != null) {
			wifiLock.acquire();
		}
	}
	
	public void releaseWifiLock() 
	{
		// Checking isHeld first avoids the runtime exception a reference-counted lock throws when
		// released more often than acquired.
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}
	
	/**
	 * Does nothing if either argument is null; otherwise the view is made visible before the
	 * status text is chosen.
	 */
	public static void changeWifiStatus(WifiConnStatus wifiConnStatus,TextView tvNetTips){
		if (wifiConnStatus != null && tvNetTips != null){
			tvNetTips.setVisibility(View.VISIBLE);
			switch (wifiConnStatus) {
			case WifiConned:{
				tvNetTips.setText(R.string.notice_network_connected);
				// Hidden half a second later without holding up the UI thread, unless a later
				// status has set its own text by then.
				final CharSequence connectedText = tvNetTips.getText();
				tvNetTips.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (connectedText.equals(tvNetTips.getText())) {
							tvNetTips.setVisibility(View.GONE);
						}
					}
				}, 500);
				break;
			}
				case WifiDisconned:
					tvNetTips.setText(R.string.no_net_words);
					break;
				case WifiConnecting:
					tvNetTips.setText(R.string.notice_network_connecting);
					break;
				// Any other status leaves the view visible with its previous text.
				default:
					break;
			}
		}
	}
}
