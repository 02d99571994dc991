package com.lu.browserlu;

/**
 * The browser's name for the store links of com.lu.recommendapp.utils.appdownloadtomarket.CommonUtil
 * (LinkToSamsungAppsProductPage, LinkToMarket).
 */
public class CommonUtil extends com.lu.recommendapp.utils.appdownloadtomarket.CommonUtil {
}
