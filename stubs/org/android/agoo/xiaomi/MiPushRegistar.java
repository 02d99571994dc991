/*
 * Stand-in for the Umeng push Xiaomi channel's MiPushRegistar. No Xiaomi push service exists
 * here: registration is only logged and never succeeds.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    /**
     * appId and appKey are ignored here.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "no Xiaomi push service, not registered");
    }
}
