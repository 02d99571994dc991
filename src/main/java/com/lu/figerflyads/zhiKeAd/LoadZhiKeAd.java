/*
 * Binds a native ZhiKe ad (MediaInfo) into the views held by NativeAdsInfo. The constructor caches
 * the ad data, and loadAd starts Picasso image loads, fills title and description from the word
 * list, then shows the layout. showAdView inserts the layout into rootView, wires the click, and
 * reports loadSuccess before the asynchronous images finish. Clicks call the caller's
 * OnClickListener and send the click tracking URLs. Impression URLs are only stored as a view tag,
 * never sent by this class.
 */
package com.lu.figerflyads.zhiKeAd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.AdParameter.Location_Type;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.MediaInfo.Image;
import com.lu.figerflyads.bean.MediaInfo.Word;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LoadZhiKeAd extends BaseLoadAd<MediaInfo>{
	
	/**
	 * Optional container: when set, it is emptied and given the ad layout; when null, the ad
	 * layout is used where it already sits.
	 */
	private ViewGroup rootView;
	private OnClickListener<MediaInfo> onClickListener;

	public LoadZhiKeAd(MediaInfo mediaInfo, NativeAdsInfo nativeAdsInfo,AdParameter adParameter,
			Activity activity,ViewGroup rootView,
			OnClickListener<MediaInfo> onClickListener,
			OnLoadAdListener<MediaInfo> onLoadAdListener) {
		super(activity,mediaInfo,adParameter,nativeAdsInfo,onLoadAdListener);
		
		this.rootView = rootView;
		this.onClickListener = onClickListener;
		
		//缓存图片和添加媒介
		saveAdDataToCache(mediaInfo);
	}


	@Override
	public void loadAd() {
		// A null activity, mediaInfo or nativeAdsInfo returns silently, so the load listener hears
		// nothing at all.
		if(activity == null)
			return;
		
		if (mediaInfo == null) {
			return;
		}
		
		if (nativeAdsInfo == null) {
			return;
		}
		
		//下载图片并设置到字段
		ArrayList<Image> images = mediaInfo.getImage();
		loadImage(images);
		
		//除图片以外其他字段值
		ArrayList<Word> words = mediaInfo.getWord();
		if (words != null) {
			for (Word item : words) {
				// Word type 1 is the title and every other type counts as description. With
				// several descriptions, the last one wins, except under TEXT_ONLY, where
				// setDescription keeps the first non-empty one.
				if (item.getType() == 1) {//标题
					setTitle(item.getText());
				} else {
					setDescription(item.getText());
				}
			}
		}
			
		//显示广告
		showAdView();
	}
	
	private void loadImage(ArrayList<Image> images) {
		//广告类型 只能是文本类型
		if (adParameter != null
				&& adParameter.locationType ==  Location_Type.TEXT_ONLY) {
			if (nativeAdsInfo != null && nativeAdsInfo.getFirstImageView() != null) {
				if (nativeAdsInfo.getFirstImageView() instanceof CircleImageView) {
					((CircleImageView)nativeAdsInfo.getFirstImageView()).setIsShowCircleImag(false);
				}
				if (adParameter.ivDefaultId != 0) {
					nativeAdsInfo.getFirstImageView().setImageResource(adParameter.ivDefaultId);
				}
			}
			return;
		}
		
		//下载图片
		if (images != null && nativeAdsInfo != null) {
			int count = 0;
			for (Image item : images) {
				if (TextUtils.isEmpty(item.getIurl())) {
					continue;
				}
				// Images of type 301–399 fill the first, second and third views in list order, and
				// any beyond three are ignored.
				if(item.getType() >= 301 && item.getType() <= 399){
					if (count == 0) {//第一张图片
						loadImage(item.getIurl(), nativeAdsInfo.getFirstImageView());
						count ++ ;
					} else if (count == 1) {//第二张图片
						loadImage(item.getIurl(), nativeAdsInfo.getSecondImageView());
						count ++ ;
					} else if (count == 2) {//第三张图片
						loadImage(item.getIurl(), nativeAdsInfo.getThreadImageView());
						count ++ ;
					}
					continue;
				}
				// A type 101–199 image is used as the large first image only when it is the sole
				// entry in the list.
				if (images.size() == 1 && item.getType() >= 101 && item.getType() <= 199) {//大图
					loadImage(item.getIurl(), nativeAdsInfo.getFirstImageView());
					break;
				}
			}
			
			// Unless exactly three small images were assigned, the second and third views are
			// hidden. With two 301–399 images, count is 2, so both are hidden, including the one
			// just sent to the second view.
			if (nativeAdsInfo.getSecondImageView() != null
					&& nativeAdsInfo.getThreadImageView() != null
					&& count != 3) {
				nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
				nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
			}
		}
	}


	private void loadImage(String imgUrl,ImageView imageView) {
		if(activity == null
				|| TextUtils.isEmpty(imgUrl)
				|| imageView == null){
			return;
		}
		
		if (imageView != null && imageView instanceof CircleImageView) {
			((CircleImageView)imageView).setIsShowCircleImag(false);
		}
		
		// A zero ivDefaultId means no placeholder or error image; RGB_565 decoding and fit with
		// centerCrop apply either way.
		if (adParameter != null && adParameter.ivDefaultId != 0) {
			Picasso.with(activity.getApplicationContext())
			.load(imgUrl)
			.config(Bitmap.Config.RGB_565)
			.placeholder(adParameter.ivDefaultId)
			.error(adParameter.ivDefaultId)
			.fit()
			.centerCrop()
			.into(imageView);
		} else {
			Picasso.with(activity.getApplicationContext())
			.load(imgUrl)
			.config(Bitmap.Config.RGB_565)
			.fit()
			.centerCrop()
			.into(imageView);
		}
	}
	
	/**
	 * 文本类型时	只用此处设值，若相同 则会重复设值
	 * @param txt
	 */
	private void setDescription(final String txt) {
		if (nativeAdsInfo == null || nativeAdsInfo.getDescriptionView() == null) {
			return;
		}
		
		// Under TEXT_ONLY text is set only when the view is empty and the new text is not, so the
		// first description sticks. Otherwise every call overwrites, even with empty text.
		if (adParameter != null && adParameter.locationType == Location_Type.TEXT_ONLY) {
			if (TextUtils.isEmpty(nativeAdsInfo.getDescriptionView().getText()) 
					&& !TextUtils.isEmpty(txt)) {
				nativeAdsInfo.getDescriptionView().setText(txt);
			}
		} else {
			nativeAdsInfo.getDescriptionView().setText(txt);
		}
	}
		
	private void setTitle(final String title) {
		if (nativeAdsInfo == null || nativeAdsInfo.getTitleView() == null) {
			return;
		}
		nativeAdsInfo.getTitleView().setText(title);
	}
	
	private void showAdView() {
		if (nativeAdsInfo == null || nativeAdsInfo.getRootViewRelativeLayout() == null) {
			return ;
		}
		
		//先清空容器，否则广告多个时，会把布局放的越来越多
		if (rootView != null) {
			rootView.removeAllViews();
			rootView.addView(nativeAdsInfo.getRootViewRelativeLayout());
			// The impression list is kept as a tag on the container, or on the ad layout when
			// there is no container.
			rootView.setTag(mediaInfo.getImptk());
		} else {
			nativeAdsInfo.getRootViewRelativeLayout().setTag(mediaInfo.getImptk());
		}
		//设置点击事件
		nativeAdsInfo.getRootViewRelativeLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the click tracking URLs are reported;
				// reporting is skipped if the activity is null.
				if (LoadZhiKeAd.this.onClickListener != null) {
					LoadZhiKeAd.this.onClickListener.onClick(mediaInfo);
				}
				if (activity != null) {
					AdService.reportToUrls(mediaInfo.getClicktk(),activity.getApplicationContext());
				}
			}
		});
		//显示广告
		nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
		
		// Success is reported as soon as the layout is visible, without waiting for the Picasso
		// image loads.
		if (onLoadAdListener != null) {
			onLoadAdListener.loadSuccess(mediaInfo);
		}
	}
	
}
