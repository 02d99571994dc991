/*
 * Clicks the settings entries through their click listeners and checks what each one opens: the
 * update check must end in the update dialog, and feedback and privacy must start their screens.
 * With another package set as the preferred handler for http links, the default-browser entry must
 * first lead to clearing that package's default through its details screen, and then offer to set
 * this browser. Finally a changed full-screen setting must reach a running MainActivity's window
 * flags.
 */
package com.lu.browserlu.ui.activities.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.WindowManager;

import com.lu.autoupdate.dialog.AppUpdateDialog;
import com.lu.autoupdate.manager.UpdateManager;
import com.lu.browserlu.R;
import com.lu.browserlu.ui.activities.MainActivity;
import com.lu.feedback.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Await;
import standin.StandInServer;

/** Settings: the update check, feedback, privacy and default-browser entries, and a changed setting reaching the window. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

	@Test
	public void entriesOpenTheirScreensAndDialogsAndChangesReachTheWindow() throws Exception {
		StandInServer.start();
		// Called before the update check so UpdateManager starts from a cleared state.
		UpdateManager.clearVariable();
		PreferencesActivity prefs = Robolectric.setupActivity(PreferencesActivity.class);
		ShadowActivity screen = shadowOf(prefs);
		click(prefs, "CheckAutoUpdate");
		// The update dialog appears later, so the test polls the latest dialog.
		Await.until(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
		click(prefs, "Feedback");
		assertEquals(FeedBackActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
		click(prefs, "PrivacyPreferencesScreen");
		assertEquals(PrivacyPreferencesActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

		// another browser is the default: first the dialog that clears it, then the one that sets this one
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.baidu.com")).addCategory(Intent.CATEGORY_BROWSABLE);
		// A ResolveInfo for another browser's activity makes the package manager resolve browsable
		// web views to that package.
		ResolveInfo other = new ResolveInfo();
		other.activityInfo = new ActivityInfo();
		other.activityInfo.packageName = "com.other.browser";
		other.activityInfo.name = "com.other.browser.Main";
		PackageManager pm = prefs.getPackageManager();
		shadowOf(pm).addResolveInfoForIntent(browse, other);
		IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
		http.addCategory(Intent.CATEGORY_BROWSABLE);
		http.addDataScheme("http");
		// Also records that package as preferred for http links, the situation in which the entry
		// shows the dialog that clears it.
		pm.addPreferredActivity(http, IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName("com.other.browser", "com.other.browser.Main"));
		click(prefs, "SetDefaultBrowser");
		// Clear must start that package's details screen for a result, with the data
		// package:com.other.browser.
		ShadowDialog.getLatestDialog().findViewById(R.id.clearDefaultBrowserButton).performClick();
		ShadowActivity.IntentForResult details = screen.getNextStartedActivityForResult();
		assertEquals("package:com.other.browser", details.intent.getDataString());
		// Returning RESULT_OK from the details screen must bring up the second dialog, whose set
		// button must start a view of the link.
		screen.receiveResult(details.intent, Activity.RESULT_OK, null);
		Dialog set = ShadowDialog.getLatestDialog();
		set.findViewById(R.id.setDefaultBrowserButton).performClick();
		assertEquals("http://www.baidu.com", screen.getNextStartedActivity().getDataString());

		// MainActivity is built before the setting changes, so the flag has to reach a window that
		// is already running.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((CheckBoxPreference) prefs.findPreference("MenuIsFullScreen")).setChecked(true);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	/**
	 * Invokes the preference's own click listener directly; it throws if the key is missing or the
	 * preference has no listener.
	 */
	private static void click(PreferencesActivity prefs, String key) {
		Preference preference = prefs.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}
}
