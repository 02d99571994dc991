/*
 * Stand-in for the UC infoflow SDK's list entry (com.uc.application.infoflow): one row of a channel
 * page, naming by id the article in Data.getArticles() that it shows.
 */
package com.uc.application.infoflow.model.bean.dataitem;

import org.json.JSONObject;

public class Item {

	private final String id;

	Item(String id) {
		this.id = id;
	}

	static Item parse(JSONObject json) {
		return new Item(json.optString("id", null));
	}

	public String getId() {
		return id;
	}
}
