/*
 * One video item from the service, also used as a list row through ItemType: itemType() returns
 * item_type, which defaults to VIDEO and can be switched to VIDEO_STYLE1 or an ad style. An ad row
 * can carry its ad data in reforceAdBean, and size holds a count of entries. Because the class is
 * Serializable and its author and reforceAdBean fields are not transient, serializing an instance
 * fails with NotSerializableException if either holds an object whose type does not itself
 * serialize.
 */
package com.lu.news.quickvideo.bean;

import com.lu.figerflyads.bean.ReforceAdBean;

import java.io.Serializable;

import zlc.season.practicalrecyclerview.ItemType;

/**
 * VIDEO, VIDEO_STYLE1, AD_STYLE_BIG_PIC and AD_STYLE_SMALL_PIC share the single item_type value
 * space, so any new type needs a value distinct from 0, 101, 1 and 2.
 */
public class VideoInfoEntity implements Serializable,ItemType{


    /**id	String	是	32	视频ID*/
    private String id;

    /**title	String	是		标题*/
    private String title;

    /**cover	String	是		视频封面地址*/
    private String cover;

    /**duration	Integer	是		视频时长(秒)*/
    private int duration;

    /**playCnt	Integer	是		视频播放次数*/
    private int playCnt;

    /**publicTime	Integer	是		视频发布时间；unix时间戳*/
    private int publicTime;

    /**author	Object	是		视频提供商信息；详情请参考AuthorMobileVo*/
    private AuthorEntity author;

    /**extData	String	是		扩展数据 json格式*/
    private String extData;

    /**catNames	String	是		视频标签*/
    private String catNames;

    /** item_type*/
    private int item_type = VIDEO;

    /******************各种视频*************************/
     public static final int VIDEO = 0;
    /**视频样式1 [展示缩略图，下滑展示视频列表
     * 随机添加一条视频*/
    public static final int VIDEO_STYLE1 = 101;


    /******************各种广告*************************/
    /**大图，小图2种广告*/
    /**大图，占满屏幕 聚集广告*/
    public static final int AD_STYLE_BIG_PIC = 1;
    /**2=小图，占1/3屏幕 腾讯广告*/
    public static final int AD_STYLE_SMALL_PIC = 2;
    /**融合广告类型实体*/
    private ReforceAdBean reforceAdBean = null;


    /**size  列表里面料的数量*/
    private int size;

    public String getCatNames() {
        return catNames;
    }

    public void setCatNames(String catNames) {
        this.catNames = catNames;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public int getPublicTime() {
        return publicTime;
    }

    public void setPublicTime(int publicTime) {
        this.publicTime = publicTime;
    }

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getItem_type() {
        return item_type;
    }

    /**
     * itemType() returns this value directly, so the row type reported for this item follows
     * whatever was last set here.
     */
    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Leaves out item_type and reforceAdBean, so ad rows print like plain videos.
     */
    @Override
    public String toString() {
        return "VideoInfoEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", duration=" + duration +
                ", playCnt=" + playCnt +
                ", publicTime=" + publicTime +
                ", author=" + author +
                ", extData='" + extData + '\'' +
                ", catNames='" + catNames + '\'' +
                ", size=" + size +
                '}';
    }

    /**
     * Same value as getItem_type(), exposed under the ItemType interface.
     */
    @Override
    public int itemType() {
        return item_type;
    }

    /**
     * Null unless set, so a caller reading it for a plain VIDEO row gets null.
     */
    public ReforceAdBean getReforceAdBean() {
        return reforceAdBean;
    }

    public void setReforceAdBean(ReforceAdBean reforceAdBean) {
        this.reforceAdBean = reforceAdBean;
    }
}
