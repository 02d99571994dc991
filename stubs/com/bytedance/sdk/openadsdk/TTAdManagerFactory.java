/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdManagerFactory. The manager keeps its settings;
 * its loaders deliver no ad: every request answers onError (no fill) on the main thread, so the
 * caller's own fallback chain runs on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManagerFactory {

    private static final int NO_FILL = -1;
    private static final String NO_FILL_MESSAGE = "no ad";

    private static Manager manager;

    public static synchronized TTAdManager getInstance(Context context) {
        if (manager == null) {
            manager = new Manager();
        }
        return manager;
    }

    private static class Manager implements TTAdManager {
        private String appId;
        private String name;
        private boolean useTextureView;
        private int titleBarTheme;

        @Override
        public TTAdManager setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        @Override
        public TTAdManager setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public TTAdManager isUseTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        @Override
        public TTAdManager setTitleBarTheme(int theme) {
            this.titleBarTheme = theme;
            return this;
        }

        /**
         * Always returns a loader that reports no fill; the SDK's loaders request ads for the
         * slot.
         */
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoFillAdNative();
        }
    }

    private static class NoFillAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }

        @Override
        public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }

        /**
         * timeoutMs is ignored: onError follows on the main looper and onTimeout is never called,
         * while the SDK calls onTimeout when the wait runs out.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_FILL, NO_FILL_MESSAGE);
                }
            });
        }
    }
}
