package com.lu.news;

import com.lu.figerflyads.bean.ListAdShowArithmetic;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.bean.BottomTableEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻模块的常量和运行时共享的静态变量
 */
public class AppConstant {

    /**
     * 快视频接口的账号，CommonEntity 改写后，之后的请求都用新值
     */
    public static class Config {
        public static String QKAppId = "YOUR_APP_ID";
        public static String QKSecretKey = "YOUR_AUTH_CODE";
        public static String m2 = "";
        // 视频H5播放页的渠道参数，默认与 appid 相同
        public static String QKDL = QKAppId;
    }

    public static class StaticVairable {
        // 新闻详情页的阅读位置：url -> webView 的滚动位置
        public static HashMap<String, Integer> recordReadLocation;
        // 信息流中插入广告的规则
        public static List<ListAdShowArithmetic> listAdShowArithmetics;
        // 底部栏目（含广告）的配置
        public static List<BottomTableEntity> bottomTableAds;
        // UC本地、汽车、房产频道顶部的广告
        public static List<BottomTableAdEntity> ucLocalTopAd;
        public static List<BottomTableAdEntity> ucCarTopAd;
        public static List<BottomTableAdEntity> ucRealsestateTopAd;
    }
}
