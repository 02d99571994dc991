/*
 * Builds BottomTableAdManager with an ad parsed from JSON and shows it in an empty FrameLayout.
 * The returned side view becomes the root's first child. A BottomTableAdDialog appears and is
 * closed. Once the side icon has drawn its bitmap, a tap on it starts WebActivity with the ad's
 * url and title.
 */
package com.lu.recommendapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lu.feedback.util.DeviceUtil;
import com.lu.recommendapp.R;
import com.lu.recommendapp.activity.WebActivity;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.view.BottomTableAdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import standin.Await;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BottomTableAdManagerTest {

	/** The news tab's side ad from the config: first the big picture, then the side icon; a tap opens its page. */
	@Test
	public void sideAdShowsAndOpensItsPage() throws Exception {
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		String images = "http://www.ads-host.example/backgrounds/sidead/";
		// Gson's lenient parsing accepts the unquoted names and single quotes. The page and both
		// pictures share one base URL.
		BottomTableAdEntity ad = new Gson().fromJson("{title:'Spring sale',url:'" + images + "index.html',isAdv:true,"
				+ "imageEntity:{imgSmall:'" + images + "small.png',imgBig:'" + images + "big.png'}}", BottomTableAdEntity.class);

		View side = new BottomTableAdManager(activity, root, ad, "weather_news").showAd();
		assertSame(side, root.getChildAt(0));
		// The dialog appears asynchronously, so the test waits until it is the latest dialog and
		// is showing.
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof BottomTableAdDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.iv_close).performClick();
		assertFalse(dialog.isShowing());

		// The tap point is 11 dp in from the right edge of the screen and 240 dp down. For
		// example, with a width of 1080 px and density 3, that is about x = 1047 and y = 720.
		int x = DeviceUtil.getScreenWidth(activity) - DeviceUtil.dip2px(activity, 11);
		int y = DeviceUtil.dip2px(activity, 240);
		Canvas canvas = new Canvas(); // the side icon draws the small picture once it is loaded
		// Each poll draws the side view into a shadow canvas. The canvas description starts with
		// Bitmap only after the picture has been drawn, so the tap below lands on a loaded icon.
		Await.until(() -> {
			side.draw(canvas);
			return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDescription().startsWith("Bitmap");
		});
		// Down and up both use time 0 and are dispatched straight to the side view, not through
		// the activity.
		side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(images + "index.html", page.getStringExtra("URL"));
		assertEquals("Spring sale", page.getStringExtra("Title"));
	}
}
