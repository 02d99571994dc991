/*
 * Stand-in for the UC infoflow SDK's article web view (com.uc.application.infoflow): a WebView with a
 * number of its own, a night mode (the page is shown inverted) and a no-image mode.
 */
package com.uc.application.infoflow.model.network.api;

import android.content.Context;
import android.webkit.WebView;

public class InfoFlowWebView extends WebView {

	private static int sNextId;

	private final int webviewId;
	private boolean night;

	public InfoFlowWebView(Context context) {
		super(context);
		webviewId = ++sNextId;
		getSettings().setJavaScriptEnabled(true);
	}

	int getWebviewId() {
		return webviewId;
	}

	boolean isNight() {
		return night;
	}

	/** applyNow also restyles the page already shown. */
	public void setNightMode(boolean night, boolean applyNow) {
		this.night = night;
		if (applyNow) {
			applyNightMode();
		}
	}

	public void switchNightMode(boolean night) {
		setNightMode(night, true);
	}

	public void setNoImage(boolean noImage) {
		getSettings().setLoadsImagesAutomatically(!noImage);
		getSettings().setBlockNetworkImage(noImage);
	}

	/** The tree always passes true as the second argument; its meaning is not known, so it is not used. */
	public void loadUrl(String url, boolean unknown) {
		loadUrl(url);
	}

	/** Inverts the page's colours in night mode, restores them in day mode, then tells the page listener. */
	void applyNightMode() {
		evaluateJavascript("document.documentElement.style.filter='" + (night ? "invert(1) hue-rotate(180deg)" : "") + "'",
				null);
		WebPageListener callback = InfoFlowNetWorkApi.getWebPageHandler().callback();
		if (callback != null) {
			callback.onNightProcessFinished(webviewId);
		}
	}
}
