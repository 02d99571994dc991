/*
 * Builds search-suggestion URLs, either by filling a caller's template or from a fixed endpoint
 * with a URL-encoded keyword.
 */
package com.lu.news.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {

    private HttpUtils(){}

    public static String getSearchRelInfoUrl(String key,String searchUrl){
        String url = "";
        if(!TextUtils.isEmpty(searchUrl)){
            // String.replace swaps every literal %s, and key is inserted without encoding.
            url = searchUrl.replace("%s", key);
        }
        return url;
    }


    public static String getSearchRelInfo(String key){
        return "http://sugs.m.sm.cn/api?wd=" + encodeUTF_8(key) + "&vd=YOUR_VD_ID" ;
    }



    public static String encodeUTF_8(String key){
        try {
            // Spaces become '+', so "a b" encodes to "a+b"; on failure the key is returned
            // unchanged.
            key = URLEncoder.encode(key,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key;
    }
}
