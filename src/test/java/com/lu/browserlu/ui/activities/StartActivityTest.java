/*
 * Follows the program's start from the splash screen. A cold start must hand over to the browser
 * window and show its home-page tiles, news rows and tabs. With a fetched config the splash must
 * show an ad with a countdown whose tap opens the ad page, both for the media manager's ad and for
 * the self list's ad. A push arriving while the window lives must reach the news detail screen
 * through the splash. The helpers waitFor and text are shared with MainActivityTest.
 */
package com.lu.browserlu.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.news.uc.BrowserNewsDetailActivity;
import com.lu.browserlu.utils.ParamUtils;
import com.lu.recommendapp.activity.WebActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Await;
import standin.StandInServer;

/** The program's start: splash, splash ad, push, then the browser window with its home page. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
	}

	@Test
	public void coldStartPassesSplashToHomePage() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Moving the main looper's clock ahead by five seconds lets the splash's delayed hand-over
		// run without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// The window is built from the intent the splash started, so any extras the splash set
		// reach it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		GridView sites = main.findViewById(R.id.common_site_grid);
		ListView news = main.findViewById(R.id.news_list);
		TabLayout tabs = main.findViewById(R.id.tabsNews);
		// Tiles, news rows and tabs arrive later; the checks below read the second tile, the
		// second news row and the first tab.
		waitFor(() -> sites.getChildCount() == 8 && news.getChildCount() == 2 && tabs.getTabCount() > 0);
		assertEquals("Video", text(sites.getChildAt(1), R.id.common_item_text));
		assertEquals("体育", text(news.getChildAt(1), R.id.tv_bar));
		assertEquals("主队主场三比一取胜", text(news.getChildAt(1), R.id.tv_news_title));
		assertEquals("推荐", String.valueOf(tabs.getTabAt(0).getText()));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void splashAdShowsWithCountdownAndTapOpensAdPage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ParamUtils.getParamFromWeb(app); // the config a former start fetched
		// Waits until the first fetch has stored a non-empty MEDIA_MANAGER_ID.
		Await.until(() -> ParamUtils.getParamLocal(app, "MEDIA_MANAGER_ID").length() > 0);
		// the start fetches the config again; this key shows when that fetch has been stored
		app.getSharedPreferences("pref", 0).edit().remove("MEDIA_MANAGER_LIST_SMALL_POSITION").commit();

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		ImageView image = start.findViewById(R.id.adImage);
		// The ad image gets a drawable only once the ad has loaded, so that is what the wait
		// watches; the countdown must then be visible.
		Await.until(() -> image.getDrawable() != null);
		assertEquals(View.VISIBLE, start.findViewById(R.id.countdown_view).getVisibility());
		image.performClick();
		// The ad page is read from the application shadow rather than the activity's.
		Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.adhost.example/landing/weather.html", ad.getStringExtra("URL"));

		// a splash position that the media manager has no ad for: the self splash list's ad
		Await.until(() -> app.getSharedPreferences("pref", 0).contains("MEDIA_MANAGER_LIST_SMALL_POSITION"));
		app.getSharedPreferences("pref", 0).edit().putString("MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION", "zk_none").commit();
		// Drops the intents queued so far, so the next read returns this splash's ad page.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		StartActivity self = Robolectric.buildActivity(StartActivity.class).setup().get();
		ImageView selfImage = self.findViewById(R.id.adImage);
		Await.until(() -> selfImage.getDrawable() != null);
		selfImage.performClick();
		// The self list's ad is told apart from the media manager's by the from=self query on the
		// same landing page.
		assertEquals("http://www.adhost.example/landing/weather.html?from=self",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));
	}

	@Test
	public void pushWithWindowAliveOpensNewsPageFromSplash() {
		// The window is set up first so that MainActivity counts as alive when the push arrives.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// UmPushActivity receives the push as JSON under the body extra, with the page's url and
		// title inside extra.
		UmPushActivity push = Robolectric.buildActivity(UmPushActivity.class, new Intent().putExtra("body",
				"{\"extra\":{\"url\":\"http://www.appvendor.example/news/2.html\",\"title\":\"周末气温回升\"}}")).setup().get();
		// Idling runs what the push screen posted, after which it has started the splash with the
		// intent that the next line builds StartActivity from.
		shadowOf(Looper.getMainLooper()).idle();
		StartActivity start = Robolectric.buildActivity(StartActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();

		// With the window alive the splash must open the news detail directly, with URL and Title
		// extras, and finish itself.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrowserNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://www.appvendor.example/news/2.html", detail.getStringExtra("URL"));
		assertEquals("周末气温回升", detail.getStringExtra("Title"));
		assertTrue(start.isFinishing());
		// Destroying the window must clear the static MainActivity.isAlive flag, so later starts
		// do not see a live window.
		main.pause().stop().destroy();
		assertFalse(MainActivity.isAlive);
	}

	/** Lets the app's time pass too (the window polls for the common sites). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Each poll first advances the main looper's clock by 100 ms, running the tasks now due,
		// and only then checks the condition, so results posted to the main thread and the
		// window's own timers both make progress.
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return done.call();
		});
	}

	/**
	 * Returns the text of the TextView with the given id under row; it throws if that view is
	 * missing or is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
