/*
 * Callback interface that delivers a loaded Data object, or an error message when the request
 * fails.
 */
package com.lu.news.listener;

import com.uc.application.infoflow.model.bean.dataitem.Data;

public interface ArticleDatasListener {

    void getDataList(Data data);

    void requestFailed(String err);
}
