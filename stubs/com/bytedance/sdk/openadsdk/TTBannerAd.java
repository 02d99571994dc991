/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTBannerAd (the stand-in loaders never deliver one).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {

    View getBannerView();

    void setSlideIntervalTime(int intervalMs);

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
