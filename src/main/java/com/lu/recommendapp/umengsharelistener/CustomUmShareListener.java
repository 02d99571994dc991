/*
 * Share callback that shows a progress dialog when a share starts, records a count event for the
 * chosen platform, and cancels the dialog when the share succeeds. onStart creates the dialog
 * lazily with the activity, and later shares through the same listener reuse it. The dialog is
 * also stored in AppConstant.RecommendAppSetting, where code outside this class can reach it.
 * onResult acts only on a dialog that onStart created and that is still showing.
 */
package com.lu.recommendapp.umengsharelistener;

import android.app.Activity;
import android.text.TextUtils;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.view.ShareProgressDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CustomUmShareListener implements UMShareListener {
    /**
     * Parameter key under which the platform label is recorded for every share event.
     */
    public static final String UM_KEY = "SHARE_CHANNEL";
    private Activity mActivity;
    private ShareProgressDialog shareProgressDialog;
    /**
     * Event id for share statistics. When it is null or empty, onStart records nothing but still
     * shows the dialog.
     */
    private String um_event_id;
    
    public CustomUmShareListener(Activity mActivity,String um_event_id){
        this.mActivity=mActivity;
        this.um_event_id=um_event_id;
    }
    
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // 分享取消
        if (platform.name().equals("WEIXIN_FAVORITE")){
         }else if (platform==SHARE_MEDIA.MORE||
                platform==SHARE_MEDIA.SMS
                ||platform==SHARE_MEDIA.EMAIL
                ||platform==SHARE_MEDIA.FLICKR
                ||platform==SHARE_MEDIA.FOURSQUARE
                ||platform==SHARE_MEDIA.TUMBLR
                ||platform==SHARE_MEDIA.POCKET
                ||platform==SHARE_MEDIA.PINTEREST
                ||platform==SHARE_MEDIA.LINKEDIN
                ||platform==SHARE_MEDIA.INSTAGRAM
                ||platform==SHARE_MEDIA.GOOGLEPLUS
                ||platform==SHARE_MEDIA.YNOTE
                ||platform==SHARE_MEDIA.EVERNOTE){

        }else {
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // 分享失败
        if (platform==SHARE_MEDIA.MORE||
                platform==SHARE_MEDIA.SMS
                ||platform==SHARE_MEDIA.EMAIL
                ||platform==SHARE_MEDIA.FLICKR
                ||platform==SHARE_MEDIA.FOURSQUARE
                ||platform==SHARE_MEDIA.TUMBLR
                ||platform==SHARE_MEDIA.POCKET
                ||platform==SHARE_MEDIA.PINTEREST
                ||platform==SHARE_MEDIA.LINKEDIN
                ||platform==SHARE_MEDIA.INSTAGRAM
                ||platform==SHARE_MEDIA.GOOGLEPLUS
                ||platform==SHARE_MEDIA.YNOTE
                ||platform==SHARE_MEDIA.EVERNOTE){

        }else {
            if (t!=null){
            }
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // 分享成功
        if (shareProgressDialog!=null&&shareProgressDialog.isShowing()){
            shareProgressDialog.cancelDialog();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // 分享开始
        if (shareProgressDialog==null){
            shareProgressDialog=new ShareProgressDialog(this.mActivity);
            AppConstant.RecommendAppSetting.shareProgressDialog=shareProgressDialog;
        }
        shareProgressDialog.showDialog();
        if (!TextUtils.isEmpty(um_event_id)) {
            // Maps six platforms to fixed labels, and any other platform records no event.
            // Example: a share to SHARE_MEDIA.SMS with the event id set records the label "sms"
            // under SHARE_CHANNEL.
            if (platform == SHARE_MEDIA.WEIXIN) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "wexin");
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "weixin_circle");
            } else if (platform == SHARE_MEDIA.QQ) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "qq");
            } else if (platform == SHARE_MEDIA.QZONE) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "qq_zone");
            } else if (platform == SHARE_MEDIA.SINA) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "sina");
            } else if (platform == SHARE_MEDIA.SMS) {
                UmengUtils.addUmengCountListener(mActivity, um_event_id, UM_KEY, "sms");
            }
        }
    }
}
