/*
 * Turns RequestManager responses into parsed beans and hands them to feature listeners. For
 * channels, article lists, single articles and related articles, the JSON result is parsed, or
 * left null when there is no result. The listener is then called from a Runnable posted to a
 * main-looper Handler, so UI listeners run on the main thread, and onDestroy removes any posts
 * still queued. Related-article failures and the city-name lookup instead call their listeners
 * directly, on whatever thread delivers the network callback. City names are joined into one comma
 * string that is cached in shared preferences on success and read back on failure.
 */
package com.lu.news.uc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.news.listener.ArticleDatasListener;
import com.lu.news.listener.ArticleItemListener;
import com.lu.news.listener.ArticleRelateListener;
import com.lu.news.listener.ChannelItemsListener;
import com.lu.news.listener.OnLoadUcCityNamesListener;
import com.lu.news.uc.bean.UcConfigEntity;
import com.uc.application.infoflow.model.bean.channellist.ChannelList;
import com.uc.application.infoflow.model.bean.dataitem.ArticleList;
import com.uc.application.infoflow.model.bean.dataitem.CityList;
import com.uc.application.infoflow.model.bean.dataitem.Data;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.bean.local.CityItem;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;
import com.uc.application.infoflow.model.network.api.ResponseListener;
import com.uc.application.infoflow.model.network.bean.ErrorReason;
import com.uc.application.infoflow.model.network.response.InfoFlowNetResponse;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 信息流网络请求控制类 包括封装测试代码
 *
 */
public class RequestUCController implements InfoFlowJsonConstDef {

    /**
     * Bound to the main looper whatever thread constructs the controller. Every result Runnable
     * below goes through it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Configures the shared RequestManager singleton, so the most recently constructed
     * controller's settings apply to all requests. A null context skips setup entirely.
     */
    public RequestUCController(Context context, UcConfigEntity configEntity) {
        if (context != null)
            RequestManager.getInstance().initial(context, configEntity);
    }

    public RequestUCController(Context context, double latitude, double longitude) {
        if (context != null)
            RequestManager.getInstance().initial(context, latitude, longitude);
    }

