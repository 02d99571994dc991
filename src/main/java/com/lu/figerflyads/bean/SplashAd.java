/*
 * Value object for one splash entry: text, image, link and a display window kept both as Date and
 * as string. The constructor fills every field except isAdv, which stays false until setAdv is
 * called. Nothing here checks that the two forms of each date agree or that the start precedes the
 * end. toString lists every field except isAdv.
 */
package com.lu.figerflyads.bean;

import java.util.Date;

public class SplashAd {
    private String title;//标题
    private String content;//内容
    private String img;//图片
    private String url;//图片对应的链接
    private Date startShowDate;//起始时间
    private Date endShowDate;//终止时间
    private String startShowDateString;//起始时间
    private String endShowDateString;//终止时间
    private boolean isAdv; //是否为广告

    /**
     * The arguments pair each Date with its string (start date, start string, end date, end
     * string), which differs from the field declaration order; swapping the start pair with the
     * end pair still compiles.
     */
    public SplashAd(String title, String content, String img, String url, Date startShowDate, String startShowDateString, Date endShowDate, String endShowDateString) {
        this.title = title;
        this.content = content;
        this.img = img;
        this.url = url;
        this.startShowDate = startShowDate;
        this.startShowDateString = startShowDateString;
        this.endShowDate = endShowDate;
        this.endShowDateString = endShowDateString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getStartShowDate() {
        return startShowDate;
    }

    public void setStartShowDate(Date startShowDate) {
        this.startShowDate = startShowDate;
    }

    public String getStartShowDateString() {
        return startShowDateString;
    }

    public void setStartShowDateString(String startShowDateString) {
        this.startShowDateString = startShowDateString;
    }

    public Date getEndShowDate() {
        return endShowDate;
    }

    public void setEndShowDate(Date endShowDate) {
        this.endShowDate = endShowDate;
    }

    public String getEndShowDateString() {
        return endShowDateString;
    }

    public void setEndShowDateString(String endShowDateString) {
        this.endShowDateString = endShowDateString;
    }

    public boolean isAdv() {
        return isAdv;
    }

    /**
     * The boolean property is named adv in the setter and isAdv in the getter, following the
     * JavaBean convention for boolean fields.
     */
    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString in the default time zone, and a null field prints as
        // null inside the quotes, for example title='null'.
        return "SplashAd{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", startShowDate='" + startShowDate + '\'' +
                ", startShowDateString='" + startShowDateString + '\'' +
                ", endShowDate='" + endShowDate + '\'' +
                ", endShowDateString='" + endShowDateString + '\'' +
                '}';
    }
}
