/*
 * Base row for native ads shown in the UC news list. setData binds the ArticleItemTypeEntity and,
 * on a holder's first bind, asks the subclass for its AdParameter and then its NativeAdsInfo,
 * keeping both for later binds. addRootViewScrooListener registers one scroll listener per holder
 * that checks whether the row is on screen. When it is, the listener calls reprot, which sends the
 * impression URLs at most once per reforceAdBean.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.ArrayList;

import zlc.season.practicalrecyclerview.ItemType;

public abstract class BaseAdUcNewsVHStyle extends BaseVHStyle {
    protected ArticleItem item;
    protected ArticleItemTypeEntity articleItemTypeEntity;
    protected Activity activity;
    protected ViewGroup rootView;
    protected NativeAdsInfo nativeAdsInfo;
    protected SogouAdsManager sogouAdsManager;
    protected AdParameter adParameter;
    protected TextView downView;

    public BaseAdUcNewsVHStyle(ViewGroup view,@LayoutRes int res){
        super(view,res);
    }

    @Override
    public void setData(ItemType data) {
        // The data must be an ArticleItemTypeEntity; the cast fails for any other type.
        articleItemTypeEntity= (ArticleItemTypeEntity) data;
        item=articleItemTypeEntity.getArticleItem();
        // INVISIBLE keeps the divider's space, so the first row keeps the same height as the
        // others while showing no line.
        if (getAdapterPosition()==0){
            ivLine.setVisibility(View.INVISIBLE);
        }else {
            ivLine.setVisibility(View.VISIBLE);
        }
        tvTitle.setTag("uc_list");
        // getAdParameter runs before getNativeAdsInfo, and both run only on the first bind, so a
        // recycled holder keeps the parameter and bundle built then.
        if (adParameter == null) {
            adParameter = getAdParameter();
            nativeAdsInfo = getNativeAdsInfo();
        }
    }

    protected ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private MediaInfo currentMediaInfo;
    protected ViewTreeObserver treeObserver;

    protected void reprot(MediaInfo data) {
        // The isReport flag is set before the URL list is checked, so an impression with no URLs
        // or no activity still counts as reported.
        if (data != null && adParameter.reforceAdBean != null && !adParameter.reforceAdBean.isReport) {
            adParameter.reforceAdBean.isReport = true;
            ArrayList<String> impurls = data.getImptk();
            if (impurls != null && activity != null) {
                AdService.reportToUrls(impurls, activity.getApplicationContext());
            }
        }
    }

    protected void addRootViewScrooListener(final MediaInfo data) {
        // The listener is added only once per holder and reports the MediaInfo from the latest
        // call.
        currentMediaInfo = data;
        if (treeObserver == null && rootView != null) {
            treeObserver = rootView.getViewTreeObserver();
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // report the impression once the ad view is on screen
                    int[] location = new int[2];
                    rootView.getLocationOnScreen(location);
                    // location[1] is the row's top edge in screen pixels and must lie strictly
                    // between 0 and the screen height minus 50 dp. For example, with a screen
                    // height of 1920 and dip2px returning 150, a top edge of 1000 reports but 1800
                    // does not.
                    if (location[1] > 0 && location[1] < ((DeviceUtil.getScreenHeight(activity)) - DeviceUtil.dip2px(activity, 50.0F))) {
                        reprot(currentMediaInfo);
                    }
                }
            };
            treeObserver.addOnScrollChangedListener(scrollChangedListener);
        }
    }

    protected abstract AdParameter getAdParameter();
    protected abstract NativeAdsInfo getNativeAdsInfo();
}
