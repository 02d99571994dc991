package com.lu.figerflyads.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.galtetia.imgloader.ImageLoade;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.R;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 描述：生产广告
 */
public class ProduceAdUtils {

	/**
	 * In-house fallback renderer. A new one is built on every fallback, and its view is hidden
	 * before a web request so the web ad does not show beside it.
	 */
	private ProduceFigerFlyAdsUtils produceFigerFlyAdsUtils;
	
	/**
	 * Per-slot options: locationType TEXT_ONLY changes both filtering and binding, reforceAdBean
	 * holds the cached Baidu response, clickIsReload asks for a new load after a click, and
	 * ivDefaultId is the image shown in text-only slots.
	 */
	private AdParameter adParameter;
	
	/**
	 * Response most recently bound by setAdValueToView; the click listener reads this field when
	 * the click happens, not when it was attached.
	 */
	private NativeResponse nativeResponse;
	
	/**
	 * Receives the unfiltered list from the multi-ad Baidu request.
	 */
	private OnProduceAdsListener onProduceAdsListener;
	
	/**
	 * Views a Baidu native ad is bound to; when null, setAdValueToView does nothing and calls no
	 * listener.
	 */
	private NativeAdsInfo nativeAdsInfo;
	
	/**
	 * Optional impression and click tracking URL lists, reported through AdService when present.
	 */
	private MediaInfo mediaInfo;

	private int baiduAdErrorCount = 0;
	
	/**
	 * Static, so all instances share one interstitial; each productInterstitialAds call replaces
	 * it, and showInterstitialAds shows whichever one was created last.
	 */
	static InterstitialAd mInterstitialAd;
	
	/**
	 * Layout variants that pick the Google layout resources, the bottom padding, the body text
	 * source and whether the banner title colour applies.
	 */
	public enum NativeAdvancedAdLayout{
		
		AD_WEATHER_MIDDLE1,
		
		AD_WEATHER_MIDDLE2,
		
		AD_BANNER,
		
		AD_WEATHER_NEWS,
	}
	
	/**
	 * A null value can be set through the setter; the layout-id getters treat null like
	 * AD_WEATHER_MIDDLE1.
	 */
	private NativeAdvancedAdLayout adNativeAdvancedLayoutType = NativeAdvancedAdLayout.AD_WEATHER_MIDDLE1;

	/**
	 * Parsed with Color.parseColor when the container is styled, so it must be in a form that
	 * method accepts or styling throws.
	 */
	private String adNativeAdvancedBgColor = "#33000824";
	
	/**
	 * Used only for banner layouts in packages whose name contains "flashlight".
	 */
	private String adNativeAdvancedTitleColor = "#333333";

	private Context context;
	
	/**
	 * App SID passed to AdView.setAppSid before every Baidu request.
	 */
	private String adBaiduUnitId;
	/**
	 * Used only by the Baidu banner path; it is set only by the banner constructor.
	 */
	private String adBaiduBannerPosId;
	/**
	 * Used by both the single and the multi Baidu native request.
	 */
	private String adBaiduNativePosId;
	private AdView baiduAdView;
	
	private String adTengxunAppId;
	private String adTengxunPosId;

	/**
	 * Ad unit id handed to the Google AdLoader.
	 */
	private String adGoogleUnitId;
	/**
	 * Container for the Baidu banner, Google native ads and the fallback; the Google load
	 * callbacks skip rendering when it is null.
	 */
	private LinearLayout adLayout;
	/**
	 * Told loadSuccess or loadFailed by the Baidu banner and native paths.
	 */
	private OnLoadAdListener<Void> onLoadAdListener;
	/**
	 * Added to the Umeng show and click events as the Baidu ad slot when non-empty.
	 */
	private String adPageName;
	

	
	public ProduceAdUtils() {
		super();
	}
	
	/**
	 * Banner variant: fills adLayout and the banner position id. Only the first page name is kept;
	 * a null or empty varargs leaves adPageName null.
	 */
	public ProduceAdUtils(Context context, LinearLayout adLayout,
						  String adBaiduUnitId, String adBaiduBannerPosId,
						  String adGoogleUnitId,
						  String adTengxunAppId, String adTengxunPosId,
						  int nativeAdHeight, String... pageNames) {
		this.context = context;
		this.adLayout = adLayout;
		this.adBaiduUnitId = adBaiduUnitId;
		this.adBaiduBannerPosId = adBaiduBannerPosId;
		this.adGoogleUnitId = adGoogleUnitId;
		this.adTengxunAppId = adTengxunAppId;
		this.adTengxunPosId = adTengxunPosId;
		if (pageNames != null && pageNames.length > 0) {
			this.adPageName = pageNames[0];
		}
	}
	
	/**
	 * Native variant that binds into NativeAdsInfo; adLayout stays null here, so the Google load
	 * callbacks skip rendering for such an instance.
	 */
	public ProduceAdUtils(Context context, 
						  NativeAdsInfo nativeAdsInfo,
						  String adBaiduUnitId, String adBaiduNativePosId,
						  String adGoogleUnitId, String adTengxunAppId, 
						  String adTengxunPosId, int nativeAdHeight, String... pageNames) {
		this.context = context;
		this.nativeAdsInfo = nativeAdsInfo;
		this.adBaiduUnitId = adBaiduUnitId;
		this.adBaiduNativePosId = adBaiduNativePosId;
		this.adGoogleUnitId = adGoogleUnitId;
		this.adTengxunAppId = adTengxunAppId;
		this.adTengxunPosId = adTengxunPosId;
		if (pageNames != null && pageNames.length > 0) {
			this.adPageName = pageNames[0];
		}
	}
	
