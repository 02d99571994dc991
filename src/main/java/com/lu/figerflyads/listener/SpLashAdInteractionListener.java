/*
 * Callbacks a splash ad uses to report clicks, display, its timer running out and the user
 * skipping it.
 */
package com.lu.figerflyads.listener;

import android.view.View;

import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.SplashAd;

public interface SpLashAdInteractionListener {
    public void onAdClicked(View view, SplashAd splashAd, MediaInfo mediaInfo);

    public void onAdShow(View view);

    public void onAdTimeOver();

    public void onAdSkip();// 用户跳过广告
}
