/*
 * Stores favourited news in collection_table, with the same columns, return codes and
 * open-use-close pattern as the history store but with no de-duplication on insert. isCollection
 * and isCollectionArticleId check whether a URL or article id is already saved, through the
 * inherited isExistData. Callers can check these before insert to avoid duplicate rows.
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
import com.lu.recommendapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ContetResolveCollection
 * @Description 收藏
 */
public class ContetResolveCollection extends NewsContetResolveBase<NewsMessage> {
	public ContetResolveCollection(Context context) {
		super(context);
	}

	/**
	 * Inserts the row as given, so a second insert for the same URL creates another row.
	 * message.id receives the new row id, or -1 when SQLiteDatabase.insert fails, which yields
	 * FAIL.
	 */
	@Override
	public int insert(NewsMessage message) {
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
			message.id = (int) database.insert(NewsDBConfig.TABLE_NAME_COLLECTIOIN,
					null, contentValues);
			Log.i(TAG, "insert row=" + message.id);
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
	 * With a positive id, deletes that row. An id of 0 or below, such as a message never inserted,
	 * matches on URL and timestamp instead, so the timestamp must equal the stored value exactly.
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
			int row = database.delete(NewsDBConfig.TABLE_NAME_COLLECTIOIN,
					deleteDataId, deleteDataArgs);
			Log.i(TAG, "delete row=" + row);
			// A delete that matches nothing still reports SUCCESS; only an exception gives FAIL.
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
	 * Removes every favourite with this URL, including duplicates left by repeated inserts.
	 */
	@Override
	public int delete(String url) {
		boolean success = false;
		String deleteDataId = NewsDBConfig.URL + " =? " ;
		String[] deleteDataArgs = {url};
		
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		try {
			int row = database.delete(NewsDBConfig.TABLE_NAME_COLLECTIOIN,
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
	 * messageIds is spliced into "id in (...)", so "4,5" deletes ids 4 and 5. Null or empty
	 * returns false without touching the database, and zero deleted rows also returns false.
	 */
	@Override
	public boolean deleteByIds(String messageIds) {
		boolean success = false;
		if( ! TextUtils.isEmpty(messageIds)){
			String sqlId = NewsDBConfig._ID + " in (" + messageIds + ")";
			
			int row = deleteExcuteSql(sqlId);
			if (row != NewsDBConfig.FAIL) {
				success = true;
			}
		}
		
		return success;
	}
	
	/**
	 * Runs a delete with a raw WHERE clause and no bound arguments, returning the row count, or
	 * FAIL (0) if an exception is thrown.
	 */
	@Override
	public int deleteExcuteSql(String sql) {
		int row = NewsDBConfig.FAIL;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		
		try {
			// 选择多个新闻删除
			row = database
					.delete(NewsDBConfig.TABLE_NAME_COLLECTIOIN, sql, null);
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
	 * Rewrites all columns of the row matched by message.id; the id itself is never changed.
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

			int newEvent = database.update( NewsDBConfig.TABLE_NAME_COLLECTIOIN,  values, sql, subSqls);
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
	 * Results are ordered newest first by timestamp, and limit is passed to SQLite unchanged.
	 */
	@Override
	public List<NewsMessage> query(String selection, String[] selectionArgs,
			String limit) {
		List<NewsMessage> msgList = new ArrayList<NewsMessage>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(NewsDBConfig.TABLE_NAME_COLLECTIOIN, null,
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
				// A stored isShare of 0 reads as false, and any other value reads as true.
				newsMessage.isShare = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.IsShare)) == NewsDBConfig.FAIL ? false
						: true;
				newsMessage.resource = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.Resource));
				newsMessage.cmtNum = cursor.getInt(cursor
						.getColumnIndex(NewsDBConfig.CmtNum));

				newsMessage.timestamp = cursor.getLong(cursor
						.getColumnIndex(NewsDBConfig.TIMESTAMP));
				newsMessage.reserveField = cursor.getString(cursor
						.getColumnIndex(NewsDBConfig.ReserveField));
				
				Log.i(TAG, " newsMessage.toString()=" + newsMessage.toString());
				msgList.add(newsMessage);
			}
		} catch (Exception e) {
			// An error partway through returns the favourites read so far.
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
	 * Counts by loading the matching rows and reading getCount(). A null selection counts the
	 * whole table.
	 */
	@Override
	public int queryCount(String selection, String[] selectionArgs) {
		int total = 0;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.query(NewsDBConfig.TABLE_NAME_COLLECTIOIN, null,
					selection, selectionArgs, null, null, null);

			if (cursor != null) {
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
	 * Counts favourites saved on the same calendar day as timestamp, using that date as both
	 * bounds of getTimeSql.
	 */
	@Override
	public int queryCount(long timestamp) {
		int year = DateUtils.getYear(timestamp);
	  	int month = DateUtils.getMonth(timestamp);
	  	int day = DateUtils.getDay(timestamp);
	  			  			 
		return queryCount(getTimeSql(year,month,day,year,month,day), null);
	}

	/**
	 * 根据url查询是否存在该收藏
	 * @param url
	 * @return
	 */
	public boolean isCollection(String url){
		// Checks the URL column, which is the same column delete(String) matches on.
		return isExistData(NewsDBConfig.TABLE_NAME_COLLECTIOIN, NewsDBConfig.URL, url);
	}
	
	/**
	 * 根据articleId查询是否存在该收藏
	 * @param articleId
	 * @return
	 */
	public boolean isCollectionArticleId(String articleId){
		// Runs the same existence check on the articleId column.
		return isExistData(NewsDBConfig.TABLE_NAME_COLLECTIOIN, NewsDBConfig.ArticleId, articleId);
	}
}
