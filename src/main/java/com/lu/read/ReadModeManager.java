/*
 * Keeps the reading mode in two shared-preference booleans, "day_net_mody" for night and
 * "product_eye_mode" for eye care, and caches the resolved mode in the static readModeType. Each
 * writer saves its flag and then notifies through SPSettingListener.sendActionIsChanceMode.
 * getReadModeType rereads both flags and updates the cache that BaseReadModeResource and
 * ReadModeUtils switch on. The instance writers change one flag only, while the static change
 * methods also clear the other flag.
 */
package com.lu.read;

import android.content.Context;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.listener.SPSettingListener;
import com.lu.utils.LanguageUtils;

/**
 * desc :阅读模式管理类
 */
public class ReadModeManager {

    private static ReadModeManager readModeManager = new ReadModeManager();

    private ReadModeManager() {
    }

    /**
     * Starts as DAY and changes only when getReadModeType runs; the write methods leave it
     * untouched.
     */
    public static ReadModeType readModeType = ReadModeType.DAY;

    public static ReadModeManager newInstance() {
        return readModeManager;
    }

    /**
     * Eye care wins over night when both flags are set, and only users matched by
     * LanguageUtils.isChinaContainsTWUser get PRODUCT. Everyone else falls back to DAY, even with
     * night on. Example: product true, night true and a non-matching user gives DAY.
     */
    public static ReadModeType getReadModeType(Context mContext){
        boolean isNight = readIsNightMode(mContext);
        boolean isProduct = readIsProductEye(mContext);
        if(isProduct){
            if(LanguageUtils.isChinaContainsTWUser()){
                readModeType = ReadModeType.PRODUCT;
            }else {
                readModeType = ReadModeType.DAY;
            }
        }else if(isNight){
            readModeType = ReadModeType.NIGHT;
        }else {
            readModeType = ReadModeType.DAY;
        }

        return readModeType;
    }

    /**
     * 写入是否是夜间模式
     * @param context
     * @param isNight
     */
    public void writeIsNightMode(Context context, boolean isNight) {
        // Saving before notifying lets listeners read the new value.
        SharedPreferenceUtils.saveBoolean(context, "day_net_mody", isNight);
        SPSettingListener.sendActionIsChanceMode(context, null);
    }

    public static boolean readIsNightMode(Context context) {
        return SharedPreferenceUtils.getBoolean(context, "day_net_mody", false);
    }

    public void writeIsProductEye(Context context, boolean isProductEye) {
        SharedPreferenceUtils.saveBoolean(context, "product_eye_mode", isProductEye);
        SPSettingListener.sendActionIsChanceMode(context, null);
    }

    public static boolean readIsProductEye(Context context) {
        return SharedPreferenceUtils.getBoolean(context, "product_eye_mode", false);
    }

    ////============================ 修改各个界面的阅读模式 =============================

    /**
     * 设置护眼模式并关闭夜间模式
     * @param context
     * @param isProductEye
     */
    public static void changeProductOfAshionNew(Context context,boolean isProductEye) {
        SharedPreferenceUtils.saveBoolean(context, "product_eye_mode", isProductEye);
        SharedPreferenceUtils.saveBoolean(context, "day_net_mody", false);
        SPSettingListener.sendActionIsChanceMode(context, null);
    }

    public static void changeNightOfAshionNew(Context context,boolean isNight) {
        SharedPreferenceUtils.saveBoolean(context, "product_eye_mode", false);
        SharedPreferenceUtils.saveBoolean(context, "day_net_mody", isNight);
        SPSettingListener.sendActionIsChanceMode(context, null);
    }

    public static void changeNightOfAshionBrowser(Context context,boolean isNight) {
        SharedPreferenceUtils.saveBoolean(context, "product_eye_mode", false);
        SharedPreferenceUtils.saveBoolean(context, "day_net_mody",isNight);
        SPSettingListener.sendActionIsChanceMode(context, null);
    }

}
