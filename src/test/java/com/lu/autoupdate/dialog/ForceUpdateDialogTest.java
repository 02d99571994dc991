/*
 * Drives the forced-update path end to end. An installed version that the server marks as forced
 * yields a notice that cannot be cancelled, and its positive button opens ForceUpdateDialog. The
 * download is expected to reach 100% by the time the activity is finishing.
 */
package com.lu.autoupdate.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.autoupdate.manager.UpdateManager;
import com.lu.autoupdate.utils.FreshStorage;
import com.lu.autoupdate.utils.UpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Await;
import standin.StandInServer;

/** Forced update: the server's force_update_version lists 2. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateDialogTest {

	@Test
	public void forcedVersionShowsDownloadProgress() throws Exception {
		StandInServer.start();
		// Update state is reset and storage is pointed at this test's directory before any check
		// runs.
		UpdateManager.clearVariable();
		FreshStorage.use();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sets the installed version code to 2, the version the server lists as forced.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;

		UpdateUtils.checkUpdate(activity, activity.getClass().getName(), "BrowserLu", 0, false); // as the window's start does
		Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(notice).isCancelable());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Await.until(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
		ForceUpdateDialog dialog = (ForceUpdateDialog) ShadowDialog.getLatestDialog();
		// The progress is read only once the activity is finishing; both the percent label and the
		// bar are expected at their end values by then.
		Await.until(activity::isFinishing);
		assertEquals("100%", ((TextView) dialog.findViewById(R.id.downloadFilePercent)).getText().toString());
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.downloadProgress)).getProgress());
	}
}