	/**
	 * Multi-ad variant: results go to onProduceAdsListener instead of being bound to views.
	 */
	public ProduceAdUtils(Context context, 
						  OnProduceAdsListener onProduceAdsListener,
						  String adBaiduUnitId, String adBaiduNativePosId,
						  String adGoogleUnitId, String adTengxunAppId, 
						  String adTengxunPosId, String... pageNames) {
		this.context = context;
		this.onProduceAdsListener = onProduceAdsListener;
		this.adBaiduUnitId = adBaiduUnitId;
		this.adBaiduNativePosId = adBaiduNativePosId;
		this.adGoogleUnitId = adGoogleUnitId;
		this.adTengxunAppId = adTengxunAppId;
		this.adTengxunPosId = adTengxunPosId;
		if (pageNames != null && pageNames.length > 0) {
			this.adPageName = pageNames[0];
		}
	}
	
	/**
	 * 预加载本地广告
	 * @param context
	 */
	public static void preLoadFigerFlyAds(final Context context) {
		// Runs XmlUtils.parseAds on a new thread so the caller is not blocked; the thread is not
		// joined, so nothing signals when parsing ends.
		new Thread(){
			@Override
			public void run() {
				XmlUtils.parseAds(context, null);
			}
		}.start();
	}
	
	/**
	 * 设置AdNative广告布局
	 * @param nativeAdvancedAdLayout : AD_WEATHER_MIDDLE1, 
	 * 					AD_WEATHER_MIDDLE2, 
	 * 					AD_BANNER,
	 * 					AD_WEATHER_NEWS
	 * @param adColors : [0] bgColor
	 * 					[1] titleColor
	 */
	public void setAdNativeAdvancedLayoutType(NativeAdvancedAdLayout nativeAdvancedAdLayout, 
			                                 String... adColors){
		// Colours are optional: only the first two entries are read, and missing entries keep the
		// previous colours.
		this.adNativeAdvancedLayoutType = nativeAdvancedAdLayout;
		if(adColors != null){
			if(adColors.length > 0){
				this.adNativeAdvancedBgColor = adColors[0];
			}
			if(adColors.length > 1){
				this.adNativeAdvancedTitleColor = adColors[1];
			}
		}
	}
	
