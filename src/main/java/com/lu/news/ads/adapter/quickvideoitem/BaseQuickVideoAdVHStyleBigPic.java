/*
 * Big-picture layout base that adds the video container and narrows the title once the download
 * button gets text.
 */
package com.lu.news.ads.adapter.quickvideoitem;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.utils.BaseTextWatcher;

public abstract class BaseQuickVideoAdVHStyleBigPic extends BaseQuickVideoAdVHStyle {
	public BaseQuickVideoAdVHStyleBigPic(ViewGroup parent, SogouAdsManager sogouAdsManager, Activity activity, String appName) {
		super(parent, R.layout.ad_video_list_big_pic,sogouAdsManager,activity,appName);
		// videoFragment is the base field that big-picture subclasses register as the ad
		// container.
		videoFragment = (FrameLayout) findView(R.id.fl_video);
		downView.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(null != activity){
					String download = activity.getResources()
							.getString(
									R.string.ad_download_immediately);
					String dial = activity.getResources()
							.getString(R.string.ad_dial_immediately);
					downView.setVisibility(View.VISIBLE);
					// When the download label has text, the title's max width is capped at the
					// dimension set aside for rows that show a download button.
					int max = (int) activity.getResources().getDimension(R.dimen.ad_title_max_width_has_down);
					tvTitle.setMaxWidth(max);
				}
			}
		});
	}
}
