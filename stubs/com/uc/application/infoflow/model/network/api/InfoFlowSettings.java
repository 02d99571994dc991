/*
 * Stand-in for the UC infoflow SDK's shared settings (com.uc.application.infoflow), as
 * InfoFlowNetWorkApi.getSetting() hands them to com.lu.news.uc.api.RequestManager: app name,
 * location and IMEI, sent with every request.
 */
package com.uc.application.infoflow.model.network.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class InfoFlowSettings {

	Context context;
	private String appName;
	private double latitude;
	private double longitude;
	private String imei;

	InfoFlowSettings() {
	}

	public InfoFlowSettings setAppname(String appName) {
		this.appName = appName;
		return this;
	}

	public InfoFlowSettings setGeo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		return this;
	}

	public InfoFlowSettings setImei(String imei) {
		this.imei = imei;
		return this;
	}

	/** Adds app=, lat=, lon= and imei= to a request's query; unknown values are left out. */
	void addTo(InfoFlowParameters query) {
		String app = appName != null ? appName : context != null ? context.getPackageName() : null;
		if (app != null) {
			query.putUrlParams("app=", encode(app));
		}
		if (latitude != 0 || longitude != 0) {
			query.putUrlParams("lat=", String.valueOf(latitude));
			query.putUrlParams("lon=", String.valueOf(longitude));
		}
		if (imei != null) {
			query.putUrlParams("imei=", encode(imei));
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
