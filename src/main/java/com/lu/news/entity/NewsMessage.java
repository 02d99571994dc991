/*
 * A news item record with public fields, plus a private selection flag. newsSourceType is meant to
 * hold one of the NewsSourceType constants (1, 2 or 3). toString prints every field, including
 * group and the check flag, and puts quotes around the string fields.
 */
package com.lu.news.entity;

import java.io.Serializable;

/**
 * <p>
 * 新闻条目
 */
public class NewsMessage implements Serializable {
    public Integer id;
    public String url;
    public String title;
    public long channelId;
    public String articleId;
    public long timestamp;
    public boolean isShare;
    /**
     * 新闻类型：普通新闻为1、UC新闻 为2 、快视频新闻为3
     */
    public int newsSourceType;
    /**
     * 来源
     */
    public String resource;
    /**
     * 评论数
     */
    public int cmtNum;
    /**
     * 保留字段：参数用 Map的json格式 、 key--value, key--value
     */
    public String reserveField;

    public int group;

    /**
     * Named values for newsSourceType, matching the numbers listed in that field's comment.
     */
    public interface NewsSourceType {
        // 普通新闻
        int CommonType = 1;
        // UC新闻
        int UcType = 2;
        // 快视频新闻
        int QuickVideo = 3;
    }

    /**
     * Selection state kept apart from the public data fields and reached only through the
     * accessors below.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "NewsMessage{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", channelId=" + channelId +
                ", articleId='" + articleId + '\'' +
                ", timestamp=" + timestamp +
                ", isShare=" + isShare +
                ", newsSourceType=" + newsSourceType +
                ", resource='" + resource + '\'' +
                ", cmtNum=" + cmtNum +
                ", reserveField='" + reserveField + '\'' +
                ", group=" + group +
                ", isCheck=" + isCheck +
                '}';
    }
}
