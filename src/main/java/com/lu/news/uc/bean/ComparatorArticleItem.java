/*
 * Orders feed entities newest first by their article's publish_time. Both entities need a non-null
 * article.
 */
package com.lu.news.uc.bean;

import java.util.Comparator;

/**
 * UC的数据源按发布时间倒序排序
 */

public class ComparatorArticleItem implements Comparator<ArticleItemTypeEntity> {

    @Override
    public int compare(ArticleItemTypeEntity lhs, ArticleItemTypeEntity rhs) {
        long diff = lhs.getArticleItem().publish_time - rhs.getArticleItem().publish_time;
        // Returns the sign of the long difference instead of casting it to int. For example, 200
        // against 100 gives -1, so the newer item sorts first.
        return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
    }
}
