/*
 * Exercises the browser window: typed input loading as an address or as a search, back presses
 * stepping down to the home page, the home page's site tiles and news rows, the toolbar entries, a
 * search result coming back to the window and being bookmarked, and the ad and feed content that a
 * fetched config switches on. Each test builds MainActivity with Robolectric and reads its results
 * from the WebView shadow, the started-activity queue and the bookmarks provider. Content that
 * arrives later is awaited with StartActivityTest.waitFor, which also advances the main looper, or
 * with Await.until.
 */
package com.lu.browserlu.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.autoupdate.utils.FreshStorage;
import com.lu.browserlu.R;
import com.lu.browserlu.news.uc.BrowerSearchActivtiy;
import com.lu.browserlu.news.uc.BrowserNewsDetailActivity;
import com.lu.browserlu.news.uc.UcMainControlTest;
import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.browserlu.ui.activities.preferences.PreferencesActivity;
import com.lu.browserlu.utils.CommonSiteUtils;
import com.lu.browserlu.utils.ParamUtils;
import com.lu.figerflyads.FeedAdTest;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.lu.recommendapp.promotion.PromotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.Await;
import standin.StandInServer;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

/** The browser window: address bar, home-page tiles and news, toolbar entries, bookmarks and history. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void typedAddressAndWordsLoadAndBackStepsThroughPagesToHome() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.webview));
		type(main, "news.example/today");
		assertEquals("http://news.example/today", web.getLastLoadedUrl());
		// Each loaded URL is pushed into the shadow's history so the back presses below have
		// entries to step through.
		web.pushEntryToHistory(web.getLastLoadedUrl());
		// Words with a space must load as a search, with the space encoded as %20.
		type(main, "weather beijing");
		assertEquals("http://www.google.com/m?q=weather%20beijing", web.getLastLoadedUrl());
		web.pushEntryToHistory(web.getLastLoadedUrl());

		// With two entries the first press must call goBack once and keep the home page hidden;
		// the second press must bring the home page back.
		main.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(View.GONE, main.findViewById(R.id.home_page).getVisibility());
		main.onBackPressed();
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_page).getVisibility());
	}

	@Test
	public void commonSiteTileAndNewsItemOpenTheirPages() throws Exception {
		StandInServer.start();
		CommonSiteUtils.getCommonSite();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView sites = main.findViewById(R.id.common_site_grid);
		ListView news = main.findViewById(R.id.news_list);
		// The wait requires 8 tiles and 2 news rows before any of them is tapped.
		StartActivityTest.waitFor(() -> sites.getChildCount() == 8 && news.getChildCount() == 2);

		// Tapping the first news row's small-news layout must start the detail screen with that
		// row's URL as the URL extra; the intent is read from the application shadow.
		news.getChildAt(0).findViewById(R.id.rl_small_news2).performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrowserNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://www.appvendor.example/news/3.html", detail.getStringExtra("URL"));
		// The fifth tile loads its page in the window's own WebView instead of starting a screen.
		sites.getChildAt(4).performClick();
		assertEquals("http://www.homesites.example/sites/weather.html", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void toolbarEntriesOpenTheirScreensAndKeepBookmarkAndHistory() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowActivity window = shadowOf(main);
		// entries and screens are parallel arrays: the button at index i must start the screen at
		// the same index.
		int[] entries = {R.id.btn_bookmarks, R.id.btn_downloads, R.id.btn_preferences, R.id.btn_app_wall};
		Class<?>[] screens = {BookmarksHistoryActivity.class, DownloadsListActivity.class, PreferencesActivity.class, RecommendAppActivity.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), window.getNextStartedActivity().getComponent().getClassName());
		}

		// The search button starts BrowerSearchActivtiy for a result; that screen is built from
		// the captured intent so its result can be handed back to the window.
		main.findViewById(R.id.btn_search).performClick();
		ShadowActivity.IntentForResult open = window.getNextStartedActivityForResult();
		BrowerSearchActivtiy search = Robolectric.buildActivity(BrowerSearchActivtiy.class, open.intent).setup().get();
		((EditText) search.findViewById(R.id.edtSearch)).setText("weather");
		search.findViewById(R.id.btnSearch).performClick();
		ShadowWebView web = shadowOf((WebView) main.findViewById(R.id.webview));
		web.performSuccessfulPageLoadClientCallbacks(); // pages load: each makes a history entry
		// Handing the search screen's result code and intent back to the window is what makes it
		// load the search URL checked next.
		window.receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertEquals("http://www.google.com/m?q=weather", web.getLastLoadedUrl());
		// Bookmarks the loaded page; the wait polls until one history row exists, and count closes
		// each cursor it opens.
		main.findViewById(R.id.btn_add_bookmark).performClick();
		ContentResolver cr = main.getContentResolver();
		Await.until(() -> count(BookmarksProviderWrapper.getHistory(cr)) == 1);
		// A freshly built bookmarks screen must show exactly one bookmark and one history row, and
		// the bookmark's URL column must hold the search URL.
		BookmarksHistoryActivity list = Robolectric.setupActivity(BookmarksHistoryActivity.class);
		assertEquals(1, list.bookmarksListFragment.getListAdapter().getCount());
		assertEquals(1, list.historyListFragment.getListAdapter().getCount());
		Cursor bookmark = (Cursor) list.bookmarksListFragment.getListAdapter().getItem(0);
		assertEquals("http://www.google.com/m?q=weather", bookmark.getString(bookmark.getColumnIndex(BookmarksProviderWrapper.URL)));
	}

	/**
	 * Fills the address bar and fires the Go action, as the keyboard's Go key would, so the
	 * window's editor-action handling runs.
	 */
	private static void type(MainActivity main, String text) {
		EditText edit = main.findViewById(R.id.url_edit);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	@Test
	public void houseAdShowsAtStartWhenTheConfigSwitchesItOn() throws Exception {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FreshStorage.use();
		// The switch is written to the pref file before the window is built, so the start-up check
		// reads on.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("REC_HOUSEAD_ON_START_SWITCH", "on").commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// peekNextStartedActivity leaves the queue as it is, so the poll can repeat until the
		// promotion screen is the next one started.
		StartActivityTest.waitFor(() -> {
			Intent next = shadowOf(main).peekNextStartedActivity();
			return next != null && PromotionActivity.class.getName().equals(next.getComponent().getClassName());
		});
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void withTheFetchedConfigTheFeedShowsAFeedAdAndTheVideoTabPlaysQuickVideos() throws Exception {
		StandInServer.start();
		Context app = RuntimeEnvironment.getApplication();
		ParamUtils.getParamFromWeb(app); // the config a former start fetched
		// Waits until the fetched config is stored locally, with UC_VIDEO_NEWS_URL set to
		// quickvideo, before the window reads it.
		Await.until(() -> "quickvideo".equals(ParamUtils.getParamLocal(app, "UC_VIDEO_NEWS_URL")));
		// Only the part of the tracking log added after trackedBefore is searched, so impressions
		// logged earlier cannot satisfy the check.
		String trackedBefore = FeedAdTest.trackLog("dsp.brand.evrovan.com");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = main.findViewById(R.id.viewPagerNews);
		StartActivityTest.waitFor(() -> texts(pager).contains("周末自驾游路线推荐"));
		assertTrue(FeedAdTest.trackLog("dsp.brand.evrovan.com").substring(trackedBefore.length()).contains("imp ev1"));

		TabLayout tabs = main.findViewById(R.id.tabsNews);
		// Walks the tabs to find the index of the one titled 视频; past the last tab getTabAt
		// returns null, so the loop throws if no such tab exists.
		int video = 0;
		while (!"视频".equals(String.valueOf(tabs.getTabAt(video).getText()))) {
			video++;
		}
		pager.setCurrentItem(video);
		// The adapter's fragment at that index holds a PracticalRecyclerView, whose get() gives
		// the inner RecyclerView whose rows are checked.
		RecyclerView list = ((PracticalRecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(video)
				.getView().findViewById(R.id.recyclerView)).get();
		StartActivityTest.waitFor(() -> list.getChildCount() > 0);
		assertTrue(texts(list).contains("自制酸奶不用酸奶机"));
		UcMainControlTest.tap(list, list.getChildAt(0));
		assertEquals(VideoPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Every text that the views under view show. */
	private static String texts(View view) {
		// A TextView ends the recursion with its text and a newline, so the texts of separate
		// views never run together.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/**
	 * Reads the row count and closes the cursor even if getCount throws, so polling does not leak
	 * cursors.
	 */
	private static int count(Cursor cursor) {
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}
}
