/*
 * Covers the news launcher path. The manifest alias must point at StartNewsMainActivity. Offline,
 * the launch page starts MainActivity and finishes; MainActivity then hides the ad root, shows the
 * search bar and the offline view. A retry with the network restored loads the web feed. With the
 * configuration fetched and NEWS_URL_V2 set to "uc", the news page shows tabs and a list whose
 * first row opens UcNewsDetailActivity.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lu.browserlu.news.uc.UcMainControlTest;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.news.utils.ParamUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Await;
import standin.StandInServer;

/** The news launcher entry: alias, launch page, news home with its web feed and search bar; offline view and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsStartTest {

	@Test
	public void launcherAliasSplashThenNewsPageAndRetryOffline() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Reads the alias entry from the manifest and checks that it targets
		// StartNewsMainActivity.
		assertEquals(StartNewsMainActivity.class.getName(), context.getPackageManager()
				.getActivityInfo(new ComponentName(context, "com.lu.news.AliasActivity"), 0).targetActivity);

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored before the retry.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network makes the app see itself as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StartNewsMainActivity start = Robolectric.buildActivity(StartNewsMainActivity.class).setup().get();
		// Three seconds of main-looper time let the launch page start MainActivity and finish
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// Built from the very intent the launch page sent, so its extras reach MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.rl_ad_root).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search).getVisibility());
		View offline = main.findViewById(R.id.netInfoLayout);
		assertEquals(View.VISIBLE, offline.getVisibility());

		// The network is restored before the retry button is clicked; otherwise the offline view
		// would stay.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.findViewById(R.id.noNetButton).performClick();
		// The page is the webkit view inside flDetailView, where the feed is loaded after the
		// retry.
		WebView page = (WebView) main.findViewById(R.id.flDetailView).findViewById(R.id.webkit);
		assertEquals("https://cpu.baidu.com/1032/BAIDU_CPU_APP_ID", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, offline.getVisibility());
	}

	@Test
	public void withTheFetchedConfigTheNewsPageShowsUcNewsAndOpensAnArticle() throws Exception {
		StandInServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// Fetches the remote configuration; the next line waits until it has been stored locally.
		com.lu.browserlu.utils.ParamUtils.getParamFromWeb(context); // the config that the browser's start fetched
		Await.until(() -> "uc".equals(ParamUtils.getParamLocal(context, "NEWS_URL_V2", "")));
		StartNewsMainActivity start = Robolectric.buildActivity(StartNewsMainActivity.class).setup().get();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
		// afterwards.
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return shadowOf(start).peekNextStartedActivity() != null;
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		TabLayout tabs = main.findViewById(R.id.tabsNews);
		ViewPager pager = main.findViewById(R.id.viewPagerNews);
		final RecyclerView[] list = new RecyclerView[1];
		Await.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The assignment inside the condition stores the RecyclerView that was found. The wait
			// ends only when there are tabs, the list exists and it has rows.
			return tabs.getTabCount() > 0 && (list[0] = UcMainControlTest.find(pager)) != null && list[0].getChildCount() > 0;
		});
		assertEquals("推荐", String.valueOf(tabs.getTabAt(0).getText()));
		// Taps the first row through UcMainControlTest's helper, which should start the article
		// screen.
		UcMainControlTest.tap(list[0], list[0].getChildAt(0));
		assertEquals(UcNewsDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
