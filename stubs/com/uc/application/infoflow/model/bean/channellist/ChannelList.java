/*
 * Stand-in for the UC infoflow SDK's channel list bean (com.uc.application.infoflow), parsed from the
 * news server's answer {"data": {"channel": [...]}}.
 */
package com.uc.application.infoflow.model.bean.channellist;

import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChannelList {

	private final List<ChannelItem> channelList = new ArrayList<>();

	/** The list can be added to (the app appends its video channel). */
	public List<ChannelItem> getChannelList() {
		return channelList;
	}

	public static ChannelList parseChannelList(JSONObject wholeResult) {
		ChannelList list = new ChannelList();
		JSONObject data = wholeResult.optJSONObject(InfoFlowJsonConstDef.DATA);
		JSONArray channels = data == null ? null : data.optJSONArray("channel");
		if (channels != null) {
			for (int i = 0; i < channels.length(); i++) {
				JSONObject channel = channels.optJSONObject(i);
				if (channel != null) {
					list.channelList.add(ChannelItem.parse(channel));
				}
			}
		}
		return list;
	}
}
