/*
 * Wraps a news-detail WebView together with the views around it: loader, ad banner, offline panel,
 * collection button, fullscreen video container and slide-to-finish layout. Callers inject those
 * views through setters, then call initWebView and loadUrl. The two inner clients report progress,
 * titles, errors and fullscreen requests back into the shared fields. mUrl always holds the
 * current page and drives the collection icon and swipe rules. urlStack mirrors navigation so that
 * going back can restore the previous page's URL.
 */
package com.lu.news.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.news.R;
import com.lu.news.activity.SearchAct;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.view.SildingFinishLayout;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.activity.base.BaseFragmentActivity;
import com.lu.recommendapp.utils.FilterUrlUtils;
import com.lu.recommendapp.utils.ScreenRotateUtil;
import com.lu.videoplay.utils.DisplayUtils;
import com.lu.view.CustomWebView;

import java.util.Stack;

public class WebviewUtils {
	
	private CustomWebView mWebView;
	private BaseFragmentActivity mActivity;
	private FrameLayout flVideo;
	private WebChromeClient.CustomViewCallback mCallBack = null;
	/**
	 * isChangeWebViewTextSize starts true, so the saved text size is applied unless a caller turns
	 * it off with isSetWebViewTestSizeChange(false).
	 */
	private boolean isOpenSensor, isChangeWebViewTextSize = true;
	private String newsTitle;
	private ImageButton imgBtnCollection;
	private String mUrl;
	private ContetResolveCollection contetResolveCollection;
	private int from = -1;
	private LinearLayout adLayout;
	/**
	 * isError is set when a page fails so that the next received title is not kept as the news
	 * title. isCollected starts true until setCollectedUrlStatus or setUnCollection runs.
	 */
	private boolean isHideAd, isError = false, isNetWorkConnBefore, isCollected = true;
	private String appName;
	/**
	 * Non-null only while a fullscreen video is shown; onShowView uses it to reject a second
	 * fullscreen request.
	 */
	private View videoView; //for night mode change
	private View mViewLoading, netInfoLayout;
	private Button noNetButton;
	private SildingFinishLayout sildingFinishLayout;
	/**
	 * Holds every URL passed to loadUrl or allowed by shouldOverrideUrlLoading, newest on top, so
	 * goBackSetSelectionStatus can recover the previous page's URL.
	 */
	private Stack<String> urlStack;
	
	public WebviewUtils(BaseFragmentActivity activity, CustomWebView webview) {
		// With a null argument nothing is initialised, and every later call on this object depends
		// on mWebView and mActivity.
		if (webview != null && activity != null) {
			this.mActivity = activity;
			this.mWebView = webview;
			// Records the connection state at creation; callers can read it later with
			// isNetWorkConnBefore or overwrite it.
			this.isNetWorkConnBefore = NetworkUtils.isNetworkConnected(mActivity);
			urlStack = new Stack<String>();
			setWebView();
		}
	}
	
