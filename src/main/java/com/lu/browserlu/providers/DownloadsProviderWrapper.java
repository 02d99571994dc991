/*
 * Static helpers that move DownloadItem objects to and from rows of a downloads content provider
 * reached through one fixed URI. Reads query with a shared column projection, copy each row into a
 * DownloadItem marked as coming from the table, turn the state code into aborted or finished flags
 * and parse the stored time text. Writes build ContentValues with the reverse state mapping;
 * deletions go by id or clear the whole table. No state is held besides constants, and the caller
 * supplies the ContentResolver each time.
 */
package com.lu.browserlu.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lu.browserlu.model.items.DownloadItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownloadsProviderWrapper {
	private static final Uri DOWNLOADS_URI = Uri.parse("content://com.lu.browser.providers.downloadsContentProvider/downloads");

	/**
	 * Readers look up each column's index by name, so the order here does not affect them.
	 */
	private static String[] sDownloadsProjection = { DownloadColumns.ID, DownloadColumns.FILE_NAME, DownloadColumns.FILE_SIZE, DownloadColumns.FILE_LOAD_SIZE,
			DownloadColumns.DOWNLOAD_STATE, DownloadColumns.URL, DownloadColumns.DOWNLOAD_TIME };

	/**
	 * Gets all download records from the given content resolver.
	 * 
	 * @param cr
	 *            The content resolver
	 * @return A cursor containing the downloads, newest id first
	 */
	public static Cursor getAllRecords(ContentResolver cr) {
		String sort = DownloadColumns.ID + " DESC";
		// The caller owns the returned cursor and must close it; a null result is handled by
		// getDownloadsList.
		return cr.query(DOWNLOADS_URI, sDownloadsProjection, null, null, sort);
	}

	/**
	 * Returns the items in descending id order, and an empty list rather than null when the cursor
	 * is null or has no rows.
	 */
	public static List<DownloadItem> getDownloadsList(ContentResolver cr) {
		List<DownloadItem> downloadItemList = new ArrayList<DownloadItem>();

		Cursor cur = getAllRecords(cr);
		if (null != cur) {
			// moveToFirst is false for an empty cursor, which skips the index lookups; the cursor
			// is still closed below.
			if (cur.moveToFirst()) {
				int INDEX_ID = cur.getColumnIndex(DownloadColumns.ID);
				int INDEX_FILE_NAME = cur.getColumnIndex(DownloadColumns.FILE_NAME);
				int INDEX_FILE_SIZE = cur.getColumnIndex(DownloadColumns.FILE_SIZE);
				int INDEX_FILE_LOAD_SIZE = cur.getColumnIndex(DownloadColumns.FILE_LOAD_SIZE);
				int INDEX_DOWNLOAD_STATE = cur.getColumnIndex(DownloadColumns.DOWNLOAD_STATE);
				int INDEX_URL = cur.getColumnIndex(DownloadColumns.URL);
				int INDEX_DOWNLOAD_TIME = cur.getColumnIndex(DownloadColumns.DOWNLOAD_TIME);
				while (false == cur.isAfterLast()) {
					DownloadItem downloadItem = new DownloadItem();
					downloadItem.setFromTableFlag(true);
					downloadItem.setId(cur.getString(INDEX_ID));
					downloadItem.setFileName(cur.getString(INDEX_FILE_NAME));
					downloadItem.setFileSize(cur.getLong(INDEX_FILE_SIZE));
					downloadItem.setLoadFileSize(cur.getLong(INDEX_FILE_LOAD_SIZE));
					
					// Each item ends with either aborted or finished set: codes 2 and 3 map
					// directly, and any other state is decided by sizes, e.g. 1000 of 1000 bytes
					// loaded gives finished, 400 of 1000 gives aborted.
					String downloadState = cur.getString(INDEX_DOWNLOAD_STATE);
					if(DownloadColumns.DOWNLOAD_STATE_LOADING_ABORT.equals(downloadState)) {
						downloadItem.setIsAborted(true);
					} else if (DownloadColumns.DOWNLOAD_STATE_LOADING_FINISH.equals(downloadState)) {
						downloadItem.setIsFinished(true);
					} else {
					    if(downloadItem.getFileSize() == downloadItem.getLoadFileSize()){
					        downloadItem.setIsFinished(true);
					    } else {
					        downloadItem.setIsAborted(true);
					    }
					}
					downloadItem.setUrl(cur.getString(INDEX_URL));
					// The time is null when the stored text does not match the parse pattern.
					downloadItem.setDownloadTime(convertStringToDate(cur.getString(INDEX_DOWNLOAD_TIME)));
					downloadItemList.add(downloadItem);
					cur.moveToNext();
				}
			}
			cur.close();
		}

		return downloadItemList;
	}

	/**
	 * Parses text in the form year-month-day hours:minutes:seconds; on ParseException it logs the
	 * trace and returns null. A new formatter per call means no formatter instance is shared
	 * between callers.
	 */
	private static Date convertStringToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * Reads only the first matching row and returns null when there is none or the cursor is null.
	 * Unlike getDownloadsList, a state other than 2 or 3 leaves both flags unset, with no size
	 * check.
	 */
	public static DownloadItem getDownloadById(ContentResolver cr, long id) {
		DownloadItem downloadItem = null;

		// The numeric id is placed straight into the selection, with no selection arguments.
		String sSelect = DownloadColumns.ID + " = " + id;
		Cursor cur = cr.query(DOWNLOADS_URI, sDownloadsProjection, sSelect, null, null);
		if (null != cur) {
			if (cur.moveToFirst()) {
				int INDEX_ID = cur.getColumnIndex(DownloadColumns.ID);
				int INDEX_FILE_NAME = cur.getColumnIndex(DownloadColumns.FILE_NAME);
				int INDEX_FILE_SIZE = cur.getColumnIndex(DownloadColumns.FILE_SIZE);
				int INDEX_FILE_LOAD_SIZE = cur.getColumnIndex(DownloadColumns.FILE_LOAD_SIZE);
				int INDEX_DOWNLOAD_STATE = cur.getColumnIndex(DownloadColumns.DOWNLOAD_STATE);
				int INDEX_URL = cur.getColumnIndex(DownloadColumns.URL);
				int INDEX_DOWNLOAD_TIME = cur.getColumnIndex(DownloadColumns.DOWNLOAD_TIME);
				downloadItem = new DownloadItem();
				downloadItem.setFromTableFlag(true);
				downloadItem.setId(cur.getString(INDEX_ID));
				downloadItem.setFileName(cur.getString(INDEX_FILE_NAME));
				downloadItem.setFileSize(cur.getLong(INDEX_FILE_SIZE));
				downloadItem.setLoadFileSize(cur.getLong(INDEX_FILE_LOAD_SIZE));
				
				String downloadState = cur.getString(INDEX_DOWNLOAD_STATE);
                if(DownloadColumns.DOWNLOAD_STATE_LOADING_ABORT.equals(downloadState)) {
                    downloadItem.setIsAborted(true);
                } else if (DownloadColumns.DOWNLOAD_STATE_LOADING_FINISH.equals(downloadState)) {
                    downloadItem.setIsFinished(true);
                }
				downloadItem.setUrl(cur.getString(INDEX_URL));
				downloadItem.setDownloadTime(convertStringToDate(cur.getString(INDEX_DOWNLOAD_TIME)));
			}
			cur.close();
		}

		return downloadItem;
	}

	public static void deleteDownloadById(ContentResolver cr, String id) {
		String sSelect = DownloadColumns.ID + " = " + id;
		// Deletes every row whose id equals the given text; nothing happens when no row matches.
		cr.delete(DOWNLOADS_URI, sSelect, null);
	}

	/**
	 * Rewrites only the two sizes and the state of the row with the item's id; name, URL and time
	 * stay as stored.
	 */
	public static void updateDownload(ContentResolver cr, DownloadItem downloadItem) {
		String sSelect = DownloadColumns.ID + " = " + downloadItem.getId();
		ContentValues values = new ContentValues();
		// Sizes are written as Long, so byte counts are stored exactly for the size equality
		// check made when reading.
		values.put(DownloadColumns.FILE_LOAD_SIZE, Long.valueOf(downloadItem.getLoadFileSize()));
		values.put(DownloadColumns.FILE_SIZE, Long.valueOf(downloadItem.getFileSize()));
		// Aborted is tested before finished, so an item with both flags is stored as aborted; one
		// with neither flag is stored as loading.
		if(downloadItem.isAborted()) {
		    values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING_ABORT);
		} else if(downloadItem.isFinished()) {
			values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING_FINISH);
		} else {
			values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING);
		}
		
		cr.update(DOWNLOADS_URI, values, sSelect, null);
	}

	public static void clearDownloads(ContentResolver cr) {
		// A null selection matches, and so deletes, every download row.
		cr.delete(DOWNLOADS_URI, null, null);
	}

	/**
	 * Writes id, name, sizes, state and URL with the same state mapping as updateDownload;
	 * download_time is not written here.
	 */
	public static void insertRecord(ContentResolver cr, DownloadItem downloadItem) {
		ContentValues values = new ContentValues();
		values.put(DownloadColumns.ID, downloadItem.getId());
		values.put(DownloadColumns.FILE_NAME, downloadItem.getFileName());
		values.put(DownloadColumns.FILE_SIZE, Long.valueOf(downloadItem.getFileSize()));
		values.put(DownloadColumns.FILE_LOAD_SIZE, Long.valueOf(downloadItem.getLoadFileSize()));
		if(downloadItem.isAborted()) {
            values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING_ABORT);
        } else if(downloadItem.isFinished()) {
			values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING_FINISH);
		} else {
			values.put(DownloadColumns.DOWNLOAD_STATE, DownloadColumns.DOWNLOAD_STATE_LOADING);
		}
		values.put(DownloadColumns.URL, downloadItem.getUrl());
		cr.insert(DOWNLOADS_URI, values);
	}
}
