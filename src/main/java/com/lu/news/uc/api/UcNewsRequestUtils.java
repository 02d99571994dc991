/*
 * Builds the URL parameters for one page of a news channel feed and hands them to a
 * MultiItemRequest for that channel. The constructor creates a RequestUCController from the
 * context and location, and shares it with the request object. Each loadData call fills in the
 * count, no_op and method parameters and starts the request. It then registers the listener that
 * receives the results.
 */
package com.lu.news.uc.api;

import android.content.Context;

import com.lu.news.listener.MultiItemDataListener;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;

/**
 * UC新闻的请求方法类
 */

public class UcNewsRequestUtils {

    /**
     * Channel whose feed is requested; it is passed to every loadData call.
     */
    private long mChannelId = 0L;

    private RequestUCController mUCController;

    private MultiItemRequest mRequest;

    /**
     * Sent as the count parameter; it defaults to 20 items per page unless setPageSize changes it.
     */
    private int pageSize = 20;

    public UcNewsRequestUtils(Context mContext, long channelId, double latitude, double longitude) {
        this.mChannelId = channelId;
        mUCController = new RequestUCController(mContext, latitude, longitude);
        mRequest = new MultiItemRequest(mContext, mUCController);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void unsubscribeAll() {
        mRequest.unsubscribeAll();
    }

    public void loadData(boolean first, InfoFlowParameters infoFlowParameters, MultiItemDataListener mDataListener) {
        infoFlowParameters = getInfoFlowParameters(first, infoFlowParameters);

        //开始请求
        mRequest.loadData(first, mChannelId, infoFlowParameters);
        //请求结果的回调信息
        mRequest.setDataLoadCallBack(mDataListener);
    }

    /**
     * 获取头条刷新的参数
     */
    private InfoFlowParameters getInfoFlowParameters(boolean first, InfoFlowParameters infoFlowParameters) {
        // With no parameters supplied, a fresh set is created with only recoid. A non-null
        // argument is reused and returned, so count, no_op and method are written onto the
        // caller's object on every call.
        if (infoFlowParameters == null) {
            infoFlowParameters = new InfoFlowParameters();
            infoFlowParameters.putUrlParams("recoid=", "recoid");
        }
        infoFlowParameters.putUrlParams("count=", pageSize);
        infoFlowParameters.putUrlParams("no_op=", 0);
        String method = "new";
        // A first load asks for method "new"; any later load asks for "his", for example when
        // paging to older items.
        if (!first) {
            method = "his";
        }
        infoFlowParameters.putUrlParams("method=", method);
        return infoFlowParameters;
    }

}
