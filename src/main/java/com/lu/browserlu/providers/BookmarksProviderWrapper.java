/*
 * Reads and writes the shared bookmarks table through the content resolver. Each write finds the
 * page's row, by id or by url through findByUrl, and updates it, inserting a row only when none
 * exists. The deletions clear one flag and then drop the row through removeFrom.
 */
package com.lu.browserlu.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Bookmarks and history share one row per page: "bookmark" is 1 for a bookmark, "visits" counts
 * the visits and "date" holds the last one. A row that is neither is deleted.
 */
public class BookmarksProviderWrapper {
	private static final Uri BOOKMARKS_URI = Uri.parse("content://com.lu.browser.providers.bookmarksContentProvider/bookmarks");

	public static final String ID = "_id";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String VISITS = "visits";
	public static final String DATE = "date";
	public static final String CREATED = "created";
	public static final String BOOKMARK = "bookmark";

	/**
	 * The id is always passed as a selection argument and never put into the SQL text.
	 */
	private static final String WHERE_ID = ID + " = ?";

	/**
	 * Bookmarked pages, the latest bookmark first.
	 */
	public static Cursor getBookmarks(ContentResolver cr) {
		// Ties in creation time fall back to the newer _id.
		return cr.query(BOOKMARKS_URI, null, BOOKMARK + " = 1", null, CREATED + " DESC, " + ID + " DESC");
	}

	/**
	 * Visited pages, the latest visit first.
	 */
	public static Cursor getHistory(ContentResolver cr) {
		return cr.query(BOOKMARKS_URI, null, VISITS + " > 0", null, DATE + " DESC, " + ID + " DESC");
	}

	/**
	 * Marks or unmarks a page as a bookmark. With id -1 the row is looked up by url, and a page that
	 * has no row yet gets one.
	 */
	public static void setAsBookmark(ContentResolver cr, long id, String title, String url, boolean isBookmark) {
		if (id == -1) {
			// Both arguments are the same url, so only that address is matched.
			id = findByUrl(cr, url, url)[0];
		}
		ContentValues values = new ContentValues();
		if (title != null) {
			values.put(TITLE, title);
		}
		if (url != null) {
			values.put(URL, url);
		}
		values.put(BOOKMARK, isBookmark ? 1 : 0);
		if (isBookmark) {
			// Only marking stamps the creation time, which orders getBookmarks; unmarking keeps
			// the old time.
			values.put(CREATED, System.currentTimeMillis());
		}
		if (id == -1) {
			cr.insert(BOOKMARKS_URI, values);
		} else {
			cr.update(BOOKMARKS_URI, values, WHERE_ID, new String[] { String.valueOf(id) });
		}
	}

	/**
	 * Records a visit of url, which was asked for as originalUrl (the same unless redirected): the
	 * page's row, found by either address, counts one more visit, dated now.
	 */
	public static void updateHistory(ContentResolver cr, String title, String url, String originalUrl) {
		long[] row = findByUrl(cr, url, originalUrl);
		ContentValues values = new ContentValues();
		values.put(TITLE, title);
		values.put(URL, url);
		// A page seen three times has visits 3, which becomes 4. A page with no row gets 1,
		// because findByUrl's fallback count is 0.
		values.put(VISITS, row[1] + 1);
		values.put(DATE, System.currentTimeMillis());
		// When neither address has a row, a new row is made, which by its default is not a
		// bookmark.
		if (row[0] == -1) {
			cr.insert(BOOKMARKS_URI, values);
		} else {
			cr.update(BOOKMARKS_URI, values, WHERE_ID, new String[] { String.valueOf(row[0]) });
		}
	}

	public static void deleteBookmark(ContentResolver cr, long id) {
		ContentValues values = new ContentValues();
		values.put(BOOKMARK, 0);
		removeFrom(cr, id, values);
	}

	public static void deleteHistoryRecord(ContentResolver cr, long id) {
		ContentValues values = new ContentValues();
		values.put(VISITS, 0);
		values.put(DATE, 0);
		removeFrom(cr, id, values);
	}

	/**
	 * Forgets every visit; bookmarks stay.
	 */
	public static void clearHistory(ContentResolver cr) {
		ContentValues values = new ContentValues();
		values.put(VISITS, 0);
		values.put(DATE, 0);
		cr.update(BOOKMARKS_URI, values, null, null);
		// After the update no row has visits, so this removes exactly the rows that were history
		// only.
		cr.delete(BOOKMARKS_URI, BOOKMARK + " = 0", null);
	}

	private static void removeFrom(ContentResolver cr, long id, ContentValues values) {
		String[] args = new String[] { String.valueOf(id) };
		// The update must run first, because the delete then removes the row only if it is left
		// with neither a bookmark nor visits. For example, deleting the history of a bookmarked
		// page keeps its row in the bookmarks.
		cr.update(BOOKMARKS_URI, values, WHERE_ID, args);
		cr.delete(BOOKMARKS_URI, WHERE_ID + " AND " + BOOKMARK + " = 0 AND " + VISITS + " = 0", args);
	}

	/**
	 * The id and visit count of the page's row, {-1, 0} when it has none.
	 */
	private static long[] findByUrl(ContentResolver cr, String url, String originalUrl) {
		long[] row = { -1, 0 };
		// Matches either address; when several rows match, the first one returned is used.
		Cursor cursor = cr.query(BOOKMARKS_URI, new String[] { ID, VISITS }, URL + " = ? OR " + URL + " = ?",
				new String[] { url, originalUrl }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				row[0] = cursor.getLong(0);
				row[1] = cursor.getLong(1);
			}
			// The cursor is closed here, so callers get only the two numbers.
			cursor.close();
		}
		return row;
	}
}
