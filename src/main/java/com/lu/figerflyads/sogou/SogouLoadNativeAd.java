/*
 * Requests one native feed ad, fills the caller's views from it, and reports impressions and
 * clicks. loadAd first tries the ad cached in adParameter.reforceAdBean, and only when none is
 * usable does it build an AdRequest from the template id and image size and wait for the SDK
 * callback. Both paths end in setAdValueToView, which tags the root layout with the AdView,
 * installs click and touch handlers, picks a layout by template id, then records the impression
 * and notifies onLoadAdListener. The click handler reads the AdView back from the root's tag, so
 * that tag must be set before a click can be handled.
 */
package com.lu.figerflyads.sogou;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.base.BaseLoadAd;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.view.CircleImageView;
import com.evrovan.feedads.AdListener;
import com.evrovan.feedads.AdOuterListener;
import com.evrovan.feedads.AdRequest;
import com.evrovan.feedads.AdView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class SogouLoadNativeAd extends BaseLoadAd<AdView> {

	/**
	 * Registers each fetched AdView and receives forwarded touches on the root layout.
	 */
	private AdListener adListener;

	public SogouLoadNativeAd(Activity activity, AdParameter mAdParameter, MediaInfo mediaInfo, NativeAdsInfo nativeAdsInfo, OnLoadAdListener<AdView> mOnLoadAdListener) {
		super(activity, mediaInfo, mAdParameter, nativeAdsInfo, mOnLoadAdListener);
		adListener = new AdListener();

	}

	@Override
	public void loadAd() {
		// The cache check runs last in the condition and renders the cached ad as a side effect,
		// so a cache hit shows the ad without any request.
		if (activity != null && adParameter != null && !isLoadAdFromCacheSuccess()) {
			int temp = getType(adParameter.type);
			// The size helper returns width at index 0 and height at index 1, which go with the
			// template id into the request.
			int[] ivWH = SogouAdTypeUtils.getImageWH(adParameter.adImageSize);
			int ivW = ivWH[0];
			int ivH = ivWH[1];
			final AdView adView = new AdView(activity);
			AdRequest adRequest = new AdRequest(activity.getApplicationContext());
			adRequest.setPid(adParameter.sogouPid);
			// 设置媒介id
			adRequest.setMid(adParameter.sogouMid);
			// 添加模板类型及图片宽高
			adRequest.addTemplates(temp, ivW, ivH);
			adView.getAd(adRequest, new AdOuterListener() {

				@Override
				public void onGetAdSucc() {
					if (activity != null) {
						// A reply with neither title nor advertiser text is discarded and loadAd
						// starts a fresh request, so each such empty reply triggers another
						// request.
						if (TextUtils.isEmpty(adView.getTitle()) && TextUtils.isEmpty(adView.getClient())) {
							loadAd();
						} else {
							if (adListener != null) {
								// The ad is registered with the listener and handed to the base
								// class's cache before it is shown.
								adListener.registerListener(adView);
								saveAdDataToCache(adView);
								setAdValueToView(adView);
							}
						}

					}
				}

				@Override
				public void onGetAdFailed() {
					if (activity != null) {
						// A failure goes to the caller's listener when there is one; only without
						// a listener does this class hide the root layout itself.
						if (onLoadAdListener != null) {
							onLoadAdListener.loadFailed();
						} else {
							if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
								nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
							}
						}
					}
				}
			});
		}

	}

	@Override
	protected boolean isLoadAdFromCacheSuccess() {
		boolean isLoadAdSuccess = false;
		if (isCanLoadFromCache()) {
			isLoadAdSuccess = true;
			// isCanLoadFromCache has already checked the type, so this cast cannot fail.
			AdView adView = (AdView) adParameter.reforceAdBean.objectAd;
			setAdValueToView(adView);
		}
		return isLoadAdSuccess;
	}

	private boolean isCanLoadFromCache() {
		// The instanceof test also rejects a cached object of any other type stored in the same
		// slot.
		return adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null && adParameter.reforceAdBean.objectAd instanceof AdView;
	}

	private void setAdValueToView(AdView adView) {
		if (nativeAdsInfo != null && adView != null) {
			if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
				// The click handler reads this tag back, so a click on the root acts on the ad
				// currently shown, even after a reload replaces it.
				nativeAdsInfo.getRootViewRelativeLayout().setTag(adView);
			}
			initListener();
			int temp = getType(adParameter.type);
			// Example: BIG_IMG_TPL_ID gives 103, which uses the same text-and-single-image layout
			// as 101; an id outside 101 to 104 fills no views but is still reported as shown.
			switch (temp) {
			// 单一标题图片
			case 101: {
				// 图片
				loadSmallOrBigImg(adView, nativeAdsInfo);
				break;
			}

			// 三图
			case 102: {
				loadThreeImag(adView, nativeAdsInfo);
				break;
			}

			// 大图
			case 103: {
				loadSmallOrBigImg(adView, nativeAdsInfo);
				break;
			}

			// banner
			case 104: {
				loadBanner(adView, nativeAdsInfo);
				break;
			}

			default:
				break;
			}
			// The impression is recorded after the views are filled, then the root is made visible
			// and tracking fires; a null root is still passed to onAdImpression.
			adView.onAdImpression(nativeAdsInfo.getRootViewRelativeLayout());
			if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
				nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
			}
			showReport(nativeAdsInfo);
			if (onLoadAdListener != null) {
				onLoadAdListener.loadSuccess(adView);
			}
		}
	}

	private void initListener() {
		if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
			// Setting a listener replaces the previous one, so rendering a reloaded ad does not
			// stack duplicate handlers.
			nativeAdsInfo.getRootViewRelativeLayout().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object obj = v.getTag();
					if (obj != null) {
						AdView adView = (AdView) obj;
						adView.onAdClick(v);
						clickReport(nativeAdsInfo);
						// A click reloads only when no cached AdView is available at click time
						// and clickIsReload is set.
						if (!isCanLoadFromCache()) {
							if (adParameter.clickIsReload) {
								loadAd();
							}
						}
					}
				}
			});
			nativeAdsInfo.getRootViewRelativeLayout().setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (adListener != null) {
						adListener.onTouch(v, event);
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires after the SDK sees the touch.
					return false;
				}

			});
		}

	}

	private void loadSmallOrBigImg(AdView adView, NativeAdsInfo nativeAdsInfo) {
		// Text-only slots show one line: the title in the description view, or, when that view is
		// absent or the title empty, the advertiser text in the title view; the image gets the
		// default resource with circle cropping off.
		if (adParameter.locationType == AdParameter.Location_Type.TEXT_ONLY) {
			if (nativeAdsInfo.getDescriptionView() != null && !TextUtils.isEmpty(adView.getTitle())) {
				nativeAdsInfo.getDescriptionView().setText(adView.getTitle());
			} else {
				if (nativeAdsInfo.getTitleView() != null && !TextUtils.isEmpty(adView.getClient())) {
					nativeAdsInfo.getTitleView().setText(adView.getClient());
				}
			}
			if (nativeAdsInfo.getFirstImageView() != null) {
				if (nativeAdsInfo.getFirstImageView() instanceof CircleImageView) {
					((CircleImageView) nativeAdsInfo.getFirstImageView()).setIsShowCircleImag(false);
				}
				if (adParameter.ivDefaultId != 0) {
					nativeAdsInfo.getFirstImageView().setImageResource(adParameter.ivDefaultId);
				}
			}

		} else {

			if (nativeAdsInfo.getDescriptionView() != null) {
				if (!TextUtils.isEmpty(adView.getTitle())) {
					nativeAdsInfo.getDescriptionView().setText(adView.getTitle());
				} else {
					nativeAdsInfo.getDescriptionView().setText(adView.getClient());
				}
			}
			if (nativeAdsInfo.getTitleView() != null) {
				nativeAdsInfo.getTitleView().setText(adView.getClient());
			}
			// With no description view, the title overwrites the advertiser text just set in the
			// title view.
			if (nativeAdsInfo.getDescriptionView() == null && nativeAdsInfo.getTitleView() != null && !TextUtils.isEmpty(adView.getTitle())) {
				nativeAdsInfo.getTitleView().setText(adView.getTitle());
			}
			// Index 0 is read directly; this expects the SDK's image list to have at least one
			// entry.
			if (activity != null && nativeAdsInfo.getFirstImageView() != null && !TextUtils.isEmpty(adView.getImglist()[0])) {
				loadImage(adView.getImglist()[0], nativeAdsInfo.getFirstImageView());
			}
			if (nativeAdsInfo.getSecondImageView() != null) {
				nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
			}
			if (nativeAdsInfo.getThreadImageView() != null) {
				nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
			}
		}

	}

	private void loadThreeImag(AdView adView, NativeAdsInfo nativeAdsInfo) {
		if (nativeAdsInfo.getDescriptionView() != null) {
			nativeAdsInfo.getDescriptionView().setText(adView.getTitle());
		}
		if (nativeAdsInfo.getTitleView() != null) {
			nativeAdsInfo.getTitleView().setText(adView.getClient());
		}
		if (activity != null && nativeAdsInfo.getFirstImageView() != null && !TextUtils.isEmpty(adView.getImglist()[0])) {
			loadImage(adView.getImglist()[0], nativeAdsInfo.getFirstImageView());
		}
		// The extra pictures appear only as a pair: if either the second or third URL is empty,
		// both views are hidden and only the first image loads.
		if (TextUtils.isEmpty(adView.getImglist()[1]) || TextUtils.isEmpty(adView.getImglist()[2])) {
			if (nativeAdsInfo.getSecondImageView() != null) {
				nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
			}
			if (nativeAdsInfo.getThreadImageView() != null) {
				nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
			}
		} else {
			if (activity != null && nativeAdsInfo.getSecondImageView() != null) { // 第二个图片
				if (!TextUtils.isEmpty(adView.getImglist()[1])) {
					loadImage(adView.getImglist()[1], nativeAdsInfo.getSecondImageView());
				}
			}
			if (activity != null && nativeAdsInfo.getThreadImageView() != null) {
				if (!TextUtils.isEmpty(adView.getImglist()[2])) {
					loadImage(adView.getImglist()[2], nativeAdsInfo.getThreadImageView());
				}
			}
		}

	}

	private void loadBanner(AdView adView, NativeAdsInfo nativeAdsInfo) {
		if (activity != null && nativeAdsInfo.getFirstImageView() != null && !TextUtils.isEmpty(adView.getImglist()[0])) {
			loadImage(adView.getImglist()[0], nativeAdsInfo.getFirstImageView());
		}

	}

	private void loadImage(String imgPath, ImageView imageView) {
		if (activity != null && imageView != null && !TextUtils.isEmpty(imgPath)) {
			// Circle cropping is switched on for remote images, undoing the text-only branch that
			// switches it off for the default image.
			if (imageView instanceof CircleImageView) {
				((CircleImageView) imageView).setIsShowCircleImag(true);
			}
			// Placeholder and error use the default image only when its id is nonzero, since 0 is
			// not a valid resource id.
			if (adParameter != null && adParameter.ivDefaultId != 0) {
				// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory at the
				// cost of alpha; fit with centerCrop scales to the measured view and crops the
				// overflow without distortion.
				Picasso.with(activity.getApplicationContext()).load(imgPath).config(Bitmap.Config.RGB_565).placeholder(adParameter.ivDefaultId).error(adParameter.ivDefaultId).fit().centerCrop().into(imageView);
			} else {
				Picasso.with(activity.getApplicationContext()).load(imgPath).config(Bitmap.Config.RGB_565).fit().centerCrop().into(imageView);
			}
		}
	}

	@Override
	public void destroy() {
		// Base cleanup runs first; clearing adListener then stops touch forwarding and makes a
		// late success callback skip caching and rendering.
		super.destroy();
		adListener = null;
	}

	/**
	 * Any value other than the three listed, including the single-image one, yields 101. A null
	 * argument throws NullPointerException, as switching on a null enum does.
	 */
	private static int getType(SogouAdTypeUtils.SogouAdType mAdType) {
		int temp = 101;
		switch (mAdType) {
		case THREE_IMG_TPL_ID:
			temp = 102;
			break;
		case BIG_IMG_TPL_ID:
			temp = 103;
			break;
		case BANNER_TPL_ID:
			temp = 104;
			break;
		default:
			temp = 101;
			break;
		}
		return temp;
	}

	/**
	 * Counts the display as an analytics event keyed by package, device id and, when set, the page
	 * name, then fires the impression URLs from mediaInfo.
	 */
	private void showReport(NativeAdsInfo nativeAdsInfo) {
		if (activity != null) {
			HashMap<String, String> umengMap = new HashMap<String, String>();
			umengMap.put("包名", activity.getPackageName());
			umengMap.put("IMEI", DeviceUtil.getIMEI(activity.getApplicationContext()));
			if (nativeAdsInfo != null && !TextUtils.isEmpty(nativeAdsInfo.getPageName())) {
				umengMap.put("百度广告位", nativeAdsInfo.getPageName());
			}
			UmengUtils.addUmengCountListener(activity.getApplicationContext(), "NativeAdClick_sougou_show", umengMap);
			if (mediaInfo != null) {
				AdService.reportToUrls(mediaInfo.getImptk(), activity.getApplicationContext());
			}
		}
	}

	/**
	 * Mirrors showReport with the click event name and the click tracking URLs.
	 */
	private void clickReport(NativeAdsInfo nativeAdsInfo) {
		if (activity != null) {
			HashMap<String, String> umengMap = new HashMap<String, String>();
			umengMap.put("包名", activity.getPackageName());
			umengMap.put("IMEI", DeviceUtil.getIMEI(activity.getApplicationContext()));
			if (nativeAdsInfo != null && !TextUtils.isEmpty(nativeAdsInfo.getPageName())) {
				umengMap.put("百度广告位", nativeAdsInfo.getPageName());
			}
			UmengUtils.addUmengCountListener(activity.getApplicationContext(), "NativeAdClick_sougou_click", umengMap);
			if (mediaInfo != null) {
				AdService.reportToUrls(mediaInfo.getClicktk(), activity.getApplicationContext());
			}
		}
	}
}
