/*
 * Starts the news module by adding a NewsFragment configured from locally stored parameters,
 * covered by a splash layer (adRootLayout) that may show an open-screen ad. The splash is removed
 * only through showNewsView, which the isShowNewsView flag limits to one run. It is called by the
 * 3-second launchRunnable, the ad listener on time-over or skip, onRestart, and directly when the
 * intent carries fromDesktopNews. Showing an ad clears autoEnterMainPage, so the timer no longer
 * closes the splash while the ad runs. The back key needs two presses within 2 seconds to exit.
 */
package com.lu.news;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.SplashAd;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.ads.utils.NativeAdsInfoUtils;
import com.lu.news.utils.DownLoadNewsAppUtils;
import com.lu.news.utils.NewsUtils;
import com.lu.news.utils.ParamUtils;
import com.lu.news.utils.StartWebActivityHelp;
import com.lu.news.utils.Utils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.view.CountDownProgressView;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity  {
	/**
	 * Timestamps in milliseconds used by onKeyDown to detect a second back press.
	 */
	private long currentBackTime = 0;
	private long lastBackTime = 0;
	private String news_url;
	private String news_apk_download_url;
	private RelativeLayout adRootLayout;
	private ImageView adImage;
	private CountDownProgressView cdpv;
	private FrameLayout container;
	private View  adContentLayout ;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Only used to delay launchRunnable; onDestroy clears its queue and nulls it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	/**
	 * Set false by onAdShow so the delayed runnable leaves a visible ad alone.
	 */
	private boolean autoEnterMainPage =true;
	/**
	 * One-shot guard: true until the splash has been dismissed once.
	 */
	private boolean isShowNewsView =true;
	private Runnable launchRunnable = new Runnable() {
		public void run() {
			if (autoEnterMainPage) {
				showNewsView();
			}
		};
	};

	@Override
	protected int getLayoutId() {
		return R.layout.news_main;
	}

	@Override
	public void initData() {
		// getNewsFragmentBundle reads news_url and news_apk_download_url, so these must be set
		// before initView builds the fragment arguments.
		news_url = ParamUtils.getParamLocal(this, "NEWS_URL_V2",
				"https://cpu.baidu.com/1032/BAIDU_CPU_APP_ID");
		news_apk_download_url = ParamUtils.getParamLocal(this,
				"NEWS_APK_DOWNLOAD_URL",
				"http://download.newsapp.example/APP-INF/com.lu.newsbanner/apk.apk");
		MobclickAgent.onEvent(this,"desktopnews-Clickon");
	}

	@Override
	public void initView() {
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		NewsFragment newsFragment = new NewsFragment();
		Bundle bundle_News = getNewsFragmentBundle();
		newsFragment.setArguments(bundle_News);
		newsFragment.setSogouAdsManager(sogouAdsManager);
		// The fragment is added under the splash layer, so the news content is ready when the
		// splash is hidden.
		transaction.add(R.id.fl_content, newsFragment);
		transaction.commit();

		adRootLayout = (RelativeLayout) findViewById(R.id.rl_ad_root);
		// StartNewsMainActivity has already shown the splash
		if (getIntent().getBooleanExtra("fromDesktopNews", false)) {
			// The early return skips the ad views, the ad request and the timer, so adImage,
			// container and cdpv stay null on this path.
			showNewsView();
			return;
		}
		adImage = (ImageView) findViewById(R.id.adImage);
		if (LanguageUtils.isChinaContainsTWUser()) {
			adRootLayout.setBackgroundResource(R.drawable.splash_zh);
		} else {
			adRootLayout.setBackgroundResource(R.drawable.splash);
		}
		container = (FrameLayout) this.findViewById(R.id.ad_container);
		adContentLayout =  findViewById(R.id.welcome_layout);
		initCountDownProgressView();
		// An ad is requested only for users matching Utils.isChinaContainsTWUser while the network
		// is connected; otherwise only the timer closes the splash.
		loadScreenAdFromAdManager();

		// The splash is shown fullscreen; showNewsView restores the system UI when it hides the
		// splash.
		if (isHideStatusBar() && findViewById(android.R.id.content) != null) {
			StatusBarUtil.setTransparentOfImage(this,false);
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			View child = content.getChildAt(0);
			child.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		// Leave the splash screen automatically unless an ad is being shown
		if (mHandler != null) {
			// Example: if an ad appears at 1 s, onAdShow clears autoEnterMainPage, the runnable
			// does nothing at 3 s, and the ad's time-over or skip callback closes the splash
			// instead.
			mHandler.postDelayed(launchRunnable, 3000);
		}

	}

	private void initCountDownProgressView() {
		cdpv = (CountDownProgressView) findViewById(R.id.countdown_view);

	}

	private void loadScreenAdFromAdManager(){
		if (Utils.isChinaContainsTWUser()&&NetworkUtils.isNetworkConnected(this)){
			LoadAdUtils.loadOpenScreenAd(this,
					NativeAdsInfoUtils.getSplashNativeAdsInfo(adImage,container,cdpv,adContentLayout),getSpLashAdInteractionListener());
		}

	}


	private void showNewsView(){
		// Clearing the flag first makes any later call from the timer, ad callbacks or onRestart a
		// no-op, so the download dialog is offered once.
		if (isShowNewsView) {
			isShowNewsView=false;
			adRootLayout.setVisibility(View.GONE);
			if (isHideStatusBar() && findViewById(android.R.id.content) != null) {
				ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
				View child = content.getChildAt(0);
				child.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				// On Meizu devices the status bar is also given an explicit blue color after
				// fullscreen ends.
				if ("meizu".equals(DeviceUtil.getMobileFactureName())){
					StatusBarUtil.setColor(this,getResources().getColor(R.color.color_blue1865ff),255);
				}
			}
			DownLoadNewsAppUtils.showDownLoadNewsAppDialog(this,news_apk_download_url);
		}
	}



	private SpLashAdInteractionListener getSpLashAdInteractionListener() {
		return     new SpLashAdInteractionListener() {
			@Override
			public void onAdTimeOver() {
				showNewsView();
			}

			@Override
			public void onAdSkip() {
				splashAdSkip();
			}

			@Override
			public void onAdShow(View splashView) {
				autoEnterMainPage = false;
			}

			@Override
			public void onAdClicked(View views, SplashAd selfAdData, MediaInfo zhiKeSplashAdData) {
				// The app's own ad data takes precedence over the media-info ad, whose link, title
				// and deeplink are passed to the web activity.
				if (selfAdData != null) {
					startNewsDetailActivityFromAd(selfAdData);
				} else if (zhiKeSplashAdData != null) {
					String title=  MediaInfoAdUtils.getScreenAdTitle(zhiKeSplashAdData);
					StartWebActivityHelp.startWebActivity(getApplicationContext(), MediaInfoAdUtils.getLinkUrl(zhiKeSplashAdData), title, zhiKeSplashAdData.getDeeplink(), true, true, true);
				}
			}
		};
	}

	private void startNewsDetailActivityFromAd(SplashAd selfAdData ){
		StartWebActivityHelp.startWebActivity(getApplicationContext(), selfAdData.getUrl(), selfAdData.getTitle(), "", true, true, true);
		UmengUtils.addUmengCountListener(this, "newsDetails-Clickon");
	}



	@Override
	public void initListener() {
	}

	@Override
	public void initAd() {
		Utils.showInterstitialAds(this);
	}

	private void splashAdSkip() {
		showNewsView();
		UmengUtils.addUmengCountListener(this,"SplashAd_Clickskip");
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from an ad's landing page ends up here; the call hides the splash if it is
		// still shown and does nothing otherwise.
		showNewsView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Removes the pending launchRunnable so it cannot touch views after the activity is
			// destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		NewsUtils.clearNewsRecord();
	}


	/**
	 * Builds the arguments NewsFragment receives; the URLs come from local parameters with
	 * built-in defaults, and the AD_LOGIC value is passed on as stored.
	 */
	private Bundle getNewsFragmentBundle() {
		Bundle bundle_News = new Bundle();
		bundle_News.putString("news_url", news_url);
		bundle_News.putString("news_packagename", "com.lu.newsbanner");
		bundle_News.putString("news_apk_download_url", news_apk_download_url);
		bundle_News.putBoolean("showShare",true);
		bundle_News.putString("appName", getString(R.string.news_name_ashion));
		bundle_News.putInt("applogo", R.drawable.logo_news);
		bundle_News.putString("search_url", ParamUtils.getParamLocal(this,
				"URL_SEARCH_BAIDU",
				"http://m.baidu.com/s?from=BAIDU_PARTNER_ID&word=%s"));
		bundle_News.putBoolean("is_hide_alert_install_news_app", true);
		bundle_News.putBoolean("is_vip", false);
		bundle_News.putString("ad_Algorithm", ParamUtils.getParamLocal(
				getApplicationContext(), "AD_LOGIC",
				"2+10x;6+10x;10+10x;2+4x;1+4x;"));
		bundle_News.putString("from", "fromDesktopNews");
		bundle_News.putBoolean("isCreateShortCut", false);
		bundle_News.putString("UC_VIDEO_NEWS_URL", ParamUtils.getParamLocal(this,
				"UC_VIDEO_NEWS_URL", "https://cpu.baidu.com/1033/d77d6e10?scid=22260"));

		return bundle_News;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: a first press at 10000 ms shows the toast and records 10000; a press at 11500
		// (gap 1500) finishes; a press at 12500 (gap 2500) shows the toast again. With
		// lastBackTime starting at 0, the first press always shows the toast.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			currentBackTime = System.currentTimeMillis();
			if (currentBackTime - lastBackTime > 2 * 1000) {
				Toast.makeText(this, getString(R.string.exit_press_onemore),
						Toast.LENGTH_SHORT).show();
				lastBackTime = currentBackTime;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "资讯模块首页";
	}


	@Override
	public void startActivity(Intent intent) {
		// Every activity started from here uses the custom enter and exit animations.
		super.startActivity(intent);
		overridePendingTransition(R.anim.activity_trans_anim_enter, R.anim.activity_trans_anim_out);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_finish_trans_anim_enter, R.anim.activity_finish_trans_anim_out);
	}

	private  boolean isHideStatusBar() {
		// True only when the window is not already fullscreen and the API level is at least KitKat
		// (19), as the fullscreen and transparent status bar handling needs.
		return !StatusBarUtil.isFullScreen(this)&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
}
