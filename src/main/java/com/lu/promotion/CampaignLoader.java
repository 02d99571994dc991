/*
 * Downloads campaign XML text on a background thread, parses it into a Campaign, restores its
 * display counts and reports the result to a Listener. load submits one job to a single-thread
 * executor. downloadText tries the primary URL and falls back to the backup URL. Failures reach
 * the listener as code 1 when no text was read and code 2 when parsing produced no Campaign.
 * Listener callbacks run on the executor thread, not the UI thread.
 */
package com.lu.promotion;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.lu.net.NetUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CampaignLoader {
	public static interface Listener {
		public void onCampaignLoaded(Campaign campaign);
		public void onCampaignFailedToLoad(int what);
	}

	/**
	 * Held weakly, so a pending job does not keep the activity from being collected; get() returns
	 * null once it has been.
	 */
	WeakReference<Activity> activity;
	String url, urlBack;
	Listener listener;
	ExecutorService executorService;

	public CampaignLoader(Activity activity, String url, String xmlUrlBack, Listener listener) {
		this.activity = new WeakReference<Activity>(activity);
		this.url = url;
		this.urlBack = xmlUrlBack;
		this.listener = listener;
		executorService = Executors.newFixedThreadPool(1);
	}

	private String downloadText(String url,String urlBack) {
		try {
			HttpParams params = new BasicHttpParams();
			// Connect and read timeouts are each 3 seconds.
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			HttpConnectionParams.setSoTimeout(params, 3000);
			HttpClient httpclient = new DefaultHttpClient(params);

            HttpResponse response = NetUtils.executeOrNull(httpclient, new HttpGet(url));
            // The backup URL is requested when the primary call returns null or any status other
            // than 200; the backup response's status is not checked.
            if(response != null && response.getStatusLine().getStatusCode()==200){
            }else{
            	 response = httpclient.execute(new HttpGet(urlBack));
            }

			InputStream is = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets a newline appended.
				sb.append(line + "\n");
			}
			is.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void load() {
		executorService.submit(new Runnable() {
			public void run() {
				String s = downloadText(url,urlBack);
				if(s != null) {
					Campaign campaign = new CampaignParser(s).parse();
					if(campaign != null) {
						campaign.synchronizeWithPreferences(activity.get());
						listener.onCampaignLoaded(campaign);
					} else {
						listener.onCampaignFailedToLoad(2);
					}
				} else {
					listener.onCampaignFailedToLoad(1);
				}
			}
		});
	}

}
