/*
 * Callback through which the host app learns whether an ad request produced an ad.
 */
package com.evrovan.feedads;

/**
 * 告知媒体广告请求结果
 */
public interface AdOuterListener {
	void onGetAdSucc();

	void onGetAdFailed();
}
