/*
 * Stand-in for the Baidu Mobads SDK's BaiduNative. It delivers no ad: makeRequest answers with
 * onNativeFail on the main thread, so the caller's own fallback runs.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNative {

    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores parameters and always reports NO_AD; the SDK requests ads from its server.
     */
    public void makeRequest(RequestParameters parameters) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.NO_AD);
            }
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> nativeResponses);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
