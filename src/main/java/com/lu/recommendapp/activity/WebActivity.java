/*
 * Shows a web page handed over by Intent inside a CustomWebView, with a configurable title bar,
 * optional share and close buttons, an optional help dialog, a bottom banner ad and a no-network
 * panel. setData copies the Intent (or its data URI) into fields; initView reads those fields to
 * build the bar and calls setWebView to load news_url; initAd fills the ad row. So setData must
 * run before initView. onNewIntent reruns setData, setWebView and initAd on the same instance. The
 * two inner clients pass progress, titles, full-screen video and load errors back to the activity,
 * and a network listener switches between the page and netInfoLayout.
 */
package com.lu.recommendapp.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.activity.MyWebViewDownLoadListener;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.admanager.AdLoader;
import com.lu.listener.NetConnectListener;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.activity.base.BaseActivity;
import com.lu.recommendapp.utils.ApkUtils;
import com.lu.recommendapp.utils.FilterUrlUtils;
import com.lu.recommendapp.utils.LoadBanderAd;
import com.lu.recommendapp.utils.YmShareUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.videoplay.utils.DisplayUtils;
import com.lu.view.CustomWebView;
import com.lu.view.DialogAlert;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

public class WebActivity extends BaseActivity {
    private String appName;
    private int appLogId;
    /**
     * Both fields are bound to R.id.adLayout: adLayout by initView, so full-screen video can hide
     * it, and adsLayout lazily by initAd, which fills it with the banner.
     */
    private LinearLayout adsLayout, adLayout;
    private FrameLayout flVideoWebAct;
    private CustomWebView mWebView;
    private String title;

