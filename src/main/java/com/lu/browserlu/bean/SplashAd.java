/*
 * Holds one splash-screen ad: its title, text, image address, click-through address and a show
 * window kept both as Date objects and as separate strings. The constructor fills every field
 * except the ad flag, and plain getters and setters read or replace each field on its own.
 */
package com.lu.browserlu.bean;

import java.util.Date;

public class SplashAd {

    private String title;
    private String content;

    private String img;//图片地址
    private String url;//开屏广告点击跳转地址

    private Date startShowDate;
    private String startShowDateString;

    private Date endShowDate;
    private String endShowDateString;

    /**
     * Not set by the constructor, so it stays false until setAdv is called.
     */
    private boolean isAdv;

    /**
     * The Date and String forms of each show date are stored separately and never derived from
     * each other, so a caller that changes one must keep the other in step itself.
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

    public void setAdv(boolean adv) {
        isAdv = adv;
    }

    /**
     * Lists every field except the ad flag; the Date fields go through Date.toString and are
     * quoted like the strings, and null fields print as null.
     */
    @Override
    public String toString() {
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
