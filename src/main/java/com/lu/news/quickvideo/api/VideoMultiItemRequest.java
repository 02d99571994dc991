/*
 * Loads one page of the video list through RequestControl and delivers it to a
 * MultiItemDataListener on the main thread through RxJava. loadData wraps loadList in an
 * Observable that starts on an io thread, delays its result by two seconds and reports on the main
 * thread. loadList sends the request with a main-looper Handler, which parses the JSON reply and
 * feeds the subscriber. The backdata returned by each non-empty reply is kept in mBackData and
 * sent with the next request, so loads through one instance depend on the order they run in. An
 * empty reply triggers one retry before the list is emitted.
 */
package com.lu.news.quickvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.quickvideo.bean.CommonEntity;
import com.lu.news.quickvideo.bean.GsonVideoListEntity;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.utils.VideoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Rx 与 异步回调
 *
 */
public class VideoMultiItemRequest {
    /**
     * Handler of the latest loadList call; each call replaces it, so onDestroy clears messages
     * only for the most recent request.
     */
    private Handler mHandler;
    private Context mContext;
    private CompositeSubscription mSubscriptions;
    /**
     * Token sent back to the server with each request. It starts at the fixed value and is updated
     * only from replies that carry a non-empty list.
     */
    private String mBackData = RequestControl.VideoParams.Value.BackData;
    private MultiItemDataListener mView;

    /**
     * Configuration is initialised here, before any request from this instance is built.
     */
    public VideoMultiItemRequest(Context context) {
        this.mContext = context;
        mSubscriptions = new CompositeSubscription();
        //设置参数
        VideoUtils.initQKConfigValue(mContext, "", "");
    }

    public void setDataLoadCallBack(MultiItemDataListener view) {
        this.mView = view;
    }

    public void unsubscribeAll() {
        // clear() unsubscribes every pending load but leaves the composite usable, so loadData can
        // be called again afterwards.
        mSubscriptions.clear();
    }

    /**
     * 入口
     *
     * @param isLoadRefresh 是否下拉刷新
     */
    public void loadData(boolean isLoadRefresh, HashMap<String, String> requestParams) {
        // isLoadRefresh is captured by the observer and handed back to the listener, so the
        // listener can tell a refresh result from a load-more result.
        Subscription subscription = createObservable(requestParams)
                .subscribeOn(Schedulers.io())   // 在 io 线程发起请求
                .delay(2, TimeUnit.SECONDS) //数据延迟2s显示
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程更显UI
                .subscribe(new Observer<List<VideoInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures (GET_FAIL) end here. A reply that cannot be parsed or
                        // has no items is not an error and arrives through onNext instead.
                        Log.w("onError", e);
                        if (mView != null) {
                            mView.onDataLoadFailed(isLoadRefresh);
                        }
                    }

                    @Override
                    public void onNext(List<VideoInfoEntity> list) {
                        // list is null when neither attempt returned usable items, so the listener
                        // must accept null.
                        if (mView != null) {
                            mView.onDataLoadSuccess(list, isLoadRefresh);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private Observable<List<VideoInfoEntity>> createObservable(final HashMap<String, String> requestParams) {
        return Observable.create(new Observable.OnSubscribe<List<VideoInfoEntity>>() {
            @Override
            public void call(Subscriber<? super List<VideoInfoEntity>> subscriber) {
                // Runs on the io thread chosen by subscribeOn; results are emitted later from the
                // handler, not from this call.
                loadList(subscriber, requestParams);
            }
        });
    }


    /**
     * 请求加载数据
     */
    private void loadList(final Subscriber<? super List<VideoInfoEntity>> subscriber, final HashMap<String, String> requestParams) {
        // The current backdata is written into the caller's map, so it goes with this request and,
        // because the retry reuses the same map, with the retry too.
        if (requestParams != null) {
            requestParams.put(RequestControl.VideoParams.BackData, mBackData);
        }
        //主线程里面处理结果
        mHandler = new Handler(mContext.getMainLooper()) {
            // Each loadList call creates a new handler, so each load may retry once. The retry
            // posts back to this same handler, and this flag stops a second retry.
            private boolean mCanLoadAgain = true;//本次请求是否还可重新请求

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RequestControl.GET_SUCCESS:

                        String result = (String) msg.obj;
                        List<VideoInfoEntity> dataList = null;
                        if (!TextUtils.isEmpty(result)) {
                            GsonVideoListEntity entity = null;

                            try {
                                Gson gson = new Gson();
                                // Malformed JSON is only printed; entity stays null and the reply
                                // is treated like an empty list.
                                entity = gson.fromJson(result, GsonVideoListEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (entity != null
                                    && entity.getData() != null
                                    && entity.getData().getList() != null
                                    && !entity.getData().getList().isEmpty()) {
                                // backdata is updated only on a non-empty list, so an empty reply
                                // keeps the previous token.
                                mBackData = entity.getData().getBackdata();
                                dataList = entity.getData().getList();
                            }
                        }
                        // Example: the first reply is empty and the flag is true, so the flag is
                        // set to false and loadAgain sends the request again to this handler. If
                        // that reply is also empty, the else branch emits the null or empty list
                        // and completes.
                        if ((dataList == null || dataList.isEmpty()) && mCanLoadAgain) {
                            mCanLoadAgain = false;
                            loadAgain(this, requestParams);//重新加载一次
                        } else {
                            subscriber.onNext(dataList);
                            subscriber.onCompleted();
                        }
                        break;
                    case RequestControl.GET_FAIL:
                        // A failure ends the stream with no retry, even on the first attempt.
                        subscriber.onError(new Throwable("请求失败"));
                        break;
                }
            }
        };

        RequestControl.requestVideoList(requestParams, mHandler);
    }

    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void loadAgain(Handler handler, HashMap<String, String> requestParams) {
        // The retry is signed with an entity whose appid and auth code are set explicitly, unlike
        // the first request, which passes no entity.
        CommonEntity entity = new CommonEntity();
        entity.setAppid("YOUR_APP_ID");
        entity.setAuth_code("YOUR_AUTH_CODE");

        RequestControl.requestVideoList(requestParams, handler, entity);
    }
}
