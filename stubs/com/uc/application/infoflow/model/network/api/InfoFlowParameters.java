/*
 * Stand-in for the UC infoflow SDK's request parameters (com.uc.application.infoflow). The callers
 * give URL keys with their "=" ("count=", "method=", ...) and values already URL-encoded where
 * needed (city_name); the query is each key followed by its value, joined with "&". Body parameters
 * go into the JSON body of a posted client event.
 */
package com.uc.application.infoflow.model.network.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfoFlowParameters {

	private final Map<String, String> urlParams = new LinkedHashMap<>();
	private final Map<String, String> bodyParams = new LinkedHashMap<>();

	public InfoFlowParameters() {
	}

	/** A copy, so that a request's own values do not change the caller's set. */
	InfoFlowParameters(InfoFlowParameters other) {
		if (other != null) {
			urlParams.putAll(other.urlParams);
			bodyParams.putAll(other.bodyParams);
		}
	}

	/** A new, empty set each time: callers go on to add their own values to it. */
	public static InfoFlowParameters getEmpty() {
		return new InfoFlowParameters();
	}

	public void putUrlParams(String key, String value) {
		urlParams.put(key, value == null ? "" : value);
	}

	public void putUrlParams(String key, int value) {
		urlParams.put(key, String.valueOf(value));
	}

	public void putUrlParams(String key, long value) {
		urlParams.put(key, String.valueOf(value));
	}

	public String getUrlParams(String key, String defaultValue) {
		return urlParams.containsKey(key) ? urlParams.get(key) : defaultValue;
	}

	public void putBodyParams(String key, String value) {
		bodyParams.put(key, value);
	}

	Map<String, String> bodyParams() {
		return bodyParams;
	}

	String urlQuery() {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(entry.getKey()).append(entry.getValue());
		}
		return query.toString();
	}
}
