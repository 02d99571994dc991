/*
 * Callback that receives one loaded ArticleItem, or an error string when the request fails.
 */
package com.lu.news.listener;

import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

public interface ArticleItemListener {

    void getArticleItem(ArticleItem articleItem);

    void requestFailed(String err);
}
