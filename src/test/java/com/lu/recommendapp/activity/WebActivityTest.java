/*
 * Opens WebActivity in three ways: through StartWebActivityHelp, with explicit extras that turn on
 * sharing, and as an ACTION_VIEW link from outside the app. It checks the loaded URL, the title,
 * and that back finishes the activity. It also checks the share board, whose last entry hands the
 * link to the system chooser, and the progress dialog another entry shows.
 */
package com.lu.recommendapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lu.news.utils.StartWebActivityHelp;
import com.lu.recommendapp.R;
import com.lu.recommendapp.view.ShareProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The in-app web page as the app opens it for a link. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	/**
	 * Every test loads this one URL and compares it with the WebView's last loaded URL.
	 */
	private static final String PAGE = "http://www.app-host.example/page.html";

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	@Test
	public void opensPageWithTitleAndBackLeaves() {
		Application app = RuntimeEnvironment.getApplication();
		StartWebActivityHelp.startWebActivity(app, PAGE, "News of the day", null);
		// startWebActivity only sends an intent. Robolectric records it, and the activity is built
		// from that recorded intent, so the extras checked are the ones the helper wrote.
		Intent intent = shadowOf(app).getNextStartedActivity();
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

		assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webkit)).getLastLoadedUrl());
		assertEquals("News of the day", ((TextView) activity.findViewById(R.id.tvNewsTitle)).getText().toString());
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void shareOffersPlatformsAndSystemChooser() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
				.putExtra("URL", PAGE).putExtra("Title", "News of the day")
				.putExtra("isShare", true).putExtra("shreTitle", "Read this");
		ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
		WebActivity activity = controller.get();

		activity.findViewById(R.id.shareBtn).performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// Seven entries, where index 6, the last one, opens the chooser.
		assertEquals(7, board.getListView().getAdapter().getCount());
		shadowOf(board).clickOnItem(6); // "more": the system chooser with the link
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real send intent in EXTRA_INTENT, and the page URL is that
		// intent's EXTRA_TEXT.
		assertEquals(PAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.shareBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // WeChat: the stand-in fails
		// Idling runs the share attempt's posted work, which shows the progress dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ShareProgressDialog && progress.isShowing());
		// The first child of the dialog's content view is the box; the box's child at index 1 is
		// the text view holding the loading message.
		ViewGroup box = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.loading_news_progressbar), ((TextView) box.getChildAt(1)).getText().toString());
		assertFalse(activity.isFinishing());
		// A pause and resume closes the progress dialog while the activity stays open.
		controller.pause().resume();
		assertFalse(progress.isShowing());
	}

	/** A web link opened from another app shows its page, and back leaves it without starting anything else. */
	@Test
	public void linkFromOutsideOpensPageAndBackLeaves() {
		// With checkActivities(true), startActivity throws for an intent that no declared activity
		// resolves, so any such call during back would fail the test.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)).addCategory(Intent.CATEGORY_BROWSABLE);
		WebActivity activity = Robolectric.buildActivity(WebActivity.class, link).setup().get();

		assertEquals(PAGE, shadowOf((WebView) activity.findViewById(R.id.webkit)).getLastLoadedUrl());
		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
		// Back started no other activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
