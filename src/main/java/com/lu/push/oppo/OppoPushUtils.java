/*
 * Registers for OPPO push only when the manufacturer name contains "oppo", isLowerSDK is false and
 * PushManager reports support. The registration callback logs the register ID on code 0. On any
 * other code it logs the code and calls getRegister, at most once per process, guarded by the
 * static isResGister flag. Any exception during setup is swallowed.
 */
package com.lu.push.oppo;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.lu.feedback.util.DeviceUtil;
import com.lu.utils.DeviceInfoUtlis;

public class OppoPushUtils {


    /**
     * Starts true and is cleared on the first failure, so only one getRegister retry happens
     * however many failures arrive.
     */
    private static boolean isResGister = true;

    public static void initOppoPush( Context context,String APPKEY,String APPSECRET) {
        try {
            if (DeviceUtil.getMobileFactureName().contains("oppo") && !DeviceInfoUtlis.isLowerSDK()) {
                //OPPO推送
                if (PushManager.isSupportPush(context)) {
                    PushManager.getInstance().register(context, APPKEY, APPSECRET, new PushAdapter() {
                        @Override
                        public void onRegister(int responseCode, String registerID) {
                            if (responseCode == 0) {
                                Log.i("OppoPush", "注册成 registerId:" + registerID);
                            } else {
                                Log.i("OppoPush", "注册失败 code=" + responseCode + ",msg=" + registerID);
                                if (isResGister) {
                                    isResGister = false;
                                    PushManager.getInstance().getRegister();
                                }
                            }
                        }
                    });
                }
            } 
        }catch (Exception e){

        }
    }

}
