/*
 * Runs the browser's main screen. onCreate wires the address bar, the web view and the toolbar,
 * then starts the home page's parts: common sites polled on the handler, news fetched on a
 * background thread, and UC news and ads through their controllers. It handles the launching
 * intent last. Typed text, toolbar taps, bookmarks, history and pushes all end in openInput or
 * openUrl, which swap the home page for the web view. Back presses walk the web history and then
 * return to the home page. Page loads feed the history table, and downloads go to Controller.
 */
package com.lu.browserlu.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.autoupdate.utils.UpdateUtils;
import com.lu.browserlu.AppConstant;
import com.lu.browserlu.R;
import com.lu.browserlu.controllers.Controller;
import com.lu.browserlu.model.CommonSiteEntity;
import com.lu.browserlu.model.adapters.CommonSiteAdapter;
import com.lu.browserlu.model.adapters.MainNewsAdapter;
import com.lu.browserlu.news.NewsInfo;
import com.lu.browserlu.news.NewsList;
import com.lu.browserlu.news.uc.BrowerSearchActivtiy;
import com.lu.browserlu.news.uc.UcMainControl;
import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.browserlu.ui.activities.preferences.PreferencesActivity;
import com.lu.browserlu.ui.runnables.HistoryUpdater;
import com.lu.browserlu.ui.view.MainNewsListView;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.browserlu.utils.NewsUtils;
import com.lu.browserlu.utils.ParamUtils;
import com.lu.browserlu.utils.SharedPrefUtils;
import com.lu.browserlu.utils.StartNewsDetailActivityUtils;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.uc.utils.UcMainView;
import com.lu.recommendapp.AppConstant.Constants;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.lu.recommendapp.promotion.Promotion;
import com.lu.view.CustomWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The browser window: an address bar over the home page (common sites, news, UC news) or the web
 * page, and a toolbar that opens bookmarks/history, downloads, settings and the app wall.
 */
public class MainActivity extends BaseActivity implements IToolbarsContainer {
    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 2;
    /**
     * Static state readable from other classes. isAlive is true from onCreate until onDestroy, and
     * INSTANCE holds the most recently created window.
     */
    public static boolean isAlive;
    public static MainActivity INSTANCE;