	/**
	 * Uses adLayout, imgBtnCollection and contetResolveCollection, so their setters must run
	 * first. The collection icon reflects whatever mUrl holds at call time.
	 */
	public void initWebView() {
		LoadAdUtils.load(isHideAd, mActivity.getSogouAdsManager(), mActivity, 
				TextUtils.isEmpty(appName)?mActivity.getResources().getString(R.string.news_name_ashion):appName
				, adLayout, "\u65b0\u95fb\u8be6\u60c5\u5e95\u90e8\u6a2a\u5e45\u5e7f\u544a");//设置新闻详情底部横幅广告
		changeWebViewTextSize();//设置字体
		setCollectedUrlStatus();//设置收藏状态
		updateNightAndDay();//设置日夜间模式
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(){
		mWebView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_bg));//设置背景颜色
		WebChromeClient webChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(new MyWebViewClient());
		BaiduCountUtils.trackWebView(mActivity.getApplicationContext(), mWebView, webChromeClient);
	}
	
	public void setFrom(int from) {
		this.from = from;
	}
	
	private class MyWebChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 80% the page counts as shown: the loader is hidden and the WebView and ad are
			// made visible before loading fully ends.
			if (newProgress >= 80) {
				if (mViewLoading != null && mViewLoading.getVisibility() == View.VISIBLE) {
					stopAnim();
				}
				setIsSlidingFinish();
			}
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			closeScreenSensor();
			onShowView(view, callback);
		}
		
		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			super.onShowCustomView(view, requestedOrientation ,callback);
			// Forwards to the two-argument overload so both paths share the sensor and fullscreen
			// handling.
			onShowCustomView(view, callback);
		}
		
		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			closeScreenSensor();
			onHideView();
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// After an error, the next title is dropped and only clears isError, so an error
			// page's title never replaces newsTitle. An empty title also just clears the flag.
			if (!TextUtils.isEmpty(title) && !isError) {
				newsTitle = title;
			} else {
				isError = false;
			}
		}
		
	}
	
	public void closeScreenSensor(){
		// Toggles the rotation helper off only once, guarded by the flag that setOpenSensor turns
		// on.
		if (isOpenSensor) {
			isOpenSensor = false;
			ScreenRotateUtil.getInstance(mActivity.getApplicationContext()).toggleRotate();//关闭重力感应
			ScreenRotateUtil.getInstance(mActivity.getApplicationContext()).stop();
		}
	}
	
	/**
	 * 全屏播放视频
	 * @param view
	 * @param callback
	 */
	public void onShowView(View view, WebChromeClient.CustomViewCallback callback){
		// Only one fullscreen video is allowed; a second request is answered at once as hidden. If
		// flVideo was never set, the request is neither shown nor answered.
		if (videoView != null) {
			callback.onCustomViewHidden();
            return;
        } else if (flVideo != null) {
        	flVideo.setVisibility(View.VISIBLE);
        	DisplayUtils.toggleScreenOrientation(mActivity);	
        	// Hides the WebView and, in portrait, the ad while the video fills flVideo.
        	changeViewShowStatus(View.GONE);
        	flVideo.addView(view);
            videoView = view;
            mCallBack = callback;
        }
	}
	
	/**
	 * 退出全屏播放视频
	 */
	public void onHideView(){
		// Does nothing unless onShowView stored a view. Otherwise it notifies the stored callback,
		// empties the container, restores orientation and shows the page again.
		if (videoView != null) {   
        	if (mCallBack != null) {
        		mCallBack.onCustomViewHidden();
            }
            if (flVideo != null) {
            	flVideo.removeAllViews();
            	flVideo.setVisibility(View.GONE);
            }
            videoView = null;
            mCallBack = null;
            DisplayUtils.toggleScreenOrientation(mActivity);
            changeViewShowStatus(View.VISIBLE);
        }
	}
	
	private void changeViewShowStatus(int showStatus){
		WebviewUtils.this.setVisibility(showStatus);
	}
	
	public void noNetworkConn(){
		if (netInfoLayout != null) {
			netInfoLayout.setVisibility(View.VISIBLE);
			setVisibility(View.GONE);
			if (mViewLoading != null) {
				mViewLoading.setVisibility(View.GONE);
			}
			// Button text follows the connection at this moment. If connected (for example, the
			// page itself failed), it offers a retry; otherwise it offers network settings.
			// noNetButton must be set whenever netInfoLayout is.
			if (NetworkUtils.isNetworkConnected(mActivity)) {
				noNetButton.setText(R.string.click_try_again);
			} else {
				noNetButton.setText(R.string.network_setting);
			}
		}
	}
	
	public void setNetInfoLayout(View netInfoLayout) {
		this.netInfoLayout = netInfoLayout;
	}
	
	public void setNoNetButton(Button noNetButton) {
		this.noNetButton = noNetButton;
	}
	
	public void setViewLoading(View mViewLoading) {
		this.mViewLoading = mViewLoading;
	}
	
	public void setSildingFinishLayout(SildingFinishLayout sildingFinishLayout) {
		this.sildingFinishLayout = sildingFinishLayout;
	}
	
	/**
	 * 看图页面特殊处理
	 */
	private void setIsSlidingFinish() {
		// On image-viewing pages, swipe-to-finish is blocked so vertical image swipes reach the
		// page. This is skipped while the layout is intercepting touches.
		if (sildingFinishLayout != null && !sildingFinishLayout.isIntercept()) {
			sildingFinishLayout.setUnAllowSlideEvent(getUrl().contains(
					"image?") || getUrl().contains("https://mini.eastday.com/pictures"));// 图片上下翻
		}
	}
	
	public void setFlVideo(FrameLayout flVideo) {
		this.flVideo = flVideo;
	}
	
	public WebChromeClient.CustomViewCallback getCallBack() {
		return mCallBack;
	}
	
	public boolean isOpenSensor() {
		return isOpenSensor;
	}

	public void setOpenSensor(boolean isOpenSensor) {
		this.isOpenSensor = isOpenSensor;
	}
	
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setImgBtnCollection(ImageButton imgBtnCollection) {
		this.imgBtnCollection = imgBtnCollection;
	}
	
	public void setContetResolveCollection(
			ContetResolveCollection contetResolveCollection) {
		this.contetResolveCollection = contetResolveCollection;
	}
	
	public void changeWebViewTextSize(){
		if (isChangeWebViewTextSize) {
			// Reads the saved text mode, defaulting to "large" when none is stored.
			String textMode = SharedPreferenceUtils.getString(mActivity.getApplicationContext(), "uc_text_mode", "large");
			Utils.changeWebViewTextSize(mWebView, textMode);
		}
	}
	
	/**
	 * 是否检测webview字体修改
	 * @param isChange
	 */
	public void isSetWebViewTestSizeChange(boolean isChange) {
		isChangeWebViewTextSize = isChange;
	}
	
	public boolean isNetWorkConnBefore() {
		return isNetWorkConnBefore;
	}

	public void setAdLayout(LinearLayout adLayout) {
		this.adLayout = adLayout;
	}

	public void setHideAd(boolean isHideAd) {
		this.isHideAd = isHideAd;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setNetWorkConnBefore(boolean isNetWorkConnBefore) {
		this.isNetWorkConnBefore = isNetWorkConnBefore;
	}

	private void setCollectedUrlStatus() {
		if (contetResolveCollection != null && imgBtnCollection != null) {
			// Filled icon and isCollected=true when the current URL is stored as a collection;
			// otherwise the day or night uncollected style is applied.
			if (contetResolveCollection.isCollection(mUrl)) {
				imgBtnCollection.setImageResource(R.drawable.collection_down);
				setCollected(true);
			} else {
				setUnCollection();
			}
		}
	}
	
	public void setUnCollection() {
		if (imgBtnCollection != null) {
			// PRODUCT mode reuses the day style; only NIGHT gets the night variant.
			switch (ReadModeManager.readModeType) {
			case DAY:
				NightDayUtils.setBtnNewsDetailColDay(imgBtnCollection);
				break;
			case NIGHT:
				NightDayUtils.setBtnNewsDetailColNight(imgBtnCollection);
				break;
			case PRODUCT:
				NightDayUtils.setBtnNewsDetailColDay(imgBtnCollection);
				break;
			}
			setCollected(false);
		}
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	
	public void setVisibility(int vis){
		if (mWebView != null) {
			mWebView.setVisibility(vis);
		}
		// The ad banner follows the WebView's visibility only in portrait, so it stays unchanged
		// in landscape.
		if (adLayout != null && mActivity != null && DisplayUtils.isPortrait(mActivity)) {
			adLayout.setVisibility(vis);
		}
	}
	
	public boolean isVisible(){
		return mWebView.getVisibility() == View.VISIBLE;
	}
	
	public void startLoadAnim() {
		if (mViewLoading != null) {
			mViewLoading.setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 *  停止加载动画
	 */
	private void stopAnim() {
		if (mViewLoading != null) {
			mViewLoading.setVisibility(View.GONE);
		} 
		setVisibility(View.VISIBLE);
	}
	
	public void loadUrl(String url) {
		startLoadAnim();
		mUrl = url;
		// When the filter intercepts the URL, a blank page is loaded and pushed instead of the
		// original.
		if (FilterUrlUtils.isInterceptUrlLoading(mActivity, mUrl, "com.lu.newsbanner",
				"http://download.app.example/APP-INF/com.lu.newsbanner/apk.apk", "com.lu.calendar",
				"http://download.app.example/APP-INF/com.lu.calendar/apk.apk")) {
			mUrl = "about:blank";
		}
		mWebView.loadUrl(mUrl);
		urlStack.push(mUrl);
	}
	
	public void reloadUrl(){
		// Makes the page visible again, for example after noNetworkConn hid it.
		if (!isVisible()) {
			setVisibility(View.VISIBLE);
		}
		mWebView.reload();
		mWebView.scrollTo(1, 1);
	}
	
	public void onResume(){
		mWebView.doOnResume();
	}
	
	public void onPause(){
		mWebView.doOnPause();
	}
	
	/**
	 * Releases the WebView and the stack. Afterwards loadUrl, reloadUrl, onResume and onPause must
	 * not be called on this instance.
	 */
	public void onDestroy(){
		if (urlStack != null) {
			urlStack.clear();
			urlStack = null;
		}
		mWebView.doOnDestroy();
		mWebView = null;
	}
	
	public void goBackSetSelectionStatus(){
		mWebView.goBack();
		// Pops the page being left and peeks the one below. For example, load A then follow a link
		// to B: the stack is [A, B], and going back leaves [A] with mUrl = A and the icon
		// refreshed. With a single entry, the stack empties and mUrl stays unchanged.
		if (urlStack != null && !urlStack.isEmpty()) {
			urlStack.pop();
			if (!urlStack.isEmpty()) {
				mUrl = urlStack.peek();
				setCollectedUrlStatus();
			}
		}
	}
	
	public CustomWebView getWebView() {
		return mWebView;
	}
	
	public String getUrl() {
		// Never null, so callers such as setIsSlidingFinish can call contains directly.
		return mUrl == null? "":mUrl;
	}
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 下载banner 或者 日历
			if (FilterUrlUtils.isInterceptUrlLoading(mActivity, url, "com.lu.newsbanner",
					"http://download.app.example/APP-INF/com.lu.newsbanner/apk.apk", "com.lu.calendar",
					"http://download.app.example/APP-INF/com.lu.calendar/apk.apk")) {
				return true;
			} else {
				// Every other link becomes the current URL before loading, so the collection icon
				// and back stack track in-page navigation.
				mUrl = url;
				setCollectedUrlStatus();
				urlStack.push(mUrl);
				return super.shouldOverrideUrlLoading(view, url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// Read-mode theming is applied only above API 18. In SearchAct it is applied only when
			// that activity has night mode enabled.
			if (mWebView != null && Build.VERSION.SDK_INT > 18) {
				if (mActivity != null && mActivity instanceof SearchAct) {
					if (((SearchAct)mActivity).isOpenNightMode()) {
						switch (ReadModeManager.readModeType) {
						// Day mode resets the page theme; NIGHT and PRODUCT go through
						// ReadModeUtils.
						case DAY:
							mWebView.setDayOrNightTheme(false);
							break;
						default:
							ReadModeUtils.changeReadMode(mActivity, mWebView);
							break;
						}
					}
				} else {
					switch (ReadModeManager.readModeType) {
					case DAY:
						mWebView.setDayOrNightTheme(false);
						break;
					default:
						ReadModeUtils.changeReadMode(mActivity, mWebView);
						break;
					}
				}
			}
			
			// Re-evaluates the swipe rule for the URL that finished loading.
			setIsSlidingFinish();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Flags the error before onReceivedTitle can store the error page's title, then
			// switches to the offline panel.
			isError = true;
			noNetworkConn();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	public void updateNightAndDay(){
		try {
			// Recolours the video views for the current read mode. Exceptions thrown while
			// restyling are discarded.
			if (videoView != null) {
				videoView.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
			}
			if (flVideo != null) {
				flVideo.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
			}
			if (mWebView != null && Build.VERSION.SDK_INT > 18) {
				// Page restyling is skipped when ApplicationUtils.isBrowser() is true.
				if (!ApplicationUtils.isBrowser()) {
					ReadModeUtils.changeReadMode(mActivity, mWebView);
				}
			}
		} catch (Exception e) {}
	}
	
}
