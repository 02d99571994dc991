/*
 * Provides a shared SQLite helper and generic lookups for table-specific data access classes that
 * implement the interface's insert, update, delete and query methods. Subclasses reuse dbHelper
 * for their own statements. The existence check and the last-id lookup each open a readable
 * database, run one query and close both the database and the helper in finally, so every call
 * stands alone. The time helpers build a WHERE fragment over the timestamp column that subclasses
 * can pass as a selection.
 */
package com.lu.news.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lu.news.database.MySQLiteOpenHelper;

import java.util.Calendar;

/**
 * 描述  增删改查基类
 */
public abstract class NewsContetResolveBase<T> implements ContentResolveInterface<T> {
    protected final String TAG = getClass().getSimpleName();
    protected MySQLiteOpenHelper dbHelper;

    /**
     * Each instance gets its own helper, built from the given context.
     */
    public NewsContetResolveBase(Context context) {
        if (dbHelper == null) {
            dbHelper = new MySQLiteOpenHelper(context);
        }
    }


    /**
     * 判断数据库中是否存在你需要的这条数据
     *
     * @param tableName 需要判断的数据库表相对应的实体类的类名
     * @param whereName 字段名
     * @param whereId   需要查询的Id
     * @return
     */
    public boolean isExistData(String tableName, String whereName, String whereId) {
        boolean isFlag = false;
        SQLiteDatabase mSqLiteDatabase = dbHelper.getReadableDatabase();
        // A null or empty id skips the query, and the result stays false.
        if (!TextUtils.isEmpty(whereId)) {
            Cursor cursor = null;
            try {
                String sqlId = "select * from " + tableName + " where " +
                        whereName + "=?";
                cursor = mSqLiteDatabase.rawQuery(sqlId, new String[]{whereId});
                // Any matching row makes the result true; a query exception is printed and leaves
                // it false.
                if (cursor != null && cursor.getCount() > 0) {
                    isFlag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
                mSqLiteDatabase.close();
                dbHelper.close();
            }
        }
        return isFlag;

    }


    /**
     * 从数据库中查询最后一条数据的Id
     *
     * @param tableName    表名
     * @param selectIdName 对应实体类的选择Id
     * @return int 返回最后一条数据的id
     */
    public int getLastId(String tableName, String selectIdName) {
        int lastId = 0;
        SQLiteDatabase mSqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Reads every row of the table in default order and takes the last one returned, so
            // "last" is by row order, not by the highest id; an empty table or any exception
            // leaves 0.
            cursor = mSqLiteDatabase.query(tableName, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToLast()) {
                lastId = cursor.getInt(cursor.getColumnIndex(selectIdName));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            mSqLiteDatabase.close();
            dbHelper.close();
        }
        return lastId;
    }

    /**
     * 获取时间区域的sql语句(数据是Long类型的)
     *
     * @param startYear
     * @param startMonth
     * @param startDay
     * @param endYear
     * @param endMonth
     * @param endDay
     * @return
     */
    protected String getTimeSql(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Calendar months are zero-based, so startMonth 0 is January; the start is set to 00:00:00
        // and the end to 23:59:59 of their days, making a whole-day range inclusive at both ends.
        Calendar c = Calendar.getInstance();
        c.set(startYear, startMonth, startDay, 0, 0, 0);
        long startTime = c.getTimeInMillis();
        c.set(endYear, endMonth, endDay, 23, 59, 59);
        long endTime = c.getTimeInMillis();
        return getTimeSql(startTime, endTime);
    }

    /**
     * 获取时间区域的sql语句(数据是Long型的)
     *
     * @param startTime
     * @param endTime
     * @return
     */
    protected String getTimeSql(long startTime, long endTime) {
        // Example: startTime 1000 and endTime 2000 give "( timestamp >= 1000 ) AND ( timestamp <=
        // 2000 )", with the values appended as plain numbers.
        return "( timestamp >= " + startTime + " ) AND ( timestamp <= " + endTime + " )";
    }
}
