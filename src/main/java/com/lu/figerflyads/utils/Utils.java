package com.lu.figerflyads.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

public class Utils {

	/**
	 * 打开网络地址的输入流，主地址失败时使用备用地址
	 * @param url 主地址
	 * @param backupUrl 备用地址，可为空
	 */
	public static InputStream getHttpInputStream(String url, String backupUrl) throws IOException {
		try {
			return openHttpInputStream(url);
		} catch (IOException e) {
			if (TextUtils.isEmpty(backupUrl)) {
				throw e;
			}
			return openHttpInputStream(backupUrl);
		}
	}

	private static InputStream openHttpInputStream(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException(url + ": HTTP " + conn.getResponseCode());
		}
		return conn.getInputStream();
	}

	/**
	 * 读出输入流的全部内容（UTF-8）
	 */
	public static String getInputStreamContent(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		return out.toString("UTF-8");
	}

	public static void closeInputStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void closeOutputStream(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isCollectionNull(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * 国内banner广告平台：配置 BANNERAD_SWITCH_ZHCN，保存在 "pref" 的 "adPlatform" 下，默认百度
	 */
	public static String getSpAdPlatform(Context context) {
		return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("adPlatform", "baidu");
	}
}
