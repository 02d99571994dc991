/*
 * Front end for a one-shot location request. It wires the caller's listener into a
 * GdLocationListener, hands that to GdMapLocation and starts it. It also logs an analytics event
 * for users outside mainland China who are online. stopLocation ends the request and drops the
 * context.
 */
package com.lu.recommendapp.gdmap;

import android.content.Context;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;

public class GdMapLoactionUtils {
    private Context context;
    private final GdMapLocation gdMapLocation;
    private final GdLocationListener gdLocationListener;

    public GdMapLoactionUtils(Context context) {
        this.context = context;
        gdMapLocation = new GdMapLocation(context);
        gdLocationListener = new GdLocationListener();
    }

    public void startLocation(GdLocationListener.GdMapLocationReqListener gdMapLocationReqListener) {
        // A null listener starts nothing. Any exception during setup is swallowed, so the caller
        // then gets neither callback.
        if (gdMapLocationReqListener != null) {
            try {
                addUmCount();
                gdLocationListener.setGdMapLocationReqListener(gdMapLocationReqListener);
                gdMapLocation.setLocationListener(gdLocationListener);
                gdMapLocation.startLocation();
            } catch (Exception e) {
                return;
            }
        }
    }

    public void stopLocation() {
        try {
            if (gdMapLocation != null)
                gdMapLocation.stopLocation();
            // GdMapLocation also detaches the request listener and drops its own context inside
            // its stopLocation.
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addUmCount() {
        if (!LanguageUtils.isChinaMainlandUser() && NetworkUtils.isNetworkConnected(context))
            UmengUtils.addUmengCountListener(context, "Getposition", "国家", LanguageUtils.getCountryName());
    }
}
