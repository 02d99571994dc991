/*
 * Forwards analytics calls to StatService for event counts, timed events, activity and page
 * lifecycle, web-view tracking and list naming. Every method catches any Exception from the
 * library and only prints its stack trace, so callers never see an analytics failure and get no
 * signal that one occurred. The class holds no state; start/end and resume/pause calls are paired
 * by the caller with matching identifiers.
 */
package com.lu.autoupdate.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;

import java.util.Map;

public class BaiduCountUtils {

	public static void addEventCountListener(Context context, String eventId, String label) {
		try {
			StatService.onEvent(context, eventId, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the event with a count of 1 together with the attribute map.
	 */
	public static void addEventCountListener(Context context, String eventId, String label, Map<String, String> attributes) {
		try {
			StatService.onEvent(context, eventId, label, 1, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Despite its name this overload records a duration, exactly like the four-argument
	 * addEventDurationListener.
	 */
	public static void addEventCountListener(Context context, String eventId, String label,long time) {
		try {
			StatService.onEventDuration(context, eventId, label,time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void addEventDurationListener(Context context, String eventId, String label, long duration) {
		try {
			StatService.onEventDuration(context, eventId, label, duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addEventDurationListener(Context context, String eventId, String label, long duration, Map<String, String> attributes) {
		try {
			StatService.onEventDuration(context, eventId, label, duration, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Opens a timed event that addEventEndListener closes when given the same eventId and label.
	 */
	public static void addEventStartListener(Context context, String eventId, String label) {
		try {
			StatService.onEventStart(context, eventId, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addEventEndListener(Context context, String eventId, String label) {
		try {
			StatService.onEventEnd(context, eventId, label);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void addEventEndListener(Context context, String eventId, String label, Map<String, String> attributes) {
		try {
			StatService.onEventEnd(context, eventId, label, attributes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with addActivityPauseListener for the same activity.
	 */
	public static void addActivityResumeListener(Activity activity) {
		try {
			StatService.onResume(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addActivityPauseListener(Activity activity) {
		try {
			StatService.onPause(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs with addPageEndListener called with the same page name.
	 */
	public static void addPageStartListener(Context context, String page) {
		try {
			StatService.onPageStart(context, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addPageEndListener(Context context, String page) {
		try {
			StatService.onPageEnd(context, page);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the library's collection for the given context.
	 */
	public static void startCountListener(Context context) {
		try {
			StatService.start(context);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Enables the library's automatic tracing for the given context.
	 */
	public static void autoTrace(Context context) {
		try {
			StatService.autoTrace(context);
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}

	/**
	 * Hands the web view and the caller's WebChromeClient to the library together in one call.
	 */
	public static void trackWebView(Context context, WebView webview, WebChromeClient chromClient) {
		try {
			StatService.trackWebView(context, webview, chromClient);
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}
	
	public static void setListName(View view, String nameString) {
		try {
			StatService.setListName(view, nameString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
