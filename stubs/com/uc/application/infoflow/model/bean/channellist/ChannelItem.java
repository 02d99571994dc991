/*
 * Stand-in for the UC infoflow SDK's channel bean (com.uc.application.infoflow): what the server says
 * of one channel, plus the client's own flags (old, user interest, current selection, mark clicked).
 */
package com.uc.application.infoflow.model.bean.channellist;

import org.json.JSONObject;

public class ChannelItem {

	private long id;
	private String name;
	private boolean is_fixed;
	private boolean is_subscribed;
	private String op_mark;
	private String op_showmark;
	private long op_mark_stm;
	private long op_mark_etm;
	private int order;
	private long refresh_time;
	private boolean is_default;
	private boolean old;
	private boolean userInterest;
	private boolean currentSelect;
	private boolean op_markClicked;

	public ChannelItem() {
	}

	static ChannelItem parse(JSONObject json) {
		ChannelItem item = new ChannelItem();
		item.id = json.optLong("id");
		item.name = json.optString("name", null);
		item.is_fixed = json.optBoolean("is_fixed");
		item.is_subscribed = json.optBoolean("is_subscribed");
		item.op_mark = json.optString("op_mark", null);
		item.op_showmark = json.optString("op_showmark", null);
		item.op_mark_stm = json.optLong("op_mark_stm");
		item.op_mark_etm = json.optLong("op_mark_etm");
		item.order = json.optInt("order");
		item.refresh_time = json.optLong("refresh_time");
		item.is_default = json.optBoolean("is_default");
		return item;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIs_fixed() {
		return is_fixed;
	}

	public boolean getIs_subscribed() {
		return is_subscribed;
	}

	public String getOp_mark() {
		return op_mark;
	}

	public String getOp_showmark() {
		return op_showmark;
	}

	public long getOp_markStm() {
		return op_mark_stm;
	}

	public long getOp_markEtm() {
		return op_mark_etm;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public long getRefresh_time() {
		return refresh_time;
	}

	public boolean is_default() {
		return is_default;
	}

	public boolean isOld() {
		return old;
	}

	public boolean isUserInterest() {
		return userInterest;
	}

	public boolean isCurrentSelect() {
		return currentSelect;
	}

	public boolean getOp_markClicked() {
		return op_markClicked;
	}
}
