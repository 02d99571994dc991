/*
 * Stand-in for the Umeng push Huawei channel's HuaWeiRegister. No Huawei push service exists
 * here: registration is only logged and never succeeds.
 */
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        Log.i("HuaWeiRegister", "no Huawei push service, not registered");
    }
}
