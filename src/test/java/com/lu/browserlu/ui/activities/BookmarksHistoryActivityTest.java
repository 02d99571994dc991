/*
 * Fills the bookmarks and history through BookmarksProviderWrapper and HistoryUpdater, then checks
 * BookmarksHistoryActivity's two lists. It opens a bookmark in MainActivity, deletes rows through
 * context item 22, and checks that clearing history from the privacy preferences keeps pages that
 * are bookmarked. Every count and URL is read through the lists' cursor adapters or fresh provider
 * cursors.
 */
package com.lu.browserlu.ui.activities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.browserlu.ui.activities.preferences.PrivacyPreferencesActivity;
import com.lu.browserlu.ui.runnables.HistoryUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryActivityTest {

	@Test
	public void bookmarksAndHistoryAreListedOpenedAndDeleted() {
		Context app = RuntimeEnvironment.getApplication();
		ContentResolver cr = app.getContentResolver();
		BookmarksProviderWrapper.setAsBookmark(cr, -1, "News", "http://news.example/1", true);
		// HistoryUpdater is run directly on the test thread, so the rows exist before the activity
		// starts; Second is written last.
		new HistoryUpdater(app, "First", "http://a.example/", "http://a.example/").run();
		new HistoryUpdater(app, "Second", "http://b.example/", "http://b.example/").run();

		BookmarksHistoryActivity activity = Robolectric.setupActivity(BookmarksHistoryActivity.class);
		// Idling the main looper runs any work the activity posted before the lists are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://news.example/1", url(activity.bookmarksListFragment, 0));
		assertEquals(1, activity.bookmarksListFragment.getListAdapter().getCount());
		// History lists the newest visit first, so b comes before a.
		assertEquals("http://b.example/", url(activity.historyListFragment, 0));
		assertEquals("http://a.example/", url(activity.historyListFragment, 1));

		ListFragment bookmarks = activity.bookmarksListFragment;
		bookmarks.getListView().performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.lu.browserlu.ui.activities.MainActivity", open.getComponent().getClassName());
		assertEquals("http://news.example/1", open.getStringExtra("url"));

		// Item 22 with the first bookmark's row id is expected to delete that bookmark, leaving
		// the list empty.
		activity.onContextItemSelected(menuItem(22, bookmarks.getListAdapter().getItemId(0)));
		assertEquals(0, bookmarks.getListAdapter().getCount());

		// The history button is pressed first; then the second history row, a.example, is deleted,
		// leaving only b.example.
		activity.findViewById(com.lu.browserlu.R.id.historyButton).performClick();
		activity.onContextItemSelected(menuItem(22, activity.historyListFragment.getListAdapter().getItemId(1)));
		assertEquals(1, activity.historyListFragment.getListAdapter().getCount());
		assertEquals("http://b.example/", url(activity.historyListFragment, 0));
	}

	@Test
	public void clearingHistoryKeepsBookmarkedPages() {
		Context app = RuntimeEnvironment.getApplication();
		ContentResolver cr = app.getContentResolver();
		BookmarksProviderWrapper.setAsBookmark(cr, -1, "News", "http://news.example/1", true);
		// The bookmarked URL is also visited, so clearing must drop its history row while its
		// bookmark row stays.
		new HistoryUpdater(app, "News", "http://news.example/1", "http://news.example/1").run();
		new HistoryUpdater(app, "Other", "http://other.example/", "http://other.example/").run();

		PrivacyPreferencesActivity privacy = Robolectric.setupActivity(PrivacyPreferencesActivity.class);
		Preference clear = privacy.findPreference("ClearHistory");
		// The preference's click listener is called directly, not through a click on the
		// preference screen.
		clear.getOnPreferenceClickListener().onPreferenceClick(clear);

		assertEquals(0, count(BookmarksProviderWrapper.getHistory(cr)));
		assertEquals(1, count(BookmarksProviderWrapper.getBookmarks(cr)));
	}

	private static int count(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static String url(ListFragment fragment, int position) {
		ListAdapter adapter = fragment.getListAdapter();
		Cursor cursor = (Cursor) adapter.getItem(position);
		// The adapter's item for a position is a Cursor, and its URL column is read as that row's
		// address.
		return cursor.getString(cursor.getColumnIndex(BookmarksProviderWrapper.URL));
	}

	/** A context menu item of the list row with this id. */
	private static RoboMenuItem menuItem(int itemId, final long rowId) {
		// The overridden getMenuInfo returns an AdapterContextMenuInfo that carries only the given
		// row id, with a null view and position 0.
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 0, rowId);
			}
		};
	}
}
