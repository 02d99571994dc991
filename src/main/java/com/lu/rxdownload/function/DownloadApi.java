/*
 * Retrofit interface returning RxJava observables: one streamed GET for the file body and two HEAD
 * requests that return only response headers.
 */
package com.lu.rxdownload.function;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {
	@GET
	@Streaming
	Observable<Response<ResponseBody>> download(@Header("Range") String start, @Url String url);

	@HEAD
	Observable<Response<Void>> getHttpHeader(@Header("Range") String start, @Url String url);

	/**
	 * If-Range asks the server to honour the range only while its validator still matches.
	 */
	@HEAD
	Observable<Response<Void>> getHttpHeaderWithIfRange(@Header("Range") String rangeHeader, @Header("If-Range") String ifRangeHeader, @Url String url);
}