    private int titleColor, backBtnResId, btnBackPressColor, titleBgColor;
    private TextView titleView;
    private ImageButton iv_news_share, closeBtn;
    private ImageView titleRightSecondView;
    private ProgressBar progressBar;
    private Button noNetPicBtn, cancelBtn;
    private boolean isShare;
    private String wXAppKeyId, wXAppKeySecret, wBAppKeyId, wBAppKeySecret, qZAppKeyId,
            qZAppKeySecret, deeplink, news_url, news_apk_download_url, calendar_apk_download_url;
    /**
     * When dialogContent is non-empty, a help icon opens a dialog whose right button loads
     * dialogClickUrl under the title dialogClickUrlTitle.
     */
    private String shareTitle, shareUrl, dialogContent, dialogTitle, dialogLeftButton,
            dialogRightButton, dialogClickUrl, dialogClickUrlTitle;
    public String collectionTitle, collectionUrl;
    private AdLoader adLoader;
    private int sharePic;
    /**
     * isShowClose makes the back button step through history; isAlwaysShowClose keeps the close
     * button visible; isBackMain makes leaving also start the host app's main screen.
     */
    private boolean isShowClose = false, isAlwaysShowClose = false, isShowTitleHide = false, isBackMain = false, isHideBottomAd = false;
    private Intent intent;
    private RelativeLayout netInfoLayout, adView;
    private NetConnectListener netConnectListener;
    private View nightModeCoverFrame;
    private ImageView coverFrame;
    private String pageName;
    protected TextView mTextView_translucent;
    /**
     * videoView is non-null exactly while a full-screen video view is attached to flVideoWebAct,
     * and mCallBack is the callback that must be told when it goes away.
     */
    View videoView;
    private View titleShow;
    WebChromeClient.CustomViewCallback mCallBack = null;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature comes before super.onCreate because Android accepts window features
        // only before any content is added to the window.
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the progress/video/title client, the navigation client and the download listener to
     * the view, then loads news_url.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setWebView() {
        mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));

        WebChromeClient webChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        //点击下载apk
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(this, news_url));

        // The same chrome client instance that was installed on the view is passed to the tracker.
        BaiduCountUtils.trackWebView(getApplicationContext(), mWebView, webChromeClient);

        // If FilterUrlUtils intercepts the URL, checked against the news and calendar package
        // names and their download URLs, a blank page is loaded instead.
        if (FilterUrlUtils.isInterceptUrlLoading(this, news_url, "com.lu.newsbanner", news_apk_download_url,
                "com.lu.calendar", calendar_apk_download_url)) {
            news_url = "about:blank";
        }
        mWebView.loadUrl(news_url);
    }

    /**
     * 视频
     */
    public void onShowView(View view,
                               WebChromeClient.CustomViewCallback callback) {
        // Only one custom view can be shown at a time. A second request is refused at once through
        // its own callback, and the first view stays attached.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // 显示视频的时候显示出来
        flVideoWebAct.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 隐藏TitleBar和虚拟按键

        changeViewShowStatus(View.GONE);
        // Keeping the view and callback is what lets onHideView detach the view and report it
        // hidden later.
        flVideoWebAct.addView(view);
        videoView = view;
        mCallBack = callback;
    }

    /**
     * 退出视频
     */
    public void onHideView() {
        // Does nothing unless a video is showing. Otherwise it reports the view hidden, empties
        // and hides the video frame, and only then restores portrait mode and the normal controls.
        if (videoView != null) {
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            if (flVideoWebAct != null) {
                flVideoWebAct.removeAllViews();
                flVideoWebAct.setVisibility(View.GONE);
            }
            videoView = null;
            // 切换回竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 显示其他控件，退出全屏
            changeViewShowStatus(View.VISIBLE);
        }
    }

    /**
     * Hides or shows the page, title bar and ad row together. The system UI state follows the
     * title's resulting visibility, so GONE leads to changeScreenUiStatus(false) and VISIBLE to
     * true.
     */
    private void changeViewShowStatus(int showStatus) {
        mWebView.setVisibility(showStatus);
        titleShow.setVisibility(showStatus);
        adLayout.setVisibility(showStatus);
        if (titleShow.getVisibility() == View.VISIBLE) {
            DisplayUtils.changeScreenUiStatus(this, true);
        } else {
            DisplayUtils.changeScreenUiStatus(this, false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Everything sits in one try block, so if unregistering or destroying the ad throws, the
        // WebView teardown below is skipped and the exception is only printed.
        try {
            if (netConnectListener != null) {
                netConnectListener.unregisterListener();
            }
            if (adLoader != null) {
                adLoader.destroy();
            }

            mWebView.doOnDestroy();
            // Once the field is null, onPageFinished, refreshNewsDetail and noNetworkConn see null
            // and skip their WebView work.
            mWebView=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            mWebView.doOnPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mWebView.doOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "网页浏览页面";
    }

    @Override
    public void initData() {
        // The Intent is kept in a field, and setData fills every Intent-driven field before the
        // views are built.
        intent = getIntent();
        setData(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent reuses this activity: fields are reread, the URL is reloaded and the ad is
        // rebuilt, but initView does not run again, so title text, colors and buttons keep their
        // first settings.
        this.intent = intent;
        setData(intent);
        setWebView();
        initAd();
    }

    private void setData(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // 通过对应的协议访问
                news_url = data.toString();
                isBackMain = true;
            } else {
                news_url = intent.getStringExtra("URL");
                isBackMain = false;
            }
            // shareUrl is fixed to the first URL here. Later navigation changes news_url but never
            // the shared link.
            shareUrl = news_url;
            title = intent.getStringExtra("Title");
            deeplink = intent.getStringExtra("deeplink_url");

            // Defaults apply when an extra is missing: white title text, the top-bar color as
            // background and the standard back icon.
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor", getResources().getColor(R.color.top_bar_color));
            // 0 means no extra was given, and initView then keeps the back button's default
            // background.
            btnBackPressColor = intent.getIntExtra("btnBackPressColor", 0);
            backBtnResId = intent.getIntExtra("backBtnResId", R.drawable.pic_btn_back);
            isShowClose = intent.getBooleanExtra("is_show_title_close", false);
            isAlwaysShowClose = intent.getBooleanExtra("is_always_show_title_close", false);
            isHideBottomAd = intent.getBooleanExtra("is_hide_ad", false);
            isShowTitleHide = intent.getBooleanExtra("is_show_title_hide", false);
            news_apk_download_url = intent.getStringExtra("NEWS_APK_DOWNLOAD_URL");
            calendar_apk_download_url = intent.getStringExtra("CALENDAR_APK_DOWNLOAD_URL");

            dialogContent = intent.getStringExtra("DIALOG_CONTENT");
            dialogTitle = intent.getStringExtra("DIALOG_TITLE");
            dialogLeftButton = intent.getStringExtra("DIALOG_LEFT_BUTTON");
            dialogRightButton = intent.getStringExtra("DIALOG_RIGHT_BUTTON");
            dialogClickUrl = intent.getStringExtra("DIALOG_CLICK_URL");
            dialogClickUrlTitle = intent.getStringExtra("DIALOG_CLICK_URL_TITLE");
            getSharedConfig(intent);
        } else {
            // With no Intent, only the bar color gets a default; every other field keeps its Java
            // default (null, 0 or false).
            titleBgColor = getResources().getColor(R.color.top_bar_color);
        }

        if (!TextUtils.isEmpty(news_url)) {
            // A URL with this prefix is also treated as a deep link, so openAppFordeepLink below
            // hands it to an external app.
            if (news_url.startsWith("astq")) {
                deeplink = news_url;
            }
        }
        // Fallback download URLs for FilterUrlUtils when the Intent does not supply them.
        if (TextUtils.isEmpty(news_apk_download_url)) {
            news_apk_download_url = "http://download.example/APP-INF/com.lu.newsbanner/apk.apk";
        }

        if (TextUtils.isEmpty(calendar_apk_download_url)) {
            calendar_apk_download_url = "http://download.example/APP-INF/com.lu.calendar/apk.apk";
        }

        // Runs at the end of every setData, so a deep link opens an external activity while this
        // page still loads as well.
        openAppFordeepLink();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The no-network panel and its listener are set up first, so a failure that is reported
        // during the first load can already show the panel.
        initNetworkListener();
        mWebView = (CustomWebView) findViewById(R.id.webkit);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);

        netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);
        titleView = (TextView) findViewById(R.id.tvNewsTitle);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        titleView.setTextColor(titleColor);

        ImageButton backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setImageResource(backBtnResId);

        if (btnBackPressColor != 0) {
            // newSelector treats this value as a color resource id, not a color value.
            backBtn.setBackgroundDrawable(newSelector(this, btnBackPressColor));
        }

        StatusBarUtil.setColor(this, titleBgColor);

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In close mode the back button walks the WebView history. It leaves the activity
                // only once there is nothing left to go back to.
                if (isShowClose) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        // When going back empties the history, the close button is hidden again
                        // unless isAlwaysShowClose keeps it visible.
                        if (!mWebView.canGoBack() && !isAlwaysShowClose) {
                            closeBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if (isBackMain) {
                            exitWeb();
                        }
                        WebActivity.this.onBackPressed();
                    }
                } else {
                    // In the other mode, history is used only to return from the page the help
                    // dialog opened, which is recognised by the hidden help icon. Stepping back
                    // restores the icon and the original title; any other case leaves the
                    // activity.
                    if (mWebView.canGoBack() && !TextUtils.isEmpty(dialogContent)
                            && titleRightSecondView != null && titleRightSecondView.getVisibility() == View.GONE) {
                        mWebView.goBack();
                        titleRightSecondView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    } else {
                        if (isBackMain) {
                            exitWeb();
                        }
                        WebActivity.this.onBackPressed();
                    }
                }
            }
        });

        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        // Unless isAlwaysShowClose is set, the button starts hidden, and onPageFinished shows it
        // once there is history to go back from.
        if (isAlwaysShowClose) {
            closeBtn.setVisibility(View.VISIBLE);
            if (ApplicationUtils.isBrowser()) {
                closeBtn.setImageResource(R.drawable.new_discuss_close_temp);
            }
        } else {
            closeBtn.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBackMain) {
                    exitWeb();
                }
                WebActivity.this.onBackPressed();
            }
        });

        flVideoWebAct = (FrameLayout) findViewById(R.id.fl_video);
        titleShow = findViewById(R.id.frameLayout_show);
        titleShow.setBackgroundColor(titleBgColor);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        pageName = "主页新闻详情页面";

        // APK files and app-store scheme links are passed to ApkUtils instead of being loaded. In
        // that branch the WebView is never set up, and the share button and help icon are never
        // bound, which is why other code null-checks titleRightSecondView.
        if (!TextUtils.isEmpty(news_url) && (news_url.endsWith(".apk")
                || news_url.startsWith("samsungapps") || news_url.startsWith("market"))) {
            ApkUtils.downloadApkHttp(this, news_url);
        } else {
            netInfoLayout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            try {
                setWebView();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
            }
            iv_news_share = (ImageButton) findViewById(R.id.shareBtn);
            // The share button keeps its layout visibility unless isShare is set, but its click
            // handler is attached either way.
            if (isShare) {
                iv_news_share.setImageResource(sharePic);
                iv_news_share.setVisibility(View.VISIBLE);
            }

            iv_news_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    share();
                }
            });

            if (!TextUtils.isEmpty(dialogContent)) {
                titleRightSecondView = (ImageView) findViewById(R.id.imgBtnCollection);
                titleRightSecondView.setImageResource(R.drawable.pic_ask);
                titleRightSecondView.setVisibility(View.VISIBLE);
                titleRightSecondView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            }
        }
    }

    private void showDialog() {
        // Only the right button gets a handler. It hides the help icon, which back handling then
        // uses as the sign that the dialog's page is showing.
        DialogAlert dialogAlert = new DialogAlert(this);
        dialogAlert.setOnClickRightListener(new DialogAlert.OnClickRightListener() {
            @Override
            public void onClickRight() {
                titleRightSecondView.setVisibility(View.GONE);
                mWebView.loadUrl(dialogClickUrl);
                titleView.setText(dialogClickUrlTitle);
            }
        });
        dialogAlert.alertDialog(dialogTitle, dialogContent, dialogLeftButton, dialogRightButton);
    }

    /**
     * 返回各app的主界面
     */
    private void exitWeb() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        if (packageName.contains("weather")) {
            ComponentName componentName = new ComponentName(packageName, "com.lu.weather.activity.MainActivity");
            intent.setComponent(componentName);
        } else if (packageName.contains("calendar")) {
            ComponentName componentName = new ComponentName(packageName, "com.fingerflyapp.calendar.function.MainActivity");
            intent.setComponent(componentName);
        } else if (packageName.contains("news")) {
            ComponentName componentName = new ComponentName(packageName, "com.lu.newsbanner.MainActivity");
            intent.setComponent(componentName);
        }
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    // 生成按下状态显示指定颜色的背景selector
    public StateListDrawable newSelector(Context context, int idPressed) {
        StateListDrawable bg = new StateListDrawable();
        Drawable fc = idPressed == -1 ? null
                : new ColorDrawable(context.getResources().getColor(idPressed));
        int[] iPresse = new int[]{android.R.attr.state_pressed};

        bg.addState(iPresse, fc);
        return bg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, with the close-mode rule: go back in history while
        // possible, hide close and restore the help icon as needed, and otherwise leave. Other
        // keys go to the superclass.
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            if (!mWebView.canGoBack() && !isAlwaysShowClose) {
                closeBtn.setVisibility(View.GONE);
            }
            // Going back from the dialog's page brings back the help icon and the title passed in
            // the Intent.
            if (!TextUtils.isEmpty(dialogContent) && titleRightSecondView != null
                    && titleRightSecondView.getVisibility() == View.GONE) {
                titleRightSecondView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackMain) {
                exitWeb();
            }
            WebActivity.this.onBackPressed();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void initAd() {
        if (adsLayout == null) {
            // The lookup runs only once, so later calls from onNewIntent reuse the view and clear
            // the old ad out of it first.
            adsLayout = (LinearLayout) findViewById(R.id.adLayout);
        }
        if (adsLayout != null) {
            adsLayout.removeAllViews();
        }

        // Without an appName extra a default name is used for the ad request and the share dialog.
        if (TextUtils.isEmpty(appName)) {
            appName = "爱尚天气";
        }

        // A global hide flag or the is_hide_ad extra removes the ad row; otherwise the inherited
        // ad manager loads a banner into it.
        if (AppConstant.StaticVairable.isHideAd || isHideBottomAd) {
            adsLayout.setVisibility(View.GONE);
        } else {
            // The loader is kept so onDestroy can destroy it.
            adLoader = LoadBanderAd.loadAd(this, sogouAdsManager, appName, adsLayout, "WebActivity 详情页 横幅广告");
        }
    }

    private void share() {
        // Shares shareUrl, the first URL opened, together with the share title from the Intent.
        YmShareUtils ymShareUtils = new YmShareUtils(this, appName, appLogId, "");
        ymShareUtils.shareUrlByUm(shareUrl, shareTitle, 2);
    }

    /**
     * Reads the share keys and branding from the Intent and registers the platforms only when
     * sharing is enabled.
     */
    private void getSharedConfig(Intent intent) {
        isShare = intent.getBooleanExtra("isShare", false);
        wXAppKeyId = intent.getStringExtra("wXAppKeyId");
        wXAppKeySecret = intent.getStringExtra("wXAppKeySecret");
        wBAppKeyId = intent.getStringExtra("wBAppKeyId");
        wBAppKeySecret = intent.getStringExtra("wBAppKeySecret");
        qZAppKeyId = intent.getStringExtra("qZAppKeyId");
        qZAppKeySecret = intent.getStringExtra("qZAppKeySecret");

        appName = intent.getStringExtra("appName");

        // The extra key is spelled "shreTitle", so callers must use that exact key.
        shareTitle = intent.getStringExtra("shreTitle");
        sharePic = intent.getIntExtra("share_pic", R.drawable.title_share);
        // The logo id falls back to a second key: an Intent that only has "applogo" set to X gives
        // appLogId X, and one with neither key gives 0.
        appLogId = intent.getIntExtra("appLogId", 0);
        if (appLogId == 0) {
            appLogId = intent.getIntExtra("applogo", 0);
        }
        if (isShare) {
            initUMShare();
        }
    }

    /**
     * Registers the three platforms' keys with Umeng's PlatformConfig, then applies a share
     * config. Failures in that second step are only printed.
     */
    private void initUMShare() {
        PlatformConfig.setWeixin(wXAppKeyId, wXAppKeySecret);
        PlatformConfig.setSinaWeibo(wBAppKeyId, wBAppKeySecret, "sns.whalecloud.com");
        PlatformConfig.setQQZone(qZAppKeyId, qZAppKeySecret);
        try {
            UMShareConfig config = new UMShareConfig();
            config.setSinaAuthType(1);
            UMShareAPI.get(getApplicationContext()).setShareConfig(config);
            Config.isJumptoAppStore = true;
            Config.DEBUG = false;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar stays hidden at 100 and is shown again by any lower value, so a new
            // navigation brings it back. For example, 40 shows it and 100 hides it.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        //  视频播放相关的方法

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            onShowView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            onHideView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title is shown only if no Title extra was given and
            // is_show_title_hide is off.
            if (TextUtils.isEmpty(WebActivity.this.title) && !isShowTitleHide) {
                titleView.setText(title);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            Log.i(getClass().getSimpleName(), "shouldOverrideUrlLoading url=" + url);

            if (FilterUrlUtils.isInterceptUrlLoading(WebActivity.this, url, "com.lu.newsbanner",
                    news_apk_download_url, "com.lu.calendar", calendar_apk_download_url)) {
                result = true;
            } else {
                news_url = url;
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any exception in this callback is swallowed, so a failure here leaves the page as it
            // is.
            try {
                super.onPageFinished(view, url);

                if (NetworkUtils.isNetworkConnected(WebActivity.this) && mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }

                // A finished URL that is neither http(s) nor about:blank, such as a custom scheme,
                // is passed to another app through ACTION_VIEW.
                if (isNotStartHttp(url)) {
                    startAppActivity(url);
                }

                // The close button appears once there is history to go back from, in either close
                // mode.
                if ((isShowClose || isAlwaysShowClose) && closeBtn != null && mWebView != null && mWebView.canGoBack()) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            // Any load error swaps the page for the no-network panel, even when the device is
            // online; the panel's button then says retry.
            noNetworkConn();
            super.onReceivedError(webview, errorCode, description, failingUrl);
        }
    }


    // 判断是否为非http、非about:blank的链接
    private boolean isNotStartHttp(String url) {
        return (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.contains("about:blank"));
    }

    // 以ACTION_VIEW打开链接
    private void startAppActivity(String url) {
        // If no activity can handle the link, the exception is swallowed and the page stays as it
        // is.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            this.startActivity(i);
        } catch (Exception e) {
            // 没有可处理该链接的应用
        }
    }

    private void startNewsApp() {
        // Tries the first package and falls back to the second only if launching the first throws.
        // If both fail, nothing happens.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.newsbanner");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.news");
                startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    private void startCalendarApp() {
        // Same fallback pattern as startNewsApp, using the two calendar package names.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.calendar");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.calendar2");
                startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    private void openAppFordeepLink() {
        // An empty deep link does nothing; one that no app can handle is ignored.
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                Intent i = new Intent();
                i.setData(Uri.parse(deeplink));
                i.setAction(Intent.ACTION_VIEW);
                startActivity(i);
            } catch (Exception e) {
                // 没有可处理该链接的应用
            }
        }
    }

    //网络检测
    private NetConnectListener.NetChangeListener netChangeListener = new NetConnectListener.NetChangeListener() {
        @Override
        public void changeNetwork(boolean isMoblie, boolean isWifi) {
            if (isMoblie || isWifi) {
                if (netInfoLayout != null && netInfoLayout.getVisibility() == View.VISIBLE) {
                    refreshNewsDetail();
                }
            } else {
                noNetworkConn();
            }
        }
    };

    private void initNetworkListener() {
        // initView looks up this layout again later, and both lookups give the same view.
        netInfoLayout = (RelativeLayout) findView(R.id.netInfoLayout);
        netInfoLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        noNetPicBtn = (Button) findView(R.id.noNetButton);
        noNetPicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When online, the button reloads news_url; when offline, it calls
                // NetworkUtils.connectNetworkDirect instead.
                if (NetworkUtils.isNetworkConnected(WebActivity.this)) {
                    refreshNewsDetail();
                } else {
                    NetworkUtils.connectNetworkDirect(WebActivity.this);
                }
            }
        });

        // The listener is started here and unregistered in onDestroy.
        netConnectListener = new NetConnectListener(this);
        netConnectListener.setPopupNetAlert(false);
        netConnectListener.setOnNetChangeListener(netChangeListener);
        netConnectListener.begin();
    }


    private void refreshNewsDetail() {
        // Reverses noNetworkConn: hides the panel, shows progress and the WebView, and reloads the
        // last followed URL.
        netInfoLayout.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(news_url);
        }
    }

    private void noNetworkConn() {
        // Returns early after onDestroy has cleared the WebView, or before the views exist.
        if (mWebView == null || netInfoLayout == null) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        mWebView.setVisibility(View.GONE);
        netInfoLayout.setVisibility(View.VISIBLE);
        // The button label follows the state at the moment of failure: retry when a network is up,
        // network settings when none is.
        if (NetworkUtils.isNetworkConnected(this)) {
            noNetPicBtn.setText(R.string.click_try_again);
        } else {
            noNetPicBtn.setText(R.string.network_setting);
        }
    }
}
