/*
 * Runs the launch screen: reads push data, then either opens a news detail page directly or shows
 * an optional open-screen ad and moves on to MainActivity. onCreate posts a SPLASHADS_LOADED
 * message delayed by getSplashShowTime. When it fires, gotoNextActivity runs unless onAdShow has
 * cleared autoEnterMainPage, in which case the ad's time-over or skip callback moves on instead.
 * gotoNextActivity forwards the push url and title and the "isUpdateManger" flag to MainActivity
 * and finishes.
 */
package com.lu.browserlu.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.browserlu.R;
import com.lu.browserlu.utils.CommonSiteUtils;
import com.lu.browserlu.utils.ParamUtils;
import com.lu.browserlu.utils.StartNewsDetailActivityUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.bean.SplashAd;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.utils.StartWebActivityHelp;
import com.lu.view.CountDownProgressView;

public class StartActivity extends BaseActivity {
    private CountDownProgressView countDownProgressView;//倒计时控件

    private FrameLayout container;//承载广告内容布局
    private ImageView splashImage;//广告第一帧图片
    /**
     * Filled from the launching intent's "url" and "title" extras; the url decides both the
     * direct-detail path and whether MainActivity receives them.
     */
    private String pushUrl;
    private String pushTitle;

    private static final int SPLASHADS_LOADED = 1;
    /**
     * Cleared once an ad is shown, so the fixed-delay message then does nothing and the ad's own
     * end or skip callback moves on.
     */
    private boolean autoEnterMainPage = true;
    private Handler mHandler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what){
              //开屏展示时间结束
              case SPLASHADS_LOADED:
                  if (autoEnterMainPage){
                      gotoNextActivity();
                  }
                  break;
              default:
                  break;
          }
      }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameter and common-site fetching run before the push check, so they happen even when
        // this screen finishes at once.
        ParamUtils.getParamFromWeb(getApplicationContext());
        //获取常用站点
        CommonSiteUtils.getCommonSite();
        // Must come before isStartNewsDetailActivity, which reads pushUrl.
        getUMPushData();
        if(!isStartNewsDetailActivity())
        {
            initView();
            loadScreenAdFromAdManager();
            getSharedParam();
            // On a first launch getSplashShowTime returns 5000, so with no ad shown the main page
            // opens after 5 seconds; later launches wait 4000 ms.
            mHandler.sendEmptyMessageDelayed(SPLASHADS_LOADED, getSplashShowTime());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.start;
    }

    private void initView() {
        countDownProgressView = findViewById(R.id.countdown_view);
        splashImage = findViewById(R.id.adImage);
        container = findViewById(R.id.ad_container);
    }

    /**
     * 从后台返回时直接进入主界面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // This moves on even when an ad is still on screen.
        gotoNextActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages keeps a pending SPLASHADS_LOADED from starting
        // MainActivity after this screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (countDownProgressView != null) {
            countDownProgressView.stop();
        }
        countDownProgressView = null;
    }


    /**
     * 获取配置数据参数
     */
    private void getSharedParam() {
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        //创建桌面快捷操作
        boolean shortcut = sp.getBoolean("shortcut", false);
        // The shortcut is requested once: the flag in the "pref" file is written with commit,
        // which stores it before returning.
        if (!shortcut) {
            addShortcut();
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("shortcut", true);
            edit.commit();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so gotoNextActivity reads "isUpdateManger" from the newest
        // intent; pushUrl is not re-read here.
        setIntent(intent);

    }

    /**
     * 添加桌面快捷方式
     */
    private void addShortcut() {
        // 在桌面上显示应用程序的快捷方式 INSTALL
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 1,快捷方式名称
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.ApplicationName));
        // 2,不允许重复创建
        intent.putExtra("duplicate", false);
        // 3,快捷方式的开启对象
        // 隐式意图，找能够满足我所有的，同时拥有两个过滤条件的所在的组件
        Intent shortCutIntent = new Intent("android.intent.action.MAIN");
        shortCutIntent.addCategory("android.intent.category.LAUNCHER");
        shortCutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Targets this class, so the shortcut opens the launch screen.
        shortCutIntent.setClass(this, this.getClass());
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        // 4，快捷方式图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(this, R.drawable.logo);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // 5,发送广播
        sendBroadcast(intent);

    }

    //获取友盟推送过来的数据
    private void getUMPushData() {
        Intent intent = getIntent();
        if (null != intent) {

            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                pushUrl= bundle.getString("url");
                pushTitle = bundle.getString("title");
            }
        }
    }



    //友盟推送跳转至新闻直达页面
   private boolean isStartNewsDetailActivity()
   {
       boolean isStartNewsDetail;
       // The detail page opens directly only when a push url exists and MainActivity.isAlive is
       // true; otherwise the normal splash runs and the url reaches MainActivity through
       // gotoNextActivity.
       if(!TextUtils.isEmpty(pushUrl)&& MainActivity.isAlive)
       {
           StartNewsDetailActivityUtils.startNewsDetailActivity(pushUrl, pushTitle);
           finish();
           isStartNewsDetail=true;

       }else{
           isStartNewsDetail=false;
       }

       return isStartNewsDetail;

   }

    /**
     * 跳转到主界面
     */
    private void gotoNextActivity() {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to false when the launching intent lacks the extra.
            mainIntent.putExtra("isUpdateManger", intent.getBooleanExtra("isUpdateManger", false));
        }

        if(!TextUtils.isEmpty(pushUrl)){
            mainIntent.putExtra("url",pushUrl);
            mainIntent.putExtra("title",pushTitle);
        }

        startActivity(mainIntent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);


        // Finishing takes the launch screen off the back stack.
        finish();
    }



    /**
     * 获取开屏广告
     */
    private void loadScreenAdFromAdManager() {
        // No ad loads unless LanguageUtils.isChinaContainsTWUser() is true and a network is
        // connected; then autoEnterMainPage stays true and the delayed message opens the main
        // page.
        if (!LanguageUtils.isChinaContainsTWUser()) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            return;
        }
        LoadAdUtils.loadOpenScreenAd(this, getNativeAdsInfo(), getSpLashAdInteractionListener());

    }

    /**
     * Bundles the views found by initView for the ad loader, so initView must run first or these
     * are null.
     */
    private NativeAdsInfo getNativeAdsInfo() {
        NativeAdsInfo nativeAdsInfo = new NativeAdsInfo();
        nativeAdsInfo.setFirstImageView(splashImage);
        nativeAdsInfo.setContainerFrameLayout(container);
        nativeAdsInfo.setCountDownProgressView(countDownProgressView);
        return nativeAdsInfo;
    }

    private SpLashAdInteractionListener getSpLashAdInteractionListener() {
        return new SpLashAdInteractionListener() {
            @Override
            public void onAdTimeOver() {
                gotoNextActivity();
            }

            @Override
            public void onAdSkip() {
                gotoNextActivity();
            }

            @Override
            public void onAdShow(View view) {
                autoEnterMainPage = false;

            }

            @Override
            public void onAdClicked(View view, SplashAd amoySplashAdData, MediaInfo zhiKeSplashAdData) {
                    // A click opens amoySplashAdData's url when it has one, otherwise
                    // zhiKeSplashAdData's link with its deeplink; with neither, nothing opens.
                    if(amoySplashAdData!= null && !TextUtils.isEmpty(amoySplashAdData.getUrl()))
                    {
                        StartWebActivityHelp.startWebActivity(getApplicationContext(), amoySplashAdData.getUrl(), amoySplashAdData.getTitle(), "", false, true, true);
                    }else if(zhiKeSplashAdData!= null)
                    {
                        String title = MediaInfoAdUtils.getScreenAdTitle(zhiKeSplashAdData);
                        StartWebActivityHelp.startWebActivity(getApplicationContext(), MediaInfoAdUtils.getLinkUrl(zhiKeSplashAdData), title, zhiKeSplashAdData.getDeeplink(), false, true, true);

                    }
            }
        };
    }

    /**
     * 开屏广告时间设置
     *
     * @return 开屏展示时长（毫秒），首次启动更长
     */
    private long getSplashShowTime() {
        String ISFIRSTSTART = "is_first_start";
        // The first-start flag defaults to true and is saved as false here, so later calls return
        // 4000.
        boolean isFirstStart = SharedPreferenceUtils.getBoolean(getApplicationContext(), ISFIRSTSTART, true);
        long delaytimeLength = 4000;
        if (isFirstStart) {
            delaytimeLength = 5000;
            SharedPreferenceUtils.saveBoolean(getApplicationContext(), ISFIRSTSTART, false);
        }else{
            delaytimeLength = 4000;
        }
        return delaytimeLength;
    }



}
