/*
 * Sets up Umeng push through a lazily created singleton. UMPushInit first registers a vendor
 * channel when the manufacturer name contains "xiaomi" and a Xiaomi id is given, or contains
 * "huawei". It then configures the PushAgent with the resource package, the arrival handler and a
 * click handler that defers to the base class. Registration comes last and reports through the
 * callback field, which only prints to standard output.
 */
package com.lu.push.app.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.lu.feedback.util.DeviceUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UMPushHelpr {

    private static UMPushHelpr mInstance;

    private UMPushHelpr() {

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UMPushHelpr getInstance() {
        if (mInstance == null) {
            mInstance = new UMPushHelpr();
        }
        return mInstance;
    }


    PushAgent mPushAgent;

    /**
     * A Xiaomi device with an empty xiaoMiId gets no vendor channel, because the else branch
     * matches only names containing "huawei".
     */
    public void UMPushInit(Context mContext,String resourcePagkageName,String xiaoMiId,String xiaoMiKey) {
        //小米推送必须要填写 自已的id和key
        if (!TextUtils.isEmpty(xiaoMiId)&&DeviceUtil.getMobileFactureName().toLowerCase().contains("xiaomi")) {
            MiPushRegistar.register(mContext, xiaoMiId, xiaoMiKey);
        }else if(DeviceUtil.getMobileFactureName().toLowerCase().contains("huawei")){
            HuaWeiRegister.register(mContext);
        }

        mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setResourcePackageName(resourcePagkageName);
        // Keeps at most eight notifications displayed at once.
        mPushAgent.setDisplayNotificationNumber(8);
        //消息接受
        mPushAgent.setMessageHandler(new UMNotificationArriveHandler());
        // 消息点击
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
            }
        });

        mPushAgent.register(callback);

    }

    IUmengRegisterCallback callback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String s) {
            System.out.println("onSuccess deviceToken =  " + s);
        }
        @Override
        public void onFailure(String s,String s1) {
            System.out.println("onFailure s =  " + s + "\n  s1 = " + s1);
        }
    };

}
