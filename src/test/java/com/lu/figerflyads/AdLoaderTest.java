/*
 * Checks that the splash loader and AdLoader fill their views from the media-manager ad that the
 * local server answers, and that impressions and clicks reach the tracking log. setUp starts the
 * server and stores the media-manager id and key in the "pref" preferences before every test. Each
 * test then writes the position key it needs, builds the target views and starts a load. It then
 * polls with FeedAdTest.waitFor until the views, the listener fields or the tracking log show the
 * expected result. Results come back through one-element arrays and Splash fields, because the
 * load finishes after the call that starts it returns.
 */
package com.lu.figerflyads;

import static com.lu.figerflyads.FeedAdTest.trackLog;
import static com.lu.figerflyads.FeedAdTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.bean.ReforceAdBean;
import com.lu.figerflyads.bean.SplashAd;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.splashad.LoadSplashAd;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.view.CountDownProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Splash and list ads through AdLoader with the media manager ("ZhiKe") stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
	/**
	 * Rebuilt before every test; the views, preferences and loaders of each test all hang off this
	 * activity.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Started first so that every load and every trackLog call in the tests has a server to
		// answer it.
		StandInServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commit() writes synchronously, so the id and key are stored before any loader reads
		// them; apply() would write them later.
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
				.putString("MEDIA_MANAGER_ID", "media1").putString("MEDIA_MANAGER_KEY", "key1").commit();
	}

	/** Splash: the media manager's picture shows with the countdown; a tap reports and hands on the ad. */
	@Test
	public void zhiKeSplashShowsAndHandsTapToListener() throws Exception {
		// Must run before new Splash(), because the Splash constructor starts the load that reads
		// this position.
		setPosition("MEDIA_MANAGER_OPEN_SCREEN_AD_POSITION", "zk_splash");
		Splash splash = new Splash();
		// Both conditions are needed: onAdShow and the drawable arrive separately, so checking
		// only one could pass before the picture is set.
		waitFor(() -> splash.shown != null && splash.image.getDrawable() != null);
		assertEquals(View.VISIBLE, splash.countDown.getVisibility());
		// The click reaches onAdClicked, which stores the MediaInfo that the next line checks.
		splash.image.performClick();
		assertEquals("http://www.adhost.example/landing/weather.html", splash.clickedMedia.getLink());
		// Polled, not asserted at once, because the impression and click reports reach the log
		// after the click returns.
		waitFor(() -> trackLog("shuttle.bayescom.com").contains("imp zk1")
				&& trackLog("shuttle.bayescom.com").contains("click zk1"));
	}

	/** List ad row: the media manager's ad fills title, description and picture; a tap is reported. */
	@Test
	public void listAdRowIsFilledFromMediaManager() throws Exception {
		setPosition("MEDIA_MANAGER_LIST_BIG_POSITION", "zk_list");
		AdParameter adParameter = AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, "app");
		NativeAdsInfo info = bigPicRow();
		MediaInfo[] loaded = load(adParameter, info);
		// loaded[0] is set only by loadSuccess; the picture may arrive later, so both are awaited.
		waitFor(() -> loaded[0] != null && info.getFirstImageView().getDrawable() != null);
		assertEquals("新款跑鞋限时特惠", info.getTitleView().getText().toString());
		assertEquals("示例商城", info.getDescriptionView().getText().toString());
		// Identity check: AdLoader must put the very MediaInfo it passed to loadSuccess into the
		// fresh ReforceAdBean that load() attached.
		assertSame(loaded[0], adParameter.reforceAdBean.objectAd);
		info.getRootViewRelativeLayout().performClick();
		waitFor(() -> trackLog("shuttle.bayescom.com").contains("click zk2"));
	}

	/** An empty answer for the position makes AdLoader ask once more with positionId_back. */
	@Test
	public void emptyAnswerRetriesBackupPosition() throws Exception {
		AdParameter adParameter = AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, "app");
		// Positions are set on the parameter directly, not through setPosition. The backup
		// "zk_list" is the position of listAdRowIsFilledFromMediaManager, so the same title is
		// expected.
		adParameter.positionId = "zk_none";
		adParameter.positionId_back = "zk_list";
		NativeAdsInfo info = bigPicRow();
		MediaInfo[] loaded = load(adParameter, info);
		waitFor(() -> loaded[0] != null);
		assertEquals("新款跑鞋限时特惠", info.getTitleView().getText().toString());
	}

	/**
	 * Uses commit() so the position is stored before the load that reads it starts.
	 */
	private void setPosition(String key, String position) {
		activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString(key, position).commit();
	}

	/**
	 * Inflates the big-picture list row and makes it the content view, then maps its root, title,
	 * description and image ids into a NativeAdsInfo.
	 */
	private NativeAdsInfo bigPicRow() {
		View row = LayoutInflater.from(activity).inflate(R.layout.ad_news_list_big_pic, null);
		activity.setContentView(row);
		return new NativeAdsInfoHelp(row, R.id.ad_rl_view, R.id.tv_title, R.id.tv_content, R.id.iv_ad, 0, 0).getNativeAdsInfo();
	}

	/**
	 * Returns at once with an empty array that loadSuccess fills later; loadFailed does nothing,
	 * so a failed load shows up only as a waitFor timeout.
	 */
	private MediaInfo[] load(AdParameter adParameter, NativeAdsInfo info) {
		MediaInfo[] loaded = new MediaInfo[1];
		// Gives the parameter a fresh ReforceAdBean, which listAdRowIsFilledFromMediaManager then
		// reads objectAd from.
		adParameter.reforceAdBean = new ReforceAdBean();
		AdLoader adLoader = new AdLoader(activity, null, null, adParameter, info, info, new String[] {"list"});
		adLoader.setOnLoadAdListener(new OnLoadAdListener<MediaInfo>() {
			@Override
			public void loadFailed() {
			}

			@Override
			public void loadSuccess(MediaInfo data) {
				loaded[0] = data;
			}
		});
		// Only starts the load; callers must poll loaded[0].
		adLoader.loader();
		return loaded;
	}

	/** The splash screen's views, as the start screens hand them over, and what the listener heard. */
	private class Splash implements SpLashAdInteractionListener {
		/**
		 * The splash picture view; the test waits for its drawable and clicks it.
		 */
		final ImageView image = new ImageView(activity);
		final CountDownProgressView countDown = new CountDownProgressView(activity);
		/**
		 * Null until onAdShow runs.
		 */
		View shown;
		/**
		 * Null until onAdClicked runs.
		 */
		MediaInfo clickedMedia;

		/**
		 * Builds the NativeAdsInfo the splash loader draws into: picture, container and countdown.
		 * It starts loading at once, so constructing Splash is what triggers the request.
		 */
		Splash() {
			NativeAdsInfo info = new NativeAdsInfo();
			info.setFirstImageView(image);
			info.setContainerFrameLayout(new FrameLayout(activity));
			info.setCountDownProgressView(countDown);
			new LoadSplashAd(activity, info, AdParameterUtils.getNewsLibSplashAdParameter(activity), this).load("开屏广告");
		}

		@Override
		public void onAdClicked(View view, SplashAd splashAd, MediaInfo mediaInfo) {
			clickedMedia = mediaInfo;
		}

		@Override
		public void onAdShow(View view) {
			shown = view;
		}

		/**
		 * The time-over and skip callbacks are not checked by these tests, so they record nothing.
		 */
		@Override
		public void onAdTimeOver() {
		}

		@Override
		public void onAdSkip() {
		}
	}
}
