/*
 * Hosts a news page that shows either a channel view built by SimpleUcMainControl or a
 * CustomWebView loading news_url, and switches to an inflated offline panel when there is no
 * network or the WebView reports an error. onCreate registers a connectivity receiver that
 * onDestroy unregisters. onCreateView builds rootView once and caches it; on every call it
 * detaches the view from its old parent, shows ads and calls loadNews, which picks the path. Both
 * content paths share sunLoadingView: each load shows it, and showUCNewsView hides it once the
 * control reports success or the WebView reaches 80% progress. isNetWorkConnBefore is set by
 * showDetailView and showNoNetView, so the receiver reacts only to changes in connectivity.
 */
package com.lu.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.activity.SearchAct;
import com.lu.news.ads.utils.LoadBottomTableAdEntityUtils;
import com.lu.news.cash.NewsSearchHotCash;
import com.lu.news.listener.OnLoadChandlListener;
import com.lu.news.uc.utils.SimpleUcMainControl;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.utils.NewsUtils;
import com.lu.news.utils.ShortcutUtils;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.utils.BottomTableAdManager;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 资讯
 */
public class NewsFragment extends Fragment {
    /**
     * Bundle keys read by initArguments; ISCREATESHORTCUT defaults to true when absent, so a
     * shortcut is created unless the caller passes false.
     */
    public static final String ISCREATESHORTCUT = "isCreateShortCut";
    public static final String FROM = "from";
    public static final String SEARCH_URL = "search_url";
    public static final String NEWS_BOTTOM_AD_TAG = "new_bottom_table_ad";
    public static final String IS_VIP = "is_vip";
    /**
     * 当前的页面来自于桌面应用图标 默认来自底部应用
     */
    public static final String FROMDESKTOPNEWS = "fromDesktopNews";
    /**
     * Static, so every instance shares it; initArguments reads it once, and any value other than
     * "tuijian" is appended to a matching feed URL as a type parameter.
     */
    public static String type = "tuijian";
    private View rootView;
    private CustomWebView mWebView;
    /**
     * 内容容器
     */
    FrameLayout flDetailView;
    private SimpleUcMainControl ucNewsMainControl;
    private NetConnectReceiver netConnectReceiver;
    private String cityName = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String news_url;
    private String news_apk_download_url;
    private boolean isHideInstallNews;
    private Button noNetButton;
    /**
     * 上次是否处于有网状态
     */
    private boolean isNetWorkConnBefore;
    private View sunLoadingView;
    private boolean isVisibleDeatilShare;
    private String appName;
    private int appLogo;
    private View netInfoLayout;
    private String searchUrl;
    private View viewLine;
    /**
     * 页面的启动来源
     */
    private String from;
    private boolean isCreateShortCut;
    private View statusBar;
    private TextView hotTextView;
    /**
     * uc 广告算法
     */
    private String adAlgorithm;
    private BottomTableAdEntity bottomTableAdEntity;
    private View ucLayout;
    private View adSmallSideView;
    private String before_news_url;
    private View searchLayout;
    private TextView searchTextView;
    private String ucVideoUrl;
    /**
     * Set from outside through setSogouAdsManager, and only handed to SimpleUcMainControl when
     * that control is built, so it must be set before the first UC load to take effect.
     */
    private SogouAdsManager sogouAdsManager;

