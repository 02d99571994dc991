/*
 * Checks night mode. The "more" sheet's day/night item sets ReadModeManager.readModeType to NIGHT
 * and shows the cover frame. Resetting the static field to DAY and reloading it with
 * getReadModeType must bring night back for a new NewsDetailActivity, which proves the choice was
 * stored and not only kept in memory.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Night mode switched in the article page's "more" sheet restyles the page and holds at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReadModeTest {

	@Test
	public void nightModeFromShareDialogIsAppliedAndKept() {
		Intent intent = new Intent().putExtra("URL", NewsDetailActivityTest.URL).putExtra("isShare", true);
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// The cover frame is hidden in day mode.
		assertEquals(View.GONE, activity.findViewById(R.id.coverFrame).getVisibility());

		activity.findViewById(R.id.shareBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_day_night).performClick();
		assertEquals(ReadModeType.NIGHT, ReadModeManager.readModeType);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.coverFrame).getVisibility());

		// Resets the static field, then reloads it from storage. The next activity shows the cover
		// only if NIGHT was stored.
		ReadModeManager.readModeType = ReadModeType.DAY;
		ReadModeManager.getReadModeType(activity);
		NewsDetailActivity next = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, next.findViewById(R.id.coverFrame).getVisibility());
	}
}
