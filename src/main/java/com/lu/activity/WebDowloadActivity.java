/*
 * Shows a web page in a CustomWebView, taking its URL and title from an entity extra or from URL
 * and Title extras. onCreate runs initData, which reads the intent and registers a connectivity
 * receiver, before initView, because setWebView in initView needs webUrl and the entity to already
 * be set. The web view's clients track load progress, swap in a landscape fullscreen container for
 * video, and keep webUrl as the last URL that was followed; the receiver reloads that URL when the
 * network comes back. Downloads go to MyWebViewDownLoadListener, and finished pages whose URL is
 * not http are handed to another app through ACTION_VIEW.
 */
package com.lu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.view.CustomWebView;

public class WebDowloadActivity extends Activity {

	private CustomWebView mWebView;
	private ProgressBar progressBar;
	private RelativeLayout netInfoLayout;
	private Intent intent;
	private String webUrl;
	private String webTitle;
	private TextView titleView;
	private NetConnectReceiver netConnectReceiver;
	private boolean networkStateBefore;

	private FrameLayout flVideo;
	private View titleShow;
	private ImageView coverFrame;
	private RecommendAppEntity recommendAppEntity;
	public static final String TITLE = "Title";
	public static final String URL = "URL";
	public static final String ENTITY = "entity";

