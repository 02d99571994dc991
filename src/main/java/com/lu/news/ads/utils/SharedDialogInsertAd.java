/*
 * Fills an ad slot in the share dialog with a banner entity looked up under the "sharedialog_ad"
 * key. It shows the entity's small image and title, and a tap closes the dialog and opens the
 * entity's URL in a web page. The constructor binds the views and the click listener. insertAd
 * fetches the entity and reveals the slot only when an image URL exists. showAd later reapplies
 * visibility and records an impression event, unless the global hide flag is set.
 */
package com.lu.news.ads.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.R;
import com.lu.news.utils.StartWebActivityHelp;
import com.lu.news.view.ShareDialog;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.squareup.picasso.Picasso;

/**
 * 分享dialog 插入广告
 */

public class SharedDialogInsertAd {
    private Context context;
    private View adView;
    private TextView adTitle;
    private ImageView adImageView;
    /**
     * Set only once an entity with a small image has been shown; showAd relies on it to avoid
     * revealing an empty slot.
     */
    private boolean isShow;
    private boolean isVip;
    private ShareDialog shareDialog;
    private BottomTableAdEntity bottomTableAdEntity;

    /**
     * adView must be non-null here: findViewById runs on it before setListener's null check is
     * reached.
     */
    public SharedDialogInsertAd(Context context, View adView, boolean isVip, ShareDialog shareDialog) {
        this.context = context;
        this.adView = adView;
        this.isVip = isVip;
        this.shareDialog = shareDialog;
        adTitle = ((TextView) (adView.findViewById(R.id.tv_ad)));
        adImageView = (ImageView) adView.findViewById(R.id.iv_ad);
        setListener();
    }

    public void insertAd() {
        bottomTableAdEntity = LoadBottomTableAdEntityUtils.getBottomTableAdEntity("sharedialog_ad", isVip);
        showAdView();
    }

    private void showAdView() {
        // Without a small image URL the slot's visibility is left as it was and isShow stays
        // false.
        if (bottomTableAdEntity != null && bottomTableAdEntity.getImageEntity() != null && !TextUtils.isEmpty(bottomTableAdEntity.getImageEntity().getImgSmall())) {
            String adTitleStr = bottomTableAdEntity.getTitle();
            // RGB_565 uses two bytes per pixel instead of ARGB_8888's four; the default picture
            // covers both loading and failure.
            Picasso.with(context).load(bottomTableAdEntity.getImageEntity().getImgSmall()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.uc_local_default_pic).error(R.drawable.uc_local_default_pic).fit().centerCrop().into(adImageView);
            adTitle.setText(TextUtils.isEmpty(adTitleStr) ? "" : adTitleStr);
            adView.setVisibility(View.VISIBLE);
            isShow = true;
        }
    }

    private void setListener() {
        if (adView != null) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAdDetail();
                }
            });
        }
    }

    private void startAdDetail() {
        // The dialog is closed first, so it is not left open behind the web page.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // A tap before insertAd has found an entity only dismisses the dialog.
        if (bottomTableAdEntity != null) {
            StartWebActivityHelp.startWebActivity(context, bottomTableAdEntity.getUrl(), bottomTableAdEntity.getTitle(), "");
            UmengUtils.addUmengCountListener(context, "NewsDetailPage_More_AD_Click");
        }
    }


    public void showAd() {
        // The global hide flag wins over isShow. Each call on the visible branch records another
        // show event.
        if (AppConstant.StaticVairable.isHideAd && adView != null) {
            adView.setVisibility(View.GONE);
        } else if (isShow && adView != null) {
            adView.setVisibility(View.VISIBLE);
            UmengUtils.addUmengCountListener(context, "NewsDetailPage_More_AD_Show");
        }
    }
}
