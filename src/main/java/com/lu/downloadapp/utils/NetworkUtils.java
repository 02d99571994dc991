/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, and
 * offers two ways to send the user to the system network settings: directly, or through a dialog
 * whose positive button does it. Wi-Fi and mobile checks are passed to NetMobileUtils; the others
 * read NetworkInfo through getActiveNetworkInfo, which yields null when there is no service or no
 * active network.
 */
package com.lu.downloadapp.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lu.autoupdate.R;
import com.lu.utils.NetMobileUtils;

/**
 * 网络状态: all checks read the active network only.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is treated like having no active network.
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    /**
     * 网络是否可用（任意类型）
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // Requires isConnected, not merely a present network: one that is still connecting gives
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * WIFI是否已连接
     */
    public static boolean isWifiNetConnected(Context context) {
        return new NetMobileUtils(context).isConnectedWIFI();
    }

    /**
     * 移动网络是否已连接
     */
    public static boolean isMobileNetConnected(Context context) {
        return new NetMobileUtils(context).isConnectedMobile();
    }

    /**
     * Generation of the active mobile network: 2, 3, 4 or 5 (2G to 5G); 0 when it is not a mobile
     * network or the type is unknown.
     */
    public static int getMobileNetType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        // E.g. on Wi-Fi the type is TYPE_WIFI, so the answer is 0 whatever the subtype.
        if (networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // The TelephonyManager subtypes are compile-time int constants copied into this switch, so
        // naming newer ones such as NR does not fail on older systems; those values simply never
        // occur there.
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile data carried over Wi-Fi, is grouped with LTE as 4.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            // Covers NETWORK_TYPE_UNKNOWN and any subtype not listed above.
            default:
                return 0;
        }
    }

    /**
     * 打开系统的网络设置界面; the general settings open where that screen is missing.
     */
    public static void connectNetworkDirect(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Needed because the context may not be an Activity; starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If this fallback screen is missing too, its ActivityNotFoundException reaches the
            // caller.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    /**
     * 网络不可用时的提示框; its positive button opens the network settings.
     */
    public static void connectNetworkDialog(final Context context) {
        // Dialogs need a window, so context must be an Activity and this must run on the UI
        // thread; Cancel has no listener and only dismisses.
        new AlertDialog.Builder(context)
                .setMessage(R.string.notice_network_conn_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.network_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        connectNetworkDirect(context);
                    }
                })
                .show();
    }
}
