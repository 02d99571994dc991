/*
 * Edits channels in ChannelManagerActivity while a UcMainView loaded through UcTests.load in
 * another activity shows the tabs. After each edit it checks that the tabs follow: a long-press
 * drag reorders, a tap on a recommended channel adds it, and in edit mode taps remove channels.
 * The saved lists are read back through PreferenceUtils to check the stored order as well.
 * Gestures go through UcTests.touch and tap on the two RecyclerViews of the editor.
 */
package com.lu.news.uc;

import static com.lu.news.uc.UcTests.load;
import static com.lu.news.uc.UcTests.tabs;
import static com.lu.news.uc.UcTests.tap;
import static com.lu.news.uc.UcTests.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lu.news.R;
import com.lu.news.uc.activity.ChannelManagerActivity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.utils.PreferenceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerActivityTest {

	@Test
	public void movesAndReordersChannelsAndTheTabsFollow() throws Exception {
		StandInServer.start();
		FragmentActivity news = Robolectric.setupActivity(FragmentActivity.class);
		UcMainView view = load(news, new ArrayList<String>());
		ChannelManagerActivity editor = Robolectric.setupActivity(ChannelManagerActivity.class);
		RecyclerView mine = editor.findViewById(R.id.rvChannelMy);
		RecyclerView recommended = editor.findViewById(R.id.rvChannelRecommend);

		// a long press on 军事 and a drag onto 热点, its right neighbour
		View from = mine.findViewHolderForAdapterPosition(2).itemView;
		float y = from.getTop() + from.getHeight() / 2f;
		touch(mine, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, y);
		// Holding for one second on the main looper passes the long-press timeout, so the
		// following moves drag the item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int step = 1; step <= 6; step++) {
			// Each move goes a quarter of a width further: step 1 is at 0.75 widths, step 6 at
			// 2.0. So the finger ends past the middle of an equal-width neighbour, which is at 1.5
			// widths.
			touch(mine, MotionEvent.ACTION_MOVE, from.getLeft() + from.getWidth() * (0.5f + step / 4f), y);
		}
		touch(mine, MotionEvent.ACTION_UP, from.getLeft() + from.getWidth() * 2f, y);
		// The release at two widths ends the drag; idling lets the reorder reach the tabs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Arrays.asList("推荐", "杭州", "热点", "军事", "视频"), tabs(view).subList(0, 5));

		// a recommended channel joins mine, at the end
		String added = names(PreferenceUtils.readChannelRecommList(editor, ChannelItemEntity.class)).get(0);
		tap(recommended, 0);
		// Index 13 is the last of 14 channels, which is why 13 remain after one is deleted below.
		assertEquals(added, tabs(view).get(13));
		assertEquals(added, names(PreferenceUtils.readChannelMyList(editor, ChannelItemEntity.class)).get(13));

		// in edit mode a tap deletes: not 推荐, which stays first; 杭州 goes back to the recommended channels
		editor.findViewById(R.id.btnEdit).performClick();
		// Tapping position 0 (推荐) deletes nothing; tapping position 1 removes 杭州, leaving 13 tabs.
		tap(mine, 0);
		tap(mine, 1);
		assertEquals(Arrays.asList("推荐", "热点", "军事"), tabs(view).subList(0, 3));
		assertEquals(13, tabs(view).size());
		assertEquals("本地", names(PreferenceUtils.readChannelRecommList(editor, ChannelItemEntity.class)).get(0));
	}

	/**
	 * Channel names in list order, used to compare the saved lists.
	 */
	private static List<String> names(List<ChannelItemEntity> channels) {
		List<String> names = new ArrayList<>();
		for (ChannelItemEntity channel : channels) {
			names.add(channel.getName());
		}
		return names;
	}
}
