/*
 * Extracts a numeric code from an SMS when the text contains the configured keywords, and returns
 * an empty string otherwise.
 */
package com.lu.recommendapp.sms;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationCodeSmsFilter implements SmsFilter {

    private String mfilterContent1 = "";
    private String mfilterContent2 = "";

    /**
     * @param filterContent1 过滤内容1
     * @param filterContent2 过滤内容2
     */
    public VerificationCodeSmsFilter(String filterContent1, String filterContent2) {
        mfilterContent1 = filterContent1;
        mfilterContent2 = filterContent2;
    }

    @Override
    public String filter(String phoneNumber, String smsContent) {
        // 是否执行
        boolean isRun = false;
        // An empty keyword imposes no condition. If both are empty the filter always runs, if one
        // is empty only the other must appear, and if both are set both must appear.
        if (TextUtils.isEmpty(mfilterContent1) && TextUtils.isEmpty(mfilterContent2)) {
            isRun = true;
        } else if (TextUtils.isEmpty(mfilterContent2) && smsContent.contains(mfilterContent1)) {
            isRun = true;
        } else if (TextUtils.isEmpty(mfilterContent1) && smsContent.contains(mfilterContent2)) {
            isRun = true;
        } else if (smsContent.contains(mfilterContent2) && smsContent.contains(mfilterContent1)) {
            isRun = true;
        }
        
        if (isRun) {
            // Takes the first run of 4 to 8 digits. Example: "code 123456 expires" returns
            // "123456", and a 10-digit run yields its first 8 digits.
            Pattern p = Pattern.compile("(\\d{4,8})");
            Matcher m = p.matcher(smsContent);
            if (m.find()) {
                return m.group(0);
            }
        }
        return "";
    }

}
