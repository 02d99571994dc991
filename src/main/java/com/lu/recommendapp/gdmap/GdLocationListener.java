/*
 * Turns an AMap location callback into a success or failure call on a request listener set from
 * outside. A fix counts as success only if it is non-null and has a non-empty city. Anything else
 * becomes locationFail with the SDK error code, or -1 when no location object arrived.
 */
package com.lu.recommendapp.gdmap;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class GdLocationListener implements AMapLocationListener {
    private final String TAG = "GdLocationListener";
    private GdMapLocationReqListener gdMapLocationReqListener;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.i(TAG, "location errorcode：" + (aMapLocation == null ? " is null" : aMapLocation.getErrorCode()));
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
            if (gdMapLocationReqListener != null) {
                gdMapLocationReqListener.locationSuccess(aMapLocation);
            }
        } else {
            if (gdMapLocationReqListener != null) {
                // For example, a fix with error code 0 but no city reports locationFail(0), and a
                // null callback reports locationFail(-1). With no listener set, the result is only
                // logged.
                gdMapLocationReqListener.locationFail(aMapLocation != null ? aMapLocation.getErrorCode() : -1);
            }
        }
    }

    public void setGdMapLocationReqListener(GdMapLocationReqListener gdMapLocationReqListener) {
        this.gdMapLocationReqListener = gdMapLocationReqListener;
    }

    public interface GdMapLocationReqListener {
        void locationSuccess(AMapLocation aMapLocation);

        void locationFail(int code);
    }
}
