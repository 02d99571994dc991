/*
 * Fetches a news feed as a JSON array over HTTP, keeps the raw JSON in shared preferences as an
 * offline copy, and parses it into a NewsList of NewsInfo items. It also loads images from URLs in
 * two ways. setImageToImageView decodes a bitmap on a worker thread and hands it to a Handler that
 * sets it on the view. downLoadImage saves the image to external storage under a file named from
 * the item id. It records the downloaded URL in preferences under that same id, so an image whose
 * URL has not changed is not fetched again.
 */
package com.lu.browserlu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lu.browserlu.AppConstant;
import com.lu.browserlu.news.NewsInfo;
import com.lu.browserlu.news.NewsList;
import com.lu.downloadapp.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsUtils {
    /**
     * Sends a blocking GET with a 3000 ms connection timeout and returns the body decoded as
     * UTF-8. Only a 200 status gives a body; any other status, and any exception, returns null,
     * which callers treat as "no fresh data".
     */
    public static String request(String httpUrl) {
        String result = null;
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpClient httpclient = new DefaultHttpClient(httpParams);
            // Spaces are the only characters escaped here, so "a b" becomes "a%20b"; other unsafe
            // characters pass through unchanged.
            HttpGet httpReqest = new HttpGet(httpUrl.replaceAll(" ", "%20"));
            HttpResponse response = httpclient.execute(httpReqest);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                entity.getContent(), "UTF-8"));
                StringBuffer sb = new StringBuffer();
                String line = "";
                // readLine drops line terminators, so body lines are joined with no separator;
                // this is harmless for JSON but changes multi-line text.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                result = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Returns null at once when offline. Otherwise it tries the network and falls back to the
     * cached JSON when the request yields null, stores any changed JSON, and parses the stored
     * copy. If there is neither a response nor a cache, "" fails to parse and the result is null.
     */
    public static NewsList getNewsList(Context context) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return null;
        }
        String jsonString = SharedPreferenceUtils.getString(context, AppConstant.StaticVairable.NEWSJSON, "");
        if (NetworkUtils.isNetworkConnected(context)) {
            // keep the cached JSON when the request fails
            String response = request(AppConstant.StaticVairable.NEWS_URL);
            if (response != null) {
                jsonString = response;
            }
        }
        // Writes only when the fetched text differs from the stored text, so an unchanged feed
        // causes no preference write.
        if (!TextUtils.equals(jsonString, SharedPreferenceUtils.getString(context, AppConstant.StaticVairable.NEWSJSON, ""))) {
            SharedPreferenceUtils.saveString(context, AppConstant.StaticVairable.NEWSJSON, jsonString);
        }
        // Parsing what was just persisted means the returned list always matches the cached JSON
        // that later offline calls would see.
        return parseNewsListJson(SharedPreferenceUtils.getString(context, AppConstant.StaticVairable.NEWSJSON, ""));
    }

    /**
     * Expects a top-level JSON array. Any parse failure returns null rather than an empty
     * NewsList. An empty array still yields a NewsList, but its item list is null.
     */
    private static NewsList parseNewsListJson(String jsonsString) {
        NewsList newsList = null;
        try {
            JSONArray newsJsonArray = new JSONArray(jsonsString);
            ArrayList<NewsInfo> newsInfoArrayList = parseNewsJsonArray(newsJsonArray);
            newsList = new NewsList();
            newsList.setNewsInfos(newsInfoArrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsList;
    }

    private static ArrayList<NewsInfo> parseNewsJsonArray(JSONArray newsJsonArray) {
        ArrayList<NewsInfo> newsInfoArrayList = null;
        // A null or empty array returns null, not an empty list, so callers must check the list
        // before iterating.
        if (newsJsonArray != null && newsJsonArray.length() > 0) {
            newsInfoArrayList = new ArrayList<NewsInfo>();
            for (int i = 0; i < newsJsonArray.length(); i++) {
                NewsInfo newsInfo = new NewsInfo();
                JSONObject jsonObject = newsJsonArray.optJSONObject(i);
                // The opt getters never throw for missing fields: an absent id becomes 0 and
                // absent strings become "".
                newsInfo.setId(jsonObject.optInt("id"));
                newsInfo.setUrlImage(jsonObject.optString("urlImage"));
                newsInfo.setTitle(jsonObject.optString("title"));
                newsInfo.setUrlDetail(jsonObject.optString("urlDetail"));
                newsInfo.setType(jsonObject.optString("type"));
                newsInfoArrayList.add(newsInfo);
            }
        }
        return newsInfoArrayList;
    }

    /**
     * Blocks on the network, so it belongs on a worker thread, as setImageToImageView uses it. It
     * follows redirects with a 3000 ms read timeout. It returns null when the connection fails or
     * the stream cannot be decoded as an image.
     */
    public static Bitmap getBitmap(String url) {
        URL imageURL = null;
        Bitmap bitmap = null;
        try {
            imageURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {//重定向
            HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
            conn.setReadTimeout(3000);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * The Handler is built with the no-argument constructor, so it is bound to the calling
     * thread's Looper, and the bitmap is applied on that thread. The caller must therefore be a
     * Looper thread, normally the UI thread. The worker thread only fetches and posts the result.
     * A failed fetch posts null, which clears the view's image.
     */
    public static void setImageToImageView(final ImageView imageView, final String imgURL) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap = (Bitmap) msg.obj;
                imageView.setImageBitmap(bitmap);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getBitmap(imgURL);
                Message msg = new Message();
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Returns true when a usable file exists or a fresh download succeeds. It returns false when
     * there is no SD card or the download throws. An existing file is reused when offline, or when
     * the stored URL for this id equals imageUrl.
     */
    public static boolean downLoadImage(Context context, String id, String imageUrl) {
        boolean result = false;
        if (!com.lu.downloadapp.utils.FileUtils.isSDcardExist())
            return result;
        String path = "galteTia/app/downloads/newsList/";
        String fileName = "news_image_" + id;
        // For id "7" the target is SDPATH + "galteTia/app/downloads/newsList/news_image_7".
        File file = new File(com.lu.downloadapp.utils.FileUtils.SDPATH + path + fileName);

        if (!NetworkUtils.isNetworkConnected(context) && file.exists())
            return true;

        // The preference key is the raw id, and its value is the URL of the last successful
        // download; a new URL for the same id forces a re-download.
        String oldUrlImage = SharedPreferenceUtils.getString(context, id, "");
        if (file.exists() && TextUtils.equals(oldUrlImage, imageUrl))
            return true;

        File fileTemp = null;
        try {

            URL url = new URL(imageUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            //设置超时时间
            httpURLConnection.setConnectTimeout(3 * 1000);
            httpURLConnection.setReadTimeout(10000);
            //重定向
            httpURLConnection.setInstanceFollowRedirects(true);
            InputStream inputStream = httpURLConnection.getInputStream();
            // Writing to a ".temp" name first and renaming afterwards keeps a half-written stream
            // from taking the final name; the catch below removes the temp file.
            fileTemp = com.lu.downloadapp.utils.FileUtils.write2SD(path, fileName + ".temp", inputStream);
            fileTemp.renameTo(file);
            httpURLConnection.disconnect();
            inputStream.close();
            // The URL is recorded only after the file is in place, so a failed download is retried
            // on the next call.
            SharedPreferenceUtils.saveString(context, id, imageUrl);
            result = true;
        } catch (Exception e) {
            if (fileTemp != null)
                fileTemp.delete();
            e.printStackTrace();
        }

        return result;
    }
}
