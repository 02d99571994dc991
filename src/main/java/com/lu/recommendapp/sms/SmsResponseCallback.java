/*
 * Receives SMS content through its single callback method.
 */
package com.lu.recommendapp.sms;

public interface SmsResponseCallback {

    void onCallbackSmsContent(String smsContent);
}
