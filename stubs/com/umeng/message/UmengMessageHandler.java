/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler: the default handling of an arrived
 * message. With no push service nothing arrives, so the defaults do nothing and build no
 * notification of their own.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
