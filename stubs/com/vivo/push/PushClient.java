/*
 * Stand-in for the vivo push SDK's PushClient. No vivo push service answers here: turnOnPush
 * reports an error state to its listener on the main thread.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {

    /** the state reported for every action: no push service */
    private static final int STATE_NO_SERVICE = 1;

    private static PushClient instance;

    /**
     * The context is ignored here.
     */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    /**
     * Empty here; the SDK's initialize sets up its push client.
     */
    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(STATE_NO_SERVICE);
            }
        });
    }
}
