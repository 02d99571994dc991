package com.lu.news.database.base;

import java.util.List;

/**
 * 描述  数据库树上增删改查接口类
 */
public interface ContentResolveInterface<T> {
    /**
     * Default sort for query results, newest timestamp first. The trailing space is part of the
     * constant, so text appended after it stays separated from "desc".
     */
    String ORDER_BY = "timestamp desc ";    //默认查询顺序

    /**
     * 插入一条数据
     *
     * @param bean 插入的实体类
     * @return 插入结果
     */
    int insert(T bean);

    /**
     * 更新一条或一组数据
     *
     * @param bean 更新的实体类
     * @return 更新的实体类个数
     */
    int update(T bean);

    /**
     * 删除一条或一组数据
     *
     * @param bean 删除的实体类
     * @return 删除的实体类个数
     */
    int delete(T bean);

    /**
     * 根据ids删除数据
     *
     * @param ids
     * @return true 删除成功  false 删除失败
     */
    boolean deleteByIds(String ids);

    /**
     * 根据sql语句删除数据库中的数据
     *
     * @param sql
     * @return 删除结果
     */
    int deleteExcuteSql(String sql);

    /**
     * 删除表格中小于这个时间戳的所有数据
     */
    int delete(String time);

    /**
     * 通过条件查询各条数据的序列化
     *
     * @param selection     查询语句中列名的WHERE子句，即where后面的语句
     * @param selectionArgs 查询条件的数组参数
     * @param orderBy       查询结果的排序方式
     * @return 查询到的数据集合
     */
    List<T> query(String selection, String[] selectionArgs, String orderBy);


    //查询某一个分类下的数据集合个数
    int queryCount(String whereClause, String[] whereArgs);

    //获取数据库中总共有多少条数据
    int queryCount(long type);
}
