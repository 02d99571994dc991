/*
 * Response wrapper that adds a list of ChannelItemEntity as its data payload to the fields
 * inherited from VideoBaseEntity.
 */
package com.lu.news.quickvideo.bean;

import com.lu.news.uc.bean.ChannelItemEntity;

import java.util.List;

public class GsonChannelListEntity extends VideoBaseEntity{
    private List<ChannelItemEntity> data;

    public List<ChannelItemEntity> getData() {
        return data;
    }

    public void setData(List<ChannelItemEntity> data) {
        this.data = data;
    }

    /**
     * Prints only data; inherited fields are not included.
     */
    @Override
    public String toString() {
        return "GsonChannelListEntity{" +
                "data=" + data +
                '}';
    }
}
