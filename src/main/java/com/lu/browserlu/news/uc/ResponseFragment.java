/*
 * News list fragment that uses its own adapter, opens articles in the browser's detail screen, and
 * inserts quick-video items and ads into each newly loaded batch. The Local channel gets local ad
 * data at the top and is treated as having a list header when ads are placed.
 */
package com.lu.browserlu.news.uc;

import android.content.Intent;
import android.text.TextUtils;

import com.lu.browserlu.news.uc.adapter.UcNewsAdapter;
import com.lu.news.ads.utils.PreloadAdUtils;
import com.lu.news.uc.adapter.SimpleUcNewsAdapter;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.news.uc.fragment.SimpleResponseFragment;
import com.lu.recommendapp.AppConstant;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

public class ResponseFragment extends SimpleResponseFragment {

    @Override
    protected SimpleUcNewsAdapter createUcNewsAdapter() {
        return new UcNewsAdapter();
    }

    @Override
    protected void changeStartUcNewsDetailActivityIntent(ArticleItem articleItem, Intent intent) {
        // Redirects the article intent to the browser's detail screen, changing only its target
        // class.
        intent.setClass(getContext(), BrowerUcNewsDetailActivtiy.class);
    }

    @Override
    protected void insertTopAdForChannel() {
        if(UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local) {
            addLocalAdDate();
        } else {
            super.insertTopAdForChannel();
        }
    }

    @Override
    protected void insertOtherContent() {
        // Nothing is inserted without an adapter, its data, or an ad algorithm name.
        if (mUcNewsAdapter == null || mUcNewsAdapter.getData() == null || TextUtils.isEmpty(adAlgorithm)) {
            return;
        }

        int size = mUcNewsAdapter.getData().size();
        boolean recyclerViewHasHeder = false;
        if(UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local) {
            recyclerViewHasHeder = true;
        }

        // The list grows while inserting, so the size is re-read on every step
        for(int i = lastDataCount; i < size; size = mUcNewsAdapter.getData().size(), i++) {
            insertQuickVideo(i);
            // With ads hidden, quick videos are still inserted but the ad step is skipped.
            if(AppConstant.StaticVairable.isHideAd)
                continue;

            PreloadAdUtils.insertAdForUcNewsList(i, getActivity(), sogouAdsManager, mUcNewsAdapter,
                    recyclerViewHasHeder, adAlgorithm, appName);
        }


    }

    @Override
    protected boolean isIntercept(ArticleItemTypeEntity model) {
        // Returns true only for a non-null top-news item whose non-empty title contains the fixed
        // phrase; everything else returns false.
        return model != null && model.isTopNews()
                && !TextUtils.isEmpty(model.getArticleItem().title)
                && (model.getArticleItem().title.contains("天气预报"));

    }
}
