/*
 * Pass-through filter that returns the SMS content unchanged.
 */
package com.lu.recommendapp.sms;

public class DefaultSmsFilter implements SmsFilter {
    
    public String filter(String phoneNumber, String smsContent){
        return smsContent;
    }

}
