/*
 * Holds one process-wide TTAdManager from TTAdManagerFactory. instance() creates it and raises a
 * flag. The next getInstance() call then applies the app id, name, texture-view and title-bar
 * settings once under the class lock and clears the flag. Later calls return the manager
 * unchanged, and they return null if instance() was never called.
 */
package com.lu.figerflyads.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

public class TTAdManagerHolder {

    private static TTAdManager ttAdManager;
    private static boolean isInstance = false;

    public static TTAdManager getInstance(Context context, String toutiaoAppId, String name){

        if (isInstance ){
            synchronized (TTAdManagerHolder.class){
                if (isInstance){

                    if (ttAdManager == null){
                        ttAdManager = TTAdManagerFactory.getInstance(context);
                    }
                    ttAdManager.setAppId(toutiaoAppId);
                    ttAdManager.setName(name);
                    ttAdManager.isUseTextureView(true);
                    ttAdManager.setTitleBarTheme(0);
                    isInstance = false;
                }
            }
        }


        return ttAdManager;
    }

    public static void instance(Context context){
        ttAdManager = TTAdManagerFactory.getInstance(context);
        isInstance = true;

    }

}
