/*
 * Callback that receives a loaded ChannelList, or a notice with no arguments when the request
 * fails.
 */
package com.lu.news.listener;

import com.uc.application.infoflow.model.bean.channellist.ChannelList;

public interface ChannelItemsListener {

    void getChannelList(ChannelList channelList);

    void onRequestFail();
}
