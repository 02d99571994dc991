/*
 * Holds the channel id and page size for one list and turns each load into a call on its
 * VideoMultiItemRequest. loadData builds a fresh parameter map with channel_id, pageSize and a
 * down or up direction, registers the listener and starts the load. unsubscribeAll cancels pending
 * loads and clears queued handler messages.
 */
package com.lu.news.quickvideo.api;

import android.content.Context;

import com.lu.news.listener.MultiItemDataListener;

import java.util.HashMap;

public class VideoRequestUtils {
    private long mChannelId = 0;

    /**
     * All loads for this channel go through this one request object and so share its backdata
     * token.
     */
    public VideoMultiItemRequest mRequest;
    private int pageSize = 20;


    public VideoRequestUtils(Context context, long channelId) {
        mChannelId = channelId;
        mRequest = new VideoMultiItemRequest(context);
    }


    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public void unsubscribeAll(){
        mRequest.unsubscribeAll();
        mRequest.onDestroy();
    }


    //刷新操作
    public void loadData(boolean isLoadRefresh, MultiItemDataListener view) {
        // The listener is replaced on every call, so only the latest one receives results,
        // including those of loads still pending.
        mRequest.setDataLoadCallBack(view);
        HashMap<String, String> requestParams = setRequestParams(isLoadRefresh);
        mRequest.loadData(isLoadRefresh, requestParams);
    }


    /**
     * pageSize is read when the map is built, so setPageSize affects only later loads.
     */
    private HashMap<String, String> setRequestParams(boolean isLoadRefresh){
        final HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put(RequestControl.VideoParams.ChannelId, String.valueOf(mChannelId));
        requestParams.put(RequestControl.VideoParams.PageSize, String.valueOf(pageSize));
        requestParams.put(RequestControl.VideoParams.Direction, isLoadRefresh ? RequestControl.VideoParams.Value.Direction.Down : RequestControl.VideoParams.Value.Direction.Up);
        return requestParams;
    }
}
