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
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The news launcher entry: alias, launch page, news home with its web feed and search bar; offline view and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class NewsStartTest {

	@Test
	public void launcherAliasSplashThenNewsPageAndRetryOffline() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(StartNewsMainActivity.class.getName(), context.getPackageManager()
				.getActivityInfo(new ComponentName(context, "com.lu.news.AliasActivity"), 0).targetActivity);

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		StartNewsMainActivity start = Robolectric.buildActivity(StartNewsMainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.rl_ad_root).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search).getVisibility());
		View offline = main.findViewById(R.id.netInfoLayout);
		assertEquals(View.VISIBLE, offline.getVisibility());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		main.findViewById(R.id.noNetButton).performClick();
		WebView page = (WebView) main.findViewById(R.id.flDetailView).findViewById(R.id.webkit);
		assertEquals("https://cpu.baidu.com/1032/BAIDU_CPU_APP_ID", shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, offline.getVisibility());
	}
}
