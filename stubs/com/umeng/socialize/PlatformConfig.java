/*
 * Stand-in for the Umeng share SDK's PlatformConfig: the platform app keys are taken and not
 * used, since no share service is reached from here.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
