/*
 * Turns on vivo push when the manufacturer name contains "vivo" and isLowerSDK is false.
 * initialize runs before turnOnPush, and the listener logs success for state 0 and the state code
 * otherwise. Exceptions from setup are caught and dropped, so callers see no error on other
 * devices or on failure.
 */
package com.lu.push.vivo;

import android.content.Context;
import android.util.Log;

import com.lu.feedback.util.DeviceUtil;
import com.lu.utils.DeviceInfoUtlis;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushUtils {

    public static void initVivoPush(Context context) {
        try {
            //vivo推送
            if (DeviceUtil.getMobileFactureName().contains("vivo") && !DeviceInfoUtlis.isLowerSDK()) {
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {

                        if (state != 0) {
                            Log.i("VivoPushUtils", "打开push异常[" + state + "]");
                        } else {
                            Log.i("VivoPushUtils", "打开push成功");
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

}
