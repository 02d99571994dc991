/*
 * Wraps a callback-based article-list request in an RxJava Observable and delivers a flat list of
 * typed entities to a listener. Each load subscribes on the io scheduler, waits two seconds and
 * hands the result to the listener on the main thread. On refresh, banners come first as top-news
 * entries, followed by the regular items. Entries for which updateStyleType returns false are
 * dropped. Subscriptions are collected so unsubscribeAll can cancel pending loads, and results
 * arriving while no listener is set are discarded.
 */
package com.lu.news.uc.api;

import android.content.Context;
import android.util.Log;

import com.lu.news.listener.ArticleDatasListener;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.uc.application.infoflow.model.bean.dataitem.Data;
import com.uc.application.infoflow.model.bean.dataitem.Item;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import zlc.season.practicalrecyclerview.ItemType;

public class MultiItemRequest {

    private Context mContext;
    private CompositeSubscription mSubscriptions;
    /**
     * Optional receiver for the results. When it is null, both success and failure are silently
     * dropped.
     */
    private MultiItemDataListener mView;

    private RequestUCController mUCController;

    public MultiItemRequest(Context context, RequestUCController mUCController) {
        mContext = context;
        mSubscriptions = new CompositeSubscription();
        this.mUCController = mUCController;
    }

    public void setDataLoadCallBack(MultiItemDataListener multiItemDataListener) {
        this.mView = multiItemDataListener;
    }

    /**
     * Leaves mSubscriptions null, so loadData must not be called again on this instance
     * afterwards.
     */
    public void unsubscribeAll() {
        mSubscriptions.clear();
        mSubscriptions = null;
    }

    /**
     * isRefresh is handed back unchanged in both listener callbacks, and it also decides whether
     * banners are included.
     */
    public void loadData(final boolean isRefresh, final long channelId, final InfoFlowParameters infoFlowParameters) {
        Observable<List<ItemType>> observable = createObservable(isRefresh, channelId, infoFlowParameters);
        // subscribeOn(io) only affects the call into the controller, which itself posts its
        // callback to the main looper. delay then moves emissions to a timer thread, and observeOn
        // brings them back to the main thread for the listener.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemType>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener receives only the refresh flag; the message from
                        // the controller is only logged.
                        Log.w("onError", e);
                        if (null != mView) {
                            mView.onDataLoadFailed(isRefresh);
                        }
                    }

                    @Override
                    public void onNext(List<ItemType> data) {
                        if (null != mView) {
                            mView.onDataLoadSuccess(data, isRefresh);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Observable.create runs loadArticleList once per subscription, so every subscribe starts a
     * new network request.
     */
    private Observable<List<ItemType>> createObservable(final boolean isRefresh, final long channelId, final InfoFlowParameters infoFlowParameters) {
        return Observable.create(new Observable.OnSubscribe<List<ItemType>>() {
            @Override
            public void call(Subscriber<? super List<ItemType>> subscriber) {
                loadArticleList(isRefresh, subscriber, channelId, infoFlowParameters);
            }
        });
    }

    private void loadArticleList(final boolean isRefresh, final Subscriber<? super List<ItemType>> subscriber, final long channelId, InfoFlowParameters infoFlowParameters) {
        mUCController.showArticleListRequest(channelId, infoFlowParameters, new ArticleDatasListener() {
            @Override
            public void getDataList(Data data) {
                // A null Data yields a null list in onNext rather than an empty one, so
                // onDataLoadSuccess can receive null.
                List<ItemType> mData = null;
                if (null != data) {
                    mData = new ArrayList<>();
                    Log.i("MultiItemRequest", "ItemAndBannerCount=" + data.getItemAndBannerCount());
                    //列表刷新时应加入头图
                    if (isRefresh && data.getBanners() != null) {
                        for (Item bannItem : data.getBanners()) {
                            ArticleItem articleItem = (ArticleItem) data.getArticles().get(bannItem.getId());
                            ArticleItemTypeEntity entity = new ArticleItemTypeEntity();
                            entity.setArticleItem(articleItem);
                            // Banner entities are flagged as top news, and because they are added
                            // first they precede every regular item in the list.
                            entity.setTopNews(true);
                            if (entity.updateStyleType()) {
                                mData.add(entity);
                            }
                        }
                    }

                    if (data.getItems() != null && !data.getItems().isEmpty()) {
                        for (Item item : data.getItems()) {
                            ArticleItem articleItem = (ArticleItem) data.getArticles().get(item.getId());
                            ArticleItemTypeEntity entity = new ArticleItemTypeEntity();
                            entity.setArticleItem(articleItem);
                            if (entity.updateStyleType()) {
                                mData.add(entity);
                            }
                        }
                    }
                }
                // Exactly one onNext followed by onCompleted per request, so each load produces a
                // single list.
                subscriber.onNext(mData);
                subscriber.onCompleted();
            }

            @Override
            public void requestFailed(String msg) {
                // The controller's message is wrapped in a java.lang.Error and reaches onError in
                // loadData, which logs it.
                subscriber.onError(new Error(msg));
            }
        });
    }

}
