/*
 * Runs a blocking HTTP GET on the calling thread, with a 3-second connect timeout and a 30-second
 * read timeout. It returns the response body as one string, or "" for any status other than 200 or
 * on any exception.
 */
package com.lu.browserlu.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {

	public static String httGet(String url, Map<String, String> params) {
		try {
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(url);
			
			if (params != null) {
				urlBuffer.append("?");
				// Pairs follow the map's key order and are joined with "&", but no "&" follows the
				// last pair. For example, {a=1, b=2} gives url?a=1&b=2. Values are appended
				// exactly as given, and an empty map leaves a trailing "?".
				String[] keys = params.keySet().toArray(new String[params.keySet().size()]);
				for (int i = 0; i < keys.length; i++) {
					String key =  keys[i];
					String value = params.get(key);
					
					urlBuffer.append(key).append("=").append(value).append(i == keys.length-1 ? "" : "&"); 
				}
			}
			URL _url = new URL(urlBuffer.toString());
			HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() == 200) {
				InputStream in = conn.getInputStream();
				InputStreamReader inReader = new InputStreamReader(in, "UTF-8");
				BufferedReader bufReader = new BufferedReader(inReader);

				StringBuffer sbuf = new StringBuffer();
				String json = "";
				// Lines are appended without separators, so line breaks are not kept in the
				// returned text.
				while (!TextUtils.isEmpty(json = bufReader.readLine())) {
					sbuf.append(json);
				}
				in.close();
				inReader.close();
				bufReader.close();
				return sbuf.toString();
			}
		} catch (Exception e) {
			System.out.println("发送 get : " + e);
		}

		return "";
	}


}
