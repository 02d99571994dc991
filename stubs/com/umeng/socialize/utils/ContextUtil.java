/*
 * Stand-in for the Umeng share SDK's ContextUtil: the package name of the context that
 * DeviceConfig holds (null before any Umeng stand-in was given a context).
 */
package com.umeng.socialize.utils;

public class ContextUtil {

    public static String getPackageName() {
        return DeviceConfig.context == null ? null : DeviceConfig.context.getPackageName();
    }
}
