/*
 * Binds a native ad with one small image into a news-list row built from the
 * ad_news_list_samll_pic layout. Besides the title, content and image, it hands the bottom strip
 * and the close view to the native-ad bundle. The row style from
 * UcRelateSuggestionUtils.setSmallAdlayoutStyle is re-applied whenever the content text changes or
 * the download label is shown or hidden, so the layout follows both. setData picks the placeholder
 * by origin tag before delegating to the parent.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.uc.utils.UcRelateSuggestionUtils;
import com.lu.news.utils.BaseTextWatcher;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class AdUcNewsVHStyleSmallPic extends BaseAdUcNewsVHStyleReforce {
    private RelativeLayout bottomLayout;

    public AdUcNewsVHStyleSmallPic(ViewGroup parentView, AbstractAdapter adapter,
                                   SogouAdsManager sogouAdsManager, Activity activity, String from) {
        super(parentView, R.layout.ad_news_list_samll_pic, adapter, sogouAdsManager, activity, from);
        ivCenter = (ImageView) findView(R.id.iv_ad);
        bottomLayout = (RelativeLayout) findView(R.id.rl_bottom);
        // The style depends on the content text, so it is recomputed on every text change rather
        // than only when a row is bound.
        content.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setStyleForLineCount();
            }

        });
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleSmallPicAdParameter(activity, appName);
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        // Only the first image slot is filled; the bottom strip, download label and close view are
        // registered with the bundle as well.
        NativeAdsInfoHelp nativeAdsInfoHelp = new NativeAdsInfoHelp(rootView, tvTitle, content, ivCenter, null, null);
        NativeAdsInfo nativeAdsInfo = nativeAdsInfoHelp.getNativeAdsInfo();
        nativeAdsInfo.setBottomLayout(bottomLayout);
        nativeAdsInfo.setCheckOrDownTextView(downView);
        nativeAdsInfo.setDelteView(close);
        return nativeAdsInfo;
    }

    @Override
    protected void showDownView() {
        setStyleForLineCount();
    }

    @Override
    protected void hideDownView() {
        setStyleForLineCount();
    }

    private void setStyleForLineCount() {
        // Both down-view hooks and the text watcher route here, so label visibility and content
        // changes go through one styling call on the nativeAdsInfo field.
        UcRelateSuggestionUtils.setSmallAdlayoutStyle(nativeAdsInfo, activity);
    }

    @Override
    protected String getPageName() {
        return "新闻列表一张小图广告";
    }

    @Override
    public void setData(ItemType data) {
        // Weather-news rows use their own small placeholder; the choice is made before
        // super.setData runs so that call sees it.
        if ("from_table_news".equals(fromTag)){
            ivDefaultId=R.drawable.loading_uc_news_small_default_weather_news;
        }else {
            ivDefaultId=R.drawable.loading_uc_news_small_default;
        }
        super.setData(data);
    }
}
