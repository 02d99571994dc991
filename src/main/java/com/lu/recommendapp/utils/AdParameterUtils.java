/*
 * Builds an AdParameter from string values kept in the private shared preferences file named
 * "pref". Each id or key is read through getAdValue, so an absent key yields an empty string,
 * never null. The template and image sizes are fixed constants, and the caller's app name is
 * copied in. Nothing is written to preferences here, so the values must have been saved by other
 * code before this is called.
 */
package com.lu.recommendapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.sogou.SogouAdTypeUtils;
import com.lu.figerflyads.toutiao.ToutiaoAdTypeUtils;

public class AdParameterUtils {

    public static AdParameter getAdParameter(Context context, String appName){
        AdParameter mAdBean = new AdParameter();
        mAdBean.mediaId = getAdValue(context, "MEDIA_MANAGER_ID");
        mAdBean.mediaKey = getAdValue(context, "MEDIA_MANAGER_KEY");
        mAdBean.positionId = getAdValue(context, "MEDIA_MANAGER_POSITION1");
        //搜狗有大小图搜狗推广位 id
        mAdBean.sogouPid = getAdValue(context, "SOGOU_PID");
        // 搜狗平台分配给渠道的 媒体id
        mAdBean.sogouMid = getAdValue(context, "SOGOU_MID");
        // 图片大小
        mAdBean.type = SogouAdTypeUtils.SogouAdType.BIG_IMG_TPL_ID;
        // Template and sizes come from constants, not preferences, so stored values cannot change
        // them.
        mAdBean.adImageSize = SogouAdTypeUtils.SogouAdImageSize.ImageSize_480_360;
        // 百度
        // appId 广告id
        mAdBean.adBaiduUnitId = getAdValue(context, "ADID_BANNER_BAIDU");
        // 百度广告位id
        mAdBean.adid_banner_pos_baidu = getAdValue(context, "ADID_BANNER_POS_BAIDU");
        // 原生广告
        mAdBean.adBaiduNativePosId = getAdValue(context, "ADID_NATIVE_BANNER_BAIDU");
        // google
        mAdBean.adGoogleUnitId = getAdValue(context, "ADID_NATIVE_BANNER_GOOGLE");
        // 腾讯
        mAdBean.adTengxunAppId = getAdValue(context, "ADID_BANNER_GDT_APPID");
        mAdBean.adTengxunPosId = getAdValue(context, "ADID_BANNER_GDT_POSID");
        // 头条
        mAdBean.touTiaoId = getAdValue(context, "AD_TOUTIAO_APPID");
        mAdBean.touTiaoCodeId = getAdValue(context, "AD_TOUTIAO_NATIVE_POSID0");
        mAdBean.toutiaoAdImageSize = ToutiaoAdTypeUtils.ToutiaoAdImageSize.ImageSize_228_150;
        mAdBean.appName = appName;

        return mAdBean;
    }

    /**
     * Opens the preferences on every call, and a missing key returns the empty default.
     */
    public static String getAdValue(Context context, String keyName){
        // 从 sp 获取数据
        SharedPreferences mSharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return mSharedPreferences.getString(keyName, "");
    }

}
