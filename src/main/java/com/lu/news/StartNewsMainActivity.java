/*
 * Shows a launch screen with a countdown and, when conditions allow, a splash ad, then opens
 * MainActivity and finishes. initView starts the ad load and posts launchRunnable on mHandler for
 * 3000 ms. The countdown finishing, a tap on the countdown, the ad's time-over or skip callbacks,
 * and a return to this screen all call gotoNextActivity. The shared flag autoEnterMainPage is
 * cleared once the ad is shown or clicked, so the timer then does nothing and the ad's callbacks
 * decide when to move on.
 */
package com.lu.news;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.SplashAd;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.ads.utils.NativeAdsInfoUtils;
import com.lu.news.utils.ParamUtils;
import com.lu.news.utils.StartWebActivityHelp;
import com.lu.news.utils.Utils;
import com.lu.view.CountDownProgressView;

public class StartNewsMainActivity extends BaseActivity {

    private ImageView adImage;
    private CountDownProgressView cdpv;
    private FrameLayout container;

    private boolean autoEnterMainPage = true;

    /**
     * Created while the activity is built, so posted runnables run on that thread; it handles no
     * messages of its own and only carries the delayed launch.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_start_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //启动页图片广告
        adImage = (ImageView) findViewById(R.id.adImage);
        //启动页splash广告
        container = (FrameLayout) findViewById(R.id.ad_container);
        initCountDownProgressView();
        // The ad load starts before the fallback timer is posted; if onAdShow arrives within 3000
        // ms, launchRunnable finds autoEnterMainPage false and does not navigate.
        loadScreenAdFromAdManager();

        if (mHandler != null) {
            mHandler.postDelayed(launchRunnable, 3000);
        }

    }

    private void initCountDownProgressView() {
        cdpv = (CountDownProgressView) findViewById(R.id.countdown_view);
        cdpv.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinished() {
                gotoNextActivity();
            }
        });

        cdpv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdpv.stop();
                // Stops the countdown, then leaves through the same path as an ad skip, which also
                // records the skip event.
                splashAdSkip();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //splash开屏广告详情页返回时调用
        gotoNextActivity();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initAd() {

    }

    @Override
    public String getPageName() {
        return "新闻桌面 快捷键启动页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops a pending launchRunnable, so it cannot start MainActivity
        // after this screen is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // False once the ad was shown or clicked; navigation is then left to the ad callbacks
            // or onRestart.
            if (autoEnterMainPage) {
                gotoNextActivity();
            }
        }
    };

    /**
     * 启动页广告获取
     */
    private void loadScreenAdFromAdManager() {
        // The ad is requested only when Utils.isChinaContainsTWUser() holds and a network is
        // connected; otherwise only the countdown and the 3000 ms timer lead on.
        if (Utils.isChinaContainsTWUser() && NetworkUtils.isNetworkConnected(this)) {
            //广告库splash广告加载
            LoadAdUtils.loadOpenScreenAd(this, NativeAdsInfoUtils.getSplashNativeAdsInfo(adImage
                    , container, cdpv, null), getSpLashAdInteractionListener());
        }
    }

    /**
     * Shared by the timer, countdown, skip, ad and onRestart paths; finish() removes this screen
     * so it is not returned to.
     */
    private void gotoNextActivity() {
        startMainActivity(getApplicationContext());
        finish();
    }

    private void startMainActivity(Context context) {
        // Each extra is read with ParamUtils.getParamLocal under its key, with the second string
        // used as the fallback; fromDesktopNews marks the launch as coming from this screen.
        Intent intentNews = new Intent(StartNewsMainActivity.this, MainActivity.class);
        intentNews.putExtra("news_url", ParamUtils.getParamLocal(context, "NEWS_URL_V2"
                , "https://cpu.baidu.com/1032/YOUR_APP_ID"));
        intentNews.putExtra("news_packagename", ParamUtils.getParamLocal(context, "NEWS_PACKAGENAME"
                , "com.lu.newsbanner"));
        intentNews.putExtra("news_apk_download_url", ParamUtils.getParamLocal(context, "NEWS_APK_DOWNLOAD_URL"
                , "http://download.example/APP-INF/com.lu.newsbanner/apk.apk"));
        intentNews.putExtra("fromDesktopNews", true);
        intentNews.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentNews);
    }

    private SpLashAdInteractionListener getSpLashAdInteractionListener() {
        SpLashAdInteractionListener spLashAdInteractionListener = new SpLashAdInteractionListener() {
            @Override
            public void onAdTimeOver() {
                gotoNextActivity();
            }

            @Override
            public void onAdSkip() {
                splashAdSkip();
            }

            @Override
            public void onAdShow(View view) {
                // Once the ad is on screen the 3-second timer must not leave from under it.
                autoEnterMainPage = false;
            }

            @Override
            public void onAdClicked(View view, SplashAd splashAdData, MediaInfo zhiKeSplashAdData) {
                // A SplashAd opens its URL and title with an empty deeplink and records a click
                // event; a MediaInfo ad opens its link with its title and deeplink.
                autoEnterMainPage = false;
                if (splashAdData != null) {
                    startNewsDetailActivityFromAd(splashAdData);
                } else if (zhiKeSplashAdData != null) {
                    String scrTitle = MediaInfoAdUtils.getScreenAdTitle(zhiKeSplashAdData);
                    StartWebActivityHelp.startWebActivity(getApplicationContext(),
                            MediaInfoAdUtils.getLinkUrl(zhiKeSplashAdData), scrTitle, zhiKeSplashAdData.getDeeplink());
                }
            }
        };
        return spLashAdInteractionListener;
    }

    private void startNewsDetailActivityFromAd(SplashAd newsAdBean) {
        StartWebActivityHelp.startWebActivity(getApplicationContext(), newsAdBean.getUrl()
                , newsAdBean.getTitle(), "");
        UmengUtils.addUmengCountListener(this, "newsDetails-Clickon");
    }

    private void splashAdSkip() {
        gotoNextActivity();
        UmengUtils.addUmengCountListener(this, "SplashAd_Clickskip");
    }

}