    /**
     * Registered here rather than in onCreateView, so the receiver lives for the whole fragment
     * and is unregistered in onDestroy, not when the view is torn down.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    private void registerReceiver() {
        netConnectReceiver = new NetConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(netConnectReceiver, filter);
    }

    /**
     * Copies the launch arguments into fields. news_url is only read when
     * LanguageUtils.isChinaContainsTWUser() is true; otherwise it stays null until setWebView
     * fills it by locale.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (LanguageUtils.isChinaContainsTWUser()) {
                news_url = (String) bundle.get("news_url");
                // Example: with type "tuijian" the URL is kept as is; with any other value v,
                // "&type=v" is appended, which relies on the matched URL already containing a
                // query start.
                if (!TextUtils.isEmpty(news_url) && news_url.contains("toutiao.eastday.com/?")) {
                    news_url = news_url + ("tuijian".equals(type) ? "" : "&type=" + type);
                }
            }
            news_apk_download_url = (String) bundle.get("news_apk_download_url");
            isVisibleDeatilShare = bundle.getBoolean("showShare", false);
            appName = bundle.getString("appName");
            appLogo = bundle.getInt("applogo");
            isHideInstallNews = bundle.getBoolean("is_hide_alert_install_news_app", false);
            searchUrl = bundle.getString(SEARCH_URL);
            from = bundle.getString(FROM);
            isCreateShortCut = bundle.getBoolean(ISCREATESHORTCUT, true);
            adAlgorithm = bundle.getString("ad_Algorithm");
            bottomTableAdEntity = (BottomTableAdEntity) bundle.getSerializable(NEWS_BOTTOM_AD_TAG);
            ucVideoUrl = bundle.getString("UC_VIDEO_NEWS_URL");
            // A missing or empty video URL falls back to the fixed default below.
            if (TextUtils.isEmpty(ucVideoUrl)) {
                ucVideoUrl = "https://cpu.baidu.com/1033/d77d6e10?scid=22260";
            }
        }
        // Clearing the control means the next initUcNews builds it again from the fields just
        // read.
        ucNewsMainControl = null;
    }

    /**
     * rootView is built once and reused when the fragment's view is recreated. One-time setup
     * (arguments, listener, shortcut) sits inside the null check, while ads, loading and read-mode
     * colors run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new, container, false);
            sunLoadingView = rootView.findViewById(R.id.sunloading);
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) sunLoadingView.findViewById(R.id.progressbar);
            Utils.changeNewsAnimLoadingFoEn(progressBar, getContext());
            flDetailView = (FrameLayout) rootView.findViewById(R.id.flDetailView);
            statusBar = rootView.findViewById(R.id.statusBar);
            //非中文环境不显示搜索栏
            if (!LanguageUtils.isChinaContainsTWUser()) {
                rootView.findViewById(R.id.ll_search).setVisibility(View.GONE);
            }
            searchTextView = (TextView) rootView.findViewById(R.id.tvSearch);
            searchLayout = rootView.findViewById(R.id.rl_search);
            hotTextView = (TextView) rootView.findViewById(R.id.tv_hot);
            setHotWord();
            // Arguments must be read before initMobileAd and loadNews below, which use
            // bottomTableAdEntity and news_url.
            initArguments();
            setStatusBarHeight();
            initListener();
            if (isCreateShortCut) {
                ShortcutUtils.createShortcut(getActivity(), false);
            }
        }
        // A cached rootView may still be attached to a previous container; adding a child that
        // already has a parent throws, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initMobileAd();
        loadNews(NetworkUtils.isNetworkConnected(getActivity()));
        updateBg();
        return rootView;
    }

    /**
     * 初始化自定义webview
     */
    private void initCustomWebView() {
        if (mWebView == null) {
            // The stub is inflated once; after that mWebView holds the view, and setWebView
            // configures it and may replace news_url.
            ViewStub webViewStub = (ViewStub) rootView.findViewById(R.id.webkit);
            mWebView = (CustomWebView) webViewStub.inflate();
            setWebView();
        }
    }