    /**
     * 获取栏目列表
     */
    public void showChannelRequest(InfoFlowParameters infoFlowParameters,
                                   final ChannelItemsListener channelItemsListener) {

        RequestManager.getInstance().getChannelList(infoFlowParameters, new ResponseListener() {
            @Override
            public void onResponse(final InfoFlowNetResponse<JSONObject> response) {
                // Parsing runs inside the posted Runnable, so the JSON work also happens on the
                // main thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ChannelList channelList = null;
                        // A response without a result still goes to getChannelList, with null,
                        // rather than to onRequestFail.
                        if (response.getResult() != null) {
                            channelList = ChannelList.parseChannelList(response.getResult());
                        }
                        if (null != channelItemsListener)
                            channelItemsListener.getChannelList(channelList);
                    }
                };
                mHandler.post(runnable);
            }

            @Override
            public void onErrorResponse(final ErrorReason failReason) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told first, and the reason is then logged; a null
                        // failReason is replaced by a fixed text.
                        if (null != channelItemsListener)
                            channelItemsListener.onRequestFail();

                        String msg = failReason == null ? "error, failReason empty" : failReason
                                .toString();

                        Log.e(getClass().getSimpleName(), "onErrorResponse msg=" + msg);
                    }
                };
                mHandler.post(runnable);

            }
        });
    }

    /**
     * 获取指定频道ID下的新闻列表
     *
     * @param dataListener
     */
    public void showArticleListRequest(long channelId, InfoFlowParameters infoFlowParameters,
                                       final ArticleDatasListener dataListener) {
        RequestManager.getInstance().getArticleList(channelId, infoFlowParameters, new ResponseListener() {
            @Override
            public void onResponse(final InfoFlowNetResponse<JSONObject> response) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Data datas = null;
                        if (null != response.getResult()) {
                            // Only the nested "data" object is parsed. A missing result passes
                            // null Data on, which MultiItemRequest turns into a null list.
                            datas = Data.parse(response.getResult().optJSONObject("data"));
                        }
                        if (null != dataListener)
                            dataListener.getDataList(datas);
                    }
                };
                mHandler.post(runnable);
            }

            @Override
            public void onErrorResponse(final ErrorReason failReason) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The listener receives failReason's text on the main thread.
                        if (null != dataListener)
                            dataListener.requestFailed(failReason.toString());
                    }
                };
                mHandler.post(runnable);

            }
        });
    }

    /**
     * 通过ArticleItemId获取ArticleItem
     *
     * @param articleItemId
     * @param articleItemListener
     */
    public void showArticle(String articleItemId, InfoFlowParameters infoFlowParameters,
                            final ArticleItemListener articleItemListener) {
        RequestManager.getInstance().getArticle(articleItemId, infoFlowParameters, new ResponseListener() {
            @Override
            public void onResponse(final InfoFlowNetResponse<JSONObject> response) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ArticleItem articleItem = null;
                        if (response.getResult() != null) {
                            // As with the article list, the single article is parsed from the
                            // result's "data" object.
                            articleItem = ArticleItem.parse(response.getResult()
                                    .optJSONObject("data"));
                        }
                        if (null != articleItemListener)
                            articleItemListener.getArticleItem(articleItem);
                    }

                };
                mHandler.post(runnable);

            }

            @Override
            public void onErrorResponse(final ErrorReason failReason) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A null failReason becomes a fixed message, so requestFailed always gets
                        // a non-null string.
                        String msg = failReason == null ? "error, failReason empty" : failReason
                                .toString();

                        if (null != articleItemListener) {
                            articleItemListener.requestFailed(msg);
                        }
                    }
                };
                mHandler.post(runnable);
            }
        });
    }

    /**
     * 获取相关新闻
     *
     * @param articleId
     * @param infoFlowParameters
     * @param articleRelateListener
     */
    public void showArticleRelated(String articleId,
                                   InfoFlowParameters infoFlowParameters,
                                   final ArticleRelateListener articleRelateListener) {
        // articleId is what RequestManager forwards as the evStatId of the related-article
        // request.
        RequestManager.getInstance().getArticleRelated(infoFlowParameters, articleId, new ResponseListener() {
            @Override
            public void onResponse(final InfoFlowNetResponse<JSONObject> response) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        ArticleList articleList = null;
                        if (null != response.getResult()) {
                            // Parsed from the whole result, not from a "data" member.
                            articleList = ArticleList.parse(response.getResult());
                        }

                        if (null != articleRelateListener)
                            articleRelateListener.getArticleList(articleList);
                    }
                };
                mHandler.post(runnable);

            }

            @Override
            public void onErrorResponse(final ErrorReason failReason) {
                // Not posted to the Handler, unlike the success path: the failure is logged
                // through showResponse and requestFailed runs on the thread that delivered
                // onErrorResponse.
                String msg = failReason == null ? "error, failReason empty" : failReason
                        .toString();

                showResponse(msg);

                if (null != articleRelateListener) {
                    articleRelateListener.requestFailed(msg);
                }

            }
        });
    }

    public void showJsTest() {
    }

    /**
     * Shared-preferences key under which the last comma-joined city list is stored.
     */
    public static final String UC_CITY_NAMES = "uc_city_names";

    /**
     * 获取城市名列表，逗号分隔，成功时缓存，失败时回退到缓存
     *
     * @param context
     */
    public static void getShowCityNames(final Context context, final OnLoadUcCityNamesListener onLoadUcCityNamesListener) {
        // Static, and getCity initializes the API itself, so no controller instance or prior
        // initial call is needed.
        RequestManager.getInstance().getCity(context, new ResponseListener() {
            @Override
            public void onResponse(final InfoFlowNetResponse<JSONObject> response) {
                CityList cityList = null;
                if (null != response.getResult()) {
                    cityList = CityList.parse(response.getResult());
                }
                // Each name gets a trailing comma: cities A and B give "A,B,", and a missing or
                // empty list gives "".
                StringBuilder stringBuilder = new StringBuilder();
                if (null != cityList && null != cityList.getCities()) {
                    for (Object item : cityList.getCities()) {
                        CityItem cityItem = (CityItem) item;
                        stringBuilder.append(cityItem.mCityName + ",");
                    }
                }
                if (null != onLoadUcCityNamesListener)
                    onLoadUcCityNamesListener.onLoadUcCityNames(stringBuilder.toString());

                // Saved after the listener is called, even when empty. An empty cache later makes
                // the failure path report requestFailed instead of a stale list.
                SharedPreferenceUtils.saveString(context, UC_CITY_NAMES,
                        stringBuilder.toString());
            }

            @Override
            public void onErrorResponse(final ErrorReason failReason) {
                // Falls back to the last cached string, and only an empty cache leads to
                // requestFailed with failReason's message.
                String cityNames = SharedPreferenceUtils.getString(context, UC_CITY_NAMES,
                        "");
                if (null != onLoadUcCityNamesListener) {
                    if (!TextUtils.isEmpty(cityNames)) {
                        onLoadUcCityNamesListener.onLoadUcCityNames(cityNames);
                    } else {
                        onLoadUcCityNamesListener.requestFailed(failReason.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A non-static inner class, so it can reach the controller's mHandler and showResponse. Both
     * callbacks are posted to the main thread, and the success path returns early when the result
     * is null.
     */
    public class ResponseAdapter implements ResponseListener {

        @Override
        public void onResponse(final InfoFlowNetResponse response) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (response.getResult() == null) {
                        return;
                    }


                }
            });


        }

        @Override
        public void onErrorResponse(final ErrorReason failReason) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null failReason is replaced by a fixed text before logging.
                    String msg = failReason == null ? "error, failReason empty" : failReason
                            .toString();
                    showResponse(msg);
                }
            });


        }
    }

    /**
     * Fetches the body at path with a plain connection and decodes it with the platform default
     * charset. A non-200 status returns "error: " plus the code, an empty body returns "empty",
     * and any exception returns null after printing the stack trace.
     */
    private String getPageInfo(String path) {
        String str = null;

        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            conn = (HttpURLConnection) new URL(path).openConnection();
            conn.connect();
            int resultCode = conn.getResponseCode();
            if (resultCode != HttpURLConnection.HTTP_OK) {
                return "error: " + resultCode;
            }

            is = conn.getInputStream();
            baos = new ByteArrayOutputStream();
            int len = -1;
            byte[] buf = new byte[1024];
            // read returns -1 at end of stream. The loop also stops on 0, copying the body in
            // chunks of up to 1024 bytes.
            while ((len = is.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }

            if (baos.size() > 0) {
                str = new String(baos.toByteArray());
            } else {
                str = "empty";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when reading failed, and a close failure is only
            // printed.
            try {
                if (is != null) {
                    is.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Logs at info level with the class's simple name as tag. text must be non-null, and every
     * caller passes a non-null message.
     */
    private void showResponse(CharSequence text) {
        Log.i(this.getClass().getSimpleName(), "showResponseFragment text=" + text.toString());
    }

    /**
     * Exposes the main-thread handler so callers can post to the same queue that onDestroy clears.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending Runnable, so queued listener calls
     * never run. Requests still in flight can post new ones after this call.
     */
    public void onDestroy() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }
}
