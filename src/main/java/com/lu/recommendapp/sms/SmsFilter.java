package com.lu.recommendapp.sms;

/**
 * 短信内容过滤
 */
public interface SmsFilter {

    /**
     *
     * @param smsContent 短信内容
     * @return 结果
     */
    String filter(String phoneNumber, String smsContent);
}
