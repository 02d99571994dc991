/*
 * Parses the ad server's JSON answer into a status and a CachedResponse. The CachedResponse is
 * filled only when status is 0 and an ad object is present. The no-arg constructor leaves status
 * at -1 and no ad.
 */
package com.evrovan.feedads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟的广告回复：{"status":0,"ad":{"tpl":..,"title":..,"client":..,"imgs":[..],"imp":..,"click":..,"landing":..}}，
 * status 非0表示无广告
 */
public class AdResponse {
	private int status = -1;
	private CachedResponse adInfo;

	public AdResponse() {
	}

	public AdResponse(JSONObject json) throws JSONException {
		// getInt throws JSONException when status is missing, so an answer without it fails
		// construction.
		status = json.getInt("status");
		JSONObject ad = json.optJSONObject("ad");
		if (status == 0 && ad != null) {
			adInfo = new CachedResponse();
			adInfo.setTemplateId(ad.getInt("tpl"));
			adInfo.setTitle(ad.optString("title"));
			adInfo.setClient(ad.optString("client"));
			JSONArray array = ad.optJSONArray("imgs");
			int n = array == null ? 0 : array.length();
			// Pads the image list to at least three entries, so three-image templates can index 0
			// to 2 without bounds checks. For example, one URL gives [url, "", ""].
			String[] imgs = new String[Math.max(3, n)];
			for (int i = 0; i < imgs.length; i++) {
				imgs[i] = i < n ? array.getString(i) : "";
			}
			adInfo.setImgList(imgs);
			// A missing key gives null here, while a missing title or client gives an empty
			// string.
			adInfo.setImpFeedbackUrl(ad.optString("imp", null));
			adInfo.setClickFeedbackUrl(ad.optString("click", null));
			adInfo.setLandingUrl(ad.optString("landing", null));
		}
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public CachedResponse getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(CachedResponse adInfo) {
		this.adInfo = adInfo;
	}
}
