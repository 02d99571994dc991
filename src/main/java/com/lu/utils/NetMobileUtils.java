/*
 * Checks whether the active network is Wi-Fi or mobile, reads whether mobile data is switched on,
 * and tries to move the device onto mobile data. connectNetWorkMobile closes Wi-Fi, then calls the
 * hidden setMobileDataEnabled through reflection on ConnectivityManager's mService field, and
 * opens settings screens when that does not turn data on. isOn reads the mobile_data global
 * setting from API 21 and uses the reflective getMobileDataEnabled below it. A null context leaves
 * mContext and connectivityManager null, so the connection checks return false and the public
 * actions return early.
 */
package com.lu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class NetMobileUtils {
    private Context mContext;
    private final String TAG = getClass().getSimpleName();
    private ConnectivityManager connectivityManager;

    public NetMobileUtils(Context mContext) {
        // With a null context both fields stay null; isConnected then always reports false.
        if (mContext == null)
            return;
        this.mContext = mContext;
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 判断指定网络是否已连接
     *
     * @param networkType
     */
    private boolean isConnected(int networkType) {
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network counts: with Wi-Fi active, asking for TYPE_MOBILE gives
            // false even if mobile data is also up.
            if (networkInfo != null && networkInfo.getType() == networkType && networkInfo.isConnected()) {
                isConnected = true;
            }
        }

        return isConnected;
    }

    /**
     * 判断WIFI网络是否可用
     *
     * @return boolean
     */
    public boolean isConnectedWIFI() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 判断数据连接MOBILE是否已连接
     *
     * @return boolean
     */
    public boolean isConnectedMobile() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * 打开外网网络
     *
     */
    public void connectNetWorkMobile() {
        if (mContext == null)
            return;
        // 关闭wifi
        NetWifiUtils netWifiUtils = NetWifiUtils.getInstance(mContext);
        // Wi-Fi is closed first so the following check asks whether mobile is now the active
        // connection.
        netWifiUtils.closeWifi();
        boolean isConnected = isConnectedMobile();
        // When mobile is already connected or there is no SIM, the else branch opens the general
        // settings screen instead.
        if (!isConnected && hasSimCard(mContext)) {
            // 用反射修改移动网络的状态
            setValue(mContext, true);
            // Re-reads the switch after the reflective call; that call swallows its exceptions, so
            // a failed toggle still leads to the settings screen.
            boolean on = isOn();
            if (!on) {
                startMoblieSettingUi();
            }
        } else {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            mContext.startActivity(intent);
        }
    }


    /***
     * 判断手机是否有SIM卡
     *
     * @param context
     * @return 有SIM卡时返回true, 无SIM卡时返回false(包括飞行模式)
     */
    private static boolean hasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as no SIM; states such as READY or PIN_REQUIRED count as
        // present.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }

        Log.i("Utils", result ? "有SIM卡" : "无SIM卡");
        return result;
    }

    /***
     * 使用intent,把界面转到系统自带的移动网路设置界面
     */
    public void startMoblieSettingUi() {
        if (mContext == null)
            return;
        // Opens the data-roaming settings, where the user can turn mobile data on by hand.
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        mContext.startActivity(intent);

    }


    /**
     * 通过反射打开或关闭移动网络
     *
     * @param context
     * @param enabled 控制开启，关闭
     */
    private void setValue(Context context, boolean enabled) {
        // 得到系统经过反射的磨人iconnectivity
        try {
            // A null result here makes getClass throw; the catch-all absorbs it and nothing
            // changes.
            Object iConMgr = getConnectivityManager(context);
            Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
            // getDeclaredMethod finds only methods declared on the concrete runtime class, not
            // inherited ones.
            Method setMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConMgr, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Reads the private mService field of the system ConnectivityManager and returns null if any
     * of the three caught reflection exceptions occurs.
     */
    private Object getConnectivityManager(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 得到系统经过反射的磨人iconnectivity
        Object iConMgr = null;
        try {
            Class<?> iConMgrClass = Class.forName(conMgr.getClass().getName());
            Field iConMgrField = iConMgrClass.getDeclaredField("mService");
            iConMgrField.setAccessible(true);
            iConMgr = iConMgrField.get(conMgr);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return iConMgr;
    }

    /**
     * 外网网络是否打开
     */
    public boolean isOn() {
        // API 21 and above read the global setting; older versions fall back to reflection.
        if (Build.VERSION.SDK_INT >= 21) {
            return isMobileDataEnabledFromLollipop(mContext);
        } else {
            return isMobileEnabled(mContext);
        }
    }

    /**
     * android 5.0之后判断移动网络是否开启
     */
    private boolean isMobileDataEnabledFromLollipop(Context context) {
        boolean state = false;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // A missing mobile_data setting defaults to 0 and gives false; only the value 1 gives
            // true.
            if (Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1) {
                state = true;
            } else {
                state = false;
            }
        }
        return state;
    }

    /**
     * android 5.0之前判断移动网络是否开启
     *
     */
    private boolean isMobileEnabled(Context context) {
        boolean isMobileEnabled = false;
        try {
            Object iConMgr = getConnectivityManager(context);
            Class<?> iConMgrClass = Class.forName(iConMgr.getClass().getName());
            Method getMobileDataEnabledMethod = iConMgrClass.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            // Any exception, including a null receiver from getConnectivityManager, leaves the
            // result false.
            isMobileEnabled = (Boolean) getMobileDataEnabledMethod.invoke(iConMgr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMobileEnabled;
    }

}
