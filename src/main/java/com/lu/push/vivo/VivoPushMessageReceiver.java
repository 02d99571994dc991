/*
 * vivo push receiver that only logs under the Tag field: a notification click logs the message id
 * with its skip content, and a new registration id is logged as received.
 */
package com.lu.push.vivo;

import android.content.Context;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * desc : VIVO推送
 */
public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    private String Tag = "VivoPush";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // getSkipContent supplies the text logged as customContent.
        String customContentString = upsNotificationMessage.getSkipContent();
        String notifyString = "通知点击 msgId " + upsNotificationMessage.getMsgId() + " ;customContent=" + customContentString;

        Log.i(Tag, "notifyString："+notifyString);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;

        Log.i(Tag, "responseString："+responseString);
    }
}
