/*
 * Reads and writes reading-history rows in history_table as NewsMessage objects, using the
 * dbHelper inherited from NewsContetResolveBase. Every method opens the database itself and closes
 * both the database and the helper in finally, so insert can call queryByUrl and delete in
 * sequence without sharing a connection. Exceptions are printed and turned into FAIL, an empty or
 * partial list, "" or 0 instead of being thrown. queryIds produces the comma list that deleteByIds
 * expects.
 */
package com.lu.news.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lu.news.database.base.NewsContetResolveBase;
import com.lu.news.entity.NewsMessage;
import com.lu.recommendapp.utils.DateStyle;
import com.lu.recommendapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ContentResolveHistory
 * @Description 历史记录
 */
public class ContentResolveHistory extends NewsContetResolveBase<NewsMessage>{

	public ContentResolveHistory(Context context) {
		super(context);
	}

	/**
	 * Keeps at most one history row per URL per calendar day. Rows with the same URL whose
	 * timestamp formats to the same YYYY_MM_DD date as the new message are deleted before the
	 * insert, and rows from other days are kept.
	 */
	@Override
	public int insert(NewsMessage message) {
		// 同一天重复的新闻只保留最新的一条历史记录
		List<NewsMessage> tmpList = queryByUrl(message.url);
		for(int j = 0; j < tmpList.size(); j++){
			String tmptime = DateUtils.timestampToDate(tmpList.get(j).timestamp+"", DateStyle.YYYY_MM_DD);
			String ct = DateUtils.timestampToDate(message.timestamp+"", DateStyle.YYYY_MM_DD);
			// Example: an existing row for this URL from earlier the same day is removed, while
			// one from the previous day stays.
			if(TextUtils.equals(tmptime, ct))
				delete(tmpList.get(j));
		}	
		boolean success = false;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(NewsDBConfig.TITLE, message.title);
		contentValues.put(NewsDBConfig.URL, message.url);
		contentValues.put(NewsDBConfig.ChannelId, message.channelId);
		contentValues.put(NewsDBConfig.ArticleId, message.articleId);
		contentValues.put(NewsDBConfig.NewsSourceType, message.newsSourceType);
		contentValues.put(NewsDBConfig.IsShare, message.isShare ? 1 : 0);
		contentValues.put(NewsDBConfig.Resource, message.resource);
		contentValues.put(NewsDBConfig.CmtNum, message.cmtNum);
		contentValues.put(NewsDBConfig.TIMESTAMP, message.timestamp);
		contentValues.put(NewsDBConfig.ReserveField, message.reserveField);
		try {
			// SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is
			// written back into message.id in both cases.
			message.id = (int) database.insert(NewsDBConfig.TABLE_NAME_HISTORY,
					null, contentValues);
			Log.i(TAG, "insert row=" + message.id);
			// A result of -1 is below FAIL (0) and yields FAIL. Any autoincrement id, which starts
			// at 1, yields SUCCESS.
			if (message.id.intValue() >= NewsDBConfig.FAIL) {
				success = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
		}
		return success == true ? NewsDBConfig.SUCCESS : NewsDBConfig.FAIL;
	}

	/**
	 * 根据url查询新闻记录
	 * @param url
	 * @return
	 */
	public List<NewsMessage> queryByUrl(String url){
		// Returns every history row with exactly this URL, in no stated order. insert uses it to
		// find same-day duplicates.
		List<NewsMessage> list = new ArrayList<NewsMessage>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(NewsDBConfig.TABLE_NAME_HISTORY, null,
					NewsDBConfig.URL + "=?", new String[]{url}, null,
					null, null);

			// Columns are looked up by name, so this mapping does not depend on the column order
			// in the schema.
			while (cursor.moveToNext()) {
				NewsMessage newsMessage = new NewsMessage();
				newsMessage.id = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig._ID));
				newsMessage.title = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.TITLE));
				newsMessage.url = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.URL));

				newsMessage.channelId = cursor.getLong(cursor
						.getColumnIndex(NewsDBConfig.ChannelId));
				newsMessage.articleId = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.ArticleId));
				newsMessage.newsSourceType = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.NewsSourceType));
				newsMessage.resource = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.Resource));
				newsMessage.cmtNum = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.CmtNum));
				// Any non-zero stored isShare reads back as true.
				newsMessage.isShare = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.IsShare)) == 0 ? false
						: true;
				newsMessage.timestamp = cursor.getLong(cursor
						.getColumnIndex(NewsDBConfig.TIMESTAMP));
				newsMessage.reserveField = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.ReserveField));
				Log.i(TAG, " newsMessage.toString()=" + newsMessage.toString());
				list.add(newsMessage);
			}
		} catch (Exception e) {
			// An error partway through returns the rows read so far, not an empty list.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			dbHelper.close();
		}
		return list;
	}
	/**
	 * Deletes by primary key when message.id is positive. An id of 0 or below, such as the -1 left
	 * by a failed insert, switches the match to URL and timestamp together.
	 */
	@Override
	public int delete(NewsMessage message) {
		boolean success = false;
		String deleteDataId = NewsDBConfig._ID + " =? ";
		String[] deleteDataArgs = {"" + message.id + ""};
		
		if (message.id.intValue() <= NewsDBConfig.FAIL) { // ID无效时按url和时间删除
			deleteDataId = "(" + NewsDBConfig.URL + " =? ) " + "and ("
					+ NewsDBConfig.TIMESTAMP + " =? ) ";
			deleteDataArgs = new String[] { "" + message.url + "",
					"" + message.timestamp + "" };
		}
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			int row = database.delete(NewsDBConfig.TABLE_NAME_HISTORY,
					deleteDataId, deleteDataArgs);
			Log.i(TAG, "delete row=" + row);
			// database.delete returns the number of rows removed, so a match count of zero still
			// returns SUCCESS. Only an exception gives FAIL.
			if (row >= NewsDBConfig.FAIL) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
		}
		return success == true ? NewsDBConfig.SUCCESS : NewsDBConfig.FAIL;
	}
	
	/**
	 * Removes every history row with this URL, on all days, using the same success rule as
	 * delete(NewsMessage).
	 */
	@Override
	public int delete(String url) {
		boolean success = false;
		String deleteDataId = NewsDBConfig.URL + "=?" ;
		String[] deleteDataArgs = {url};
	
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			int row = database.delete(NewsDBConfig.TABLE_NAME_HISTORY,
					deleteDataId, deleteDataArgs);
			Log.i(TAG, "delete row=" + row);
			if (row >= NewsDBConfig.FAIL) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
		}
		return success == true ? NewsDBConfig.SUCCESS : NewsDBConfig.FAIL;
	}

	/**
	 * messageIds is a comma-separated id list placed directly into an IN clause; for example,
	 * "9,7,3" becomes "id in (9,7,3)", the format queryIds returns. A null or empty string returns
	 * false without opening the database.
	 */
	@Override
	public boolean deleteByIds(String messageIds) {
		boolean success = false;
		if( ! TextUtils.isEmpty(messageIds)){
			String sqlId = NewsDBConfig._ID + " in (" + messageIds + ")";
			
			int row = deleteExcuteSql(sqlId);
			// Here zero deleted rows counts as failure, because deleteExcuteSql reports both no
			// match and an exception as FAIL (0).
			if (row != NewsDBConfig.FAIL) {
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * The argument is a raw WHERE clause with no bound arguments. The method returns the deleted
	 * row count, or FAIL when the delete throws.
	 */
	@Override
	public int deleteExcuteSql(String sql) {
		int row = NewsDBConfig.FAIL;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		try {
			// 选择多个新闻删除
			row = database.delete(NewsDBConfig.TABLE_NAME_HISTORY, sql, null);
			Log.i(TAG, "delete row=" + row);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
		}
		return row;
	}

	/**
	 * Overwrites every column of the row whose id equals message.id. As in delete, zero matched
	 * rows still returns SUCCESS.
	 */
	@Override
	public int update(NewsMessage message) {
		boolean success = false;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(NewsDBConfig.TITLE, message.title);
			values.put(NewsDBConfig.URL, message.url);
			values.put(NewsDBConfig.ChannelId, message.channelId);
			values.put(NewsDBConfig.ArticleId, message.articleId);
			values.put(NewsDBConfig.NewsSourceType, message.newsSourceType);
			values.put(NewsDBConfig.IsShare, message.isShare ? 1 : 0);
			values.put(NewsDBConfig.Resource, message.resource);
			values.put(NewsDBConfig.CmtNum, message.cmtNum);
			values.put(NewsDBConfig.TIMESTAMP, message.timestamp);
			values.put(NewsDBConfig.ReserveField, message.reserveField);

			String sql = NewsDBConfig._ID + "=?";
			String[] subSqls = new String[] { message.id + "" };

			int newEvent = database.update( NewsDBConfig.TABLE_NAME_HISTORY,  values, sql, subSqls);
			Log.i(TAG, "update newEvent=" + newEvent);
			if (newEvent >= NewsDBConfig.FAIL) {
				success = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
		}
		return success == true ? NewsDBConfig.SUCCESS : NewsDBConfig.FAIL;
	}

	/**
	 * Rows come back newest first by timestamp. limit is passed to SQLite as given, so "10" or
	 * "20,10" (offset 20, then 10 rows) both work, and null means no limit.
	 */
	@Override
	public List<NewsMessage> query(String selection, String[] selectionArgs,
			String limit) {
		List<NewsMessage> msgList = new ArrayList<NewsMessage>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(NewsDBConfig.TABLE_NAME_HISTORY, null,
					selection, selectionArgs, null, null, NewsDBConfig.TIMESTAMP+" desc ", limit);

			while (cursor.moveToNext()) {
				NewsMessage newsMessage = new NewsMessage();
				newsMessage.id = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig._ID));
				newsMessage.title = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.TITLE));
				newsMessage.url = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.URL));

				newsMessage.channelId = cursor.getLong(cursor
						.getColumnIndex(NewsDBConfig.ChannelId));
				newsMessage.articleId = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.ArticleId));
				newsMessage.newsSourceType = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.NewsSourceType));
				newsMessage.resource = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.Resource));
				newsMessage.cmtNum = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.CmtNum));
				// Only a stored 0, the value of FAIL, reads as false, which is the same mapping as
				// queryByUrl.
				newsMessage.isShare = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.IsShare)) == NewsDBConfig.FAIL ? false
						: true;
				newsMessage.timestamp = cursor.getLong(cursor
						.getColumnIndex(NewsDBConfig.TIMESTAMP));
				newsMessage.reserveField = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.ReserveField));
				Log.i(TAG, " newsMessage.toString()=" + newsMessage.toString());
				msgList.add(newsMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			dbHelper.close();
		}
		return msgList;
	}
	
	/**
	 * 获取ID集合
	 * @param limit
	 * @return
	 */
	public String queryIds(String limit) {
		// Builds the comma-separated ids of the newest rows. Rows with ids 9, 7 and 3 give
		// "9,7,3,", which is trimmed to "9,7,3"; no rows gives "".
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		String result = "";
		try {
			StringBuilder builder = new StringBuilder();
			
			cursor = database.query(NewsDBConfig.TABLE_NAME_HISTORY, new String[]{NewsDBConfig._ID},
					null, null, null, null, NewsDBConfig.TIMESTAMP+" desc ", limit);

			while (cursor.moveToNext()) {
				builder.append(cursor.getInt(0));
				builder.append(",");
			}
			
			result = builder.toString();
			Log.i(TAG, "queryIds result=" + result);
			
			if (! TextUtils.isEmpty(result)) {
				// builder.length() equals result's length at this point, so exactly the trailing
				// comma is removed.
				result = result.substring(0, builder.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			dbHelper.close();
		}
		return result;
	}

	/**
	 * Counts matching rows by running the full query and reading cursor.getCount(). A null
	 * selection counts the whole table.
	 */
	@Override
	public int queryCount(String selection, String[] selectionArgs) {
		int total = 0;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(NewsDBConfig.TABLE_NAME_HISTORY, null,
					selection, selectionArgs, null, null, null);

			if (cursor != null) {
				Log.i(TAG, "queryCount cursor.getCount()=" + cursor.getCount());
				total = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			dbHelper.close();
		}
		return total;
	}
	
	/**
	 * Counts rows on the calendar day of timestamp by passing that day's year, month and day as
	 * both the start and the end of the inherited getTimeSql range.
	 */
	@Override
	public int queryCount(long timestamp) {
		int year = DateUtils.getYear(timestamp);
	  	int month = DateUtils.getMonth(timestamp);
	  	int day = DateUtils.getDay(timestamp);
	  			  			 
		return queryCount(getTimeSql(year,month,day,year,month,day), null);
	}
}
