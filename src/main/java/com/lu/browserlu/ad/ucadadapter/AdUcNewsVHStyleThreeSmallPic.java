/*
 * A news list ad holder for the layout with three small pictures, built on
 * BaseAdUcNewsVHStyleReforce. It finds three image views and gives them to NativeAdsInfo together
 * with the shared text and download views. It sets the title width according to whether the base
 * class reports a download button.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lu.browserlu.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.sogou.SogouAdsManager;

import zlc.season.practicalrecyclerview.AbstractAdapter;

/**
 * 三张图广告
 */
public class AdUcNewsVHStyleThreeSmallPic extends BaseAdUcNewsVHStyleReforce {
	// 图片
	private ImageView ivCenter, ivCenter2, ivCenter3;

	public AdUcNewsVHStyleThreeSmallPic(ViewGroup parent, AbstractAdapter adapter, SogouAdsManager sogouAdsManager, Activity activity) {
		super(parent, R.layout.ad_news_list_three_samll_pic, adapter, sogouAdsManager, activity);
		ivCenter = findView(R.id.iv_ad_1);
		ivCenter2 = findView(R.id.iv_ad_2);
		ivCenter3 = findView(R.id.iv_ad_3);
	}

	@Override
	protected AdParameter getAdParameter() {
		return AdParameterUtils.getAdUcNewsVhStyleThreeSmallPicAdParameter(activity, activity.getString(R.string.app_name));
	}

	@Override
	protected NativeAdsInfo getNativeAdsInfo() {
		// Three image views plus a null final argument. The base class frames whichever views
		// NativeAdsInfo returns as its first, second and third images.
		NativeAdsInfo nativeAdsInfo = new NativeAdsInfo(rootView, tvTitle, content, ivCenter, ivCenter2, ivCenter3, null);
		nativeAdsInfo.setCheckOrDownTextView(downView);
		return nativeAdsInfo;
	}

	@Override
	public String getPageName() {
		return "新闻列表有三张图的广告";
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
