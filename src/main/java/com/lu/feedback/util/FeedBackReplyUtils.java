/*
 * Fetches the server's list of earlier feedback entries for this app type and device, and hands
 * the list to a callback on the main thread. The list is also cached in the shared static
 * AppConstant.serviceFeedBackDatas. Both methods build the same request map and subscribe with
 * work on a new thread and delivery on the main thread. Only getFeedBackReply1 checks connectivity
 * first and raises the AppConstant.isShowFeedBacKHot flag. A null result always means the list
 * could not be obtained.
 */
package com.lu.feedback.util;

import android.content.Context;
import android.text.TextUtils;

import com.lu.autoupdate.AppConstant;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.FeedBackApi;
import com.lu.feedback.bean.FeedBackBean;
import com.lu.rxdownload.function.RetrofitProvider;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackReplyUtils {
    public static void getFeedBackReply1(Context context, final OnFeedBackReply reply) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {//无网络访问
                // When offline, the callback receives null synchronously on the caller's thread,
                // which is the same value a failed request produces.
                reply.getFeedBackResult(null);
                return;
            }
            FeedBackApi feedBackApi = RetrofitProvider.getInstance().create(FeedBackApi.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("app_Type", DeviceUtil.getMataData(context, "GALTETIA_APP_TYPE"));
            map.put("mobileImei", DeviceUtil.getIMEI(context));
            // The request runs on a fresh thread and results are observed on the main thread, so
            // the callback may update views directly.
            feedBackApi.getFeedBackList(map).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FeedBackBean>>() {
                @Override
                public void call(List<FeedBackBean> feedBackBeen) {
                    // The shared cache is overwritten on every successful reply, even with an
                    // empty list.
                    AppConstant.serviceFeedBackDatas = feedBackBeen;
                    // The flag is raised only when the last entry has non-empty reply content, and
                    // it is never cleared here. For a list of three where only the third has a
                    // reply, it becomes true; if only the first has one, it stays unchanged.
                    if ( feedBackBeen != null && feedBackBeen.size() > 0 && !TextUtils.isEmpty(feedBackBeen.get(feedBackBeen.size() - 1).getReply_content()))
                        AppConstant.isShowFeedBacKHot = true;
                    reply.getFeedBackResult(feedBackBeen);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {// 请求或解析失败
                    reply.getFeedBackResult(null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * This variant has no connectivity check and leaves the hot flag alone. It only refreshes the
     * cache and forwards the result.
     */
    public static void getFeedBackReply(Context context, final OnFeedBackReply reply) {
        try {
            FeedBackApi feedBackApi = RetrofitProvider.getInstance().create(FeedBackApi.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("app_Type", DeviceUtil.getMataData(context, "GALTETIA_APP_TYPE"));
            map.put("mobileImei", DeviceUtil.getIMEI(context));
            feedBackApi.getFeedBackList(map).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<FeedBackBean>>() {
                @Override
                public void call(List<FeedBackBean> feedBackBeen) {
                    AppConstant.serviceFeedBackDatas = feedBackBeen;
                    reply.getFeedBackResult(feedBackBeen);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {// 请求或解析失败
                    reply.getFeedBackResult(null);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Receives null on failure, or in the other method when offline; otherwise it receives the
     * server's list, which may be empty.
     */
    public interface OnFeedBackReply {
        void getFeedBackResult(List<FeedBackBean> feedBackBeen);
    }
}
