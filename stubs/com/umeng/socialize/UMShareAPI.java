/*
 * Stand-in for the Umeng share SDK's UMShareAPI: one instance that keeps the share config and
 * hands the application context to DeviceConfig.
 */
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {

    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        DeviceConfig.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }
}
