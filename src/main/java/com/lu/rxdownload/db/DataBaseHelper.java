/*
 * Stores download records in SQLite, one row per url, which the url column's UNIQUE constraint
 * enforces. DownloadService writes flags and sizes keyed by url, and RxDownload reads record
 * lists. Every read goes through query, which rebuilds full records in _id order, while deletion
 * is by id. getSingleton keeps one helper per application context.
 */
package com.lu.rxdownload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//=============================================================================
//
// 下载记录数据库: 每个下载地址一行, 保存名称、路径、状态和大小
//===========
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "rxdownload.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_NAME = "download_record";
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_URL = "url";
	private static final String COLUMN_SHOW_NAME = "show_name";
	private static final String COLUMN_FILE_NAME = "file_name";
	private static final String COLUMN_FILE_PATH = "file_path";
	private static final String COLUMN_DOWNLOAD_SIZE = "download_size";
	private static final String COLUMN_TOTAL_SIZE = "total_size";
	private static final String COLUMN_IS_CHUNKED = "is_chunked";
	private static final String COLUMN_FLAG = "flag";

	private static DataBaseHelper singleton;
	/**
	 * Compared by getSingleton to decide whether the helper can be reused.
	 */
	private final Context mContext;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * One helper per application context.
	 */
	public static synchronized DataBaseHelper getSingleton(Context context) {
		Context appContext = context.getApplicationContext();
		// A new application context replaces the helper, so the helper always uses the context
		// passed last.
		if (singleton == null || singleton.mContext != appContext) {
			singleton = new DataBaseHelper(appContext);
		}
		return singleton;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_URL + " TEXT NOT NULL UNIQUE, "
				+ COLUMN_SHOW_NAME + " TEXT, "
				+ COLUMN_FILE_NAME + " TEXT, "
				+ COLUMN_FILE_PATH + " TEXT, "
				+ COLUMN_DOWNLOAD_SIZE + " INTEGER DEFAULT 0, "
				+ COLUMN_TOTAL_SIZE + " INTEGER DEFAULT 0, "
				+ COLUMN_IS_CHUNKED + " INTEGER DEFAULT 0, "
				+ COLUMN_FLAG + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 插入一条记录, 返回它的 id
	 */
	public long insertRecord(DownloadRecord record) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_URL, record.getUrl());
		values.put(COLUMN_SHOW_NAME, record.getShowName());
		values.put(COLUMN_FILE_NAME, record.getFileName());
		values.put(COLUMN_FILE_PATH, record.getFilePath());
		values.put(COLUMN_FLAG, record.getFlag());
		putStatus(values, record.getStatus());
		// insert returns -1 when the row cannot be added; that id is stored on the record as is.
		long id = getWritableDatabase().insert(TABLE_NAME, null, values);
		record.setId(id);
		return id;
	}

	/**
	 * Only the flag changes; the stored sizes stay, so a record set waiting again keeps its
	 * progress.
	 */
	public int updateRecord(String url, int flag) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_FLAG, flag);
		return update(url, values);
	}

	public int updateRecord(String url, int flag, DownloadStatus status) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_FLAG, flag);
		putStatus(values, status);
		return update(url, values);
	}

	public int updateStatus(String url, DownloadStatus status) {
		ContentValues values = new ContentValues();
		putStatus(values, status);
		return update(url, values);
	}

	/**
	 * Downloads that were waiting or running when the process ended are paused: no mission runs
	 * for them any more.
	 */
	public int pauseUnfinishedRecords() {
		ContentValues values = new ContentValues();
		values.put(COLUMN_FLAG, DownloadFlag.PAUSED);
		return getWritableDatabase().update(TABLE_NAME, values, COLUMN_FLAG + "=? OR " + COLUMN_FLAG + "=?",
				new String[]{String.valueOf(DownloadFlag.WAITING), String.valueOf(DownloadFlag.STARTED)});
	}

	/**
	 * 按 id 读取记录
	 */
	public List<DownloadRecord> readRecordsByIds(String... ids) {
		// An empty id list skips the query, since IN () is not valid SQL; the result is then an
		// empty list.
		return ids.length == 0 ? new ArrayList<DownloadRecord>() : query(idsIn(ids.length), ids);
	}

	/**
	 * 按 id 删除记录, 返回删除的行数
	 */
	public int deleteRecordsByIds(String... ids) {
		// Same empty-list guard; 0 rows are deleted.
		return ids.length == 0 ? 0 : getWritableDatabase().delete(TABLE_NAME, idsIn(ids.length), ids);
	}

	/**
	 * 读取一条记录, 没有时返回 null
	 */
	public DownloadRecord readSingleRecord(String url) {
		List<DownloadRecord> records = query(COLUMN_URL + "=?", new String[]{url});
		return records.isEmpty() ? null : records.get(0);
	}

	/**
	 * flag 为 0 时读取全部记录
	 */
	public List<DownloadRecord> readRecordsByFlag(int flag) {
		// A null selection returns every row.
		return flag == 0 ? query(null, null) : query(COLUMN_FLAG + "=?", new String[]{String.valueOf(flag)});
	}

	/**
	 * 所有未完成的记录
	 */
	public List<DownloadRecord> readUnCompleteRecords() {
		// Every row whose flag is not COMPLETED, with paused, failed and canceled ones included.
		return query(COLUMN_FLAG + "!=?", new String[]{String.valueOf(DownloadFlag.COMPLETED)});
	}

	private static String idsIn(int count) {
		// One placeholder per id, so the ids are bound as arguments: 3 ids give _id IN (?,?,?).
		return COLUMN_ID + " IN (" + TextUtils.join(",", Collections.nCopies(count, "?")) + ")";
	}

	private int update(String url, ContentValues values) {
		// Returns the number of rows changed, 0 when the url has no record.
		return getWritableDatabase().update(TABLE_NAME, values, COLUMN_URL + "=?", new String[]{url});
	}

	private static void putStatus(ContentValues values, DownloadStatus status) {
		values.put(COLUMN_DOWNLOAD_SIZE, status.getDownloadSize());
		values.put(COLUMN_TOTAL_SIZE, status.getTotalSize());
		// Stored as 1 or 0; query reads it back as chunked only when it is 1.
		values.put(COLUMN_IS_CHUNKED, status.isChunked ? 1 : 0);
	}

	private List<DownloadRecord> query(String selection, String[] selectionArgs) {
		List<DownloadRecord> records = new ArrayList<>();
		// Ordered by _id, so lists come in insertion order; readSingleRecord takes the first, the
		// only one since url is unique.
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, COLUMN_ID);
		try {
			while (cursor.moveToNext()) {
				DownloadRecord record = new DownloadRecord();
				record.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)));
				record.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URL)));
				record.setShowName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SHOW_NAME)));
				record.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FILE_NAME)));
				record.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_FILE_PATH)));
				record.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FLAG)));
				record.setStatus(new DownloadStatus(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_CHUNKED)) == 1,
						cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DOWNLOAD_SIZE)),
						cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TOTAL_SIZE))));
				records.add(record);
			}
		} finally {
			// Closed in finally so a failing column lookup does not leak the cursor.
			cursor.close();
		}
		return records;
	}
}
