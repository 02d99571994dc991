/*
 * Handles the broadcast sent when a download notification is dismissed, and cancels that
 * notification's app download through DownloadUtils.
 */
package com.lu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lu.autoupdate.utils.DownloadUtils;

public class DeleteNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String DELETE_NOTIFICATION_ACTION = "delete_notification_action";
    public static final String NOTIFICATIONID = "notificationid";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (DELETE_NOTIFICATION_ACTION.equals(action)) {
            // If the extra is missing, the id falls back to -1, and that value is still passed to
            // the cancel call.
            int notiId = intent.getIntExtra(NOTIFICATIONID, -1);
            DownloadUtils.onClickCancelAppDownLoad(notiId, true);
        }
    }
}
