/*
 * Stand-in for the Baidu Mobads SDK's banner AdView: a plain empty FrameLayout. It delivers no
 * ad: once created it tells its listener onAdFailed on the main thread, so the caller's own
 * fallback runs.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    /**
     * Does nothing here; the SDK records the app id that its ad requests use.
     */
    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
