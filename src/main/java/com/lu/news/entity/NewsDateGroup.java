/*
 * Holds news items under a groupId, with its own selection flag. The list starts empty and the
 * getter returns that same list, so callers fill it directly.
 */
package com.lu.news.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 新闻按分组的父类
 */
public class NewsDateGroup implements Serializable {

    private boolean isCheck = false;
    // 分组列表
    private List<NewsMessage> newsList = new ArrayList<>();

    public List<NewsMessage> getNewsList() {
        return newsList;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * 分组的id
     */
    public int groupId;

}
