/*
 * Stand-in for Google Mobile Ads' AdLoader (native app-install and content ads). It delivers no
 * ad: loadAd answers onAdFailedToLoad on the main thread, so the caller's own fallback runs.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores request and always reports NO_FILL to the ad listener, never calling the app-install
     * or content listener; the SDK requests a native ad for the unit.
     */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(adListener);
    }

    public static class Builder {
        private AdListener adListener;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
