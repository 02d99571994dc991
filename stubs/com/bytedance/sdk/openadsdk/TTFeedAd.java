/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTFeedAd: a feed ad; a video ad shows its own view.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();
}
