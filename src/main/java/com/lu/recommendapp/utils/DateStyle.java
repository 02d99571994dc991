/*
 * Each constant's pattern goes straight to SimpleDateFormat, so its letters follow that class's
 * rules: MM is the month and dd the day of the month. The Chinese characters in the last two
 * patterns are literal text.
 */
package com.lu.recommendapp.utils;

/**
 * Date formats for DateUtils.timestampToDate; each constant holds its SimpleDateFormat pattern.
 */
public enum DateStyle {

    YYYY_MM_DD("yyyy-MM-dd"),
    MM_DD_CN("MM月dd日"),
    YYYY_MM_DD_CN("yyyy年MM月dd日");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
