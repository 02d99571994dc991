/*
 * Stand-in for the Umeng push SDK's UmengNotificationClickHandler: the default handling of a
 * tapped notification's custom action (does nothing; no push notifications exist here).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
