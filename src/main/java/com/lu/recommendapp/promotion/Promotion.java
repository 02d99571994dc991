/*
 * Drives one promotion from feed to display. loadCampaign fetches the campaign, and
 * onCampaignLoaded picks the first app that is under its display limit and not reported installed.
 * It then either reuses the cached image recorded in the ".promotion" preferences or downloads the
 * image with PhotoLoader. When the image is ready, loaded and tmpImagePath are set and the
 * listener hears onPromotionLoaded; show() then counts a display and starts PromotionActivity.
 * Failure code 1 means the campaign step failed and 2 means the image step failed; callbacks
 * arrive on the loaders' worker threads.
 */
package com.lu.recommendapp.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;

import java.io.File;

public class Promotion {
    // --------------------------------------------------------------------------------------------
    // Public Members
    // --------------------------------------------------------------------------------------------

    public static interface Listener {

        void onPromotionFailedToLoad(Promotion promotion, int errorCode);

        void onPromotionLoaded(Promotion promotion);
    }

    // --------------------------------------------------------------------------------------------
    // Private Members
    // --------------------------------------------------------------------------------------------

    Activity activity;
    Listener listener;

    CampaignLoader campaignLoader;
    PhotoLoader photoLoader;
    /**
     * The chosen app; it stays null when no candidate qualifies, which is what hasPromotion
     * reports.
     */
    RecApp app;
    Campaign campaign;
    int type;
    boolean loaded;
    String tmpImagePath;

    // --------------------------------------------------------------------------------------------
    // Private Methods
    // --------------------------------------------------------------------------------------------

    private void onCampaignLoaded(Campaign campaign) {
        this.campaign = campaign;

        for (int i = 0; i < campaign.getApps().size(); i++) {
            RecApp app = campaign.getApps().get(i);
            String packagename = app.getPackageName(); 
            
            //Determine if the software has installed
            if (app.getDisplayCount() < app.getDisplayLimit()  && !SameApkPkgListUtils.isAppAnyPkgInstalled(activity, packagename)) {
                this.app = app;
                break;
            }
        }

        // When no app qualifies, the method returns without calling the listener, so neither a
        // load nor a failure is reported.
        if (this.app != null) {
            SharedPreferences sp = activity.getSharedPreferences(
                    activity.getPackageName() + ".promotion", Context.MODE_PRIVATE);
            // Here app refers to the chosen field. The cached file is reused only when the stored
            // remote URL equals the current image URL, so a changed image URL forces a new
            // download.
            String localImageUrl = sp.getString(app.getId() + "-localImageUrl", null);
            String remoteImageUrl = sp.getString(app.getId() + "-remoteImageUrl", null);

            if (remoteImageUrl != null && localImageUrl != null
                    && remoteImageUrl.equals(this.app.getImageUrl())) {
                // 判断SD是否可用
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(localImageUrl);
                    // 判断文件是否存在
                    if (file.exists()) {
                        loaded = true;
                        tmpImagePath = localImageUrl;
                        if (listener != null) {
                            listener.onPromotionLoaded(Promotion.this);
                        }
                        return;
                    }

                }
            }

            photoLoader = new PhotoLoader(activity, app.getImageUrl(), new PhotoLoader.Listener() {

                @Override
                public void onPhotoFailedToLoad(String url, int errorCode) {
                    Log.d("Promotion", "onPhotoLoaded");

                    if (listener != null) {
                        listener.onPromotionFailedToLoad(Promotion.this, 2);
                    }
                    // Dropping the reference lets the finished loader go; a later load builds a
                    // new one.
                    photoLoader = null;
                }

                @Override
                public void onPhotoLoaded(String url, String filePath) {
                	 Log.d("Promotion", "onPhotoLoaded - " + filePath);
                    //分别表示图片的url和下载图片后的文件路径
                    Promotion.this.onPhotoLoaded(url, filePath);
                    photoLoader = null;
                }

            });
            photoLoader.load();
        }
    }

    /**
     * Saves the local path and the remote URL under the app id, so the next onCampaignLoaded can
     * match them and skip the download.
     */
    private void onPhotoLoaded(String url, String filePath) {
        loaded = true;
        tmpImagePath = filePath;

        SharedPreferences sp = activity.getSharedPreferences(
                activity.getPackageName() + ".promotion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //当前promotion这个应用的image保存的路径
        //以及promotion imageurl的远程地址
        editor.putString(app.getId() + "-localImageUrl", filePath);
        editor.putString(app.getId() + "-remoteImageUrl", app.getImageUrl());
        editor.commit();

        if (listener != null) {
            listener.onPromotionLoaded(Promotion.this);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Public Methods
    // --------------------------------------------------------------------------------------------

    public Promotion(Activity activity) {
        this.activity = activity;
        this.listener = null;
        this.loaded = false;
        this.app = null;
        this.campaignLoader = null;
        this.photoLoader = null;
        this.tmpImagePath = null;
    }

    public boolean hasPromotion() {
        return this.app != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void loadCampaign(String url,String bakurl) {
        // Each call replaces campaignLoader with a new loader that has its own thread; the
        // previous loader is not cancelled.
        campaignLoader = new CampaignLoader(activity, url,bakurl, new CampaignLoader.Listener() {

            @Override
            public void onCampaignFailedToLoad(int errorCode) {
            	Log.d("Promotion", "onCampaignFailedToLoad");

                if (listener != null) {
                    listener.onPromotionFailedToLoad(Promotion.this, 1);
                }
                campaignLoader = null;
            }

            @Override
            public void onCampaignLoaded(Campaign campaign) {
                Log.d("Promotion", "onCampaignLoaded");

                Promotion.this.onCampaignLoaded(campaign);
                campaignLoader = null;
            }
        });
        campaignLoader.load();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // Does nothing until an image is ready and an app was chosen, so calling it before loading
        // finishes shows nothing.
        if (loaded && app != null) {
            // The count is written before the activity starts, so every call to show uses up one
            // of the app's allowed displays.
            campaign.increaseDisplayCount(activity, app);
            //启动PromotionActivity显示推广应用
            Intent intent = new Intent(activity.getApplicationContext(),PromotionActivity.class);
            
            //设置推广应用界面的广告位
            AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE = "Start_InstallSuccess";
            
            // The extras carry the image path, the package name and both download URLs to
            // PromotionActivity.
            intent.putExtra("com.lu.EXTRA_TMP_IMAGE_PATH", tmpImagePath);
            intent.putExtra("com.lu.EXTRA_PACKAGE_NAME", app.getPackageName());
            intent.putExtra("com.lu.EXTRA_PACKAGE_URL", app.getUrl());
            intent.putExtra("com.lu.EXTRA_PACKAGE_URLBAK", app.getUrlbak());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
