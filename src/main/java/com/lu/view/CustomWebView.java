/*
 * A WebView that turns on JavaScript, DOM storage and wide-viewport overview layout in every
 * constructor. It adds pause, resume and teardown calls for its owner to make, and a night-theme
 * switch that hands off to WebViewChangeDayOrNightHelp.
 */
package com.lu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView that the news, detail and download pages use. Its settings enable JavaScript and
 * DOM storage, which the pages and the day/night script need; the doOn* methods follow the
 * owner's life cycle.
 */
public class CustomWebView extends WebView {

	public CustomWebView(Context context) {
		super(context);
		initSettings();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initSettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A wide viewport with overview mode lays pages out at their declared width and zooms out
		// to fit the view.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public void doOnPause() {
		onPause();
	}

	public void doOnResume() {
		onResume();
	}

	/**
	 * Stops loading, detaches the view from its parent and destroys it. The view must not be used
	 * afterwards.
	 */
	public void doOnDestroy() {
		stopLoading();
		// The WebView is taken out of its parent before destroy(), which the platform expects of a
		// WebView being destroyed; a parent that is not a ViewGroup is left alone.
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(this);
		}
		removeAllViews();
		destroy();
	}

	/**
	 * Applies the night theme (true) or takes it away (false) on the page shown now. The theme
	 * script lives in the page, so it has to be applied again after each load.
	 */
	public void setDayOrNightTheme(boolean isNight) {
		WebViewChangeDayOrNightHelp.changeDayOrNight(isNight, this);
	}
}
