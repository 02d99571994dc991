/*
 * Receives callbacks from the info-flow web page handler and only logs them. Each method writes
 * its arguments to the log, with page errors at error level, and every callback that returns a
 * boolean answers true. Registration is a side effect of construction, so creating an instance is
 * enough to route the handler's callbacks here.
 */
package com.lu.news.listener;

import android.util.Log;

import com.uc.application.infoflow.model.bean.InfoflowMetaInfo;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.network.api.InfoFlowNetWorkApi;
import com.uc.application.infoflow.model.network.api.WebPageListener;

public class WebViewHelperListener implements WebPageListener {
    private final String TAG = getClass().getName();

    public WebViewHelperListener(){
        // Construction alone hooks this object into the web page handler, and nothing in this
        // class unregisters it.
        InfoFlowNetWorkApi.getWebPageHandler().setWebPageCallback(this);
    }

    @Override
    public boolean onJsInvoked(Object object) {
        Log.d(TAG, "onJsInvoked  "+object);
        // Returns true for any object without looking at it.
        return true;
    }

    @Override
    public boolean onOpenGallery(long channelId, ArticleItem articleItem, int webviewId) {
        Log.d(TAG, String.format("onOpenGallery  ChannelId:%s   AricleItem:%s  webviewId:%s",channelId,articleItem.title,webviewId));

        return true;
    }

    @Override
    public void onImageClicked(String url, String index,int webviewId) {
        Log.d(TAG, String.format("onImageClicked:%s index:%s  webviewId:%s",url,index,webviewId));

    }

    @Override
    public boolean onNotifyCommentCount(String callerUrl, String articleId, int commentCount, int webviewId) {
        Log.d(TAG, String.format("onNotifyCommentCount  url:%s, id:%s, comment_count:%s  webviewId:%s",callerUrl,articleId,commentCount,webviewId));
        return true;
    }

    @Override
    public void onNotifyFlushWebItemInfo(InfoflowMetaInfo metaInfo,int webviewId) {
        Log.d(TAG, "onNotifyFlushWebItemInfo  "+metaInfo.getArticleUrl());

    }

    @Override
    public boolean onInterceptUrl(String type, String url, int webviewId) {
        Log.d(TAG, String.format("onInterceptUrl  type:%s   url:%s  webviewId:%s",type,url,webviewId));
        return true;
    }


    @Override
    public void onStatEvent(String type, String info, int webviewId) {
        Log.d(TAG, String.format("onStatEvent  type:%s   args:%s  webviewId:%s",type,info,webviewId));
    }

    @Override
    public void onNightProcessFinished(int webviewId) {
        Log.d(TAG, String.format("onNightProcessFinished webviewId:%s",webviewId));
    }

    @Override
    public boolean handlePageError(String type, String info, int webviewId) {
        // Logged at error level, unlike the other callbacks, so page errors show up in
        // error-filtered logs. The result is true for every error type.
        Log.e(TAG, String.format("handlePageError webviewId:%s  type:%s  args:%s",webviewId,type,info));
        return true;
    }
}
