/*
 * Opens RecommendAppActivity with no active network and checks the no-network panel and its
 * button. It then sets a connected Wi-Fi network and hands the connectivity broadcast to the
 * activity's own receiver. Last, it checks that three apps are listed and that a row's download
 * button starts that row's link. The same load helper is used before and after the broadcast,
 * because each load is delayed and runs asynchronously.
 */
package com.lu.recommendapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Await;
import standin.StandInServer;

/**
 * The app wall as the browser's menu opens it; the server lists three apps (store, APK and web-page
 * links; RecAppDownloadUtilsTest follows each kind of link).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppActivityTest {

	/** Lets the activity's 200 ms delayed load start, then waits for the list or the panel. */
	private static void load(RecommendAppActivity activity) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// netProgressBar becomes GONE in both outcomes, so one wait serves the offline load and
		// the online load.
		Await.until(() -> activity.findViewById(R.id.netProgressBar).getVisibility() == View.GONE);
	}

	@Test
	public void offlineShowsPanelThenListsAppsWhenNetworkReturns() throws Exception {
		StandInServer.start();
		AppConstant.RecommendAppSetting.recommendAppList = null; // a process-wide cache that a closed wall clears
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		// A null active network is the offline case the activity checks on its first load.
		network.setActiveNetworkInfo(null);
		RecommendAppActivity activity = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
		load(activity);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		assertEquals(activity.getString(R.string.network_setting), ((Button) activity.findViewById(R.id.noNetButton)).getText());

		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// delivered as Android does: a receiver that an activity registered gets that activity as its context
		for (ShadowApplication.Wrapper receiver : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			// Only receivers that this activity registered for CONNECTIVITY_ACTION are called.
			// onReceive is invoked directly, so it runs synchronously before the next load.
			if (receiver.context == activity.getBaseContext() && receiver.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
				receiver.broadcastReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
		// The reload after the broadcast is delayed again, so the 200 ms must be advanced once
		// more.
		load(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.netInfoLayout).getVisibility());
		ListView list = activity.getListView();
		assertEquals(3, list.getAdapter().getCount());
		// Rows are built straight from the adapter with no convertView; index 1 is the second app
		// in the server's list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Quick Notes", ((TextView) row.findViewById(R.id.AppName)).getText());
		assertEquals("Notes and lists that sync between your phones.", ((TextView) row.findViewById(R.id.AppDescriptionContent)).getText());

		// a row's download button follows that row's link (here a store link)
		list.getAdapter().getView(0, null, list).findViewById(R.id.AppDownload).performClick();
		assertEquals("market://details?id=com.example.skyweather", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
