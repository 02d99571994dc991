/*
 * One page of videos: list holds the items and backdata keeps the server's paging data as a raw
 * JSON string that this class does not parse.
 */
package com.lu.news.quickvideo.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListEntity implements Serializable {

    //	list	Array[视频模块]	是		视频模块列表；详情参考视频模块对象
    private List<VideoInfoEntity> list;

    //	backdata	String	是		json格式后台返回的分页相关数据（具体数据根据各个接口返回的字段为准）
    private String backdata;

    /**
     * Null when list was never set, since the field has no default; callers should check before
     * iterating.
     */
    public List<VideoInfoEntity> getList() {
        return list;
    }

    public void setList(List<VideoInfoEntity> list) {
        this.list = list;
    }

    public String getBackdata() {
        return backdata;
    }

    public void setBackdata(String backdata) {
        this.backdata = backdata;
    }

    @Override
    public String toString() {
        return "VideoListEntity{" +
                "list=" + list +
                ", backdata='" + backdata + '\'' +
                '}';
    }
}
