/*
 * Stand-in for the UC infoflow SDK's article page callback (com.uc.application.infoflow), as
 * com.lu.news.listener.WebViewHelperListener implements it. webviewId tells which InfoFlowWebView
 * reports.
 */
package com.uc.application.infoflow.model.network.api;

import com.uc.application.infoflow.model.bean.InfoflowMetaInfo;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

public interface WebPageListener {

	boolean onJsInvoked(Object object);

	boolean onOpenGallery(long channelId, ArticleItem articleItem, int webviewId);

	void onImageClicked(String url, String index, int webviewId);

	boolean onNotifyCommentCount(String url, String articleId, int commentCount, int webviewId);

	void onNotifyFlushWebItemInfo(InfoflowMetaInfo metaInfo, int webviewId);

	/** True when the listener handles the URL and the web view must not load it. */
	boolean onInterceptUrl(String type, String url, int webviewId);

	void onStatEvent(String type, String info, int webviewId);

	void onNightProcessFinished(int webviewId);

	boolean handlePageError(String type, String info, int webviewId);
}
