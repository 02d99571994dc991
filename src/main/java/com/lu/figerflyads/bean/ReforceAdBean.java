/*
 * Mutable cache slot that BaseLoadAd.saveAdDataToCache fills with the latest ad and its MediaInfo.
 */
package com.lu.figerflyads.bean;

/**
 * 广告缓存的数据类
 */
public class ReforceAdBean {
    public boolean isReLoad2listView;// 是回调方式去更新listView还是直接listView去调用重新拉取广告的方法
    public boolean isReport;// 是否开启多余广告上报
    public Object objectAd;// 多余广告（需要详细的说明可以见加载各广告的工具类）
    public MediaInfo mediaInfo;// 展示的媒体广告实体类
}
