/*
 * Stand-in for the Toutiao (Pangle) ad SDK's TTAdManager: app settings and the factory of
 * TTAdNative loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdManager setAppId(String appId);

    TTAdManager setName(String name);

    TTAdManager isUseTextureView(boolean useTextureView);

    TTAdManager setTitleBarTheme(int theme);

    TTAdNative createAdNative(Context context);
}
