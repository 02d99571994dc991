/*
 * Handles the rating prompt's accept button: it turns the prompt off for good and opens the store.
 */
package com.lu.feedback.util;

import android.content.Context;
import android.content.DialogInterface;

class MyOnClickListener implements DialogInterface.OnClickListener {
    private Context context;

    public MyOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The sentinel is stored before the store launch, so the prompt stays off whatever the
        // launch does.
        Give5StarUtils.setShowGive5DialogCount(context, Give5StarUtils.SHOW_GIVE5START_END);
        Give5StarUtils.LinkToAppstore(context);
    }
}
