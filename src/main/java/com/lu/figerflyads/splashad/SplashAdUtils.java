/*
 * Holds static helpers shared by both splash loaders. Three record analytics events through
 * UmengUtils: show and click keyed by ad title, and a load-failure event with package name, IMEI
 * and reason. The fourth sets the ad container's bottom margin from the loaded bitmap's shape.
 */
package com.lu.figerflyads.splashad;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;

import java.util.HashMap;

public class SplashAdUtils {

    public static void addFlashAdShowUmengCount(Context context, String title) {
        UmengUtils.addUmengCountListener(context, "SplashAdShow", "标题", title);
    }

    public static void addFlashAdClickUmengCount(Context context, String title) {
        UmengUtils.addUmengCountListener(context, "Startthelink", "标题", title);
    }

    public static void addTouTiaoFlashAdLoadErrorUmengCount(Context context, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("包名", context.getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(context));
        map.put("头条开屏广告位失败原因", msg);
        UmengUtils.addUmengCountListener(context, "ToutiaoAdLoadFailed", map);
    }


    /**
     * 根据splash ad image大小，判断是否需要添加我们正常的底部
     * @param bitmap
     * @param nativeAdsInfo
     * @param adParameter
     */
    public static void changeSplashAdStatus(Bitmap bitmap, NativeAdsInfo nativeAdsInfo, AdParameter adParameter) {
        // Any exception, such as layout params that are not RelativeLayout params, is swallowed
        // and leaves the margin unchanged.
        try {
            if (adParameter == null || !adParameter.SplashAdIsDynamicSetMargin) {
                return;
            }
            // The margin is changed only when the container's parent is a RelativeLayout.
            if (bitmap == null || nativeAdsInfo == null
                    || nativeAdsInfo.getAdContainerView() == null
                    || nativeAdsInfo.getAdContainerView().getParent() == null
                    || !(nativeAdsInfo.getAdContainerView().getParent() instanceof RelativeLayout)) {
                return;
            }
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            double WhRate = 16.0 / 9;
            // The ratio is height over width. For 1080x1920, 1.7777778 is at least 16/9, so the
            // margin is zero and the image fills the screen. For 1080x1600, 1.48 falls below it,
            // so splashAdMarginBottom leaves room for the normal bottom area.
            float imgWhRate = imgHeight * 1.f / imgWidth;
            if (imgWhRate >= WhRate) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nativeAdsInfo.getAdContainerView().getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nativeAdsInfo.getAdContainerView().getLayoutParams();
                lp.setMargins(0, 0, 0, adParameter.splashAdMarginBottom);
            }
        } catch (Exception e) {

        }
    }
}
