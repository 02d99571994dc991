/*
 * Response wrapper whose data is a VideoListEntity, carrying both the item list and the raw
 * backdata paging string.
 */
package com.lu.news.quickvideo.bean;

public class GsonVideoListEntity extends VideoBaseEntity{
   private VideoListEntity data;

    public VideoListEntity getData() {
        return data;
    }

    public void setData(VideoListEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GsonVideoListEntity{" +
                "data=" + data +
                '}';
    }
}
