/*
 * Runs the user-started update check against the server listing version 3. A lower installed
 * version shows the change log, then downloads and installs the APK; an equal version or an
 * unreachable server ends in a toast. setUp starts the server, resets UpdateManager state and
 * rebinds storage before each test.
 */
package com.lu.autoupdate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.autoupdate.dialog.AppUpdateDialog;
import com.lu.autoupdate.manager.UpdateManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Await;
import standin.StandInServer;

/** Update check by the user, as the settings screen starts it. The server lists version 3. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		UpdateManager.clearVariable();
		FreshStorage.use();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private void check() {
		// The last argument true is the user-started form; the forced-update test passes false.
		UpdateUtils.checkUpdate(activity, activity.getClass().getName(), "BrowserLu", 0, true);
	}

	@Test
	public void newerVersionShowsLogAndUpdateDownloadsApk() throws Exception {
		File apk = new File(FileUtils.SDPATH + "galteTia/app/downloads/com.lu.browserlu_3.apk");
		// Deleting the file first means the size check later measures this run's download, not a
		// file left over.
		apk.delete();
		check();
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
		AppUpdateDialog dialog = (AppUpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals("Version 3: pages load faster; news reader night mode fixed.",
				((TextView) dialog.findViewById(R.id.dialog_update_txt)).getText().toString());

		dialog.findViewById(R.id.btn_update).performClick();
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent must carry the APK MIME type and a content URI, the form FileProvider
		// hands out.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		assertTrue(apk.length() > 4096);
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification channel registered is expected to have the id download.
		assertEquals("download", notifications.getNotificationChannels().get(0).getId());
	}

	@Test
	public void newestVersionOrServerDownToasts() throws Exception {
		// An installed version code equal to the listed 3 must give the already-newest toast.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 3;
		check();
		Await.until(() -> activity.getString(R.string.already_Newest).equals(ShadowToast.getTextOfLatestToast()));

		// State is reset again so the second check starts as the first did. The server is started
		// again in finally, so it is running whatever the outcome.
		UpdateManager.clearVariable();
		StandInServer.stop();
		try {
			check();
			Await.until(() -> "Update check failed".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StandInServer.start();
		}
	}
}
