/*
 * Decides, from a counter kept by PreferenceUtils, whether to offer a news app that is not
 * installed, and if so shows a DialogAlertUtils prompt whose buttons log Umeng events and, on
 * confirm, open a store or download link through Utils.openStore.
 */
package com.lu.news.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.news.R;
import com.lu.news.view.DialogAlertUtils;

public class DownLoadNewsAppUtils {


    /**
     * Set before the dialog is shown and read later by the confirm listener, which falls back to
     * the default package name when it is empty.
     */
    private static String  newsPkgName;

    public static void showDownLoadNewsAppDialog(final Activity activity, final String downLoadNewsUrl){
        // 弹出下载应用的对话框
        int count = PreferenceUtils.readOpenCount(activity);
        PreferenceUtils.writeOpenCount(activity, count);
        int remainder = (count - 2) ;

        // The prompt appears when the count is 2, 5, 8 and so on: count 5 gives remainder 3 and 3
        // % 3 == 0, count 4 gives 2 and is skipped, and counts below 2 give a negative remainder.
        if(remainder>=0&&remainder%3==0) {
            newsPkgName = ParamUtils.getParamLocal(activity, "NEWS_PACKAGENAME", "com.lu.newsbanner");
            if(!SameApkPkgListUtils.isAppAnyPkgInstalled(activity, newsPkgName)){
                DialogAlertUtils dialog = new DialogAlertUtils(activity);
                dialog.setOnClcikRightListener(new DialogAlertUtils.OnClcikRightListener() {
                    public void onClickRight() {

                        UmengUtils.addUmengCountListener(activity, "news_Client_download");
                        if (TextUtils.isEmpty(newsPkgName)) {
                            newsPkgName = "com.lu.newsbanner";
                        }
                        String downLoadUrl = downLoadNewsUrl ;
                        if(TextUtils.isEmpty(downLoadUrl)){
                            downLoadUrl = "http://download.appvendor.example/APP-INF/com.lu.newsbanner/apk.apk";
                        }
                        Utils.openStore(activity, newsPkgName, downLoadUrl);
                    }
                });
                dialog.setOnCancelListener(new DialogAlertUtils.OnCancelListener() {
                    public void onCancel() {
                        UmengUtils.addUmengCountListener(activity, "news_Client_closed");
                    }

                });
                dialog.alertDialog(R.string.news_app_download_text, R.string.label_install_app);
            }
        }

    }
}
