/*
 * Checks how SimpleUcMainControl builds the channel tabs through UcTests.load. On a first run
 * against StandInServer it reports success, shows thirteen channels in a fixed order and stores
 * the remaining channels as the recommended list. A user list saved in preferences then decides
 * the tabs on the next load. The second test stops the server and expects a failure report and no
 * tabs.
 */
package com.lu.news.uc;

import static com.lu.news.uc.UcTests.load;
import static com.lu.news.uc.UcTests.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.lu.news.R;
import com.lu.news.adapter.NewsFrgAdp;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.fragment.SimpleResponseFragment;
import com.lu.news.uc.fragment.SimpleVideoFragment;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SimpleUcMainControlTest {

	/**
	 * Collects the listener's callbacks. load waits until this list is non-empty, so it is cleared
	 * before the second load; otherwise that wait would return at once.
	 */
	private final List<String> results = new ArrayList<>();

	@Test
	public void firstRunPicksMyChannelsLaterRunsReadThem() throws Exception {
		StandInServer.start();
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		UcMainView view = load(activity, results);
		// Exactly one callback arrived, and it was success.
		assertEquals(Arrays.asList("success"), results);
		assertEquals(Arrays.asList("推荐", "杭州", "军事", "热点", "视频", "养生", "娱乐", "历史", "星座", "社会", "美食", "汽车", "国际"),
				tabs(view));
		NewsFrgAdp pages = (NewsFrgAdp) view.getViewPagerNews().getAdapter();
		// Tab 0 holds the news list fragment and tab 4 the video page fragment.
		assertTrue(pages.getItem(0) instanceof SimpleResponseFragment);
		assertTrue(pages.getItem(4) instanceof SimpleVideoFragment);
		// the 视频 tab, a web page, loads on its first selection
		view.getTabNews().getTabAt(4).select();
		// Idling the main looper lets the newly selected page create its view and load its URL.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UcTests.VIDEO_URL, shadowOf((WebView) pages.getItem(4).getView().findViewById(R.id.webkit)).getLastLoadedUrl());
		List<ChannelItemEntity> recommended = PreferenceUtils.readChannelRecommList(activity, ChannelItemEntity.class);
		assertEquals(47 + 1 - 13, recommended.size()); // the server's channels and the video channel, less mine

		// the user's list, as the channel editor saves it, is kept on the next start
		List<ChannelItemEntity> mine = PreferenceUtils.readChannelMyList(activity, ChannelItemEntity.class);
		// Saves a three-channel list: the first of mine, one recommended channel, and mine.get(4),
		// which is the 視频 tab checked above.
		PreferenceUtils.writeChannelMyList(activity, Arrays.asList(mine.get(0), recommended.get(0), mine.get(4)));
		results.clear();
		// A fresh activity loads again, and this time the saved list, not the server's order, sets
		// the tabs.
		view = load(Robolectric.setupActivity(FragmentActivity.class), results);
		assertEquals(Arrays.asList("推荐", recommended.get(0).getName(), "视频"), tabs(view));
		// A channel that is now in the user's list must no longer be in the recommended list.
		for (ChannelItemEntity channel : PreferenceUtils.readChannelRecommList(activity, ChannelItemEntity.class)) {
			assertFalse(channel.getId() == recommended.get(0).getId() || channel.getId() == mine.get(0).getId());
		}
	}

	@Test
	public void failedChannelRequestIsReportedForTheFallback() throws Exception {
		// With the server stopped, the channel request fails. The finally block restarts the
		// server even when an assertion throws.
		StandInServer.stop();
		try {
			UcMainView view = load(Robolectric.setupActivity(FragmentActivity.class), results);
			assertEquals(Arrays.asList("failed"), results);
			// No tabs are built after a failed request.
			assertEquals(0, view.getTabNews().getTabCount());
		} finally {
			StandInServer.start();
		}
	}
}
