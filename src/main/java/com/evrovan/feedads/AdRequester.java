/*
 * Runs HTTP requests on a shared cached thread pool and posts the outcome to the main looper, so
 * HttpResponseListener callbacks can touch views. A null result from request means failure.
 * sendGet reports only success or failure, while sendPost passes the response text on.
 */
package com.evrovan.feedads;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 http 请求，结果在主线程回调
 */
public class AdRequester {
	private static final int TIMEOUT = 5000;
	/**
	 * Cached pool: threads are created on demand and reused, so concurrent requests do not queue
	 * behind each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void sendGet(final String url, final HttpResponseListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final String response = request(url, null);
				// Posting through a main-looper Handler moves the callback off the worker thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							listener.onHttpGetSucc();
						} else {
							listener.onHttpGetFailed();
						}
					}
				});
			}
		});
	}

	public static void sendPost(final String url, final String body, final HttpResponseListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final String response = request(url, body);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							listener.onHttpPostSucc(response);
						} else {
							listener.onHttpPostFailed();
						}
					}
				});
			}
		});
	}

	/**
	 * @param body 为空时发 GET
	 * @return 应答内容，失败或非200时为空
	 */
	private static String request(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Only a non-null body turns the request into a JSON POST. The body is written before
			// getResponseCode, which is the call that sends the request.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status other than 200 counts as failure, including other 2xx codes such as 204.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int len; (len = in.read(buf)) > 0; ) {
				content.write(buf, 0, len);
			}
			in.close();
			return content.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			// disconnect runs on every path, including the early return for a non-200 status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
