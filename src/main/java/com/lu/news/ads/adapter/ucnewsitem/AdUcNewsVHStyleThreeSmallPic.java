/*
 * Binds a native ad with three images into a news-list row built from the
 * ad_news_list_three_samll_pic layout. The constructor looks up the three image views.
 * getNativeAdsInfo passes them, together with the title and content, into the bundle the ad
 * library fills. The down-view hooks switch the title's maximum width between two dimension
 * resources, and setData picks the small placeholder by origin tag before delegating to the
 * parent.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class AdUcNewsVHStyleThreeSmallPic extends BaseAdUcNewsVHStyleReforce {

    public AdUcNewsVHStyleThreeSmallPic(ViewGroup parentView, AbstractAdapter adapter,
                                        SogouAdsManager sogouAdsManager, Activity activity, String from) {
        super(parentView, R.layout.ad_news_list_three_samll_pic, adapter, sogouAdsManager, activity, from);
        ivCenter = (ImageView) findView(R.id.iv_ad_1);
        ivCenter2 = (ImageView) findView(R.id.iv_ad_2);
        ivCenter3 = (ImageView) findView(R.id.iv_ad_3);
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleThreeSmallPicAdParameter(activity, appName);
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        // Images are passed in iv_ad_1, iv_ad_2, iv_ad_3 order; unlike the other styles, no video
        // container, bottom strip or close view is attached.
        NativeAdsInfoHelp nativeAdsInfoHelp = new NativeAdsInfoHelp(rootView, tvTitle, content, ivCenter, ivCenter2, ivCenter3);
        NativeAdsInfo nativeAdsInfo = nativeAdsInfoHelp.getNativeAdsInfo();
        nativeAdsInfo.setCheckOrDownTextView(downView);
        return nativeAdsInfo;
    }

    @Override
    public String getPageName() {
        return "新闻列表有三张图的广告";
    }

    @Override
    protected void showDownView() {
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_has_down));
    }

    @Override
    protected void hideDownView() {
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_no_down));
    }

    @Override
    public void setData(ItemType data) {
        // Same placeholder choice as the single small-image row, made before super.setData runs.
        if ("from_table_news".equals(fromTag)){
            ivDefaultId=R.drawable.loading_uc_news_small_default_weather_news;
        }else {
            ivDefaultId=R.drawable.loading_uc_news_small_default;
        }
        super.setData(data);
    }
}