    private EditText urlEdit;
    private View homePage;
    private CustomWebView webView;
    private GridView commonSiteGrid;
    private MainNewsListView newsListView;
    private UcMainControl ucMainControl;
    private SogouAdsManager sogouAdsManager;
    /**
     * Bound to the main thread, because the activity is created there; it runs the common-site
     * polling.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity sets the layout here, so the views below can be found.
        super.onCreate(savedInstanceState);
        isAlive = true;
        INSTANCE = this;
        applyPreferences();
        AshionBrowserReadModeResource.chanceColor();
        // The application context is passed, so the stored items do not hold this activity.
        Controller.getInstance().loadDownloads(getApplicationContext()); // the downloads of earlier runs
        if ("on".equals(ParamUtils.getParamLocal(this, "REC_HOUSEAD_ON_START_SWITCH"))) { // the house ad at start
            Promotion promotion = new Promotion(this);
            promotion.setListener(new Promotion.Listener() {
                @Override
                public void onPromotionFailedToLoad(Promotion promotion, int errorCode) {
                }

                @Override
                public void onPromotionLoaded(Promotion promotion) {
                    // The promotion is shown only once it has loaded; a failed load shows nothing.
                    promotion.show();
                }
            });
            boolean zh = LanguageUtils.isChinaContainsTWUser();
            // Loads the Chinese or the English pair of campaign addresses, chosen by
            // LanguageUtils.isChinaContainsTWUser().
            promotion.loadCampaign(zh ? Constants.START_AD_URI_ZHCN : Constants.START_AD_URI_EN,
                    zh ? Constants.START_AD_URI_ZHCN_BACK : Constants.START_AD_URI_EN_BACK);
        }
        urlEdit = findViewById(R.id.url_edit);
        homePage = findViewById(R.id.home_page);
        webView = findViewById(R.id.webview);
        commonSiteGrid = findViewById(R.id.common_site_grid);
        newsListView = findViewById(R.id.news_list);
        // Any editor action submits the trimmed text and returns true, which marks the action as
        // handled.
        urlEdit.setOnEditorActionListener((v, actionId, event) -> {
            openInput(v.getText().toString().trim());
            return true;
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the address bar on the page being loaded, including links followed inside
                // a page.
                urlEdit.setText(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The history write runs on the shared thread pool, off the UI thread. The title
                // and both the final and the first requested url are read here because a WebView
                // may only be used on the UI thread.
                ThreadPoolUtils.getThreadPoolExecutor().execute(new HistoryUpdater(MainActivity.this, view.getTitle(), url, view.getOriginalUrl()));
            }
        });
        // The file name is guessed from the url, the Content-Disposition header and the MIME type.
        // This activity becomes the item's context.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                Controller.getInstance().addToDownload(this, url, URLUtil.guessFileName(url, contentDisposition, mimetype)));
        // Starts the polling that waits for the common-site list and its icons.
        mHandler.post(showCommonSites);
        new Thread(() -> {
            // The news list is read off the UI thread and then handed back to it for display; a
            // null result shows nothing.
            NewsList newsList = NewsUtils.getNewsList(this);
            runOnUiThread(() -> showNews(newsList));
        }).start();
        sogouAdsManager = new SogouAdsManager(this);
        // The UC news block lives in layout_uc and shares this screen's ad manager, which is
        // registered on resume and unregistered on pause.
        ucMainControl = new UcMainControl(this, new UcMainView().initView(findViewById(R.id.layout_uc)),
                getSupportFragmentManager(), 0, 0, "", sogouAdsManager);
        ucMainControl.setFromTag("from_browser");
        ucMainControl.setAppName(getString(R.string.ApplicationName));
        ucMainControl.setAppLogo(R.drawable.logo);
        ucMainControl.setAdAlgorithm(ParamUtils.getParamLocal(this, "AD_LOGIC"));
        ucMainControl.setVideoUrl(ParamUtils.getParamLocal(this, "UC_VIDEO_NEWS_URL"));
        // Loading starts only after all the settings above have been made.
        ucMainControl.startLoad();
        // the update notification opens the window with isUpdateManger: then the dialog shows at once
        UpdateUtils.checkUpdate(this, StartActivity.class.getName(), getString(R.string.ApplicationName), R.drawable.logo,
                getIntent().getBooleanExtra("isUpdateManger", false));
        // Runs last, so the web view and its client are ready when a url from the intent is
        // opened.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent. With the flags
        // BookmarksListFragment uses, bookmark and history taps arrive here instead of in a new
        // window.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * "url" with "title" is a push (StartActivity): its news page opens; "url" alone (a bookmark or
     * history entry) loads here.
     */
    private void handleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (intent.hasExtra("title")) {
            StartNewsDetailActivityUtils.startNewsDetailActivity(url, intent.getStringExtra("title"));
        } else if (url != null) {
            openUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sogouAdsManager.registerAdview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sogouAdsManager.unRegisterAdView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // Stops showCommonSites, which would otherwise keep reposting itself every 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        ucMainControl.onDestroy();
        sogouAdsManager.onDestroy();
        webView.doOnDestroy();
    }

