/*
 * Adds a small ad image view to a root layout supplied by the caller. At most once per formatted
 * date per tag, it first shows a dialog with the large ad image. showAd drives the flow: it builds
 * and attaches the small view, then checks a per-tag date in shared preferences. It then either
 * opens the dialog, loading the small image only after the dialog is dismissed, or loads the small
 * image at once. A click on either view opens WebActivity with the ad's URL and title, plus share
 * extras when setShareData enabled them. Margins and icon size must be set before showAd to take
 * effect.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.recommendapp.activity.WebActivity;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.view.AdSmallMobileImageView;
import com.lu.recommendapp.view.BottomTableAdDialog;

public class BottomTableAdManager {
    private Activity activity;
    private BottomTableAdEntity bottomTableAdEntity;
    private ViewGroup rootView;
    /**
     * Screen size in pixels, read once in the constructor and passed to the small view.
     */
    private int screenW;
    private int screenH;
    private AdSmallMobileImageView mobileImageView;
    private int smallAdImageLocationW;
    /**
     * Default vertical position of the small view: 240 dp converted to pixels. The default
     * horizontal position is the screen width.
     */
    private int smallAdImageLocationH;
    private int smallAdImageW;
    private int smallAdImageH;
    private int marginT; // 上边距
    private int marginB; // 下边距
    /**
     * Preference key for the date of the last dialog. It also chooses the click statistics label
     * and is passed to every image load.
     */
    private String tag;
    /**
     * When true, startWebActivity adds the app name, the logo and the share key extras.
     */
    private boolean isShare;
    private String wx_app_key_id;
    private String wx_app_key_secret;
    private String wb_app_key_id;
    private String wb_app_key_secret;
    private String qz_app_key_id;
    private String qz_app_key_secret;
    private String appName;
    private int appLogo;
    private String ad_baidu_unitid;
    private String ad_baidu_banner_posid;
    private String ad_tengxun_appid;
    private String ad_tengxun_posid;
    private String ad_google_unitid;


    /**
     * Converts the fixed sizes from dp to pixels with the application context. setMarginTB and
     * setSmallAdImageWH can override them afterwards, but only if called before showAd.
     */
    public BottomTableAdManager(Activity activity, ViewGroup rootView, BottomTableAdEntity bottomTableAdEntity, String tag) {
        this.activity = activity;
        this.rootView = rootView;
        this.screenW = DeviceUtil.getScreenWidth(activity.getApplicationContext());
        this.screenH = DeviceUtil.getScreenHeight(activity.getApplicationContext());
        this.smallAdImageLocationH = DeviceUtil.dip2px(activity.getApplicationContext(), 240);
        this.smallAdImageW = DeviceUtil.dip2px(activity.getApplicationContext(), 44);
        this.marginT = DeviceUtil.dip2px(activity.getApplicationContext(), 45);
        this.marginB = DeviceUtil.dip2px(activity.getApplicationContext(), 50);
        this.bottomTableAdEntity = bottomTableAdEntity;
        this.tag = tag;
    }


    /**
     * Returns null and adds nothing when the entity, its image entity or its small image URL is
     * missing. Otherwise it returns the small view, already attached to rootView. Example: with
     * both URLs set and no date stored for the tag, the first call saves the current date and
     * builds the dialog. A second call on the same day skips the dialog and loads the small image
     * directly.
     */
    public View showAd() {
        View adView = null;
        if (bottomTableAdEntity != null && bottomTableAdEntity.getImageEntity() != null
                && !TextUtils.isEmpty(bottomTableAdEntity.getImageEntity().getImgSmall())) {
            initMobileImageView();
            if (!TextUtils.isEmpty(bottomTableAdEntity.getImageEntity().getImgBig())) {
                if (!isShowBottomTableAdDialog()) {
                    // The date is stored before the dialog is built, so this branch runs only once
                    // per day for the tag.
                    setShowDialog();
                    initBottomTableAdDialog();
                } else {
                    //加载小图
                    mobileImageView.loadImageUrl(bottomTableAdEntity.getImageEntity().getImgSmall(), tag);
                }
            } else {
                //加载小图
                mobileImageView.loadImageUrl(bottomTableAdEntity.getImageEntity().getImgSmall(), tag);
            }
            adView = mobileImageView;
        }
        return adView;
    }

    private void initBottomTableAdDialog() {
        final BottomTableAdDialog alertUtils = new BottomTableAdDialog(activity);
        // Only the large image is loaded here. The small view stays empty until the dialog's
        // dismiss listener loads it.
        alertUtils.loadAd(bottomTableAdEntity.getImageEntity().getImgBig(), tag);
        //点击dismiss
        alertUtils.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Loading the small image on dismissal means it appears only after the user closes
                // the large ad.
                if (alertUtils.isShowing()) {
                    alertUtils.dismiss();
                }
                //加载小图
                mobileImageView.loadImageUrl(bottomTableAdEntity.getImageEntity().getImgSmall(), tag);
            }
        });
        //点击进入详情
        alertUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dialog click opens the detail page and also records statistics. A click on the
                // small view only opens the page.
                startWebActivity();
                addAlertClickUmstatistics();
            }
        });


    }


    private void initMobileImageView() {
        // Uses the application context. Sizes, margins and default position are all set before the
        // view is added to rootView at the end.
        mobileImageView = new AdSmallMobileImageView(activity.getApplicationContext(), bottomTableAdEntity);
        //设置属性
        mobileImageView.setScreenWH(screenW, screenH);
        mobileImageView.setMarginTB(marginT, marginB);
        mobileImageView.setImageWH(smallAdImageW);
        // Default position: x is the screen width and y is 240 dp in pixels.
        mobileImageView.setDefaultLocation(screenW, smallAdImageLocationH);

        //设置点击事件
        mobileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWebActivity();
            }
        });
        //设置小图标
        rootView.addView(mobileImageView);
    }


    //判断当前日期是否显示
    private boolean isShowBottomTableAdDialog() {
        // Returns true, meaning already shown, when the stored date for the tag equals the current
        // yyyy-MM-dd string. It also returns true when the activity is null or the tag is empty,
        // so without a tag the dialog is never shown.
        if (activity != null && !TextUtils.isEmpty(tag)) {
            String currentDate = DateUtils.getDateFormatName("yyyy-MM-dd");
            String oldDate = SharedPreferenceUtils.getString(activity.getApplicationContext(), tag, "");
            if (currentDate.equals(oldDate)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    //设置显示
    private void setShowDialog() {
        // Writes the current date under the tag. It does nothing without an activity or tag,
        // matching the check above.
        if (activity != null && !TextUtils.isEmpty(tag)) {
            String currentDate = DateUtils.getDateFormatName("yyyy-MM-dd");
            SharedPreferenceUtils.saveString(activity.getApplicationContext(), tag, currentDate);
        }
    }

    /**
     * 设置上下边距
     *
     * @param marginT 上边距
     * @param marginB 下边距
     */
    public void setMarginTB(int marginT, int marginB) {
        // Read only by initMobileImageView, so a call after showAd does not change a view already
        // created.
        this.marginT = marginT;
        this.marginB = marginB;
    }


    /**
     * 设置小图标大小
     *
     * @param smallAdImageW 小图标宽高
     */
    public void setSmallAdImageWH(int smallAdImageW, int smallAdImageH) {
        // initMobileImageView passes the width on through setImageWH when showAd runs, so this
        // must be called before showAd.
        this.smallAdImageW = smallAdImageW;
        this.smallAdImageH = smallAdImageH;
    }

    //进入界面
    private void startWebActivity(){
        // Reads the entity and the share fields at click time, not at showAd time.
        Intent i = new Intent(activity, WebActivity.class);
        i.putExtra("URL", bottomTableAdEntity.getUrl());
        i.putExtra("Title", bottomTableAdEntity.getTitle());
        // Share extras are added only when setShareData passed true. Otherwise the page opens with
        // the URL and title alone.
        if (isShare){
            i.putExtra("isShare",isShare);
            i.putExtra("appName",appName);
            i.putExtra("applogo",appLogo);
            i.putExtra("shreTitle",bottomTableAdEntity.getTitle());
            i.putExtra("wXAppKeyId",wx_app_key_id);
            i.putExtra("wXAppKeySecret",wx_app_key_secret);
            i.putExtra("wBAppKeyId",wb_app_key_id);
            i.putExtra("wBAppKeySecret",wb_app_key_secret);
            i.putExtra("qZAppKeyId",qz_app_key_id);
            i.putExtra("qZAppKeySecret",qz_app_key_secret);
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }


    /**
     * 广告ID
     */
    public void setAdsId(String ad_baidu_unitid, String ad_baidu_banner_posid ,String ad_google_unitid, String ad_tengxun_appid, String ad_tengxun_posid){
        this.ad_baidu_unitid=ad_baidu_unitid;
        this.ad_baidu_banner_posid= ad_baidu_banner_posid;
        this.ad_google_unitid=ad_google_unitid;
        this.ad_tengxun_appid=ad_tengxun_appid;
        this.ad_tengxun_posid=ad_tengxun_posid;
    }

    //社交分享
    public void setShareData(boolean isShare, String WXAppKeyId, String WXAppKeySecret, String WBAppKeyId, String WBAppKeySecret, String QZAppKeyId, String QZAppKeySecret, String appName,int applicon){
        // These values are read only when a click builds the WebActivity intent, so calling this
        // after showAd still affects later clicks.
        this.isShare=isShare;
        this.wx_app_key_id=WXAppKeyId;
        this.wx_app_key_secret=WXAppKeySecret;
        this.wb_app_key_id=WBAppKeyId;
        this.wb_app_key_secret=WBAppKeySecret;
        this.qz_app_key_id=QZAppKeyId;
        this.qz_app_key_secret=QZAppKeySecret;
        this.appName=appName;
        this.appLogo=applicon;
    }


    //友盟日志
    private void addAlertClickUmstatistics() {
        /** 友盟统计*/
        if ("weather_news".equals(tag)) {
            // Only the tags weather_news and weather_set record an event, each with its own label.
            // Any other tag records nothing.
            UmengUtils.addUmengCountListener(activity.getApplicationContext(), "window_click", "底部导航栏广告", "资讯");
        } else if ("weather_set".equals(tag)) {
            UmengUtils.addUmengCountListener(activity.getApplicationContext(), "window_click", "底部导航栏广告", "设置");
        }
    }
}
