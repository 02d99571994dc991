/*
 * Callback that receives a related ArticleList, or an error message when the request fails.
 */
package com.lu.news.listener;

import com.uc.application.infoflow.model.bean.dataitem.ArticleList;

public interface ArticleRelateListener {

    void getArticleList(ArticleList articleList);

    void requestFailed(String err);
}
