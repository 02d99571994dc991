/*
 * Checks the two banner paths. With the zh-rCN locale, LoadBanderAd.loadAd puts one media-manager
 * banner into a container, reports its impression, and a click opens WebActivity with the landing
 * URL. With the default locale, LoadAdUtils.load adds an ad layout holding a banner image. Once
 * both icons have been downloaded into the bannerad directory, a second banner shows a bitmap.
 * Each test starts the server itself, because there is no @Before.
 */
package com.lu.figerflyads;

import static com.lu.figerflyads.FeedAdTest.trackLog;
import static com.lu.figerflyads.FeedAdTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.downloadapp.utils.FileUtils;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.MD5Utils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.recommendapp.activity.WebActivity;
import com.lu.recommendapp.utils.LoadBanderAd;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * Banners: the media manager's banner for users in China, the self banner ads for the others.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	@Test
	@Config(qualifiers = "zh-rCN")
	public void mediaManagerBannerShowsAndOpensItsPage() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commit() stores the id, the key and the banner position before loadAd reads them.
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putString("MEDIA_MANAGER_ID", "media1").putString("MEDIA_MANAGER_KEY", "key1")
				.putString("MEDIA_MANAGER_BANNER_DETAIL_POSITION", "zk_banner").commit();
		LinearLayout container = new LinearLayout(activity);
		LoadBanderAd.loadAd(activity, new SogouAdsManager(activity), "app", container, "详情页");
		// Waits for exactly one child and the "zk3" impression in the tracking log, which arrive
		// separately.
		waitFor(() -> container.getChildCount() == 1 && trackLog("shuttle.bayescom.com").contains("imp zk3"));
		assertEquals("示例清理工具", ((TextView) container.findViewById(R.id.tv_content)).getText().toString());
		container.getChildAt(0).performClick();
		// The click starts the page synchronously, so the next started intent can be read without
		// waiting.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.adhost.example/landing/cleaner.html", page.getStringExtra("URL"));
	}

	@Test
	public void selfBannerShowsForUsersOutsideChina() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the first banner is a built-in one or, once its icon is in, one of the banner XML
		banner(activity);
		// The icons are saved under FileUtils.SDPATH, each named by the MD5 of its URL, so the
		// test hashes the same URLs to find them.
		String icons = FileUtils.SDPATH + "galteTia/app/downloads/ads/bannerad/";
		waitFor(() -> new File(icons + MD5Utils.MD5("http://www.adhost.example/backgrounds/icons/news.png")).exists()
				&& new File(icons + MD5Utils.MD5("http://www.adhost.example/backgrounds/icons/ring.png")).exists());
		// Built only after both icon files exist, so this banner can show a downloaded icon.
		ImageView second = banner(activity);
		// The cast throws if the banner holds anything other than a BitmapDrawable.
		assertEquals(60, ((BitmapDrawable) second.getDrawable()).getBitmap().getHeight());
	}

	/** A banner that LoadAdUtils puts in a new layout of the screen. */
	private ImageView banner(Activity activity) throws Exception {
		// A new parent per call, set as the content view, so each banner replaces the one before.
		LinearLayout adLayoutParent = new LinearLayout(activity);
		activity.setContentView(adLayoutParent);
		LoadAdUtils.load(false, null, activity, "app", adLayoutParent, "详情页");
		// LoadAdUtils is expected to add the ad layout as the parent's first child; the cast fails
		// otherwise.
		LinearLayout adLayout = (LinearLayout) adLayoutParent.getChildAt(0);
		// The banner image is added to the layout asynchronously, so its arrival is awaited.
		waitFor(() -> adLayout.getChildCount() == 1);
		return (ImageView) adLayout.getChildAt(0);
	}
}
