/*
 * Stand-in for the vivo push SDK's OpenClientPushMessageReceiver: the receiver the app extends
 * to hear of its registration id and of tapped notifications. No vivo push service sends these
 * broadcasts here, so onReceive has nothing to hand on.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty: the callbacks below never run, unlike the SDK's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
