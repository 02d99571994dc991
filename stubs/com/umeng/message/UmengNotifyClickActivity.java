/*
 * Stand-in for the Umeng push SDK's UmengNotifyClickActivity: the activity a tapped push
 * notification opens. It hands its start intent (the message JSON in extra "body") to
 * onMessage, which subclasses override.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
