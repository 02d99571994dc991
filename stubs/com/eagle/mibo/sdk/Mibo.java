/*
 * Stand-in for the Eagle Mibo keep-alive SDK: init is only logged; nothing is kept alive.
 */
package com.eagle.mibo.sdk;

import android.content.Context;
import android.util.Log;

public class Mibo {

    public static void init(Context context, String serviceClassName, String action, long periodMs) {
        Log.i("Mibo", "keep-alive not started for " + serviceClassName);
    }
}
