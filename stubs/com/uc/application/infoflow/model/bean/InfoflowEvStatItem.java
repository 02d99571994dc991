/*
 * Stand-in for the UC infoflow SDK's client event bean (com.uc.application.infoflow): one reading
 * event (article, recommendation id, channel, type, time and duration in ms) that
 * InfoFlowNetWorkApi.sendClientEvent posts to the news server.
 */
package com.uc.application.infoflow.model.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoflowEvStatItem {

	private long eventDuration;
	private long eventTime;
	private int eventType;
	private String articleId;
	private String recoId;
	private int dlType;
	private long chId;

	public InfoflowEvStatItem() {
	}

	public void setEventDuration(long eventDuration) {
		this.eventDuration = eventDuration;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setRecoId(String recoId) {
		this.recoId = recoId;
	}

	public void setDlType(int dlType) {
		this.dlType = dlType;
	}

	public void setChId(long chId) {
		this.chId = chId;
	}

	/** The event as the news server receives it. */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", eventType);
		json.put("time", eventTime);
		json.put("duration", eventDuration);
		json.put("aid", articleId);
		json.put("recoid", recoId);
		json.put("item_type", dlType);
		json.put("cid", chId);
		return json;
	}
}
