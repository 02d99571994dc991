/*
 * Drives NewsDetailActivity through one article. It checks that the page loads the intent's URL
 * and that the collection button adds, then removes, the URL. The share dialog's font slider must
 * store "max" and set a text zoom of 150. Pausing, stopping and destroying the activity must write
 * one history row for the URL.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The article page: loads the URL, collects and uncollects it, writes history on leaving, shares, sets the text size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsDetailActivityTest {

	/**
	 * Also used by ReadModeTest to open the same article.
	 */
	static final String URL = "http://toutiao.eastday.com/a/1.html";

	@Test
	public void loadCollectShareTextSizeAndHistory() {
		// With "isShare" set to true, the test then uses the share button.
		Intent intent = new Intent().putExtra("URL", URL).putExtra("Title", "今日新闻").putExtra("isShare", true);
		ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
		NewsDetailActivity activity = controller.get();
		WebView page = (WebView) activity.findViewById(R.id.webkit);
		assertEquals(URL, shadowOf(page).getLastLoadedUrl());

		// Window focus is given by hand before the buttons are used, as a shown window would get
		// it.
		activity.onWindowFocusChanged(true);
		ContetResolveCollection collection = new ContetResolveCollection(activity);
		// The button toggles: the first click saves the URL and the second removes it.
		activity.findViewById(R.id.imgBtnCollection).performClick();
		assertTrue(collection.isCollection(URL));
		activity.findViewById(R.id.imgBtnCollection).performClick();
		assertFalse(collection.isCollection(URL));

		activity.findViewById(R.id.shareBtn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.tv_font_set).performClick();
		View slider = share.findViewById(R.id.modify_text_size);
		// Converts dp to pixels. At density 2, x = 539 px and y = 80 px. This point on the slider
		// is the one the test expects to select "max".
		float x = 269.5f * activity.getResources().getDisplayMetrics().density;
		float y = 40f * activity.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point and time form one tap on the slider.
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("max", SharedPreferenceUtils.getString(activity, "uc_text_mode", ""));
		// "max" is expected to give a text zoom of 150 on the WebView.
		assertEquals(150, page.getSettings().getTextZoom());

		// History is written only while leaving, so the query runs after destroy and expects
		// exactly one row.
		controller.pause().stop().destroy();
		assertEquals(1, new ContentResolveHistory(activity).queryByUrl(URL).size());
	}
}
