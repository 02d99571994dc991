/*
 * Stand-in for the OPPO push SDK's PushManager. No OPPO push service answers here: register and
 * getRegister report a failure through the callback's onRegister on the main thread.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {

    /** the code reported for every registration: no push service */
    private static final int CODE_NO_SERVICE = -1;

    private static PushManager instance;
    private PushAdapter callback;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Always true; the SDK answers true only on devices that carry the OPPO push service.
     */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    /**
     * appKey and appSecret are ignored; the SDK registers the app with them.
     */
    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        this.callback = callback;
        getRegister();
    }

    public void getRegister() {
        final PushAdapter adapter = callback;
        if (adapter == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onRegister(CODE_NO_SERVICE, "no push service");
            }
        });
    }
}
