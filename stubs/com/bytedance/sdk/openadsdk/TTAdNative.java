/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdNative: feed, banner and splash requests.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);

    void loadBannerAd(AdSlot adSlot, BannerAdListener listener);

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs);

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
