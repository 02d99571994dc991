/*
 * Starts Mibo through Mibo.init, with a default action string and a period of 30 * 60 * 1000 =
 * 1,800,000 as the timer. The short overload fills in both defaults.
 */
package com.lu.figerflyads.utils;

import android.content.Context;

import com.eagle.mibo.sdk.Mibo;

/**
 * 保活方案工具类
 */
public class MiboUtils {
    public  static  String ACTION_KEEPSERVICE = "GALTETIA_ADS_ACTION_KEEPSERVICE";
    /**
     * Public and not final, so a change made before initMibo runs alters the period the short
     * overload passes.
     */
    public static long PERIOD_TIMER = 30 * 60 * 1000L;

    public static void initMibo(Context context, String serClassName){
        initMibo(context,serClassName,ACTION_KEEPSERVICE,PERIOD_TIMER);
    }

    /**
     * 初始化
     * @param serviceActionKeep 保留Action
     */
    public static void initMibo(Context context,String serClassName,String serviceActionKeep, long Timer){
        // Any exception from Mibo.init is ignored, so callers get no sign that initialization
        // failed.
        try {
            Mibo.init(context, serClassName, serviceActionKeep, Timer);
        }catch (Exception e){
        }
    }

}
