/*
 * Opens the local news.db SQLite database and creates the history and collection tables on first
 * use. When NewsDBConfig.DATABASE_VERSION is higher than the stored version, onUpgrade drops both
 * tables and recreates them, so rows saved before the upgrade are lost.
 */
package com.lu.news.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 新闻历史记录和收藏的数据库（history_table、collection_table，表结构见NewsDBConfig）
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "news.db";

	public MySQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, NewsDBConfig.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(NewsDBConfig.CREATE_TABLE_HISTORY_SQL);
		db.execSQL(NewsDBConfig.CREATE_TABLE_COLLECTIOIN_SQL);
	}

	/**
	 * 旧版本的表结构不同，升级时重建两张表
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + NewsDBConfig.TABLE_NAME_HISTORY);
		db.execSQL("drop table if exists " + NewsDBConfig.TABLE_NAME_COLLECTIOIN);
		onCreate(db);
	}
}
