/*
 * Stand-in for Google Mobile Ads' formats.NativeContentAd: the assets of a content ad.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getAdvertiser();

    public abstract CharSequence getCallToAction();

    public abstract List<Image> getImages();

    public abstract Image getLogo();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
