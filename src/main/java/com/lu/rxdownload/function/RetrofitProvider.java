/*
 * Builds one shared Retrofit the first time it is asked for, and hands that same instance to every
 * later caller. The instance uses a default OkHttpClient, RxJava 1 call adapters that turn calls
 * into Observables, and Gson for response bodies.
 */
package com.lu.rxdownload.function;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//=============================================================================
//
// 共用的 Retrofit: RxJava 的 Observable 和 Gson 解析
//===========
public class RetrofitProvider {

	/**
	 * The APIs built from it name full URLs (@Url or an absolute @GET), so the base URL is never
	 * reached.
	 */
	private static final String BASE_URL = "http://localhost/";

	private static Retrofit retrofit;

	private RetrofitProvider() {
	}

	/**
	 * synchronized so two threads asking at once cannot both see null and build two instances.
	 */
	public static synchronized Retrofit getInstance() {
		if (retrofit == null) {
			retrofit = new Retrofit.Builder()
					.baseUrl(BASE_URL)
					.client(new OkHttpClient())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.addConverterFactory(GsonConverterFactory.create())
					.build();
		}
		return retrofit;
	}
}
