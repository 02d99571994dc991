/*
 * Retrofit service with one GET request; its absolute URL replaces any base URL, each map entry
 * becomes a query parameter, and the reply list arrives as an RxJava Observable.
 */
package com.lu.feedback;

import com.lu.feedback.bean.FeedBackBean;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface FeedBackApi {

    //获取意见反馈的数据
    @GET("http://www.app-host.example/getFeedBackReply")
    Observable<List<FeedBackBean>> getFeedBackList(@QueryMap HashMap<String, String> queryMap);
}
