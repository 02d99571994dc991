/*
 * Fetches campaign XML text on one background thread, trying a primary URL and then a backup URL.
 * The text is parsed with CampaignParser, the stored display counts are loaded into the result,
 * and the outcome is reported through Listener. Callbacks run on the executor's worker thread.
 * Error code 1 means no text was downloaded and 2 means parsing produced no campaign.
 */
package com.lu.recommendapp.promotion;

import android.content.Context;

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

public class CampaignLoader {

	/*
	 * 加载监听器
	 */
    public static interface Listener {

        void onCampaignFailedToLoad(int errorCode);

        void onCampaignLoaded(Campaign campaign);
    }

    /**
     * Held weakly so a pending download does not keep the context alive; get() returns null once
     * the context has been collected.
     */
    WeakReference<Context> context;
    String url;
    String urlBack;
    Listener listener;

    ExecutorService executorService;

    public CampaignLoader(Context context, String url,String urlBack, Listener listener) {
    	this.context = new WeakReference<Context>(context);
        this.url = url;
        this.urlBack=urlBack;
        this.listener = listener;

        // A single thread, so repeated load() calls on the same loader run one after another in
        // submit order.
        executorService = Executors.newFixedThreadPool(1);
    }

    /*
     * 下载字符串
     */
    private String downloadText(String url,String urlBack) {
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            // A 3000 ms connection timeout applies to both requests. A null result or any status
            // other than 200 sends the request on to urlBack.
            HttpResponse response = NetUtils.executeOrNull(httpclient, new HttpGet(url));
            
            if(response == null || response.getStatusLine().getStatusCode()!=200){
            	//访问备用服务器
            	 response = httpclient.execute(new HttpGet(urlBack));
            }

            InputStream inputStream = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
            StringBuilder line = new StringBuilder();
            String text;
            // Each line is re-appended with "\n", so the result always ends with a newline and
            // keeps the line structure for the XML parser.
            while ((text = reader.readLine()) != null) {
                line.append(text + "\n");
            }
            inputStream.close();
            return line.toString();
        } catch (Exception e) {
        	 e.printStackTrace();
            return null;
        }
    }

    public void load() {
        executorService.submit(new Runnable() {

            @Override
            public void run() {
                // This runs on the worker thread, so the download, the parse and the preference
                // read all stay off the caller's thread.
                String text = downloadText(url,urlBack);
                if (text != null) {
                    Campaign campaign = new CampaignParser(text).parse();
                    if (campaign != null) {
                        campaign.synchronizeWithPreferences(context.get());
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
