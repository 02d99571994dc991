/*
 * Stand-in for the Umeng push SDK's PushAgent. It keeps the settings it is given; register()
 * reaches no push service and reports a failure to its callback on the main thread.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.utils.DeviceConfig;

public class PushAgent {

    private static PushAgent instance;

    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        DeviceConfig.setContext(context);
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Does nothing here, whereas the Umeng SDK's onAppStart reports the app's start for its push
     * statistics.
     */
    public void onAppStart() {
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service");
            }
        });
    }
}
