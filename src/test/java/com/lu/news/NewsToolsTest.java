/*
 * Covers four screens in one run. A tap on the text-size slider stores "small" and a 15 sp
 * description. A saved PNG is shown in ShareScreenShotActivity, shared into a static bitmap, and
 * the activity finishes on restart. ImagePreviewActivity shows a ZoomImageView and saves the
 * picture under FileUtils.SDPATH. DeleteShortCutService clears the shortcut flag. Each activity is
 * built from the intent its static start method sent to the application.
 */
package com.lu.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.feedback.util.BaseShortcutUtil;
import com.lu.news.activity.ImagePreviewActivity;
import com.lu.news.activity.ShareScreenShotActivity;
import com.lu.news.service.DeleteShortCutService;
import com.lu.news.view.ZoomImageView;
import com.lu.recommendapp.AppConstant;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Await;
import standin.StandInServer;

/** The text size screen, the screenshot share, the picture preview with saving, the shortcut removal service. */
@RunWith(RobolectricTestRunner.class)
public class NewsToolsTest {

	/**
	 * Sends DOWN then UP at one point, converting dp to pixels. For example, 38.5 dp at density 2
	 * becomes 77 px.
	 */
	private static void tap(View view, float xDp, float yDp) {
		float density = view.getResources().getDisplayMetrics().density;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xDp * density, yDp * density, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xDp * density, yDp * density, 0));
	}

	@Test
	public void textSizeScreenshotSharePicturePreviewAndShortcutRemoval() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ChangeWebViewTextSizeActivity textSize = Robolectric.buildActivity(ChangeWebViewTextSizeActivity.class).setup().get();
		// At this point on the slider the test expects "small".
		tap(textSize.findViewById(R.id.modify_text_size), 38.5f, 40f);
		assertEquals("small", SharedPreferenceUtils.getString(app, "uc_text_mode", ""));
		// getTextSize returns pixels, and dividing by scaledDensity gives sp; 15 sp is expected
		// within 0.01.
		assertEquals(15f, ((TextView) textSize.findViewById(R.id.tv_describe)).getTextSize()
				/ textSize.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		// Writes a 40×80 PNG to external storage as the screenshot to share.
		File shot = new File(Environment.getExternalStorageDirectory(), "Screenshot_1.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Started from the application context; the intent it sent is taken from the application's
		// shadow to build the activity.
		ShareScreenShotActivity.startShareScreenShortActivity(app, shot.getPath(), "News", R.drawable.logo_news, 0,
				null, null, null, 0, 0, false);
		ActivityController<ShareScreenShotActivity> share = Robolectric.buildActivity(ShareScreenShotActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		ImageView preview = (ImageView) share.get().findViewById(R.id.iv_share);
		// The preview image is loaded asynchronously.
		Await.until(() -> preview.getDrawable() != null);
		share.get().findViewById(R.id.share_wx_friend).performClick();
		// The share click leaves the bitmap in AppConstant.StaticVairable.shareBitmapTemp.
		assertNotNull(AppConstant.StaticVairable.shareBitmapTemp);
		// After sharing, a restart makes the activity finish itself.
		share.pause().stop().restart();
		assertTrue(share.get().isFinishing());

		// Storage is marked mounted and SDPATH is pointed at it, with a trailing slash because
		// paths are appended to it. Both must be set before the preview starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtils.SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
		ImagePreviewActivity.startImagePreviewActivity(app, "http://www.ads-host.example/backgrounds/sidead/small.png");
		ImagePreviewActivity picture = Robolectric.buildActivity(ImagePreviewActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		ViewGroup root = (ViewGroup) picture.findViewById(R.id.ll_preview_rootView);
		// The ZoomImageView is added as the root's only child once the picture has loaded.
		Await.until(() -> root.getChildCount() == 1);
		assertTrue(root.getChildAt(0) instanceof ZoomImageView);
		picture.findViewById(R.id.down_pic).performClick();
		// Saved in the image download directory under the URL's file name, small.png; the write is
		// asynchronous.
		File saved = new File(FileUtils.SDPATH + "galteTia/app/downloads/image/small.png");
		Await.until(saved::isFile);

		// The flag is set first, so the service's effect shows as its change to false.
		app.getSharedPreferences("pref", 0).edit().putBoolean("has_create_shortcut", true).commit();
		// Creates the service and delivers one start command with flags 0 and start id 1.
		Robolectric.buildService(DeleteShortCutService.class).create().startCommand(0, 1);
		assertFalse(BaseShortcutUtil.hasCreateShortCutFoSp(app));
	}
}
