/*
 * Checks that the search button finishes the screen with result code 2 and returns the typed text
 * trimmed: " weather today " comes back as "weather today" under the extra content.
 */
package com.lu.browserlu.news.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lu.browserlu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browser's search screen hands the typed words back to the window that opened it. */
@RunWith(RobolectricTestRunner.class)
public class BrowerSearchActivtiyTest {

	@Test
	public void typedWordsComeBackWithResultCode2() {
		BrowerSearchActivtiy search = Robolectric.setupActivity(BrowerSearchActivtiy.class);
		((EditText) search.findViewById(R.id.edtSearch)).setText(" weather today ");
		search.findViewById(R.id.btnSearch).performClick();

		// The result is read from the finishing activity's shadow, as no caller receives it here.
		assertTrue(search.isFinishing());
		assertEquals(2, shadowOf(search).getResultCode());
		assertEquals("weather today", shadowOf(search).getResultIntent().getStringExtra("content"));
	}
}
