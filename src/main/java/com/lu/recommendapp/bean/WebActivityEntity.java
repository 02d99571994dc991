/*
 * Carries the settings for a web page screen: the page URL and title, title bar colours, ad unit
 * IDs for several ad networks with a hide-ad flag, and the share setup. The share setup holds the
 * app name, a logo resource and ID and secret pairs for three share platforms. Values are set once
 * through the large constructor and can be changed later through the setters. The class does no
 * checks, so null strings and zero resource IDs are stored as given.
 */
package com.lu.recommendapp.bean;

public class WebActivityEntity {
    private String newsUrl;
    private String newsTitle;
    /**
     * Not taken by the constructor, so it stays 0 until setBackBtnResId is called. titleColor
     * below likewise stays 0 until it is set.
     */
    private int backBtnResId;
    private int titleColor;
    private int titleBgColor;
    private int btnBackPressColor;
    /**
     * Ad identifiers are kept as strings and passed through unchanged. An empty or null one is
     * stored as it is, and what that means is up to the code reading it.
     */
    private String adBaiduUnitId;
    private String adBaiduBannerPosId;
    private String adGoogleUnitId;
    private String adTengxunAppId;
    /**
     * Not in the constructor, so it defaults to false and ads are not hidden unless
     * setHideAd(true) is called.
     */
    private boolean isHideAd;
    private String adTengxunPosId;
    /**
     * isShare comes from the constructor. isShowClose has no constructor argument and stays false
     * until setShowClose is called.
     */
    private boolean isShare, isShowClose;
    private String appName;
    private String shareTitle;
    private int appLogId;
    /**
     * Each share platform has an ID and secret pair held as plain strings. The getters and setters
     * keep the field's lower-case first letter, as in getwXAppKeyId.
     */
    private String wXAppKeyId, wXAppKeySecret;
    private String wBAppKeyId, wBAppKeySecret;
    private String qZAppKeyId, qZAppKeySecret;

    /**
     * Argument order matters because most arguments are Strings. Ad IDs come in the order Baidu
     * unit, Baidu banner, Google, Tengxun app, Tengxun position, then the share data, then the key
     * pairs in WX, WB, QZ order. Swapping two of them still compiles without error.
     */
    public WebActivityEntity(String newsUrl, String newsTitle, int titleBgColor, int btnBackPressColor,
                             String adBaiduUnitId, String adBaiduBannerPosId,
                             String adGoogleUnitId, String adTengxunAppId, String adTengxunPosId,
                             boolean isShare, String appName, String shareTitle, int appLogId,
                             String wXAppKeyId, String wXAppKeySecret, String wBAppKeyId, String wBAppKeySecret,
                             String qZAppKeyId, String qZAppKeySecret) {
        this.newsUrl = newsUrl;
        this.newsTitle = newsTitle;
        this.titleBgColor = titleBgColor;
        this.btnBackPressColor = btnBackPressColor;
        this.adBaiduUnitId = adBaiduUnitId;
        this.adBaiduBannerPosId = adBaiduBannerPosId;
        this.adGoogleUnitId = adGoogleUnitId;
        this.adTengxunAppId = adTengxunAppId;
        this.adTengxunPosId = adTengxunPosId;
        this.isShare = isShare;
        this.appName = appName;
        this.shareTitle = shareTitle;
        this.appLogId = appLogId;
        this.wXAppKeyId = wXAppKeyId;
        this.wXAppKeySecret = wXAppKeySecret;
        this.wBAppKeyId = wBAppKeyId;
        this.wBAppKeySecret = wBAppKeySecret;
        this.qZAppKeyId = qZAppKeyId;
        this.qZAppKeySecret = qZAppKeySecret;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getBackBtnResId() {
        return backBtnResId;
    }

    public void setBackBtnResId(int backBtnResId) {
        this.backBtnResId = backBtnResId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public String getAdBaiduBannerPosId() {
        return adBaiduBannerPosId;
    }

    public void setAdBaiduBannerPosId(String adBaiduBannerPosId) {
        this.adBaiduBannerPosId = adBaiduBannerPosId;
    }

    public void setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public int getBtnBackPressColor() {
        return btnBackPressColor;
    }

    public void setBtnBackPressColor(int btnBackPressColor) {
        this.btnBackPressColor = btnBackPressColor;
    }

    public String getAdBaiduUnitId() {
        return adBaiduUnitId;
    }

    public void setAdBaiduUnitId(String adBaiduUnitId) {
        this.adBaiduUnitId = adBaiduUnitId;
    }

    public String getAdGoogleUnitId() {
        return adGoogleUnitId;
    }

    public void setAdGoogleUnitId(String adGoogleUnitId) {
        this.adGoogleUnitId = adGoogleUnitId;
    }

    public String getAdTengxunAppId() {
        return adTengxunAppId;
    }

    public void setAdTengxunAppId(String adTengxunAppId) {
        this.adTengxunAppId = adTengxunAppId;
    }

    public String getAdTengxunPosId() {
        return adTengxunPosId;
    }

    public void setAdTengxunPosId(String adTengxunPosId) {
        this.adTengxunPosId = adTengxunPosId;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public int getAppLogId() {
        return appLogId;
    }

    public void setAppLogId(int appLogId) {
        this.appLogId = appLogId;
    }

    public String getwXAppKeyId() {
        return wXAppKeyId;
    }

    public void setwXAppKeyId(String wXAppKeyId) {
        this.wXAppKeyId = wXAppKeyId;
    }

    public String getwXAppKeySecret() {
        return wXAppKeySecret;
    }

    public void setwXAppKeySecret(String wXAppKeySecret) {
        this.wXAppKeySecret = wXAppKeySecret;
    }

    public String getwBAppKeyId() {
        return wBAppKeyId;
    }

    public void setwBAppKeyId(String wBAppKeyId) {
        this.wBAppKeyId = wBAppKeyId;
    }

    public String getwBAppKeySecret() {
        return wBAppKeySecret;
    }

    public void setwBAppKeySecret(String wBAppKeySecret) {
        this.wBAppKeySecret = wBAppKeySecret;
    }

    public String getqZAppKeyId() {
        return qZAppKeyId;
    }

    public void setqZAppKeyId(String qZAppKeyId) {
        this.qZAppKeyId = qZAppKeyId;
    }

    public String getqZAppKeySecret() {
        return qZAppKeySecret;
    }

    public void setqZAppKeySecret(String qZAppKeySecret) {
        this.qZAppKeySecret = qZAppKeySecret;
    }

    public boolean isHideAd() {
        return isHideAd;
    }

    public void setHideAd(boolean hideAd) {
        isHideAd = hideAd;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }
}
