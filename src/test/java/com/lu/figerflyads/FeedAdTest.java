/*
 * Checks a big-picture feed ad through SogouAdsManager. It shows the ad's texts and picture in a
 * list row, opens WebViewActivity on a tap, and leaves impression and click lines in the tracking
 * log. waitFor and trackLog are static helpers that the other ad tests import. waitFor drives
 * Robolectric's main looper and real time together until a condition holds. trackLog reads a
 * host's /track/log page as one string.
 */
package com.lu.figerflyads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.evrovan.feedads.WebViewActivity;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Feed ad of the evrovan SDK (SogouAdsManager): the DSP stand-in's ad shows, is reported, and a tap
 * opens the landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

	@Test
	public void bigPictureFeedAdShowsReportsAndOpensLandingPage() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commit() stores the pid and mid list before loadSogouAd reads them.
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putString("SOGOU_PID", "pid1").putString("SOGOU_MID_LIST", "mid1").commit();
		AdParameter adParameter = AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, "app");
		View row = LayoutInflater.from(activity).inflate(R.layout.ad_news_list_big_pic, null);
		activity.setContentView(row);
		final NativeAdsInfo info = new NativeAdsInfoHelp(row, R.id.ad_rl_view, R.id.tv_title, R.id.tv_content, R.id.iv_ad, 0, 0).getNativeAdsInfo();
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals yet must report success.
		final boolean[] loaded = {false};
		new SogouAdsManager(activity).loadSogouAd(info, null, adParameter, new OnLoadAdListener<Void>() {
			@Override
			public void loadFailed() {
			}

			@Override
			public void loadSuccess(Void data) {
				loaded[0] = true;
			}
		});
		// Both success and the picture are awaited; the drawable may be set after loadSuccess.
		waitFor(() -> loaded[0] && info.getFirstImageView().getDrawable() != null);
		assertEquals("周末自驾游路线推荐", info.getDescriptionView().getText().toString());
		assertEquals("示例旅行", info.getTitleView().getText().toString());

		// The tap starts WebViewActivity synchronously, so the intent is read right after it.
		info.getRootViewRelativeLayout().performClick();
		Intent landing = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
		// Only the prefix is compared, so whatever follows "ml=" is not checked.
		assertTrue(landing.getStringExtra("url").startsWith("http://dsp.brand.evrovan.com/landing/ev1.html?from=feed&ml="));
		// The log lines carry the host name before the event and ad id, so each whole line is
		// matched.
		waitFor(() -> trackLog("dsp.brand.evrovan.com").contains("dsp.brand.evrovan.com imp ev1")
				&& trackLog("dsp.brand.evrovan.com").contains("dsp.brand.evrovan.com click ev1"));
	}

	/** Runs the main looper until done holds (at most 10 s). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		// Checks the condition before each round and stops early. There are at most 500 rounds of
		// 20 ms looper time plus 20 ms of sleep, so 500 × 20 ms gives the 10 s bound.
		for (int i = 0; i < 500 && !done.call(); i++) {
			// idleFor advances the paused main-looper clock so that posted and delayed tasks run.
			// The sleep gives background threads real time to finish network and disk work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Evaluates the condition once more after the last round, so a result that arrives in the
		// final round still passes.
		assertTrue("timed out", done.call());
	}

	/** The tracking hits the stand-in server has received. */
	public static String trackLog(String host) throws Exception {
		// try-with-resources closes the stream even if reading fails.
		try (InputStream in = new URL("http://" + host + "/track/log").openStream()) {
			// The "\A" delimiter makes the whole stream one token; an empty log has no token, so
			// "" is returned.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		}
	}
}
