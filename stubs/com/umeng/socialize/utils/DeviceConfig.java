/*
 * Stand-in for the Umeng SDK's DeviceConfig: holds the application context that the Umeng
 * stand-ins were last given (share API, share action, push agent, analytics resume).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;

    public static void setContext(Context given) {
        if (given != null) {
            context = given.getApplicationContext() != null ? given.getApplicationContext() : given;
        }
    }
}
