/*
 * Binds a native ad with one large image into a news-list row built from the ad_news_list_big_pic
 * layout. The constructor looks up the image view and the video container. getAdParameter and
 * getNativeAdsInfo supply the ad settings and the view bundle the parent class asks for. The
 * down-view hooks switch the title's maximum width, and setData picks the placeholder by origin
 * tag before handing the rest of the bind to the parent.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.utils.NativeAdsInfoHelp;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class AdUcNewsVHStyleBigPic extends BaseAdUcNewsVHStyleReforce {
    private FrameLayout videoFrameLayout;

    public AdUcNewsVHStyleBigPic(ViewGroup parentView, AbstractAdapter adapter,
                                 SogouAdsManager sogouAdsManager, Activity activity, String from) {
        super(parentView, R.layout.ad_news_list_big_pic, adapter, sogouAdsManager, activity, from);
        ivCenter = (ImageView) findView(R.id.iv_ad);
        videoFrameLayout = (FrameLayout) findView(R.id.fl_video);
    }

    @Override
    protected AdParameter getAdParameter() {
        return AdParameterUtils.getAdUcNewsVhStyleBigPicAdParameter(activity, appName);
    }

    @Override
    protected NativeAdsInfo getNativeAdsInfo() {
        // Only the first image slot is used, so the second and third image arguments are null; the
        // fl_video frame is attached as the bundle's container alongside the picture.
        NativeAdsInfoHelp nativeAdsInfoHelp = new NativeAdsInfoHelp(rootView, tvTitle, content, ivCenter, null, null);
        NativeAdsInfo nativeAdsInfo = nativeAdsInfoHelp.getNativeAdsInfo();
        nativeAdsInfo.setContainerFrameLayout(videoFrameLayout);
        nativeAdsInfo.setCheckOrDownTextView(downView);
        return nativeAdsInfo;
    }

    @Override
    protected String getPageName() {
        return "新闻列表一张大图广告";
    }

    @Override
    protected void showDownView() {
        // getDimension returns a float pixel size, so the cast drops any fraction; the has-down
        // width applies while the download label is shown.
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_has_down));
    }

    @Override
    protected void hideDownView() {
        tvTitle.setMaxWidth((int) activity.getResources().getDimension(R.dimen.ad_title_max_width_no_down));

    }


    @Override
    public void setData(ItemType data) {
        // The placeholder is assigned before super.setData runs so that call sees it; rows from
        // the weather news table get their own big default picture.
        if ("from_table_news".equals(fromTag)){
            ivDefaultId=R.drawable.loading_uc_news_big_default_weather_news;
        }else {
            ivDefaultId=R.drawable.loading_uc_news_big_default;
        }
        super.setData(data);
    }
}
