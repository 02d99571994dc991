/*
 * Umeng message handler whose two overrides only delegate to UmengMessageHandler, so arriving
 * notifications are processed and built as the SDK does by default; UMPushHelpr installs it.
 */
package com.lu.push.app.umeng;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class UMNotificationArriveHandler extends UmengMessageHandler {
    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        return super.getNotification(context, msg);
    }
}