	public void setMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}
	
	/**
	 * 生产广告
	 */
	public void productAds() {
		productAds(false);
	}
	
	/**
	 * 生产广告
	 * @param isHideAds  是否隐藏广告
	 */
	public void productAds(boolean isHideAds) {
		// After destroy() the context is null and this call does nothing.
		if (context == null) {
			return ;
		}
		// Hiding only changes adLayout's visibility; no request is made.
		if (isHideAds) {
			if (adLayout != null) {
				adLayout.setVisibility(View.GONE);
			}
		} else {
			try {
				if(NetworkUtils.isNetworkConnected(context) && Build.VERSION.SDK_INT >= 8){
					productWebAds();
				}else{
					// The fallback gets a weak reference, so it does not keep the container alive
					// on its own.
					produceFigerFlyAdsUtils = new ProduceFigerFlyAdsUtils(this.context, new WeakReference<>(adLayout));
					produceFigerFlyAdsUtils.productFigerFlyAds();
				}
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * 生产NativeAd广告
	 */
	public void productNativeAds(){
		productNativeAds(false);
	}
	
	/**
	 * 生产NativeAd广告
	 */
	public void productNativeAds(boolean isHideAds){
		if(context == null){
			return;
		}
		if (isHideAds) {
			if (nativeAdsInfo != null) {
				// Hides the whole native slot without requesting anything.
				nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
			}
		} else {
			try {
				/**
				 * 如果有网络，并且手机版本不低于2.2
				 */
				if(NetworkUtils.isNetworkConnected(context) && Build.VERSION.SDK_INT >= 8){
					productWebNativeAds();
				}else{
					// The fallback draws into adLayout, which only the banner constructor sets.
					produceFigerFlyAdsUtils = new ProduceFigerFlyAdsUtils(this.context, new WeakReference<>(adLayout));
					produceFigerFlyAdsUtils.productFigerFlyAds();
				}
			} catch (OutOfMemoryError e) {
				System.gc();
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * No fallback exists here: without a network connection nothing is requested and
	 * onProduceAdsListener is never called.
	 */
	public void productMultiNativeAds(){
		try {
			if(NetworkUtils.isNetworkConnected(context) && Build.VERSION.SDK_INT >= 8){
				productMultiWebNativeAds();
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 生产广告
	 */
	private void productWebAds(){
		if(context == null){
			return;
		}
		// Hides a fallback ad shown earlier so the web ad replaces it.
		if(produceFigerFlyAdsUtils != null){
			if(produceFigerFlyAdsUtils.getView() != null){
				produceFigerFlyAdsUtils.getView().setVisibility(View.GONE);
			}
		}
		if(LanguageUtils.isChinaContainsTWUser()){ //是否是中国（含台湾）用户
			// China users whose saved platform is not "baidu" get no request at all.
			if("baidu".equals(Utils.getSpAdPlatform(context))){
				productWebAds_Baidu();
			}
		}else{
			// Users outside China get a Google native advanced ad even on this banner path.
			productWebNativeAds_Google();
		}
	}
	
	/**
	 * 通过网络加载NativeAd广告
	 */
	private void productWebNativeAds(){
		if(context == null){
			return;
		}
		if(produceFigerFlyAdsUtils != null){
			if(produceFigerFlyAdsUtils.getView() != null){
				produceFigerFlyAdsUtils.getView().setVisibility(View.GONE);
			}
		}
		if(LanguageUtils.isChinaContainsTWUser()){ //是否是中国（含台湾）用户
			
			if("baidu".equals(Utils.getSpAdPlatform(context))){
				
				productWebNativeAds_Baidu();
				
			}
		}else{
			
			productWebNativeAds_Google();
		}
	}
	
	private void productMultiWebNativeAds(){
		if(context != null){
			if(LanguageUtils.isChinaContainsTWUser()){ //是否是中国（含台湾）用户
				// Like the single path, multi requests only go to Baidu; other users get no
				// request and no callback.
				if("baidu".equals(Utils.getSpAdPlatform(context))){
					productMultiWebAds_Baidu();
				}
			}
		}
	}
	 
	public void initAds(){
		
	}
    
	private void productWebAds_Baidu() {
		if (context != null) {
			// Missing ids are reported through the same listener, so onLoadAdListener.loadFailed
			// fires as it would for an SDK failure.
			if (TextUtils.isEmpty(adBaiduUnitId) || TextUtils.isEmpty(adBaiduBannerPosId)) {
				BaiduAdListener.onAdFailed(null);
			} else {
				// 设置百度广告APPSID
				AdView.setAppSid(context, adBaiduUnitId);

				// A new AdView is built on every call; removeAllViews below drops any earlier one
				// from the container.
				baiduAdView = new AdView(context, adBaiduBannerPosId);

				baiduAdView.setListener(BaiduAdListener);

				if (adLayout != null) {
					adLayout.removeAllViews();
					adLayout.addView(baiduAdView);
					// loadSuccess fires as soon as the view is attached, before the SDK reports
					// whether an ad was filled.
					if (onLoadAdListener != null) {
						onLoadAdListener.loadSuccess(null);
					}
				}
			}
		}
	}
	

	/**
	 * Only failure and click have behaviour; the other callbacks are empty.
	 */
	AdViewListener BaiduAdListener = new AdViewListener(){
		
		@Override
		public void onAdSwitch() {
			
		}
		
		@Override
		public void onAdShow(JSONObject arg0) {
			 
		}
		
		@Override
		public void onAdReady(AdView arg0) {
			 
		}
		
		@Override
		public void onAdFailed(String arg0) {
			 if(onLoadAdListener != null){
				 onLoadAdListener.loadFailed();
			 }
		}
		
		@Override
		public void onAdClose(JSONObject arg0) {
			 
		}
		
		@Override
		public void onAdClick(JSONObject arg0) {
			 
			// Logs the banner click to Umeng with the package name and IMEI under
			// "BannerAdClick_baidu".
			HashMap<String, String> clickEventMap = new HashMap<>();
			clickEventMap.put("包名", context.getPackageName());
			clickEventMap.put("IMEI", DeviceUtil.getIMEI(context));
			UmengUtils.addUmengCountListener(context, "BannerAdClick_baidu", clickEventMap);
		}
	};
	
	private void productWebAds_Google(){
		
	}
	  
	/**
	 * 通过网络用google广告 
	 */
	private void productWebNativeAds_Google(){
 
		if(context != null){
			// Video ads start muted, and the AdChoices icon sits at the top left.
			VideoOptions videoOptions = new VideoOptions.Builder()
					.setStartMuted(true)
					.build();
			
			NativeAdOptions adOptions = new NativeAdOptions.Builder()
					.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
					.setVideoOptions(videoOptions)
					.build();
			
			// Registers both the app-install and the content format, so whichever one the server
			// returns reaches its own listener; load failures go to adNativeAdvancedListener.
			AdLoader adLoader = new AdLoader.Builder(context, adGoogleUnitId)
						.forAppInstallAd(appInstallAdLoadedListener)
						.forContentAd(contentAdLoadedListener)
						.withAdListener(adNativeAdvancedListener)
						.withNativeAdOptions(adOptions)
						.build();
			 
			AdRequest adRequest = new AdRequest.Builder().build();
			adLoader.loadAd(adRequest);
		}
	}
		
	
	/**
	 * 获取AppInstall广告布局
	 * @return
	 */
	private int getAppInstallAdLayoutId(){
		
		// For example AD_BANNER selects ad_app_install_banner, while AD_WEATHER_NEWS and null both
		// fall back to the MIDDLE1 layout.
		int layoutid;
		
		if(adNativeAdvancedLayoutType == null){
			layoutid = R.layout.ad_app_install_weather_middle1;
		}else{
			switch (adNativeAdvancedLayoutType) {
			case AD_WEATHER_MIDDLE1:
				layoutid = R.layout.ad_app_install_weather_middle1; 
				break;
			case AD_WEATHER_MIDDLE2:
				layoutid = R.layout.ad_app_install_weather_middle2; 
				break;
			case AD_BANNER:
				layoutid = R.layout.ad_app_install_banner;
				break;
			case AD_WEATHER_NEWS:
				layoutid = R.layout.ad_app_install_weather_middle1;
				break;
			default:
				layoutid = R.layout.ad_app_install_weather_middle1; 
				break;
			}
		}
		return layoutid;
	}
	
	/**
	 * 获取Content布局Id
	 * @return
	 */
	private int getContentAdLayoutId(){
		
		// Same mapping as the app-install getter, using the content layouts: AD_WEATHER_MIDDLE2
		// gives ad_content_weather_middle2, NEWS and null give MIDDLE1.
		int layoutid;
		
		if(adNativeAdvancedLayoutType == null){
			layoutid = R.layout.ad_content_weather_middle1; 
		}else{
			switch (adNativeAdvancedLayoutType) {
			case AD_WEATHER_MIDDLE1:
				layoutid = R.layout.ad_content_weather_middle1; 
				break;
			case AD_WEATHER_MIDDLE2:
				layoutid = R.layout.ad_content_weather_middle2; 
				break;
			case AD_BANNER:
				layoutid = R.layout.ad_content_banner;
				break;
			case AD_WEATHER_NEWS:
				layoutid = R.layout.ad_content_weather_middle1;
				break;
			default:
				layoutid = R.layout.ad_content_weather_middle1; 
				break;
			}
		}
		return layoutid;
	}
	
	AdListener adNativeAdvancedListener = new AdListener() {
		
		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			// A failed Google load falls back to the in-house renderer in adLayout, with a new
			// renderer for each failure.
			produceFigerFlyAdsUtils = new ProduceFigerFlyAdsUtils(context, new WeakReference<>(adLayout));
			produceFigerFlyAdsUtils.productFigerFlyAds();
		}
		
		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}
		
		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
		
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
		}
	};
	
    /**
     * GoogleAd 数据处理
     */
    NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
		
		@Override
		public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
			// If the context, the container or the ad is missing, the loaded ad is dropped without
			// any callback.
			if(context != null && adLayout != null && nativeAppInstallAd != null){
				
				Log.d("sdw", "nativeAppInstallAd title ---> " + nativeAppInstallAd.getHeadline());
				
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				// Inflated without a parent; the root of the chosen layout must be a
				// NativeAppInstallAdView or the cast throws.
				NativeAppInstallAdView adView = (NativeAppInstallAdView) inflater.inflate(getAppInstallAdLayoutId(), null);
				
				// The view is filled before it replaces the container's children, so it is never
				// shown empty.
				populateAppInstallAdView(nativeAppInstallAd, adView);
				
				adLayout.removeAllViews();
				adLayout.addView(adView);
				
				// Padding and background are applied again on every load, because the layout type
				// may have changed since the last one.
				setAdContainerLayoutProperties();
				
				adLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * GoogleAd 数据处理
	 */
	NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener = new NativeContentAd.OnContentAdLoadedListener() {
		
		@Override
		public void onContentAdLoaded(NativeContentAd nativeContentAd) {
			if(context != null && adLayout != null && nativeContentAd != null){
				
				Log.d("sdw", "nativeContentAd title ---> " + nativeContentAd.getHeadline());
				
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				NativeContentAdView adView = (NativeContentAdView) inflater.inflate(getContentAdLayoutId(), null);
				
				populateContentAdView(nativeContentAd, adView);
				
				adLayout.removeAllViews();
				adLayout.addView(adView);
				
				setAdContainerLayoutProperties();
				
				adLayout.setVisibility(View.VISIBLE);
			}
		}
		
	};
	
	/**
	 * 填充ContentAdView
	 * @param nativeContentAd
	 * @param adView
	 */
	private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
		
		// The asset views are registered so the SDK can track them; each id must exist in every
		// content layout or later casts hit null.
		adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
		adView.setImageView(adView.findViewById(R.id.contentad_image));
		adView.setBodyView(adView.findViewById(R.id.contentad_body));
		adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
		adView.setLogoView(adView.findViewById(R.id.contentad_logo));
		adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
		
		// The title colour override applies only to banner layouts in packages whose name contains
		// "flashlight".
		if(context.getPackageName().contains("flashlight")){
			if(NativeAdvancedAdLayout.AD_BANNER == adNativeAdvancedLayoutType){
				((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(adNativeAdvancedTitleColor));
			}
		}
		
		((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
		
		// MIDDLE2 shows the ad body; every other layout shows the advertiser name in the body view
		// as well.
		if(NativeAdvancedAdLayout.AD_WEATHER_MIDDLE2 == adNativeAdvancedLayoutType){
			((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
		}else{
			((TextView) adView.getBodyView()).setText(nativeContentAd.getAdvertiser());
		}
		
		((TextView)adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView)adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
		
		// Only the first image is used; with no images, the image view keeps its inflated content.
		List<NativeAd.Image> images = nativeContentAd.getImages();
		if(images != null && images.size() > 0){
			((ImageView)adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}
		
		NativeAd.Image logoImage = nativeContentAd.getLogo();

		// INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift.
		if (logoImage == null) {
		    adView.getLogoView().setVisibility(View.INVISIBLE);
		} else {
		    ((ImageView)adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
		    adView.getLogoView().setVisibility(View.VISIBLE);
		}

		// setNativeAd comes last, after every asset view has been registered and filled.
		adView.setNativeAd(nativeContentAd);
	}

	/**
	 * 填充AppInstallAdView
	 * @param nativeAppInstallAd
	 * @param adView
	 */
	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
		
		// The price, store and body views may be absent in some layouts; the null checks below let
		// those layouts work.
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setImageView(adView.findViewById(R.id.appinstall_image));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));
		
		if(context.getPackageName().contains("flashlight")){
			if(NativeAdvancedAdLayout.AD_BANNER == adNativeAdvancedLayoutType){
				((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(adNativeAdvancedTitleColor));
			}
		}
		
		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		
		if(adView.getBodyView() != null){
			((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		}
		
		((TextView)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView)adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
		
		// Only MIDDLE2 uses the media view; other layouts leave the image view as inflated.
		if(NativeAdvancedAdLayout.AD_WEATHER_MIDDLE2 == adNativeAdvancedLayoutType){
			
			MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
			ImageView mainImageView = (ImageView) adView.getImageView();
			
			VideoController vc = nativeAppInstallAd.getVideoController();

			// The lifecycle callback only calls the default end handler.
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});

			// If the ad has video, the image is hidden and the MediaView registered; otherwise the
			// MediaView is hidden and the first image shown.
			if (vc.hasVideoContent()) {
				mainImageView.setVisibility(View.GONE);
				adView.setMediaView(mediaView);
			} else {
				mediaView.setVisibility(View.GONE);

				List<NativeAd.Image> images = nativeAppInstallAd.getImages();
				
				if(images != null && images.size() > 0){
					mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
				}	
			}
		}

		// Price and store are set only when both the value and the view exist.
		if (nativeAppInstallAd.getPrice() != null && adView.getPriceView() != null) {
			((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
		}

		if (nativeAppInstallAd.getStore() != null && adView.getStoreView() != null) {
			((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
		}

		// A missing rating hides the stars but keeps their space.
		if (nativeAppInstallAd.getStarRating() == null) {
		    adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
		    ((RatingBar)adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
		    adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		
		adView.setNativeAd(nativeAppInstallAd);
	}
	
	/**
	 * 设置广告容器相应属性
	 */
	private void setAdContainerLayoutProperties(){
		
		// Values in dp, used as given when the layout type is null.
		int paddingLeft = 16;
		int paddingTop = 4;
		int paddingRight = 16;
		int paddingBottom = 8;
		
		// A null layout type keeps the default padding. Bottom
		// padding in dp: MIDDLE1 7, NEWS and MIDDLE2 12, BANNER and default 8.
		if (adNativeAdvancedLayoutType != null)
		switch (adNativeAdvancedLayoutType) {
		case AD_WEATHER_MIDDLE1:
			paddingBottom = 7;
			break;
		case AD_WEATHER_NEWS:
			paddingBottom = 12;
			break;
		case AD_WEATHER_MIDDLE2:
			paddingBottom = 12;
			break;
		case AD_BANNER:
			paddingBottom = 8;
			break;
		default:
			break;
		}
		
		// Each dp value is converted to pixels with DeviceUtil.dip2px; for example, AD_BANNER
		// gives 16, 4, 16 and 8 dp before conversion.
		adLayout.setPadding(DeviceUtil.dip2px(context, paddingLeft),
				            DeviceUtil.dip2px(context, paddingTop),
				            DeviceUtil.dip2px(context, paddingRight), 
				            DeviceUtil.dip2px(context, paddingBottom));
		
		// The news layout keeps its own background; every other type, null included, gets
		// adNativeAdvancedBgColor.
		if(adNativeAdvancedLayoutType != NativeAdvancedAdLayout.AD_WEATHER_NEWS){
			adLayout.setBackgroundColor(Color.parseColor(adNativeAdvancedBgColor));
		}
	}
	
	
	/**
	 * Google插屏
	 * @param context
	 * @param isShow
	 * @param adGoogleIds
	 */
	public void productInterstitialAds(final Context context, final boolean isShow, String... adGoogleIds){
		// Interstitials are only requested for users outside China (including Taiwan).
		if(!LanguageUtils.isChinaContainsTWUser()){
			try{
				// Default unit id used when no id is passed; only the first passed id is used.
				String adGoogleId = "ca-app-pub-0000000000000000/0000000000";
				if(adGoogleIds != null && adGoogleIds.length > 0){
					adGoogleId = adGoogleIds[0];
				}
				// Replaces the shared static interstitial, so an earlier one that has not been
				// shown is dropped.
				mInterstitialAd = new InterstitialAd(context);
				mInterstitialAd.setAdUnitId(adGoogleId);
				
				AdRequest.Builder adRequestBuilder_ins = new AdRequest.Builder();
				
				mInterstitialAd.setAdListener(new AdListener() {
					
					@Override
					public void onAdClosed() {
						
					}
					
					@Override
					public void onAdLoaded() {
						// With isShow true the ad shows as soon as it loads; otherwise it waits
						// for showInterstitialAds.
						if(mInterstitialAd != null && isShow){
							mInterstitialAd.show();
						}
					}
				});
				
				mInterstitialAd.loadAd(adRequestBuilder_ins.build());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void showInterstitialAds(){
		if(!LanguageUtils.isChinaContainsTWUser()){
			// isLoaded keeps show() from being called before loading finishes.
			if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
				mInterstitialAd.show();
			}
		}
	}
	
	/**
	 * 百度广告监听
	 */
	 BaiduNative.BaiduNativeNetworkListener BaiduNativeAdListener = new BaiduNative.BaiduNativeNetworkListener() {
		
		@Override
		public void onNativeLoad(List<NativeResponse> nativeResponseList) {
		    // All filtering, caching and binding of single-request results happens in
		    // analyzeAdData.
		    analyzeAdData(nativeResponseList);
		}
		
		@Override
		public void onNativeFail(NativeErrorCode errorCode) {
			// A null context means destroy() ran, so no listener is told and no view is touched.
			if(context == null){
				return;
			}
			
			// The listener is told of the failure before the slot is hidden.
			if(onLoadAdListener != null){
				onLoadAdListener.loadFailed();
			}
			
	        if (nativeAdsInfo != null) {
	            if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
	            	nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.GONE);
	            }
	        }

	        // errorCode is null when the failure comes from missing ids rather than from the SDK.
	        if (errorCode != null) {
	        	Log.w("NativeOriginActivity", "onNativeFail reason:" + errorCode.name());
	        }
		}
	};
	
	BaiduNative.BaiduNativeNetworkListener baiduMultiNativeListener = new BaiduNative.BaiduNativeNetworkListener() {
		
		@Override
		public void onNativeLoad(List<NativeResponse> nativeResponseList) {
			System.out.println("Multi --- onNativeLoad, NativeResponse size = " + (nativeResponseList == null ? 0 : nativeResponseList.size()));
			if(onProduceAdsListener != null){
				// The list is passed on unfiltered; success is true even when the list is empty.
				onProduceAdsListener.onAdsLoaded(true, nativeResponseList);
			}
		}
		
		@Override
		public void onNativeFail(NativeErrorCode errorCode) {
			System.out.println("Multi --- OnBaiduNativeAdFail, nativeErrorCode = " + errorCode);
			if(onProduceAdsListener != null){
				onProduceAdsListener.onAdsLoaded(false, null);
			}
		}
	};
	
	/**
	 * Callback for multi-ad loads: isSuccess false comes with a null list.
	 */
	public static interface OnProduceAdsListener{
		void onAdsLoaded(boolean isSuccess, List<NativeResponse> nativeResponses);
	}
	
	/**
	 * 通过网络加载广告
	 */
	private void productWebNativeAds_Baidu() {
		if(context == null){
			return;
		}
		// A response cached in AdParameter is bound again instead of making a network request.
		if(isLoadAdFromCacheSuccess()){
			return;
		}
		// Missing ids go through the failure callback with a null error code.
		if (TextUtils.isEmpty(adBaiduUnitId) || TextUtils.isEmpty(adBaiduNativePosId)) {
			BaiduNativeAdListener.onNativeFail(null);
		} else {
			// 单个广告请求
			AdView.setAppSid(context, adBaiduUnitId);
			BaiduNative baiduNative = new BaiduNative(context, adBaiduNativePosId, BaiduNativeAdListener);
			RequestParameters requestParameters = new RequestParameters.Builder()
					.downloadAppConfirmPolicy(1)
					.build();
			baiduNative.makeRequest(requestParameters);
		}
	}
	
	private void productMultiWebAds_Baidu() {
		if(TextUtils.isEmpty(adBaiduUnitId) || TextUtils.isEmpty(adBaiduNativePosId)){
			baiduMultiNativeListener.onNativeFail(null);
		}else{
				//单个广告请求
				AdView.setAppSid(context, adBaiduUnitId);
				// Results go to the multi listener, which passes the list on instead of binding
				// it.
				BaiduNative baiduNative = new BaiduNative(context, adBaiduNativePosId, baiduMultiNativeListener);
				
				RequestParameters requestParameters = new RequestParameters.Builder()
												     .downloadAppConfirmPolicy(1)
												     .build();
	            
	            baiduNative.makeRequest(requestParameters);
		}
	}
	
	/**
	 * 数据解析
	 * @param nativeResponseList 广告数据
	 */
	private void analyzeAdData(List<NativeResponse> nativeResponseList) {
		// Walks the list in order and binds the first response that is available, has a title or
		// description, and is not a download app in a TEXT_ONLY slot. For example, with TEXT_ONLY
		// and a list [no text, download app, text ad], the third is cached and bound. If a
		// rejected response is the last one, a new request is made. Unavailable responses, even a
		// last one, cause neither a new request nor a listener call.
		if(context == null){
			return;
		}
		if (nativeResponseList != null && nativeResponseList.size() > 0) { // 有广告数据
			
			for(NativeResponse response : nativeResponseList){
				if(response != null){
					// 广告是否可用
					if (response == null || response.isAdAvailable(context)) {
						// 标题和描述都为空的时候
						if (TextUtils.isEmpty(response.getTitle()) && TextUtils.isEmpty(response.getDesc())) {
							// The new request goes through productWebNativeAds_Baidu, which first
							// tries the cache.
							if (nativeResponseList.indexOf(response) == nativeResponseList.size() - 1) {
								productWebNativeAds_Baidu();
								break;
							}
						} else {
							if (adParameter == null || adParameter.locationType != AdParameter.Location_Type.TEXT_ONLY || !response.isDownloadApp()) {
								// 保存广告数据到缓存中
								saveAdDataToCache(response);
								// 刷新广告数据到view上
								setAdValueToView(response);
								break;
							} else {
								if (nativeResponseList.indexOf(response) == nativeResponseList.size() - 1) {
									productWebNativeAds_Baidu();
									break;
								}
							}
						}
					}
				}
			}
		} else { // 广告数据为空
			// A null or empty list reports failure and leaves the slot's visibility unchanged.
			if(onLoadAdListener != null){
				 onLoadAdListener.loadFailed();
			}
		}
	}
	
	/**
	 * 保存广告数据到缓存中
	 * @param response
	 */
	private void saveAdDataToCache(NativeResponse response){
		// Stored only when a reforceAdBean already exists; isLoadAdFromCacheSuccess reuses it on
		// the next request.
		if(adParameter != null && adParameter.reforceAdBean != null){
			adParameter.reforceAdBean.objectAd = response;
		}
	}
	
	/**
	 * 是否是缓存广告成功
	 */
	private boolean isLoadAdFromCacheSuccess(){
		// Only a NativeResponse counts as a cache hit, and a hit binds it to the views as a side
		// effect.
		boolean isSuccess = false;
		if(adParameter != null && adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null){
			if(adParameter.reforceAdBean.objectAd instanceof NativeResponse){
				NativeResponse response = (NativeResponse) adParameter.reforceAdBean.objectAd;
				setAdValueToView(response);
				isSuccess = true; 
			}
		}
		return isSuccess;
	}
	
	/**
	 * 设置广告值到view上
	 * @param response
	 */
	public void setAdValueToView(NativeResponse response){
		 if (nativeAdsInfo == null) {
			 return;
		 }
		 
		 if(response == null){
			 if(onLoadAdListener != null){
				 onLoadAdListener.loadFailed();
			}
			 return;
		 }
		 
		 // Kept for the click handler, which reads this field when a click happens.
		 this.nativeResponse = response;
			
		 if (nativeAdsInfo.getTitleView() != null) {
			    
	        // The tag must be a String or null, or the cast throws; "uc_list" prefers the brand
	        // name, other tags prefer the title.
	        String tag = (String) nativeAdsInfo.getTitleView().getTag();
	        if("uc_list".equals(tag)){
	        	if(!TextUtils.isEmpty(response.getBrandName())){
	        		nativeAdsInfo.getTitleView().setText(response.getBrandName());
				}else{
					nativeAdsInfo.getTitleView().setText(response.getTitle());
				}
	        }else{
				if(!TextUtils.isEmpty(response.getTitle())){
					nativeAdsInfo.getTitleView().setText(response.getTitle());
				}else{
					nativeAdsInfo.getTitleView().setText(response.getBrandName());
				}
	        }
	    }

        if (nativeAdsInfo.getDescriptionView() != null) {
            // In TEXT_ONLY slots the description is set only when non-empty, and the first image
            // shows the default resource with circle display off instead of a remote image.
            if(adParameter != null && adParameter.locationType == AdParameter.Location_Type.TEXT_ONLY){
            	
            	if(!TextUtils.isEmpty(response.getDesc())){
					nativeAdsInfo.getDescriptionView().setText(response.getDesc());
				}
            	
            	if (nativeAdsInfo.getFirstImageView() != null) {
            		if(nativeAdsInfo.getFirstImageView() instanceof CircleImageView){
            			((CircleImageView)nativeAdsInfo.getFirstImageView()).setIsShowCircleImag(false);
            		}
            		
					// adParameter is non-null here because the TEXT_ONLY check above passed; a
					// zero ivDefaultId leaves the image as it was.
					if (adParameter.ivDefaultId != 0) {
						nativeAdsInfo.getFirstImageView().setImageResource(adParameter.ivDefaultId);
					}
				}
                 
            }else{
            	nativeAdsInfo.getDescriptionView().setText(response.getDesc());
            }
        }
        // 立即下载或者立即查看
        if (nativeAdsInfo.getCheckOrDownTextView() != null) {
        	// Button text depends on the ad type: download for app ads, view for the others.
        	nativeAdsInfo.getCheckOrDownTextView().setText(response.isDownloadApp() ? "立即下载" : "立即查看");
        }
        // 图片
        if(adParameter == null || adParameter.locationType != AdParameter.Location_Type.TEXT_ONLY){
            // A three-image slot needs both the second and third views. For example, two URLs fill
            // the first two and hide the third; no URLs show the single main image and hide both.
            if (nativeAdsInfo.getSecondImageView() != null && nativeAdsInfo.getThreadImageView() != null) {
    			List<String> multiPicUrls = response.getMultiPicUrls();
    			if (multiPicUrls != null && !multiPicUrls.isEmpty()) {
    				if (multiPicUrls.size() > 2) {
    					loadImage(nativeAdsInfo.getFirstImageView(), multiPicUrls.get(0));
    					loadImage(nativeAdsInfo.getSecondImageView(), multiPicUrls.get(1));
    					loadImage(nativeAdsInfo.getThreadImageView(), multiPicUrls.get(2));
    				} else if (multiPicUrls.size() > 1) {
    					loadImage(nativeAdsInfo.getFirstImageView(), multiPicUrls.get(0));
    					loadImage(nativeAdsInfo.getSecondImageView(), multiPicUrls.get(1));
    					nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
    				} else {
    					loadImage(nativeAdsInfo.getFirstImageView(), multiPicUrls.get(0));
    					nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
    					nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
    				}
    			} else {
    				loadImage(nativeAdsInfo.getFirstImageView(), response.getImageUrl());
    				nativeAdsInfo.getSecondImageView().setVisibility(View.GONE);
    				nativeAdsInfo.getThreadImageView().setVisibility(View.GONE);
    			}
    		}else {
    			// A single-image slot falls back to the icon URL when the image URL is empty.
    			String imageUrl = response.getImageUrl();
    			if (TextUtils.isEmpty(imageUrl)) {
    				imageUrl = response.getIconUrl();
    			}
    			loadImage(nativeAdsInfo.getFirstImageView(), imageUrl);
    		}
        }
	
		// 显示广告View 
        if (nativeAdsInfo.getRootViewRelativeLayout() != null) {
        	// The impression and show events are recorded only when a root view exists, while
        	// loadSuccess below fires either way.
        	nativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
        	// 百度广告UI载入完成后 百度自动提供上报impression 函数就是recordImpression ，请务必尽量早调用。
			response.recordImpression(nativeAdsInfo.getRootViewRelativeLayout());
			// 数据采集 广告显示
			HashMap<String, String> showEventMap = new HashMap<>();
			showEventMap.put("包名", context.getPackageName());
			showEventMap.put("IMEI", DeviceUtil.getIMEI(context));
    		if(!TextUtils.isEmpty(adPageName)){
				showEventMap.put("百度广告位", adPageName);
			}
    		UmengUtils.addUmengCountListener(context, "NativeAdShow_baidu", showEventMap);
    		if (mediaInfo != null) {
    			// Reports the impression to the third-party tracking URLs.
    			AdService.reportToUrls(mediaInfo.getImptk(), context);
    		}
    		// 点击事件
    		nativeAdsInfo.getRootViewRelativeLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Errors from the SDK click or from tracking are swallowed, so the Umeng count
					// and the reload still run.
					try {
						
						if (nativeResponse != null) {
							//百度广告点击触发函数
							nativeResponse.handleClick(v);
						}
						if (mediaInfo != null) {
			    			AdService.reportToUrls(mediaInfo.getClicktk(), context);
			    		}
					} catch (Exception e) {
				
					}
					// 友盟统计 广告点击
					addUmengCountClick();
					// 是否需要再次加载
					if(adParameter != null && adParameter.clickIsReload){
						// 点击之后再次请求数据
						productWebNativeAds_Baidu();
					}
				}
			});
		 }
        // Called after binding, whether or not the slot has a root view.
        if(onLoadAdListener != null){
        	onLoadAdListener.loadSuccess(null);
        }
	}
	
	private void addUmengCountClick() {
		// Any error while logging the click is swallowed so the click flow goes on.
		try {
			HashMap<String, String> clickEventMap = new HashMap<>();
			clickEventMap.put("包名", context.getPackageName());
			clickEventMap.put("IMEI", DeviceUtil.getIMEI(context));
    		if(!TextUtils.isEmpty(adPageName)){
				clickEventMap.put("百度广告位", adPageName);
			}
			UmengUtils.addUmengCountListener(context, "NativeAdClick_baidu", clickEventMap);
		} catch (Exception e) {
		}
	}
	 
	/**
	 * 加载图片
	 * @param imageView
	 * @param imageUrl
	 */
	private void loadImage(ImageView imageView, String imageUrl){
		if(imageView != null){
			// Turns circle display back on, since the TEXT_ONLY path may have turned it off.
			if(imageView instanceof CircleImageView){
        		((CircleImageView)imageView).setIsShowCircleImag(true);
        	}
			// A gray frame drawable is used as the placeholder while the image loads.
			ImageLoade.getInstance().displayImage(imageUrl, imageView, ImageLoade.getOption(R.drawable.ic_gray_frame));
		}
	}
	
	/**
	 * 设置加载广告监听器
	 * @param onLoadAdListener
	 */
	public void setOnLoadAdListener(OnLoadAdListener<Void> onLoadAdListener) {
		this.onLoadAdListener = onLoadAdListener;
	}
	
	/**
	 * 设置广告参数
	 * @param adParameter
	 */
	public void setAdParameter(AdParameter adParameter) {
		this.adParameter = adParameter;
	}

	/**
	 * Only drops references; requests in progress still finish, but with a null context the Baidu
	 * and Google native callbacks return before touching views.
	 */
	public void destroy() {
		adParameter = null;
		context = null;
		nativeAdsInfo = null;
		onLoadAdListener = null;
		onProduceAdsListener = null;
	}
 
}
