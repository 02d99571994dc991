/*
 * Stand-in for the UC infoflow SDK's web view client (com.uc.application.infoflow): reports an
 * InfoFlowWebView's loaded page, link taps and load errors to the page listener of
 * InfoFlowNetWorkApi.getWebPageHandler(), and applies the view's night mode to each loaded page.
 */
package com.uc.application.infoflow.model.network.api;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uc.application.infoflow.model.bean.InfoflowMetaInfo;

public class InfoFlowWebViewClient extends WebViewClient {

	public InfoFlowWebViewClient() {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebPageListener callback = InfoFlowNetWorkApi.getWebPageHandler().callback();
		return callback != null && callback.onInterceptUrl("url", url, idOf(view));
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (view instanceof InfoFlowWebView && ((InfoFlowWebView) view).isNight()) {
			((InfoFlowWebView) view).applyNightMode();
		}
		WebPageListener callback = InfoFlowNetWorkApi.getWebPageHandler().callback();
		if (callback != null) {
			callback.onNotifyFlushWebItemInfo(new InfoflowMetaInfo(url), idOf(view));
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		WebPageListener callback = InfoFlowNetWorkApi.getWebPageHandler().callback();
		if (callback != null) {
			callback.handlePageError(String.valueOf(errorCode), description + " " + failingUrl, idOf(view));
		}
	}

	private static int idOf(WebView view) {
		return view instanceof InfoFlowWebView ? ((InfoFlowWebView) view).getWebviewId() : 0;
	}
}
