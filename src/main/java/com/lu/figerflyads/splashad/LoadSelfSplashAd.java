/*
 * Fetches a self-served splash ad list with an HTTP POST and shows the chosen ad in the first
 * image view. The response body is read on the network callback thread and passed through a
 * Handler to the thread that created this object. There it is parsed with Gson, and the first
 * entry whose show window contains the current time becomes the ad. The ad's image is loaded, and
 * only when it arrives are the margins, countdown, visibility and show callback applied. The click
 * listener reports the SplashAd to the shared listener, and destroy clears the fields so late
 * callbacks stop early.
 */
package com.lu.figerflyads.splashad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galtetia.imgloader.ImageLoade;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.bean.SplashAd;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.net.NetUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自己服务器配置的开屏广告
 */
public class LoadSelfSplashAd {
    private NativeAdsInfo nativeAdsInfo;
    private AdParameter adParameter;
    private SpLashAdInteractionListener spLashAdInteractionListener;
    /**
     * Set by analyseMessage and read later by the image and click callbacks for its URL and title.
     */
    private SplashAd splashAd;//选择出该显示的Splash ad
    private Activity activity;

    /**
     * Only stores references; nothing is requested until load is called.
     */
    public LoadSelfSplashAd(Activity activity, NativeAdsInfo nativeAdsInfo,
                            AdParameter adParameter,
                            SpLashAdInteractionListener splashAdInteractionListener) {
        this.activity = activity;
        this.nativeAdsInfo = nativeAdsInfo;
        this.adParameter = adParameter;
        this.spLashAdInteractionListener = splashAdInteractionListener;
    }


    //从我们服务器上加载Splash ad 信息
    public void load() {
        // The request is skipped when there is no activity or URL, or when the parameters ask to
        // hide self-served ads; the listener hears nothing in that case.
        if (activity != null && !TextUtils.isEmpty(adParameter.loadSelfSplashAdUrl)
                && !adParameter.isHideSelfSplashAd) {
            // The POST sends no body parameters, and a failure is ignored, so no self-served ad
            // appears then.
            NetUtils.httpPost(adParameter.loadSelfSplashAdUrl, null, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // This runs on OkHttp's callback thread, so the body is read here and handed
                    // to the Handler. After destroy the handler is null and the response is
                    // dropped.
                    if (handler != null) {
                        try {
                            Message message = Message.obtain();
                            message.obj = response.body().string();
                            handler.sendMessage(message);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, it binds to the Looper of the thread constructing
     * this object, so that thread needs one and the view work happens on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            analyseMessage((String) msg.obj);
        }
    };


    /**
     * Parses the response, chooses the ad and starts showing it. A missing or empty "list" array,
     * or any exception while parsing, ends quietly.
     */
    private void analyseMessage(String responseMes) {
        if (!TextUtils.isEmpty(responseMes) && activity != null) {
            Gson gson = createGson();
            try {
                JSONObject jsonObject = new JSONObject(responseMes);
                JSONArray list = jsonObject.optJSONArray("list");
                if (list != null && list.length() > 0) {
                    List<SplashAd> splashAds = gson.fromJson(list.toString(), new TypeToken<List<SplashAd>>() {
                    }.getType());
                    Date now = new Date();
                    for (SplashAd sp : splashAds) {
                        // The VIP check comes before the date check. For a VIP user, any
                        // advertising entry reached before a matching one ends the whole method,
                        // even if a later entry would match.
                        if (sp.isAdv() && adParameter.isVIP) {//VIP 用户遇到广告时不显示
                            return;
                        }
                        // Both bounds are exclusive. If no entry matches, splashAd keeps its
                        // earlier value (null on first use) and loadDataToView does nothing.
                        if (now.after(sp.getStartShowDate()) && now.before(sp.getEndShowDate())) {
                            splashAd = sp;
                            break;
                        }
                    }
                    loadDataToView();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Dates in the JSON must follow this minute-precision pattern; a date in another form makes
     * fromJson throw, and the catch drops the whole response.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm")
                .create();
    }

    private void loadDataToView() {
        // The image URL must be non-empty and contain "//", so values without that separator are
        // never loaded.
        if (splashAd != null && nativeAdsInfo != null && !TextUtils.isEmpty(splashAd.getImg())
                && splashAd.getImg().contains("//")
                && nativeAdsInfo.getFirstImageView() != null) {
            ImageLoade.getInstance().displayImage(splashAd.getImg(),
                    nativeAdsInfo.getFirstImageView(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only once the bitmap has arrived are the margins adjusted from its
                            // size, the countdown restarted and the image made visible, so
                            // onAdShow fires after the picture is ready.
                            if (activity != null && spLashAdInteractionListener != null) {
                                SplashAdUtils.changeSplashAdStatus(loadedImage, nativeAdsInfo, adParameter);
                                if (nativeAdsInfo != null && nativeAdsInfo.getCountDownProgressView() != null) {
                                    nativeAdsInfo.getCountDownProgressView().setVisibility(View.VISIBLE);
                                    nativeAdsInfo.getCountDownProgressView().reStart();
                                }
                                if (nativeAdsInfo != null && nativeAdsInfo.getFirstImageView() != null) {
                                    nativeAdsInfo.getFirstImageView().setVisibility(View.VISIBLE);
                                }
                                spLashAdInteractionListener.onAdShow(view);
                                SplashAdUtils.addFlashAdShowUmengCount(activity.getApplicationContext(), splashAd.getTitle());

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
            // This listener is attached at once, before the image finishes loading. It passes the
            // SplashAd with a null MediaInfo, the reverse of the network ad path in LoadSplashAd.
            nativeAdsInfo.getFirstImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (spLashAdInteractionListener != null && activity != null) {
                        if (nativeAdsInfo.getCountDownProgressView() != null) {
                            nativeAdsInfo.getCountDownProgressView().stop();
                        }
                        spLashAdInteractionListener.onAdClicked(nativeAdsInfo.getFirstImageView(), splashAd, null);
                        SplashAdUtils.addFlashAdClickUmengCount(activity.getApplicationContext(), splashAd.getTitle());
                    }
                }
            });
        }
    }

    /**
     * Removes pending messages and nulls the activity and handler so a later response or image
     * callback returns early; the listener reference is kept.
     */
    public void destroy() {
        this.activity = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.nativeAdsInfo = null;
        this.adParameter = null;
        this.splashAd = null;
    }
}
