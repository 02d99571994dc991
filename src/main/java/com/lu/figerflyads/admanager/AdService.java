/*
 * Fetches a list of ad MediaInfo records from a remote endpoint. loadAd builds a device-info JSON
 * body on a pool thread, requestAd POSTs it and posts either the response text or an error code to
 * a Handler, and analyseAdDate parses the text on the handler's thread before reporting through
 * onLoadAdListener. The listener is read only when a result arrives, so it must be set before
 * then. reportToUrls is a separate static, fire-and-forget helper that requests each URL in a
 * list.
 */
package com.lu.figerflyads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.utils.DeviceInfoUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdService {

    // 请求成功
    private final int AD_REQUEST_SUCCESS = 1;
    // 请求失败
    private final int AD_REQUEST_ERROR = 2;
    private Context context;
    private OnLoadAdListener<ArrayList<MediaInfo>> onLoadAdListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AdService. That
     * thread must have a Looper, and every listener callback runs on it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any code other than success, AD_REQUEST_ERROR included, is reported as a failure.
            switch (msg.what){
                case AD_REQUEST_SUCCESS:
                    analyseAdDate(msg.obj);
                    break;
                default:
                    if(onLoadAdListener != null){
                        onLoadAdListener.loadFailed();
                    }
                    break;
            }
        }
    };

    public AdService(Context context){
        this.context = context;
    }

    /**
     * 加载广告
     * @param positionId 广告位id
     * @param mediaId  媒体id
     * @param mediaKey 媒体key
     */
    public void loadAd(final String positionId, final String mediaId, final String mediaKey){
        // The network work runs on a pool thread because Android forbids network calls on the main
        // thread.
        ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil(context);
                requestAd(deviceInfoUtil.getDeviceInfo(positionId,mediaId,mediaKey));
            }
        });
    }

    /**
     * 向服务器请求广告
     */
    private void requestAd(JSONObject jsonObject){
        try{
            URL url = new URL("http://shuttle.bayescom.com/shuttle");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // Only the connect timeout is 500 ms. No read timeout is set, so a slow response can
            // hold the pool thread.
            conn.setConnectTimeout(500);
            conn.setRequestProperty("Charset", "UTF-8");
            // The length and the body at 481 both use the platform default charset, so they agree
            // with each other.
            conn.setRequestProperty("Content-Length",String.valueOf(jsonObject.toString().getBytes().length) );
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("User-Agent", DeviceInfoUtil.getCurrentUserAgent(context));
            conn.connect();
            OutputStream out = conn.getOutputStream();
            out.write(jsonObject.toString().getBytes());
            out.flush();
            out.close();
            // Only status 200 counts as success; any other code, including other 2xx codes, is a
            // failure. Lines are joined without separators, which does not affect JSON parsing.
            if(conn.getResponseCode() == 200){
                StringBuffer stringBuffer =  new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = in.readLine()) != null) {
                    stringBuffer.append(line);
                }
                Message msg = Message.obtain();
                msg.what = AD_REQUEST_SUCCESS;
                msg.obj = stringBuffer.toString();
                handler.sendMessage(msg);
            }else{
                handler.sendEmptyMessage(AD_REQUEST_ERROR);
            }
        }catch (Exception e){
            // Any exception, such as a timeout or an I/O error, becomes the same failure message.
            handler.sendEmptyMessage(AD_REQUEST_ERROR);
        }
    }


    /**
     * 解析服务返回的广告数据
     */
    private void analyseAdDate(Object obj){
        try{
            if(obj != null){
                JSONObject jsonObject = new JSONObject((String) obj);
                // Success requires "code" equal to 200 and an "imp" field, whose string is parsed
                // by Gson into MediaInfo objects. Every other case, including parse exceptions,
                // reaches loadFailed below.
                if(jsonObject.has("code") && jsonObject.getInt("code") == 200){
                    if(jsonObject.has("imp")) {
                        ArrayList<MediaInfo> mediaInfos = new Gson().fromJson(jsonObject.getString("imp"), new TypeToken<List<MediaInfo>>() {
                        }.getType());
                        if (onLoadAdListener != null) {
                            onLoadAdListener.loadSuccess(mediaInfos);
                        }
                        // Returning here stops a successful parse from also firing loadFailed.
                        return;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(onLoadAdListener != null){
            onLoadAdListener.loadFailed();
        }
    }

    /**
     * Builds a one-element list whose MediaInfo has the null tag set.
     * AdNativeManager.loadNativeAdFromNet treats that tag as no ad.
     */
    private ArrayList<MediaInfo> creatMeadiaInfos(){
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setNullTag(true);
        mediaInfos.add(mediaInfo);
        return mediaInfos;
    }



    /**
     * The URLs are requested one after another in a single pool task. Reading the response code
     * forces each request to complete, and each failure is swallowed so the rest still run. An
     * entry that is not a String throws a ClassCastException, which is caught and skipped.
     */
    public static void reportToUrls(final ArrayList reportList, final Context context){
        if(reportList != null) {
            ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < reportList.size(); i++) {
                        try{
                            String path = (String) reportList.get(i);
                            URL url = new URL(path);
                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setRequestProperty("User-Agent", DeviceInfoUtil.getCurrentUserAgent(context));
                            urlConnection.connect();
                            urlConnection.getResponseCode();
                        }catch (Exception e){

                        }
                    }
                }
            });
        }
    }

    /**
     * Must be set before the request finishes; a null listener makes both results silent.
     */
    public void setOnLoadAdListener(OnLoadAdListener<ArrayList<MediaInfo>> onLoadAdListener) {
        this.onLoadAdListener = onLoadAdListener;
    }
}
