/*
 * Stand-in for the UC infoflow SDK's thumbnail bean (com.uc.application.infoflow): one picture of an
 * article, by URL.
 */
package com.uc.application.infoflow.model.bean.dataitem;

import org.json.JSONObject;

import java.io.Serializable;

public class Thumbnail implements Serializable {

	private final String url;

	Thumbnail(String url) {
		this.url = url;
	}

	public static Thumbnail parse(JSONObject json) {
		return new Thumbnail(json.optString("url", null));
	}

	public String getUrl() {
		return url;
	}
}
