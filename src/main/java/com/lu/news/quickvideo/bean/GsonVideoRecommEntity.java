/*
 * Response wrapper whose data is a flat list of VideoInfoEntity, with no backdata, unlike
 * GsonVideoListEntity's nested VideoListEntity.
 */
package com.lu.news.quickvideo.bean;

import java.util.List;

public class GsonVideoRecommEntity extends VideoBaseEntity{
   private List<VideoInfoEntity> data;

    public List<VideoInfoEntity> getData() {
        return data;
    }

    public void setData(List<VideoInfoEntity> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GsonVideoRecommEntity{" +
                "data=" + data +
                '}';
    }
}
