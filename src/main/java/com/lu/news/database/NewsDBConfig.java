/*
 * Holds the column names, return codes and table definitions shared by the history and collection
 * stores. Both tables are created with identical columns. FAIL (0) is both the failure return
 * value and the limit at or below which a message id is treated as unset.
 */
package com.lu.news.database;

/**
 * @ClassName NewsDBConfig
 * @Description 新闻收藏数据库相关配置
 */
public interface NewsDBConfig {
	String _ID = "id";
	String TITLE = "title";
	String URL = "url";
	String ChannelId = "channelId";
	String ArticleId = "articleId";
	String NewsSourceType = "newsSourceType";
	String IsShare = "isShare";
	String Resource = "resource"; // 来源

	String CmtNum = "cmtnum"; // 评论数
	String TIMESTAMP = "timestamp";
	String ReserveField = "reserveField"; // 保留字段

	int SUCCESS = 1;
	int FAIL = 0;

	int DATABASE_VERSION = 5;
	String TABLE_NAME_HISTORY = "history_table";
	String TABLE_NAME_COLLECTIOIN = "collection_table";

	/**
	 * SQLite does not enforce varchar lengths, and the declared type "long" gets NUMERIC affinity.
	 * Longer titles are therefore stored as given, and 64-bit timestamps are stored as integers.
	 */
	String CREATE_TABLE_HISTORY_SQL = "create table "
			+ TABLE_NAME_HISTORY + "(" + _ID + " integer primary key autoincrement,"
			+ TITLE + " varchar(48), " + URL + " varchar(255), " + ChannelId
			+ " long, " + ArticleId + " varchar(48), " + NewsSourceType
			+ " int, " + IsShare + " int, " + Resource + " varchar(48), "
			+ CmtNum + " int, " + TIMESTAMP + " long, " + ReserveField
			+ " varchar(48) )";
	String CREATE_TABLE_COLLECTIOIN_SQL = "create table "
			+ TABLE_NAME_COLLECTIOIN + "(" + _ID + " integer primary key autoincrement,"
			+ TITLE + " varchar(48), " + URL + " varchar(255), " + ChannelId
			+ " long, " + ArticleId + " varchar(48), " + NewsSourceType
			+ " int, " + IsShare + " int, " + Resource + " varchar(48), "
			+ CmtNum + " int, " + TIMESTAMP + " long, " + ReserveField
			+ " varchar(48))";

}
