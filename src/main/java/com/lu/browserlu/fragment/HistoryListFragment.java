/*
 * Reuses the bookmark list screen for history by swapping its three hooks: the empty text, visited
 * rows as the query, and clearing the visit instead of the bookmark on delete. A bookmarked page
 * therefore stays in the bookmarks.
 */
package com.lu.browserlu.fragment;

import android.database.Cursor;

import com.lu.browserlu.R;
import com.lu.browserlu.providers.BookmarksProviderWrapper;

/**
 * 历史记录: the visited pages, the latest visit first; opened and deleted like the bookmarks.
 */
public class HistoryListFragment extends BookmarksListFragment {

	@Override
	protected int getEmptyTextId() {
		return R.string.History_Empty;
	}

	@Override
	protected Cursor query() {
		return BookmarksProviderWrapper.getHistory(getActivity().getContentResolver());
	}

	@Override
	protected void delete(long id) {
		BookmarksProviderWrapper.deleteHistoryRecord(getActivity().getContentResolver(), id);
	}
}
