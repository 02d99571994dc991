/*
 * Stand-in for the UC infoflow SDK's network entry point (com.uc.application.infoflow), written from
 * its callers in com.lu.news.uc.api and com.lu.news.listener. Each request goes over HTTP to the news
 * host below, which stubs/hosts points at the stand-in server (stubs/standin/InfoFlowRoutes.java).
 * The work runs on a worker thread, and the listener is called on that thread with the JSON answer
 * or an ErrorReason; the callers post on to the main thread themselves.
 */
package com.uc.application.infoflow.model.network.api;

import android.content.Context;

import com.uc.application.infoflow.model.bean.InfoflowEvStatItem;
import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class InfoFlowNetWorkApi {

	/** The news server; stubs/hosts maps its name to the stand-in server. */
	static final String HOST = "http://infoflow.uc-standin.example/api/";

	static final int ERROR_NETWORK = -1;
	static final int ERROR_ANSWER = -2;

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "infoflow-request");
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final InfoFlowSettings SETTINGS = new InfoFlowSettings();
	private static final WebPageHandler WEB_PAGE_HANDLER = new WebPageHandler();

	private InfoFlowNetWorkApi() {
	}

	/** Keeps the application context; its package name is sent as the app name until setAppname gives one. */
	public static void init(Context context) {
		SETTINGS.context = context.getApplicationContext();
	}

	public static InfoFlowSettings getSetting() {
		return SETTINGS;
	}

	public static WebPageHandler getWebPageHandler() {
		return WEB_PAGE_HANDLER;
	}

	public static void requestChannelList(InfoFlowParameters parameters, ResponseListener listener) {
		send("channels", new InfoFlowParameters(parameters), null, listener);
	}

	/**
	 * One page of a channel's articles: isReload asks for the newest page ("new"), else the page
	 * older than recoid ("his"). The tree always passes true, false and "" for the three arguments
	 * after isReload; what they mean is not known, so they are not sent.
	 */
	public static void requestChannelArticle(long channelId, String recoid, boolean isReload, boolean unknown1,
			boolean unknown2, String unknown3, InfoFlowParameters parameters, ResponseListener listener) {
		InfoFlowParameters query = new InfoFlowParameters(parameters);
		query.putUrlParams("cid=", channelId);
		query.putUrlParams("recoid=", recoid);
		query.putUrlParams("method=", isReload ? "new" : "his");
		send("articles", query, null, listener);
	}

	public static void requestArticle(String id, InfoFlowParameters parameters, ResponseListener listener) {
		InfoFlowParameters query = new InfoFlowParameters(parameters);
		query.putUrlParams("id=", id);
		send("article", query, null, listener);
	}

	public static void requestArticleRelated(String articleId, InfoFlowParameters parameters, ResponseListener listener) {
		InfoFlowParameters query = new InfoFlowParameters(parameters);
		query.putUrlParams("aid=", articleId);
		send("related", query, null, listener);
	}

	public static void requestInfoFlowCity(InfoFlowParameters parameters, ResponseListener listener) {
		send("cities", new InfoFlowParameters(parameters), null, listener);
	}

	/** Posts the events, with the body parameters, as one JSON object. */
	public static void sendClientEvent(List<InfoflowEvStatItem> items, InfoFlowParameters parameters,
			ResponseListener listener) {
		JSONObject body = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : parameters.bodyParams().entrySet()) {
				body.put(entry.getKey(), entry.getValue());
			}
			JSONArray events = new JSONArray();
			for (InfoflowEvStatItem item : items) {
				events.put(item.toJson());
			}
			body.put("events", events);
		} catch (JSONException e) {
			listener.onErrorResponse(new ErrorReason(ERROR_ANSWER, e.toString()));
			return;
		}
		send("event", new InfoFlowParameters(parameters), body.toString(), listener);
	}

	private static void send(String path, InfoFlowParameters query, final String body, final ResponseListener listener) {
		SETTINGS.addTo(query);
		final String url = HOST + path + "?" + query.urlQuery();
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject result;
				try {
					result = fetch(url, body);
				} catch (IOException e) {
					listener.onErrorResponse(new ErrorReason(ERROR_NETWORK, e.toString()));
					return;
				} catch (ErrorAnswer e) {
					listener.onErrorResponse(e.reason);
					return;
				}
				listener.onResponse(new InfoFlowNetResponse<JSONObject>(result));
			}
		});
	}

	/** GET, or POST when there is a body; the answer must be HTTP 200 with a JSON object whose status is 0. */
	private static JSONObject fetch(String url, String body) throws IOException, ErrorAnswer {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String text = in == null ? "" : read(in);
			JSONObject json;
			try {
				json = new JSONObject(text);
			} catch (JSONException e) {
				throw new ErrorAnswer(new ErrorReason(code == HttpURLConnection.HTTP_OK ? ERROR_ANSWER : code,
						"HTTP " + code + ", not JSON: " + text));
			}
			int status = json.optInt(InfoFlowJsonConstDef.STATUS, code == HttpURLConnection.HTTP_OK ? 0 : code);
			if (code != HttpURLConnection.HTTP_OK || status != 0) {
				throw new ErrorAnswer(new ErrorReason(status != 0 ? status : code,
						json.optString(InfoFlowJsonConstDef.MESSAGE, "HTTP " + code)));
			}
			return json;
		} finally {
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static final class ErrorAnswer extends Exception {
		final ErrorReason reason;

		ErrorAnswer(ErrorReason reason) {
			super(reason.getMessage());
			this.reason = reason;
		}
	}
}
