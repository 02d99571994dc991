/*
 * Owns the AMap location client for one request. startLocation builds a new client with
 * single-fix, low-power options and attaches the listener set earlier. stopLocation detaches the
 * request listener, stops the client and clears all three references. setLocationListener must be
 * called before startLocation, because the listener is read when the client is built.
 */
package com.lu.recommendapp.gdmap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class GdMapLocation {
    private Context context;
    private AMapLocationClient locationClient = null;
    private GdLocationListener gdLocationListener;

    public GdMapLocation(Context context) {
        this.context = context;
    }

    public void setLocationListener(GdLocationListener gdLocationListener) {
        this.gdLocationListener = gdLocationListener;
    }

    public void startLocation() {
        try {
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationOption(getLocationOption());
            locationClient.setLocationListener(gdLocationListener);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        try {
            // Detached first so that a callback arriving during or after the stop reaches no
            // request listener. If no client was ever created, the stop call throws and is caught,
            // and the fields below stay set.
            if (gdLocationListener != null) {
                gdLocationListener.setGdMapLocationReqListener(null);
            }
            locationClient.stopLocation();
            context = null;
            gdLocationListener = null;
            locationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(10000);
        // Address data is requested because GdLocationListener treats a fix without a city as a
        // failure. With setOnceLocation the client delivers one result, and network requests time
        // out after 10000 ms.
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setWifiActiveScan(false);
        mOption.setMockEnable(false);
        return mOption;
    }
}
