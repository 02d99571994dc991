/*
 * Response wrapper whose data is a VideoPlayEntity carrying the stream URL and its metadata.
 */
package com.lu.news.quickvideo.bean;

public class GsonVideoPlayEntity extends VideoBaseEntity{
    private VideoPlayEntity data;

    public VideoPlayEntity getData() {
        return data;
    }

    public void setData(VideoPlayEntity data) {
        this.data = data;
    }
}
