/*
 * Declares the single table that BookmarksProviderWrapper works on.
 */
package com.lu.browserlu.providers;

/**
 * content://com.lu.browser.providers.bookmarksContentProvider/bookmarks, the bookmark and history
 * rows of BookmarksProviderWrapper.
 */
public class BookmarksContentProvider extends TableContentProvider {

	public BookmarksContentProvider() {
		// The counters and flags default to 0, so a row inserted without them is neither a
		// bookmark nor visited. AUTOINCREMENT means an _id is never reused.
		super("bookmarks", BookmarksProviderWrapper.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ BookmarksProviderWrapper.TITLE + " TEXT, " + BookmarksProviderWrapper.URL + " TEXT, "
				+ BookmarksProviderWrapper.VISITS + " INTEGER DEFAULT 0, " + BookmarksProviderWrapper.DATE + " INTEGER DEFAULT 0, "
				+ BookmarksProviderWrapper.CREATED + " INTEGER DEFAULT 0, " + BookmarksProviderWrapper.BOOKMARK + " INTEGER DEFAULT 0");
	}
}