	View videoView;
	WebChromeClient.CustomViewCallback mCallBack = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_webview);
		initData();
		initView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebView() {
		mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		WebChromeClient webChromeClient = new MyWebChromeClient();
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(new MyWebViewClient());
		// The listener gets the activity's own entity object, so the id and name it sets are
		// written onto that object.
		mWebView.setDownloadListener(new MyWebViewDownLoadListener(this,recommendAppEntity));
		// With no URL to load, a toast is shown, the thread waits one second and the activity
		// finishes.
		if (TextUtils.isEmpty(webUrl)) {
			Toast.makeText(this, R.string.notice_no_url, Toast.LENGTH_LONG).show();
			SystemClock.sleep(1000);
			finish();
		} else {
			BaiduCountUtils.trackWebView(getApplicationContext(), mWebView, webChromeClient);
			mWebView.loadUrl(webUrl);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any exception from either call is only printed, so destruction still completes.
		try {
			mWebView.doOnDestroy();
			unregisterReceiver(netConnectReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.doOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.doOnResume();
	}

	public void initData() {
		intent = getIntent();
		if (intent != null) {
			// An entity extra wins; without one, an entity is built from the URL and Title extras.
			recommendAppEntity = (RecommendAppEntity)intent.getSerializableExtra(ENTITY);
			if(recommendAppEntity == null){
				recommendAppEntity = new RecommendAppEntity();
				recommendAppEntity.setApkDownloadUrl(intent.getStringExtra(URL));
				recommendAppEntity.setName(intent.getStringExtra(TITLE));
			}
			// The entity's download URL is the page to load, with its backup URL used when the
			// main one is empty.
			webUrl = recommendAppEntity.getApkDownloadUrl();
			if(TextUtils.isEmpty(webUrl)){
				webUrl = recommendAppEntity.getApkBakDownloadUrl();
			}
			webTitle = recommendAppEntity.getName();
		}

		// Records whether the network was up at start so the receiver reloads only when the state
		// goes from disconnected to connected.
		networkStateBefore = NetworkUtils.isNetworkConnected(this);
		netConnectReceiver = new NetConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy.
		registerReceiver(netConnectReceiver, filter);

	}

	/**
	 * Empty text leaves the view unchanged, so an existing title and its visibility stay as they
	 * are.
	 */
	private void setText(TextView tv, String txt) {
		if (!TextUtils.isEmpty(txt)) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(txt);
		}
	}

	public void initView() {
		titleView = (TextView) findViewById(R.id.tvNewsTitle);
		// The title wraps its content but is capped at 180 dp, converted to pixels for the device.
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		titleParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		titleView.setMaxWidth(DeviceUtil.dip2px(getApplicationContext(), 180));
		setText(titleView, webTitle);
		mWebView = (CustomWebView) findViewById(R.id.webkit);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);
		netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);
		ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
			// In browser mode the back button becomes 40 by 40 dp with 6 dp and 4 dp side margins
			// and another image.
			if(ApplicationUtils.isBrowser()){
				RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
				btnLayoutParams.width = DeviceUtil.dip2px(this, 40);
				btnLayoutParams.height = DeviceUtil.dip2px(this, 40);
				btnLayoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
				backBtn.setLayoutParams(btnLayoutParams);
				backBtn.setImageResource(R.drawable.pic_btn_back_temp);
			}
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intent != null && intent.getBooleanExtra("DisNews", false)) {
					onBackPressed();
				} else {
					onBackPressed();
				}
			}
		});

		flVideo = (FrameLayout) findViewById(R.id.fl_video);

		titleShow = findViewById(R.id.frameLayout_show);

		netInfoLayout.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		// Any failure while setting up the web view is shown as a short toast.
		try {
			setWebView();
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.notice_error_occurred), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Back first steps through the web view's history and leaves the activity only when there is
	 * no page to go back to; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击屏幕返回键，返回上一层级目录
		boolean back = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			back = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			back = true;
		} else
			back = super.onKeyDown(keyCode, event);

		return back;
	}

	/**
	 * 监听网络状态变化的BroadcastReceiver
	 * 
	 */
	private class NetConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 需要比较判断，不然在网络良好的情况下，切换应用也会调用到此方法造成网页刷新或者是标题变更
			if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				// Reloads webUrl, which holds the last URL that was followed, not always the first
				// page.
				networkStateBefore = true;
				mWebView.loadUrl(webUrl);
			} else {
				// Otherwise the noNetButton label shows a retry prompt when the network is up and
				// a network settings prompt when it is down.
				Button noNetPicBtn = (Button) findViewById(R.id.noNetButton);
				if (NetworkUtils.isNetworkConnected(WebDowloadActivity.this)) {
					noNetPicBtn.setText(R.string.click_try_again);
				} else {
					noNetPicBtn.setText(R.string.network_setting);
				}
			}
		}
	};

	@SuppressLint("NewApi")
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (progressBar != null) {
				progressBar.setProgress(newProgress);
				// Progress runs from 0 to 100; the bar hides at 100 and shows again when the next
				// load reports less.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else if (progressBar.getVisibility() == View.GONE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			// Only one custom view is shown at a time; a second request is dismissed at once
			// through its own callback.
			if (videoView != null) {
				callback.onCustomViewHidden();
				return;
			}
			flVideo.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			titleShow.setVisibility(View.GONE);

			// The video fills flVideo while the page and title are hidden; the callback is kept so
			// onHideCustomView can release the view.
			flVideo.addView(view);
			videoView = view;
			mCallBack = callback;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
			super.onShowCustomView(view, requestedOrientation, callback);
			// The requested orientation is not used; this overload always goes through the
			// landscape path above.
			onShowCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
			// Undoes onShowCustomView; when no video is showing nothing happens, and clearing
			// videoView lets the next video be shown.
			if (videoView != null) {
				mCallBack.onCustomViewHidden();
				flVideo.removeAllViews();
				flVideo.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				titleShow.setVisibility(View.VISIBLE);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				WindowManager.LayoutParams attrs = getWindow()
						.getAttributes();
				// Fullscreen is removed from the window attributes, and the no-limits layout flag
				// is cleared as well.
				attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				videoView = null;
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// 已有标题时不用网页标题覆盖
			setText(titleView, !TextUtils.isEmpty(webTitle) ? "" : title);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An empty URL gets a toast and returning true keeps the web view from loading it; any
			// other URL is stored in webUrl for reloads and gets the default handling.
			if (TextUtils.isEmpty(url)) {
				Toast.makeText(WebDowloadActivity.this, R.string.notice_no_url, Toast.LENGTH_LONG)
						.show();
			} else {
				webUrl = url;
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			// The web view is shown again after a load only while the network is connected.
			if (NetworkUtils.isNetworkConnected(WebDowloadActivity.this) && mWebView != null) {
				mWebView.setVisibility(View.VISIBLE);
			}
			// A finished page with a non-http URL is opened by another app and this activity
			// closes.
			if (isNotStartHttp(url)) {
				startAppActivity(url);
			}
		}

	}

	private boolean isNotStartHttp(String url) {
		return !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")
				&& !url.contains("about:blank");
	}

	private void startAppActivity(String url) {
		// When no app can open the URL, the exception is ignored and the activity stays open.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			finish();
		} catch (Exception e) {

		}
	}
}
