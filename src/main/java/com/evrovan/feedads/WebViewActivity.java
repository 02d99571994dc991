/*
 * Builds its layout in code: a single-line title bar above a full-size WebView that loads the url
 * extra. The page title fills the bar, Back walks the WebView history before closing, and the
 * WebView is destroyed together with the activity.
 */
package com.evrovan.feedads;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 广告落地页：extra "url" 为地址，"hideWebviewTopBar" 为 true 时不显示顶部标题栏
 */
public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final TextView titleBar = new TextView(this);
		// Converts 12 dp to pixels; at density 2.0 this gives 24 px on every side.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		titleBar.setPadding(padding, padding, padding, padding);
		titleBar.setSingleLine(true);
		titleBar.setVisibility(getIntent().getBooleanExtra("hideWebviewTopBar", false) ? View.GONE : View.VISIBLE);
		layout.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleBar.setText(title);
			}
		});
		layout.addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(layout);
		String url = getIntent().getStringExtra("url");
		// Without a url extra the page stays blank, but the activity still opens.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView before the activity finishes; webView must not be used after this
		// call.
		webView.destroy();
		super.onDestroy();
	}
}
