/*
 * GET results carry no body; only a successful POST delivers the response text.
 */
package com.evrovan.feedads;

/**
 * AdRequester 的请求结果，在主线程回调
 */
public interface HttpResponseListener {
	void onHttpGetSucc();

	void onHttpGetFailed();

	void onHttpPostSucc(String response);

	void onHttpPostFailed();
}
