/*
 * Lists rows of the bookmarks table through one SimpleCursorAdapter. Its cursor is replaced by a
 * new query each time the fragment resumes or a row is deleted. The rows come from query(),
 * deletion goes through delete(id) and the empty text comes from getEmptyTextId(). A subclass can
 * therefore reuse the whole screen for another selection of the same table by overriding those
 * three hooks.
 */
package com.lu.browserlu.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.lu.browserlu.R;
import com.lu.browserlu.providers.BookmarksProviderWrapper;

/**
 * 书签列表: title and address of each bookmark, the latest first. A tap opens the page in the
 * browser window; the context menu opens or deletes it.
 */
public class BookmarksListFragment extends ListFragment {

	private static final int MENU_OPEN = 21;
	private static final int MENU_DELETE = 22;

	private SimpleCursorAdapter mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setEmptyText needs the list's content view, which exists only once the fragment's view
		// has been created.
		setEmptyText(getString(getEmptyTextId()));
		registerForContextMenu(getListView());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Querying again on every resume picks up bookmarks or visits added while another screen
		// was in front.
		fillData();
	}

	@Override
	public void onDestroy() {
		if (mAdapter != null) {
			// Detaching the adapter closes its last cursor.
			mAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	protected int getEmptyTextId() {
		return R.string.Bookmarks_Empty;
	}

	protected Cursor query() {
		return BookmarksProviderWrapper.getBookmarks(getActivity().getContentResolver());
	}

	protected void delete(long id) {
		BookmarksProviderWrapper.deleteBookmark(getActivity().getContentResolver(), id);
	}

	private void fillData() {
		if (mAdapter == null) {
			// Created with no cursor. The title and url columns fill the two text lines of the
			// platform layout, and the table's _id column gives each row its id.
			mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
					new String[] { BookmarksProviderWrapper.TITLE, BookmarksProviderWrapper.URL },
					new int[] { android.R.id.text1, android.R.id.text2 }, 0);
			setListAdapter(mAdapter);
		}
		// changeCursor closes the cursor it replaces.
		mAdapter.changeCursor(query());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		openUrl(position);
	}

	/**
	 * The browser window (MainActivity) is brought back over this screen and loads the page given
	 * in its "url" extra.
	 */
	private void openUrl(int position) {
		// The adapter's item at a position is its cursor, moved to that row.
		Cursor cursor = (Cursor) mAdapter.getItem(position);
		Intent intent = new Intent();
		intent.setClassName(getActivity(), "com.lu.browserlu.ui.activities.MainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", cursor.getString(cursor.getColumnIndex(BookmarksProviderWrapper.URL)));
		startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, MENU_OPEN, 0, R.string.Bookmarks_Menu_Open);
		menu.add(0, MENU_DELETE, 0, R.string.Bookmarks_Menu_Delete);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case MENU_OPEN:
			openUrl(info.position);
			return true;
		case MENU_DELETE:
			// info.id is the _id of the row under the menu. The list is then queried again so the
			// removed entry disappears.
			delete(info.id);
			fillData();
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}
}