    private void initListener() {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchAct();
            }
        });
    }

    private void setHotWord() {
        //只有zh-tw ,将展示热词功能，否则 只有一个搜索文字
        if (com.lu.utils.LanguageUtils.isChinaContainsTWUser()) {
            String hotWord = new NewsSearchHotCash(getContext()).getMainPageSearchHotList();
            if (hotWord.isEmpty()) {
                hotWord = getString(R.string.label_hint_search_fun_descr);
            }
            searchTextView.setText(hotWord);
        }
    }

    /**
     * 加载新闻地址
     *
     * @param isNetWork 是否有网络 true 有网络
     */
    private void loadNews(boolean isNetWork) {
        // Called from onCreateView, the retry button and the connectivity receiver. The UC path is
        // taken only when the language check passes and news_url is exactly the "uc" marker; any
        // other value, including null, goes to the WebView path.
        if (isNetWork) {
            showDetailView();
            if (LanguageUtils.isChinaContainsTWUser() && "uc".equals(news_url)) {
                loadUCNews();
            } else {
                loadBaiduNews();
            }
        } else {
            showNoNetView();
        }
    }

    /**
     * Visibility is only changed when needed, so repeated calls from both load paths have no
     * further effect.
     */
    private void startLoadAnim() {
        if (sunLoadingView != null && sunLoadingView.getVisibility() != View.VISIBLE) {
            sunLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadAnim() {
        if (sunLoadingView != null && sunLoadingView.getVisibility() == View.VISIBLE) {
            sunLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载uc新闻
     */
    private void loadUCNews() {
        // The loading view stays up until showUCNewsView runs: on success, on an immediate start,
        // or through the WebView fallback after a failure.
        startLoadAnim();
        initUcNews();
    }

    /**
     * 加载百度新闻
     */
    private void loadBaiduNews() {
        // The first call inflates the WebView, and setWebView may replace news_url by locale;
        // later calls load whatever news_url currently holds, including a URL saved by
        // onReceivedError; the "uc" marker loads the default news page instead.
        initCustomWebView();
        if (mWebView != null) {
            startLoadAnim();
            mWebView.loadUrl("uc".equals(news_url) ? "https://cpu.baidu.com/1032/10045418" : news_url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        // Clients are attached before any load, so the first page already reports progress to
        // MyWebChromeClient and its links go through MyWebViewClient.
        mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        WebChromeClient webChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        BaiduCountUtils.trackWebView(getContext(), mWebView, webChromeClient);
        Locale loc = Locale.getDefault();
        // Locale decides the URL on first inflate. For "zh", a non-empty argument URL is kept and
        // an empty one gets the default; "ja" and every other language overwrite news_url
        // unconditionally.
        if (loc != null && loc.getLanguage().equals("zh")) {
            if (TextUtils.isEmpty(news_url)) {
                news_url = "https://cpu.baidu.com/1032/10045418";
            }
        } else if (loc != null && loc.getLanguage().equals("ja")) {
            news_url = "http://news.yahoo.co.jp/";
        } else {
            news_url = "https://www.usnews.com/";
        }
    }

    private void showDetailView() {
        if (flDetailView != null) {
            // The connected state is recorded only if the container exists, so the receiver's
            // change check depends on the view having been built.
            isNetWorkConnBefore = true;
            flDetailView.setVisibility(View.VISIBLE);
            if (netInfoLayout != null) {
                netInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showNoNetView() {
        // The offline stub is inflated and its button wired only once; later calls just refresh
        // the label and the visibility of both panels.
        if (netInfoLayout == null) {
            ViewStub netStub = (ViewStub) rootView.findViewById(R.id.vs_net);
            netInfoLayout = netStub.inflate().findViewById(R.id.netInfoLayout);
            noNetButton = (Button) netInfoLayout.findViewById(R.id.noNetButton);
            noNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One button serves both labels: with a connection back it reloads through
                    // loadNews(true), otherwise it opens the network settings.
                    if (NetworkUtils.isNetworkConnected(getActivity())) {
                        loadNews(true);
                    } else {
                        NetworkUtils.connectNetworkDirect(getActivity());
                    }
                }
            });
        }
        if (netInfoLayout != null) {
            isNetWorkConnBefore = false;
            // Being connected here means a load failed while online, for instance through
            // onReceivedError, so the label offers a retry instead of settings.
            if (NetworkUtils.isNetworkConnected(getActivity())) {
                noNetButton.setText(R.string.click_try_again);
            } else {
                noNetButton.setText(R.string.network_setting);
            }
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_NEWS_BACKGROUD, netInfoLayout);
            netInfoLayout.setVisibility(View.VISIBLE);
            flDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name string as onPageStart in onResume, so each pause closes the page
        // opened by the matching resume.
        UmengUtils.onPageEnd("\u8d44\u8baf\u6a21\u5757\u9996\u9875");
        if (mWebView != null) {
            mWebView.doOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onPageStart("\u8d44\u8baf\u6a21\u5757\u9996\u9875");
        if (mWebView != null) {
            mWebView.doOnResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped in try/catch, so a failure such as unregistering the receiver only prints a
        // stack trace. The WebView is only destroyed when it is visible; the fields are cleared
        // either way, while rootView is kept.
        try {
            if (mWebView != null) {
                if(mWebView.getVisibility()==View.VISIBLE) {
                    mWebView.doOnDestroy();
                }
            }
            mWebView = null;
            netInfoLayout = null;
            if (ucNewsMainControl != null) {
                ucNewsMainControl.onDestroy();
            }
            getActivity().unregisterReceiver(netConnectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBarHeight() {
        // The status bar spacer gets the status bar height only on API 19+ and when the activity
        // is not full screen; otherwise it is hidden. The cast requires statusBar to sit in a
        // LinearLayout.
        boolean isSet = !StatusBarUtil.isFullScreen(getActivity());
        if (isSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //android 4.4以上 并且不是全屏幕 才能设置状态栏高度
            isSet = true;
        } else {
            isSet = false;
        }
        if (isSet) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = com.lu.news.utils.Utils.getStatusBarHeight(getActivity());
            statusBar.setLayoutParams(layoutParams);
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }


    }


    /***
     * 显示底部广告及插屏广告
     */
    private void initMobileAd() {
        // Runs on every onCreateView, so a new BottomTableAdManager and side view are created each
        // time the view is shown again. The interstitial call below runs whatever these conditions
        // are.
        if (bottomTableAdEntity != null
                && !com.lu.recommendapp.AppConstant.StaticVairable.isHideAd
                && LanguageUtils.isChinaContainsTWUser()) {
            BottomTableAdManager bottomTableAdManager = new BottomTableAdManager(getActivity(),
                    (ViewGroup) rootView.findViewById(R.id.rlContent), bottomTableAdEntity, "weather_news");
            adSmallSideView = bottomTableAdManager.showAd();
        }
        Utils.showInterstitialAds(getActivity());
    }

    public void changeAdStatus(boolean ispuase) {
        // Only hides the side ad: when the caller reports a pause or ads are globally hidden, and
        // the entity is an ad. Nothing here shows it again.
        if (bottomTableAdEntity != null &&
                (ispuase || com.lu.recommendapp.AppConstant.StaticVairable.isHideAd)
                && adSmallSideView != null
                && bottomTableAdEntity.isAdv()) {
            adSmallSideView.setVisibility(View.GONE);
        }
    }

    private void initUcNews() {
        /**
         * 1.先获取地区信息
         * 2.初始化界面
         * 3.设置监听器
         * 4.设置appname,applogo
         * 5.开启加载
         */
        getLocationCityMessage();
        // The UC stub is inflated once and its margins adjusted before viewLine is looked up;
        // setViewLineStatus does nothing until this has run.
        if (ucLayout == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.layout_uc);
            ucLayout = viewStub.inflate();
            setUcLayout();
            viewLine = ucLayout.findViewById(R.id.viewLineTitle);
        }
        if (ucNewsMainControl == null) {
            ucNewsMainControl = new SimpleUcMainControl(getActivity(), new UcMainView().initView(ucLayout),
                    getChildFragmentManager(), latitude, longitude, cityName, sogouAdsManager);
            ucNewsMainControl.setOnLoadChandlListener(new OnLoadChandlListener() {
                @Override
                public void onLoadChaneSuccess() {
                    // The shared ad lists are refreshed before the view is shown, on each
                    // successful load.
                    getUCAdEntityList();
                    showUCNewsView(true);
                }

                @Override
                public void onLoadChaneFaile() {
                    // On failure the control is dropped (with its channel receiver) and the page
                    // falls back to the WebView; the next UC load builds a new control.
                    ucNewsMainControl.onDestroy();
                    ucNewsMainControl = null;
                    loadBaiduNews();

                }
            });
            ucNewsMainControl.setFromTag("from_table_news");
            ucNewsMainControl.setAppLogo(appLogo);
            ucNewsMainControl.setAppName(appName);
            ucNewsMainControl.setAdAlgorithm(adAlgorithm);
            ucNewsMainControl.setVideoUrl(ucVideoUrl);
        }
        // When startLoad returns false, the UC layout is shown at once instead of waiting for
        // onLoadChaneSuccess.
        if (!ucNewsMainControl.startLoad()) {
            showUCNewsView(true);
        }
    }

    /**
     * true shows the UC layout and hides the WebView, false does the reverse. Both branches hide
     * the loading view, so whichever path finishes first ends the animation.
     */
    private void showUCNewsView(boolean isuc) {
        if (isuc) {
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
            }
            if (ucLayout != null) {
                ucLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mWebView != null) {
                mWebView.setVisibility(View.VISIBLE);
            }
            if (ucLayout != null) {
                ucLayout.setVisibility(View.GONE);
            }
        }
        stopLoadAnim();
    }


    /***
     * 获取搜狗广告所需要的参数
     * @param sogouAdsManager  搜狗广告类
     */
    public void setSogouAdsManager(SogouAdsManager sogouAdsManager) {
        this.sogouAdsManager = sogouAdsManager;
    }

    /**
     * 获取城市信息
     */
    private void getLocationCityMessage() {
        String[] address = Utils.getLocation(getContext());
        // Expects at least three elements: index 0 latitude, 1 longitude, 2 city. A null or
        // shorter array keeps the defaults of an empty city and 0.0 coordinates; non-numeric
        // coordinates make Double.valueOf throw.
        if (address != null && address.length >= 3) {
            cityName = address[2];
            longitude = Double.valueOf(address[1]);
            latitude = Double.valueOf(address[0]);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs accepted by NewsUtils load in this WebView. Every other link opens
            // NewsDetailActivity with the page settings and returns true, so the WebView keeps its
            // current page.
            if (NewsUtils.isShouldOverrideUrlLoading(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("NEWS_APK_DOWNLOAD_URL", news_apk_download_url);
                intent.putExtra("URL", url);
                intent.putExtra("isShare", isVisibleDeatilShare);
                intent.putExtra("appName", appName);
                intent.putExtra("applogo", appLogo);
                intent.putExtra("is_hide_alert_install_news_app", isHideInstallNews);
                intent.putExtra("is_vis_title", false);
                // Topic pages on this host get a fixed title instead of the page's own.
                if (url.contains("cpu.baidu.com") && url.contains("topic")) {
                    //专题页面更换标题
                    intent.putExtra("Title", "专题");
                }
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "newsDetails-Clickon");
                return true;
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failing URL replaces news_url, so the retry button or the receiver later reloads
            // that page through loadBaiduNews. The null check skips all of this once onDestroy has
            // cleared mWebView.
            if (mWebView != null) {
                news_url = failingUrl;
                showNoNetView();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Read mode is reapplied after each page load, only above API 18; the reload in
            // updateReadMode comes back through here.
            if (mWebView != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ReadModeUtils.changeReadMode(getContext(), mWebView);
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 79 changes nothing. At 80 the WebView is shown, the UC layout
            // hidden and the loading view stopped; later callbacks repeat the same visibility
            // changes.
            if (newProgress >= 80) {
                showUCNewsView(false);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /***
     * 进入搜索页面
     */
    private void startSearchAct() {
        // Passes the search URL and app name and logo from the arguments, then records the click
        // event.
        SearchAct.startSearchAct(getContext(), searchUrl, appName, appLogo, R.color.news_app_black_statusbur_color);
        UmengUtils.addUmengCountListener(getContext(), "NewsSearch_click");
    }

    private class NetConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts before the view exists are ignored. Only a change acts: reconnecting
            // after being offline reloads, and losing the network after being online shows the
            // offline panel.
            if (rootView != null) {
                boolean isConned = NetworkUtils.isNetworkConnected(getContext());
                if (isConned) {
                    //如果有网
                    if (!isNetWorkConnBefore) {
                        loadNews(true);
                    }
                } else {
                    //如果没有网
                    if (isNetWorkConnBefore) {
                        showNoNetView();
                    }
                }
            }
        }
    }

    private void setUcLayout() {
        // Only a desktop launch clears the UC layout's margins; the params object is edited in
        // place right after inflation, before the view is laid out.
        if (FROMDESKTOPNEWS.equals(from)) {
            //桌面进入 不用存在margin
            if (ucLayout != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ucLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    public static void getUCAdEntityList() {
        // Static, and writes three shared AppConstant lists keyed by their ad tags, so every
        // reader sees the lists from the latest successful load.
        AppConstant.StaticVairable.ucLocalTopAd = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_local_top_ad");
        AppConstant.StaticVairable.ucCarTopAd = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_car_top_ad");
        AppConstant.StaticVairable.ucRealsestateTopAd = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_realestate_top_ad");
    }
    /***
     * 更新阅读模式
     */
    public void updateReadMode() {
        // An existing WebView is reloaded so onPageFinished reapplies read mode. Only when there
        // is no WebView is the UC control told to update; colors are refreshed in both cases.
        if (mWebView != null) {
            mWebView.reload();
        } else if (ucNewsMainControl != null) {
            ucNewsMainControl.updateReadMode();
        }
        updateBg();
    }

    private void updateBg() {
        // With no read mode set, nothing changes. The title line is shown only in day mode, and
        // the search bar background is reset for every mode.
        if (ReadModeManager.readModeType != null) {
            switch (ReadModeManager.readModeType) {
                case DAY:
                    ReadModeUtils.setBackgroundResource(R.color.color_ffffff, sunLoadingView);
                    setViewLineStatus(View.VISIBLE);
                    ReadModeUtils.setTextColor(R.color.hot_text_day_color, hotTextView);
                    ReadModeUtils.setTextColor(R.color.hot_earch_promit_text_day_color, searchTextView);
                    break;
                case NIGHT:
                    ReadModeUtils.setBackgroundResource(R.color.color_4a4a4a, sunLoadingView);
                    setViewLineStatus(View.GONE);
                    ReadModeUtils.setTextColor(R.color.hot_text_night_color, hotTextView);
                    ReadModeUtils.setTextColor(R.color.hot_search_promit_text_night_color, searchTextView);
                    break;
                case PRODUCT:
                    ReadModeUtils.setBackgroundResource(R.color.color_d3e4d3, sunLoadingView);
                    setViewLineStatus(View.GONE);
                    ReadModeUtils.setTextColor(R.color.hot_text_protect_color, hotTextView);
                    ReadModeUtils.setTextColor(R.color.hot_search_promit_text_protect_color, searchTextView);
                    break;
                default:
                    setViewLineStatus(View.GONE);
                    break;
            }
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.SEARCH_ACTIVITY_EDIT_BACKGROUND, searchLayout);
        }
    }

    private void setTopSearchBg(int rid) {
        // Recolors the existing background, which must be a GradientDrawable for the cast to
        // succeed; a null background is skipped.
        GradientDrawable gd = (GradientDrawable) searchLayout.getBackground();
        if (gd != null) {
            gd.setColor(getResources().getColor(rid));
        }
    }

    private void setViewLineStatus(int status) {
        // viewLine exists only after the UC layout is inflated, so earlier calls do nothing.
        if (viewLine != null) {
            viewLine.setVisibility(status);
        }
    }
}
