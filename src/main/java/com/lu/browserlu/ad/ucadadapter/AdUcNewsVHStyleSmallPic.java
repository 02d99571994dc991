/*
 * A news list ad holder for the small-picture layout, built on BaseAdUcNewsVHStyleReforce. It does
 * not change the title width directly, unlike the large-picture and three-picture variants.
 * Instead, both download callbacks and every change to the content text call
 * UcRelateSuggestionUtils.setSmallAdlayoutStyle with this holder's NativeAdsInfo. That
 * NativeAdsInfo also carries the close view and the bottom layout, alongside the title, content,
 * image and download views.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lu.browserlu.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.uc.utils.UcRelateSuggestionUtils;
import com.lu.news.utils.BaseTextWatcher;

import zlc.season.practicalrecyclerview.AbstractAdapter;

/**
 * Uc图文列表小图广告
 */
public class AdUcNewsVHStyleSmallPic extends BaseAdUcNewsVHStyleReforce {
    // 图片
    private ImageView ivCenter;
    private RelativeLayout bottomLayout;
    public AdUcNewsVHStyleSmallPic(ViewGroup parent, AbstractAdapter adapter, SogouAdsManager sogouAdsManager, Activity activity) {
        super(parent, R.layout.ad_news_list_samll_pic, adapter, sogouAdsManager, activity);
        ivCenter = findView(R.id.iv_ad);
        bottomLayout = findView(R.id.rl_bottom);
        // Restyles whenever the ad writes new description text, so the layout follows the content
        // that was actually loaded.
        content.addTextChangedListener(new BaseTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setStyleForLineCount();
            }
        });
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleSmallPicAdParameter(activity, activity.getString(R.string.app_name));
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        NativeAdsInfo nativeAdsInfo = new NativeAdsInfo(rootView, tvTitle, content, ivCenter);
        nativeAdsInfo.setCheckOrDownTextView(downView);
        nativeAdsInfo.setDelteView(close);
        nativeAdsInfo.setBottomLayout(bottomLayout);
        return nativeAdsInfo;
    }

    @Override
    protected void showDownView() {
        // The show and hide paths both run the same restyle, so this holder treats them alike.
        setStyleForLineCount();
    }

    @Override
    protected void hideDownView() {
        setStyleForLineCount();
    }

    @Override
    public String getPageName() {
        return "新闻列表一张小图广告";
    }

    private void setStyleForLineCount(){
        // Skips the restyle when there is no activity, because the helper is passed the activity.
        if(activity!= null){
            UcRelateSuggestionUtils.setSmallAdlayoutStyle(nativeAdsInfo,activity);
        }
    }
}
