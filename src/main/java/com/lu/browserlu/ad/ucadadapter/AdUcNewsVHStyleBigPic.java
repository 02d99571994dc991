/*
 * A news list ad holder for the layout with one large picture, built on
 * BaseAdUcNewsVHStyleReforce, which drives binding and loading. It inflates its own layout, looks
 * up the center image and the video container, and adds them to the shared title, content and
 * download views in getNativeAdsInfo. When the download text changes, the base class calls
 * showDownView, which narrows the title so the button fits.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.browserlu.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;

import zlc.season.practicalrecyclerview.AbstractAdapter;

/**
 * UC图文列表为大图的时候添加广告
 */
public class AdUcNewsVHStyleBigPic extends BaseAdUcNewsVHStyleReforce {
    // 图片
    private ImageView ivCenter;
    /**
     * Handed to NativeAdsInfo as the container frame layout for this ad.
     */
    private FrameLayout videoFragment;

    public AdUcNewsVHStyleBigPic(ViewGroup parent, AbstractAdapter adapter, SogouAdsManager sogouAdsManager, Activity activity) {
        // The base constructor inflates this layout and finds the common views first, so the
        // lookups below search the same inflated layout.
        super(parent, R.layout.ad_news_list_big_pic, adapter, sogouAdsManager, activity);
        ivCenter = findView(R.id.iv_ad);
        videoFragment = findView(R.id.fl_video);
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, activity.getString(R.string.app_name));
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        NativeAdsInfo nativeAdsInfo = new NativeAdsInfo(rootView, tvTitle, content, ivCenter);
        nativeAdsInfo.setContainerFrameLayout(videoFragment);
        nativeAdsInfo.setCheckOrDownTextView(downView);
        return nativeAdsInfo;
    }

    @Override
    protected String getPageName() {
        // Passed to LoadAdUtils.load as the page name for every request from this holder.
        return "新闻列表一张大图广告";
    }

    @Override
    protected void showDownView() {
        // Uses the narrower title width reserved for when the download button is visible.
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_has_down));
    }

    @Override
    protected void hideDownView() {
        // Uses the wider title width for when there is no download button.
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_no_down));
    }

}
