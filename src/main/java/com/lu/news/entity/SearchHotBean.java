/*
 * A hot search word entry holding its display text, a flag for its kind, and the URL to open. It
 * has plain getters and setters, and toString prints all three fields, with the text and URL in
 * quotes.
 */
package com.lu.news.entity;

import java.io.Serializable;

/**
 * <p>
 * 搜索热词实体类
 */
public class SearchHotBean implements Serializable {
    /**
     * 热词内容
     */
    private String hotTitle;
    /**
     * 0:顶置 , 1热词（红色） ， 2 最新（黄色）
     */
    private int hotFlag;
    /**
     * 跳转URL
     */
    private String hotUrl;

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
    }

    @Override
    public String toString() {
        return "SearchHotBean{" +
                "hotTitle='" + hotTitle + '\'' +
                ", hotFlag=" + hotFlag +
                ", hotUrl='" + hotUrl + '\'' +
                '}';
    }
}
