/*
 * Stand-in for the Baidu Mobads SDK's NativeResponse: one native ad (the BaiduNative stand-in
 * never delivers one).
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    boolean isAdAvailable(Context context);

    String getTitle();

    String getDesc();

    String getBrandName();

    boolean isDownloadApp();

    List<String> getMultiPicUrls();

    String getImageUrl();

    String getIconUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
