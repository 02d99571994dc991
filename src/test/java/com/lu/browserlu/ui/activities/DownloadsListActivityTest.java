/*
 * Drives the downloads screen end to end under Robolectric: two files are fetched through
 * Controller, and then the list's order is checked. A row tap must open the file through the
 * FileProvider, a context-menu delete must remove one file and its provider row, the options-menu
 * entry must empty the list while keeping the files, and the delete button must remove what
 * remains. All steps share the Controller singleton, the downloads content provider and the files
 * on disk, so each step relies on the state the one before it left.
 */
package com.lu.browserlu.ui.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.widget.AdapterView;

import com.lu.autoupdate.utils.FreshStorage;
import com.lu.browserlu.R;
import com.lu.browserlu.controllers.Controller;
import com.lu.browserlu.model.items.DownloadItem;
import com.lu.browserlu.providers.DownloadsProviderWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsListActivityTest {

	@Test
	public void downloadsAreListedOpenedDeletedAndCleared() throws Exception {
		StandInServer.start();
		FreshStorage.use();
		Context app = RuntimeEnvironment.getApplication();
		// Clearing first keeps downloads already held by the singleton from shifting the list
		// positions and the provider counts checked below.
		Controller.getInstance().clearAllDownloads();
		DownloadItem guide = download(app, "guide.txt");
		DownloadItem picture = download(app, "picture.png");
		// The saved file must have the same byte length as the source file under stubs/data, which
		// catches an empty or truncated download.
		assertEquals(new File("stubs/data/download.example/files/guide.txt").length(), new File(guide.getFilePath()).length());
		List<String> finished = new ArrayList<>();
		// Collects the content title of every posted notification; containsAll accepts any order
		// and any extra notifications.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			finished.add(String.valueOf(shadowOf(n).getContentTitle()));
		}
		assertTrue(finished.containsAll(Arrays.asList("guide.txt", "picture.png")));

		DownloadsListActivity activity = Robolectric.setupActivity(DownloadsListActivity.class);
		// The later download sits at position 0, so the list is newest first, and position 1,
		// clicked next, is guide.txt.
		assertEquals(picture, activity.getListAdapter().getItem(0));
		activity.getListView().performItemClick(null, 1, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The expected URI is built with the authority made of the package name plus
		// .fileprovider, which the opened intent's data must match.
		assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", new File(guide.getFilePath())), open.getData());

		// menuItem supplies position 0, the picture, as the context-menu info; afterwards the
		// picture's file is gone and only one provider row is left.
		activity.onContextItemSelected(menuItem(12, 0));
		assertFalse(new File(picture.getFilePath()).exists());
		assertEquals(1, DownloadsProviderWrapper.getDownloadsList(app.getContentResolver()).size());

		RoboMenu menu = new RoboMenu(app);
		activity.onCreateOptionsMenu(menu);
		// Afterwards the adapter is empty but guide.txt is still on disk, so this entry clears the
		// list without deleting files.
		activity.onOptionsItemSelected(menu.findItem(1));
		assertEquals(0, activity.getListAdapter().getCount());
		assertTrue(new File(guide.getFilePath()).exists());

		// The guide item is put back into the Controller's list so that the delete button has
		// something to remove; the checks that follow expect its file and the last provider row to
		// be gone.
		Controller.getInstance().getDownloadList().add(guide);
		activity.findViewById(R.id.Downloads_Delete).performClick();
		assertEquals(0, activity.getListAdapter().getCount());
		assertFalse(new File(guide.getFilePath()).exists());
		assertEquals(0, DownloadsProviderWrapper.getDownloadsList(app.getContentResolver()).size());
	}

	/**
	 * Starts a download through Controller and polls up to 500 times with 20 ms sleeps, about ten
	 * seconds, idling the main looper each round so that posted callbacks run; it stops early when
	 * the item is finished or aborted, and fails unless it finished.
	 */
	private static DownloadItem download(Context context, String name) throws InterruptedException {
		DownloadItem item = Controller.getInstance().addToDownload(context, "http://download.example/files/" + name, name);
		for (int i = 0; i < 500 && !item.isFinished() && !item.isAborted(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(item.isFinished());
		return item;
	}

	/**
	 * Returns a menu item whose getMenuInfo reports the given adapter position as both position
	 * and id, as a long press on a list row would, with a null target view.
	 */
	private static RoboMenuItem menuItem(int itemId, final int position) {
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}
}
