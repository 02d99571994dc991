/*
 * Loads the house-ad campaign repeatedly through Promotion against StandInServer and records what
 * each show() starts, until no promotion is left. It then opens the first recorded
 * PromotionActivity intent with Wi-Fi connected and presses its accept button. It checks that an
 * APK install intent starts and that the file exists on external storage. The show counts carry
 * over from one load to the next, so the loop order matters.
 */
package com.lu.recommendapp.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lu.autoupdate.utils.FreshStorage;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Await;
import standin.StandInServer;

/** The house-ad campaign (housead.xml): Quick Notes may show twice, Sky Weather once. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	/**
	 * Builds a new Promotion on each call and waits until campaignLoader is cleared and the
	 * promotion has either loaded or has nothing to show.
	 */
	private static Promotion load(Activity activity) throws Exception {
		Promotion promotion = new Promotion(activity);
		promotion.loadCampaign(AppConstant.Constants.START_AD_URI_EN, AppConstant.Constants.START_AD_URI_EN_BACK);
		Await.until(() -> promotion.campaignLoader == null && (promotion.isLoaded() || !promotion.hasPromotion()));
		return promotion;
	}

	@Test
	public void showsEachAppUpToItsLimitAndAcceptDownloadsIt() throws Exception {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FreshStorage.use();
		// SDPATH is set to the mounted storage root with a trailing slash, and the APK path
		// checked at the end is built from it.
		FileUtils.SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Expected order of show(): the first app twice, then the second once, which uses up both
		// limits.
		String[] shown = {"com.example.quicknotes", "com.example.quicknotes", "com.example.skyweather"};
		Intent first = null;
		for (String packageName : shown) {
			load(activity).show();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(packageName, intent.getStringExtra("com.lu.EXTRA_PACKAGE_NAME"));
			// Only the first started intent is kept, for the banner step below.
			first = first == null ? intent : first;
		}
		// After these three shows, a fresh load has no promotion left.
		assertFalse(load(activity).hasPromotion());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		PromotionActivity banner = Robolectric.buildActivity(PromotionActivity.class, first).setup().get();
		banner.findViewById(R.id.validateBtn).performClick();
		// The download finishes asynchronously, so the test waits until the banner starts its next
		// activity.
		Await.until(() -> shadowOf(banner).peekNextStartedActivity() != null);
		Intent install = shadowOf(banner).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK sits inside a folder that carries the .apk file's own name.
		assertTrue(new File(FileUtils.SDPATH + "galteTia/app/downloads/com.example.quicknotes.apk/com.example.quicknotes.apk").isFile());
	}
}
