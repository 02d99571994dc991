/*
 * Response wrapper that adds a single VideoInfoEntity as its data payload to the fields inherited
 * from VideoBaseEntity.
 */
package com.lu.news.quickvideo.bean;

public class GsonVideoDetailEntity extends VideoBaseEntity{
   private VideoInfoEntity data;

    public VideoInfoEntity getData() {
        return data;
    }

    public void setData(VideoInfoEntity data) {
        this.data = data;
    }

    /**
     * Prints only data; inherited fields are not included.
     */
    @Override
    public String toString() {
        return "GsonVideoDetailEntity{" +
                "data=" + data +
                '}';
    }
}
