/*
 * A generic single-table provider. The subclass constructor names the table and gives its column
 * definitions. The database is opened on the first request, and every write notifies observers of
 * the request's uri.
 */
package com.lu.browserlu.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves one table, kept in a database file of the same name (e.g. downloads.db), under its
 * provider's authority. Selections and their arguments are handed to SQLite as they come.
 */
public abstract class TableContentProvider extends ContentProvider {

	private final String mTable;
	private final String mColumns;
	private DatabaseHelper mHelper;

	/**
	 * columns: the column definitions of the table's CREATE statement.
	 */
	protected TableContentProvider(String table, String columns) {
		mTable = table;
		mColumns = columns;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * The database is opened on the first request instead of in onCreate. The method is
	 * synchronized so that concurrent calls share one helper.
	 */
	private synchronized SQLiteDatabase getDatabase() {
		if (mHelper == null) {
			mHelper = new DatabaseHelper(getContext());
		}
		return mHelper.getWritableDatabase();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = getDatabase().query(mTable, projection, selection, selectionArgs, null, null, sortOrder);
		// Lets whoever observes the returned cursor see the notifyChange calls of later writes to
		// this uri.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = getDatabase().insert(mTable, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		// SQLite reports a failed insert as -1, which becomes a null uri. Otherwise the new row id
		// is appended to the uri, so row 5 of downloads ends in /downloads/5.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = getDatabase().update(mTable, values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = getDatabase().delete(mTable, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are declared for these uris.
		return null;
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Version 1, so onCreate runs only when the database file does not exist yet.
			super(context, mTable + ".db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + mTable + " (" + mColumns + ")");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