    /**
     * Shows the common sites once CommonSiteUtils (started by StartActivity) has read them, and
     * their icons as they arrive.
     */
    private final Runnable showCommonSites = new Runnable() {
        @Override
        public void run() {
            List<CommonSiteEntity> sites = AppConstant.CommonSiteConstant.commonSiteList;
            if (sites != null) {
                // The adapter is made once, over the shared list itself; later runs only redraw
                // it, so new icons appear.
                if (commonSiteGrid.getAdapter() == null) {
                    commonSiteGrid.setAdapter(new CommonSiteAdapter(MainActivity.this, sites));
                }
                ((BaseAdapter) commonSiteGrid.getAdapter()).notifyDataSetChanged();
            }
            // Posts itself again while the list is missing or icons are still arriving. With 12
            // sites and 9 icons it runs again in 500 ms; with 12 of 12 it stops.
            if (sites == null || AppConstant.CommonSiteConstant.commonSiteIconDownNum < sites.size()) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * One section of the news block per news type, in the order of the list.
     */
    private void showNews(NewsList newsList) {
        if (newsList == null || newsList.getNewsInfos() == null) {
            return;
        }
        // A LinkedHashMap keeps the types in order of first appearance: types A, B, A, C give A
        // with two entries, then B, then C.
        Map<String, List<NewsInfo>> byType = new LinkedHashMap<>();
        for (NewsInfo newsInfo : newsList.getNewsInfos()) {
            byType.computeIfAbsent(newsInfo.getType(), type -> new ArrayList<>()).add(newsInfo);
        }
        Map<Integer, List<NewsInfo>> listMap = new HashMap<>();
        for (List<NewsInfo> list : byType.values()) {
            // Sections are keyed 1, 2, 3 and so on, in that order.
            listMap.put(listMap.size() + 1, list);
        }
        newsListView.setAdapter(new MainNewsAdapter(this, listMap));
    }

    /**
     * A typed address opens that page, typed words the search page of the configured engine.
     */
    private void openInput(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Patterns.WEB_URL.matcher(text).matches()) {
            openUrl(text.contains("://") ? text : "http://" + text);
        } else {
            String searchKey = LanguageUtils.isChinaContainsTWUser() ? "URL_SEARCH_BAIDU" : "URL_SEARCH_GOOGLE";
            // The engine's address comes from the stored params and receives the encoded words
            // through String.format, so "a b" is inserted as "a%20b".
            openUrl(String.format(ParamUtils.getParamLocal(this, searchKey), Uri.encode(text)));
        }
    }

    private void openUrl(String url) {
        // Hiding home_page and showing the web view is the only switch between the two screens;
        // onBackPressed reverses it.
        homePage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getVisibility() == View.VISIBLE) {
            // At the first page the web view is left. Its history is cleared so the next page
            // starts fresh, and the address bar is emptied for the home page.
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            homePage.setVisibility(View.VISIBLE);
            urlEdit.setText("");
        } else {
            // On the home page, back behaves as usual.
            super.onBackPressed();
        }
    }

    /**
     * position is not needed, because the entity carries the address.
     */
    public void commonSiteItemClick_Server(CommonSiteEntity entity, int position) {
        openUrl(entity.getCommonSiteUrl());
    }

    /**
     * A news entry opens its news page; "more" (id 101) opens its link here.
     */
    public void bigNewsItemClick_Server(NewsInfo newsInfo) {
        if (newsInfo.getId() == 101) {
            openUrl(newsInfo.getUrlDetail());
        } else {
            StartNewsDetailActivityUtils.startNewsDetailActivity(newsInfo.getUrlDetail(), newsInfo.getTitle());
        }
    }

    /**
     * Re-reads the settings of PreferencesActivity: full screen.
     */
    public void applyPreferences() {
        // Reloads the stored values into SharedPrefUtils before isFullScreen is read.
        SharedPrefUtils.getSharePreferenceValue(this);
        if (SharedPrefUtils.isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void hideToolbars() {
        // Called through IToolbarsContainer; removes both bars from the layout.
        findViewById(R.id.toolbar_top).setVisibility(View.GONE);
        findViewById(R.id.toolbar_bottom).setVisibility(View.GONE);
    }

    public void onToolbarClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_search) {
            // The search screen answers in onActivityResult.
            startActivityForResult(new Intent(this, BrowerSearchActivtiy.class), REQUEST_SEARCH);
        } else if (id == R.id.btn_bookmarks) {
            startActivity(new Intent(this, BookmarksHistoryActivity.class));
        } else if (id == R.id.btn_downloads) {
            startActivity(new Intent(this, DownloadsListActivity.class));
        } else if (id == R.id.btn_preferences) {
            startActivity(new Intent(this, PreferencesActivity.class));
        } else if (id == R.id.btn_app_wall) {
            startActivity(new Intent(this, RecommendAppActivity.class));
        } else if (id == R.id.btn_add_bookmark && webView.getVisibility() == View.VISIBLE) {
            BookmarksProviderWrapper.setAsBookmark(getContentResolver(), -1, webView.getTitle(), webView.getUrl(), true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the search screen answers 2 with the words in "content"
        if (requestCode == REQUEST_SEARCH && resultCode == 2 && data != null) {
            openInput(data.getStringExtra("content"));
        }
    }
}
