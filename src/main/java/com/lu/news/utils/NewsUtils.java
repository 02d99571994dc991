/*
 * Keeps a per-URL reading position in the shared map AppConstant.StaticVairable.recordReadLocation
 * and tests URLs against a set of page patterns. Save and get create the map on demand and clear
 * drops it, so a later save starts a fresh map.
 */
package com.lu.news.utils;

import android.text.TextUtils;

import com.lu.news.AppConstant;

import java.util.HashMap;

public class NewsUtils  {

    public static final String DOMAIN_BAIDU = "cpu.baidu.com";

    public static final String TOPIC = "topic";
    public static final String DETAIL = "detail";
    public static final String VALUE_TITLE_TOPIC = "专题";


    public static void saveNewsReadRecord(String newsUrl,int webViewPosition) {

        try {
            if(AppConstant.StaticVairable.recordReadLocation==null){
                AppConstant.StaticVairable.recordReadLocation = new HashMap<String, Integer>();
            }
            AppConstant.StaticVairable.recordReadLocation.put(newsUrl,webViewPosition);
        }catch (Exception e){
        }
    }

    public static int getNewsReadRecord(String newsUrl){
        int position = 0;
        try {
            if(AppConstant.StaticVairable.recordReadLocation == null){
                AppConstant.StaticVairable.recordReadLocation = new HashMap<String, Integer>();
            }
            // A URL never saved makes get return null, whose unboxing throws; the exception is
            // swallowed and 0 is returned.
            position = AppConstant.StaticVairable.recordReadLocation.get(newsUrl).intValue();
        } catch (Exception e) {
        }
        return position ;
    }

    public static void clearNewsRecord(){
        try {
            if(AppConstant.StaticVairable.recordReadLocation!=null){
                AppConstant.StaticVairable.recordReadLocation.clear();
            }
            // Setting the field to null after clearing means the next save or get creates a new
            // map.
            AppConstant.StaticVairable.recordReadLocation = null;
        }catch (Exception e){
        }
    }

    public static boolean isShouldOverrideUrlLoading(String url) {
        // True for an empty URL or for one of the listed home, search or subscribe addresses on
        // that host.
        if (TextUtils.isEmpty(url)
                || "http://toutiao.eastday.com/".equals(url)
                || "http://toutiao.eastday.com".equals(url)
                || "https://toutiao.eastday.com/".equals(url)
                || "https://toutiao.eastday.com".equals(url)
                || url.contains("toutiao.eastday.com/?")
                || url.contains("toutiao.eastday.com/subscribe.html")
                || url.contains("toutiao.eastday.com/search.html")
                ) {
            //判断 页面地址是首页地址 或者是 搜索地址 或者 订阅地址
            return true;
        }else if(url.contains(DOMAIN_BAIDU)&&!(url.contains(TOPIC)||(url.contains(DETAIL)))){
            //baidu的链接中，既不是专题也不是详情的地址
            return true;
        } else {
            // These are substring tests, so a DOMAIN_BAIDU URL containing topic or detail
            // anywhere, even in its query, falls through to false.
            return false;
        }
    }


}
