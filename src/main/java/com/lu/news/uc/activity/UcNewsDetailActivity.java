/*
 * Shows one news article in a full-screen page: a content WebView sits in a two-part scroll view,
 * with a comments WebView, related articles, ads, share buttons and a collect button around it.
 * initData reads the article and styling from the launch Intent, and initView builds the views in
 * dependency order. The pages are only loaded by loadUrl inside updateReadMode, which initAd and
 * the day/night switch call. A stack of Intents (intentArrayList) lets changeLoadContent open
 * further articles in place and onBackPressed step back. Each switch saves the article being left
 * to history and reports how long it was read. WebView progress above 95 reveals the content and
 * starts that read timer.
 */
package com.lu.news.uc.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.autoupdate.ColorUtils;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.listener.NetConnectListener;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.NativeAdsInfoUtils;
import com.lu.news.ads.utils.UcNewsDetailActivityLoadAd;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.database.NewsDBConfig;
import com.lu.news.entity.NewsMessage;
import com.lu.news.uc.api.RequestManager;
import com.lu.news.uc.utils.UcRelateSuggestionUtils;
import com.lu.news.utils.BaseTextWatcher;
import com.lu.news.utils.DownLoadNewsAppUtils;
import com.lu.news.utils.NewsUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.ParamUtils;
import com.lu.news.utils.ShortcutUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.DoubleScrollViewVertical;
import com.lu.news.view.EdittextDialog;
import com.lu.news.view.ModifyTextSizeView;
import com.lu.news.view.ShareDialog;
import com.lu.news.view.SildingFinishLayout;
import com.lu.news.view.TextSizeDialog;
import com.lu.news.view.ToastShow;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.utils.ADFilterTool;
import com.lu.recommendapp.utils.FilterUrlUtils;
import com.lu.recommendapp.utils.PreferenceUtils;
import com.lu.recommendapp.utils.ScreenRotateUtil;
import com.lu.recommendapp.utils.YmShareUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.recommendapp.view.DialogScreenGuide;
import com.lu.utils.LanguageUtils;
import com.lu.videoplay.utils.DisplayUtils;
import com.lu.view.CustomWebView;
import com.uc.application.infoflow.model.bean.InfoflowEvStatItem;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Subclasses can hook into collection changes and history writes through the protected
 * addDBCollection, deleteDBCollection and addDBHistory methods.
 */
public class UcNewsDetailActivity extends BaseActivity {
    /**
     * Intent extra keys. initData reads all of them from the launch Intent. loadContent reads them
     * again from each pushed Intent, except LATITUDE and LONGITUDE.
     */
    public static final String ARTICLEID = "articleId";
    public static final String URL = "url";
    public static final String DISCUSSURL = "discussUrl";
    public static final String CID = "cid";
    public static final String CMT_CNT = "cmt_cnt";
    public static final String SOURCE_NAME = "source_name";
    public static final String TITLE = "title";
    public static final String ITEM_TYPE = "item_type";
    public static final String SPECIAL_ID = "special_id";
    public static final String RECOID = "recoid";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Result code from UcDiscussDetailActivity that makes this page step back as if Back were
     * pressed; see onActivityResult.
     */
    public static final int FINISH_ACTIVITY = 2;
    protected String url;
    protected View coverView;
    protected ImageButton backBtn;
    protected ImageButton closeBtn;
    protected ImageButton shareBtn;
    protected ImageButton imgBtnCollection;
    protected View lineView;
    protected String title;
    /**
     * Non-null only while a full-screen video view from the page is attached to flVideo. onKeyDown
     * uses this to tell video mode apart from plain landscape rotation.
     */
    WebChromeClient.CustomViewCallback mCallBack = null;
    /**
     * A url containing this label, in lower case or upper case, turns on sensor-driven rotation
     * for the page.
     */
    private final String VIDEO_LABEL = "video";
    private int statusBarColor;
    private int titleBgColor;
    private int backBtnResId = R.drawable.pic_btn_back;
    private int rightBtnResId = R.drawable.uc_news_share;
    private int closeBtnResId = R.drawable.new_discuss_close;
    private boolean isShowStatus;
    private boolean isUnReport = true;
    private boolean isVisTitle;
    private boolean isVisDayNightFontSize;
    /**
     * When true, sub-resource requests from the page are checked against ADFilterTool and blocked
     * on a match; see MyWebViewClient.shouldInterceptRequest.
     */
    private boolean isFilterAd;
    private CustomWebView webView;
    private CustomWebView discussWebView;
    private DoubleScrollViewVertical mViewDoubleScrollView;
    private View mViewLoading;
    private RelativeLayout titleShow;
    private TextView titleView;
    private LinearLayout recommendView;
    private FrameLayout flVideo;
    /**
     * The full-screen view currently attached to flVideo, or null. onShowView refuses a second one
     * while this is set.
     */
    View videoView;
    /**
     * True while the page is treated as a video page. It gates ScreenRotateUtil in onResume, the
     * layout switch in onConfigurationChanged and the stop in closeScreenSensor.
     */
    private boolean isOpenSensor;
    /**
     * Stack of article Intents. Index 0 is the launch Intent and the last entry is the article on
     * screen, so a size above 1 means Back returns to an earlier article instead of finishing.
     */
    private ArrayList<Intent> intentArrayList = new ArrayList<Intent>();
    private LinearLayout articleRelated;
    /**
     * Set when opened from the history screen, so that reading this article writes no new history
     * row.
     */
    private boolean isFromHistoryAct = false;
    /**
     * Read by initMiddelView to hide the download button. It then serves as a one-shot guard for
     * the install dialog, since alertInstallNewsApp sets it to true.
     */
    boolean isHideInstallNews;

    private long cid;
    private int cmt_cnt;
    private String discussUrl;
    private String source_name;
    private int item_type;
    private String special_id;
    private String recoid;
    private double latitude;
    private double longitude;

    /**
     * Time in ms when the current page first passed the progress check. 0 means not started, and
     * sendReadingOften then skips reporting.
     */
    private long startReadTimer;

    private int titleColor;

    private String articleId;
    private String news_apk_download_url;
    private String calendar_apk_download_url;
    private NativeAdsInfo nativeAdsInfo;
    private NativeAdsInfo topNativeAdsInfo;
    private UcNewsDetailActivityLoadAd loadShareBottomAd;
    private UcNewsDetailActivityLoadAd ucNewsDetailActivityLoadTopAd;
    private LinearLayout shareBottomAdLayout;
    private LinearLayout topAdLayout;
    private TextSizeDialog textSizeDialog;
    private ShareDialog shareDialog;
    private int underlineColor;
    private int titleHeight;
    private NetConnectListener netConnectListener;
    private RelativeLayout netInfoLayout;
    private Button noNetPicBtn;
    private SildingFinishLayout sildingFinishLayout;
    private View downLoadNewsView;
    private UcRelateSuggestionUtils ucRelateSuggestionUtils;
    private EdittextDialog edittextDialog;
    private String newsPkgName;
    private int screenHeight;
    private ContetResolveCollection contetResolveCollection;
    /**
     * Whether the current article shows as collected. updateReadMode restyles the collect icon
     * only when this is false.
     */
    private boolean isCollected;
    private boolean isVisCollection;
    private TextView messageCount;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_uc_news;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set. This call therefore
        // comes ahead of super.onCreate, where the base class may inflate getLayoutId.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The launch Intent becomes the bottom of the article stack. Styling extras are read only
        // here, so articles opened later keep this look.
        Intent intent = getIntent();
        if (intent != null) {
            intentArrayList.add(intent);
            articleId = intent.getStringExtra(ARTICLEID);
            url = intent.getStringExtra(URL);
            discussUrl = intent.getStringExtra(DISCUSSURL);
            cid = intent.getLongExtra(CID, 0);
            cmt_cnt = intent.getIntExtra(CMT_CNT, 0);
            source_name = intent.getStringExtra(SOURCE_NAME);
            title = intent.getStringExtra(TITLE);
            special_id = intent.getStringExtra(SPECIAL_ID);
            recoid = intent.getStringExtra(RECOID);
            item_type = intent.getIntExtra(ITEM_TYPE, 0);
            latitude = intent.getDoubleExtra(LATITUDE, 0);
            longitude = intent.getDoubleExtra(LONGITUDE, 0);
            appName = intent.getStringExtra("appName");
            // Falls back to the bundled news logo when the caller passes no icon.
            appLogo = intent.getIntExtra("applogo", R.drawable.logo_news);
            news_apk_download_url = intent.getStringExtra("NEWS_APK_DOWNLOAD_URL");
            // Empty or missing download urls fall back to fixed defaults. They are passed on to
            // FilterUrlUtils and the install dialog, so neither ever receives an empty url.
            if (TextUtils.isEmpty(news_apk_download_url)) {
                news_apk_download_url = "http://download.example/APP-INF/com.lu.newsbanner/apk.apk";
            }
            calendar_apk_download_url = intent.getStringExtra("CALENDAR_APK_DOWNLOAD_URL");
            if (TextUtils.isEmpty(calendar_apk_download_url)) {
                calendar_apk_download_url = "http://download.example/APP-INF/com.lu.calendar/apk.apk";
            }
            isHideInstallNews = intent.getBooleanExtra("is_hide_alert_install_news_app", false);
            ShortcutUtils.createShortcut(this, false);
            isFromHistoryAct = intent.getBooleanExtra("isFromHistoryAct", false);
            // titleBgColor and statusBarColor hold resource ids, not ARGB values. setStatusShow
            // resolves them with getColor, and a statusBarColor of 0 means use the title
            // background. A titleHeight of 0 keeps the layout's own height.
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            rightBtnResId = intent.getIntExtra("rightBtnResId", rightBtnResId);
            titleHeight = intent.getIntExtra("titleHight", 0);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isVisTitle = intent.getBooleanExtra("is_vis_title", true);
            isVisCollection = intent.getBooleanExtra("is_Show_Collection", true);
            isVisDayNightFontSize = intent.getBooleanExtra("is_Show_day_night_fontsize", true);
            isFilterAd = intent.getBooleanExtra("IS_FILTER_AD", false);
            closeBtnResId = intent.getIntExtra("close_btn_resid", closeBtnResId);
            // One fixed host forces ad filtering on, whatever the IS_FILTER_AD extra says.
            if (!TextUtils.isEmpty(url) && url.contains("waptianqi.2345.com")) {
                isFilterAd = true;
            }
        }
    }

    @Override
    public void initView() {
        // Order matters. The network panel must exist before any load can call noNetworkConn.
        // initTitle creates the collection store before setCollectionStatus runs. The content
        // WebView must exist before initDoubleScrollView registers it, and both WebViews before
        // changeTextSize.
        initNetworkListener();
        initTitle();
        initContentWebView();
        initDiscussWebView();
        initMiddelView();
        initDoubleScrollView();
        // Applies the stored text size, "large" by default, to both WebViews before the first
        // load.
        UcNewsDetailActivity.this.changeTextSize(SharedPreferenceUtils.getString(getApplicationContext(), "uc_text_mode", "large"));//设置默认字体
        loadeData();
    }

    /**
     * Shown at most once: the first-read flag is read from storage, and after the dialog opens it
     * is written back as false. An existing dialog is reused and only restyled for the current
     * day/night mode.
     */
    private void showDialogTextSize() {
        AppConstant.StaticVairable.isFirstReadNews = Utils.readIsFirstReadNews(this);
        if (AppConstant.StaticVairable.isFirstReadNews) {
            if (textSizeDialog == null) {
                textSizeDialog = new TextSizeDialog(this);
                textSizeDialog.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
                    @Override
                    public void onTextSizeChangListener(String textSize) {
                        changeTextSize(textSize);
                    }
                });
            } else {
                textSizeDialog.updateDayAndNight();
            }
            textSizeDialog.show();
            AppConstant.StaticVairable.isFirstReadNews = false;
            Utils.writeIsFirstReadNews(this, AppConstant.StaticVairable.isFirstReadNews);
        }
    }

    /**
     * Opens another article in this same activity. History and read time are recorded for the
     * current article first, because loadContent overwrites the fields they read. The close button
     * appears because the stack now holds more than one entry.
     */
    public void changeLoadContent(Intent intent) {
        if (intent != null) {
            intentArrayList.add(intent);
            closeBtn.setVisibility(View.VISIBLE);
            addDBHistory();
            sendReadingOften();
            loadContent(intent);
        }
    }

    /**
     * Replaces only the per-article fields. Styling and location stay as initData set them.
     * startReadTimer is reset so the new page's timer starts at its own progress check.
     */
    private void loadContent(Intent intent) {
        mViewLoading.setVisibility(View.VISIBLE);
        articleId = intent.getStringExtra(ARTICLEID);
        url = intent.getStringExtra(URL);
        discussUrl = intent.getStringExtra(DISCUSSURL);
        cid = intent.getLongExtra(CID, 0);
        cmt_cnt = intent.getIntExtra(CMT_CNT, 0);
        source_name = intent.getStringExtra(SOURCE_NAME);
        title = intent.getStringExtra(TITLE);
        special_id = intent.getStringExtra(SPECIAL_ID);
        recoid = intent.getStringExtra(RECOID);
        item_type = intent.getIntExtra(ITEM_TYPE, 0);
        setCollectionStatus();
        startReadTimer = 0;
        // The reload runs 500 ms later on the scroll view. It checks webView first because
        // onDestroy sets it to null in the meantime. initAd also reloads the WebViews through
        // updateReadMode.
        mViewDoubleScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    if (mViewDoubleScrollView != null) {
                        mViewDoubleScrollView.setScrollViewVisible(View.INVISIBLE);
                        mViewDoubleScrollView.jumpToHeaderOrFirstView();
                    }
                    loadeData();
                    initAd();
                }
            }
        }, 500);
    }

    /**
     * Uses views found in initView, so it must run after that method.
     */
    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar app gets the share dialog without the text-size control.
                boolean isVisbleTextSize = true;
                if (ApplicationUtils.isCalendar()) {
                    isVisbleTextSize = false;
                }
                // The dialog is built once and reused with the current url and title, which
                // in-page navigation may have changed. After a day/night toggle from inside the
                // dialog it is dropped, so the next tap builds a fresh one in the new style.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(UcNewsDetailActivity.this, url, title, ShareDialog.ShareType.SHAR_TEXT, appName, appLogo, isVisbleTextSize);
                    shareDialog.setDayNetOnclick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchDayNight();
                            shareDialog = null;
                        }
                    });
                    shareDialog.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
                        @Override
                        public void onTextSizeChangListener(String textSize) {
                            changeTextSize(textSize);
                        }
                    });
                } else {
                    shareDialog.setShareUrl(url);
                    shareDialog.setShareTitle(title);
                    shareDialog.updateDayAndNight();
                }
                shareDialog.show();
            }
        });
        // The click handler is attached only if initMiddelView made the button visible.
        if (downLoadNewsView.getVisibility() == View.VISIBLE) {
            downLoadNewsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to a fixed package name when the parameter lookup gave nothing.
                    if (TextUtils.isEmpty(newsPkgName)) {
                        newsPkgName = "com.lu.newsbanner";
                    }
                    if (TextUtils.isEmpty(news_apk_download_url)) {
                        news_apk_download_url = "http://download.example/APP-INF/com.lu.newsbanner/apk.apk";
                    }
                    Utils.openStore(UcNewsDetailActivity.this, newsPkgName, news_apk_download_url);
                    UmengUtils.addUmengCountListener(getApplicationContext(), "UCNews_TouTiaoButton_Click");
                }
            });
        }

        // Each of the four share rows shares the current url and title to one SHARE_MEDIA target
        // through share().
        findViewById(R.id.ll_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });

        findViewById(R.id.ll_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        findViewById(R.id.ll_qq_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });

        findViewById(R.id.ll_qq_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QZONE);
            }
        });

        // Tapping the title scrolls back to the top, but only once loading has finished and the
        // content is visible.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewLoading.getVisibility() != View.VISIBLE) {
                    mViewDoubleScrollView.jumpToHeaderOrFirstView();
                }
            }
        });
        imgBtnCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be collected without a title and url. The button stays disabled
                // while the store is updated, which blocks repeated taps.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    return;
                }
                imgBtnCollection.setEnabled(false);
                // The saved state is looked up by article id, and removal goes by the url stored with
                // the article, which in-page navigation may have left behind.
                if (!contetResolveCollection.isCollectionArticleId(articleId)) {
                    NewsMessage newsMessage = new NewsMessage();
                    newsMessage.title = title;
                    newsMessage.url = url;
                    newsMessage.channelId = cid;
                    newsMessage.articleId = articleId;
                    newsMessage.newsSourceType = 2;
                    newsMessage.isShare = true;
                    newsMessage.resource = source_name;
                    newsMessage.cmtNum = cmt_cnt;
                    newsMessage.reserveField = discussUrl;
                    newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
                    int isCollection = contetResolveCollection.insert(newsMessage);
                    // A nonzero result from insert means the row was stored, and only then does
                    // the icon turn to the collected state.
                    if (isCollection != 0) {
                        isCollected = true;
                        ToastShow.showToast(UcNewsDetailActivity.this, getString(R.string.collect_succeed));
                        imgBtnCollection.setImageResource(R.drawable.collection_down);
                    }
                    // The subclass hook runs after every add attempt, whether or not the insert
                    // succeeded.
                    addDBCollection();
                } else {
                    List<NewsMessage> collected = contetResolveCollection.query(NewsDBConfig.ArticleId + " =? ", new String[]{articleId}, null);
                    int isDelete = contetResolveCollection.delete(collected.isEmpty() ? url : collected.get(0).url);
                    if (isDelete != 0) {
                        ToastShow.showToast(UcNewsDetailActivity.this, getString(R.string.collect_removed));
                        setUnCollection();
                    }
                    deleteDBCollection();
                }
                imgBtnCollection.setEnabled(true);
                // Result code 769 is set after every toggle attempt, add or remove.
                setResult(769);
            }
        });
        // The button stays disabled until the window gains focus; onWindowFocusChanged enables it.
        imgBtnCollection.setEnabled(false);//禁止点击，等待回复正常状态时点击
        // Swiping the page away closes the activity directly, without stepping back through the
        // article stack.
        sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                finish();
            }
        });
    }

    /**
     * Empty by default. Called after each attempt to remove a collection.
     */
    protected void deleteDBCollection() {

    }

    /**
     * Empty by default. Called after each attempt to add a collection.
     */
    protected void addDBCollection() {

    }

    /**
     * The ad containers are looked up only on the first call. The call to updateReadMode at the
     * end loads the WebViews, so each initAd also reloads the article and its comments.
     */
    @Override
    public void initAd() {
        if (shareBottomAdLayout == null) {
            shareBottomAdLayout = (LinearLayout) findViewById(R.id.ll_add);
            topAdLayout = (LinearLayout) findViewById(R.id.ll_top_ad);
        }
        loadTopAd();
        loadShareBottomAd(); // 加载二级内容广告
        updateReadMode();
    }

    /**
     * Restyles the page for the new mode and refreshes the related-article list to match.
     */
    private void switchDayNight() {
        updateReadMode();
        if (ucRelateSuggestionUtils != null) {
            ucRelateSuggestionUtils.UpdateStyle();
        }
    }

    /**
     * A new share helper is built per tap, so it always uses the current url and title.
     */
    private void share(SHARE_MEDIA share_media) {
        YmShareUtils ymShareUtils = new YmShareUtils(this, appName, appLogo, "");
        ymShareUtils.shareUrlByUm(url, title, 2, share_media);
    }

    /**
     * isVisTitle hides the title text. A nonzero titleHeight replaces the bar's layout height at
     * full width. The share button is shown only for the locale group LanguageUtils checks. The
     * collection store is created before setCollectionStatus, which does nothing without it.
     */
    private void initTitle() {
        titleView = (TextView) findViewById(R.id.tvNewsTitle);
        if (!isVisTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.news_name_ashion);
        }
        titleShow = (RelativeLayout) findViewById(R.id.title);
        if (titleHeight != 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
            titleShow.setLayoutParams(params);
        }
        lineView = findViewById(R.id.lineView);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        shareBtn = (ImageButton) findViewById(R.id.shareBtn);
        if (LanguageUtils.isChinaContainsTWUser()) {
            shareBtn.setVisibility(View.VISIBLE);
        }
        mViewLoading = findViewById(R.id.loadingAnim);
        articleRelated = (LinearLayout) findViewById(R.id.ll_article_related);
        recommendView = (LinearLayout) findViewById(R.id.ll_recommend);
        coverView = findViewById(R.id.fl_cover);
        imgBtnCollection = (ImageButton) findViewById(R.id.imgBtnCollection);
        imgBtnCollection.setVisibility(isVisCollection ? View.VISIBLE : View.GONE);
        contetResolveCollection = new ContetResolveCollection(this);
        setCollectionStatus();
    }

    /**
     * The chrome client handles full-screen video and load progress, and the view client handles
     * url filtering, read mode and errors. Both clients are also handed to
     * BaiduCountUtils.trackWebView.
     */
    private void initContentWebView() {
        webView = (CustomWebView) findViewById(R.id.webView);
        NightDayUtils.setBackgroundDay_f0(webView);
        WebChromeClient chromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new MyWebViewClient());
        BaiduCountUtils.trackWebView(getApplicationContext(), webView, chromeClient);
        setOnCreateContextMenuListener(webView);
    }

    private void initDiscussWebView() {
        discussWebView = (CustomWebView) findViewById(R.id.webView_discuss);
        // Links in the comments page are never followed in place. Each one opens
        // UcDiscussDetailActivity, and returning true stops this WebView from loading it.
        discussWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                intoDiscussActivity(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Read-mode styling is applied to every finished comments page, except in the
                // browser app.
                if (discussWebView != null && !ApplicationUtils.isBrowser()) {
                    ReadModeUtils.changeReadMode(UcNewsDetailActivity.this, discussWebView);
                }
            }
        });
        BaiduCountUtils.trackWebView(getApplicationContext(), discussWebView, null);
    }

    private void initDoubleScrollView() {
        mViewDoubleScrollView = (DoubleScrollViewVertical) findViewById(R.id.double_scroll_view);
        mViewDoubleScrollView.init(true, true, true, true);
        // The content WebView is the first scrollable part. The whole scroll view stays invisible
        // until load progress passes 95.
        mViewDoubleScrollView.setFirstScrollView(webView);
        mViewDoubleScrollView.setFirstFullParent(true);
        mViewDoubleScrollView.setScrollViewVisible(View.INVISIBLE);
        sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sild_finish_layout);
        // The slide-to-finish layout listens for touches on itself.
        sildingFinishLayout.setTouchView(sildingFinishLayout);

    }

    /**
     * Hides the spinner and shows the content. The top ad is reported here, so it counts only once
     * the article is actually shown.
     */
    private void showDoubleScrollView() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.INVISIBLE);
        }
        if (mViewDoubleScrollView != null) {
            mViewDoubleScrollView.setScrollViewVisible(View.VISIBLE);
            mViewDoubleScrollView.setDragEnabled(true);
        }
        reportTopAd();
    }

    /**
     * 加载头部广告
     */
    private void loadTopAd() {
        topAdLayout.removeAllViews();
        topAdLayout.setTag(null);
        topAdLayout.setVisibility(View.GONE);
        AdParameter adParameter;
        adParameter = AdParameterUtils.getUCNewsDetailTopAdParameter(this, appName);
        if (!TextUtils.isEmpty(adParameter.positionId)) {
            ucNewsDetailActivityLoadTopAd = new UcNewsDetailActivityLoadAd(topAdLayout, UcNewsDetailActivity.this, adParameter);
            topNativeAdsInfo = ucNewsDetailActivityLoadTopAd.loadAd(sogouAdsManager, AppConstant.StaticVairable.isHideAd, false, NativeAdsInfoUtils.AdsInfo_Type.NATIVE_SMALL_IMG_TOUTIAO, "UC新闻详情页顶部广告位");
            if (topNativeAdsInfo != null && topNativeAdsInfo.getCheckOrDownTextView() != null) {
                topNativeAdsInfo.getCheckOrDownTextView().addTextChangedListener(new BaseTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s != null) {
                            setTopAdIsShowDownloads(s.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Any change to the ad's download text shows that text view and narrows the ad title to the
     * width kept for ads with a download button. The text itself is not inspected.
     */
    private void setTopAdIsShowDownloads(String message) {
        getResources().getString(R.string.ad_download_immediately);
        topNativeAdsInfo.getCheckOrDownTextView().setVisibility(View.VISIBLE);
        topNativeAdsInfo.getTitleView().setMaxWidth((int) getResources().getDimension(R.dimen.uc_detail_top_ad_title_has_down_width));
    }

    /**
     * 加载分享底部广告
     */
    private void loadShareBottomAd() {
        shareBottomAdLayout.removeAllViews();
        AdParameter adParameter; // 底部广告

        adParameter = AdParameterUtils.getUCNewsDetailShareBottomAdParameter(this, appName);

        loadShareBottomAd = new UcNewsDetailActivityLoadAd(shareBottomAdLayout, UcNewsDetailActivity.this, adParameter);
        nativeAdsInfo = loadShareBottomAd.loadAd(sogouAdsManager, AppConstant.StaticVairable.isHideAd, true, NativeAdsInfoUtils.AdsInfo_Type.NATIVE_BIG_IMG, "UC新闻详情页广告位");
    }

    /**
     * Prepares the url and related content but does not call loadUrl; updateReadMode does. Without
     * a later initAd or mode change, the WebView keeps its previous page.
     */
    public void loadeData() {
        webViewLoadContent();
        initUcRelative();
        alertInstallNewsApp();
    }

    /**
     * Destroys the previous helper before building the next one, so its work for the old article
     * stops.
     */
    private void initUcRelative() {
        // The helper holds the article id and channel it asks about, so each load builds a new one
        // for the article now shown.
        if (ucRelateSuggestionUtils != null) {
            ucRelateSuggestionUtils.destroy();
        }
        ucRelateSuggestionUtils = new UcRelateSuggestionUtils(this, articleId, latitude, longitude, cid, articleRelated, recommendView, getIntent(), sogouAdsManager, AppConstant.StaticVairable.isHideAd, appName);
        ucRelateSuggestionUtils.getArticleRelated();
    }


    /**
     * A url that FilterUrlUtils intercepts becomes about:blank before any load. A url containing
     * the video label turns on rotation mode, and the guide may then be shown. With no WebView,
     * the no-network panel is shown instead.
     */
    private void webViewLoadContent() {
        if (webView != null) {
            if (FilterUrlUtils.isInterceptUrlLoading(this, url, "com.lu.newsbanner", news_apk_download_url, "com.lu.calendar", calendar_apk_download_url)) {
                url = "about:blank";
            }
            if (!TextUtils.isEmpty(url)
                    && (url.contains(VIDEO_LABEL) || url.contains(VIDEO_LABEL.toUpperCase()))) {
                isOpenSensor = true;
            }
            showGuideScreen();
        } else {
            noNetworkConn();
        }
    }

    /**
     * The share row is hidden outside the locale group. The download button shows only when no
     * package matching the configured news package is installed and the caller did not hide it.
     * Every show is counted as an event.
     */
    private void initMiddelView() {
        flVideo = (FrameLayout) findViewById(R.id.fl_video);
        if (!LanguageUtils.isChinaContainsTWUser()) {
            findViewById(R.id.llyShare).setVisibility(View.GONE);
        }
        newsPkgName = ParamUtils.getParamLocal(this, "NEWS_PACKAGENAME", "com.lu.newsbanner");
        downLoadNewsView = findViewById(R.id.btn_download_news);
        if (!SameApkPkgListUtils.isAppAnyPkgInstalled(this, newsPkgName) && !isHideInstallNews) {
            UmengUtils.addUmengCountListener(getApplicationContext(), "UCNews_TouTiaoButton_Show");
            downLoadNewsView.setVisibility(View.VISIBLE);
        } else {
            downLoadNewsView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the size to both WebViews, resizes the text of both ads where their views exist, and
     * restyles the related list.
     */
    private void changeTextSize(String textSize) {
        Utils.changeWebViewTextSize(webView, textSize);
        Utils.changeWebViewTextSize(discussWebView, textSize);
        if (nativeAdsInfo != null && nativeAdsInfo.getDescriptionView() != null) {
            Utils.setTextSize(nativeAdsInfo.getDescriptionView());
        }
        if (topNativeAdsInfo != null && topNativeAdsInfo.getDescriptionView() != null) {
            Utils.setTextSize(topNativeAdsInfo.getDescriptionView());
        }
        if (ucRelateSuggestionUtils != null) {
            ucRelateSuggestionUtils.UpdateStyle();
        }
    }

    /**
     * Passes this page's title styling to the comments screen and starts it with request code 1. A
     * FINISH_ACTIVITY result there makes this page step back.
     */
    private void intoDiscussActivity(String url) {
        Intent intent = new Intent(this, UcDiscussDetailActivity.class);
        intent.putExtra("statusBarColor", statusBarColor);
        intent.putExtra("titleBgColor", titleBgColor);
        intent.putExtra("backBtnResId", backBtnResId);
        intent.putExtra("isShowStatusbar", isShowStatus);
        intent.putExtra("url", url);
        String fromTag = getIntent().getStringExtra("from_tag");
        if (fromTag != null) {
            intent.putExtra("from_tag", fromTag);
        }
        startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.activity_in_bottom_to_up, R.anim.activity_out_up_to_bottom);
    }

    /**
     * The result code is checked whatever the request code was. Any result other than
     * FINISH_ACTIVITY is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case FINISH_ACTIVITY:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public String getPageName() {
        return "UC新闻详情页面";
    }

    /**
     * Moves page video into flVideo for full screen and reveals the article when loading is nearly
     * complete.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            closeScreenSensor();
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
            closeScreenSensor();
            onHideView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Threshold 95, checked only while the spinner is visible. At 96 the content is
            // revealed and the timer starts. A later 100 finds the spinner already hidden and does
            // nothing, so the timer starts once per load.
            if (newProgress > 95) {
                if (mViewLoading.getVisibility() == View.VISIBLE) {
                    showDoubleScrollView();
                    startReadTimer = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Only one custom view at a time. A second request is refused at once through its own
     * callback. Otherwise the video fills flVideo in forced landscape, the rest of the page is
     * hidden and the screen is kept on.
     */
    public void onShowView(View view, WebChromeClient.CustomViewCallback callback) {
        if (videoView != null) {
            callback.onCustomViewHidden();
        } else {
            flVideo.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            changeViewShowStatus(View.GONE);
            flVideo.addView(view);
            videoView = view;
            mCallBack = callback;
            DeviceUtil.keepScreenLongLight(this);
        }
    }

    /**
     * Undoes onShowView: tells the page the view is gone, empties flVideo, forces portrait, shows
     * the page again and lets the screen turn off. Does nothing when no video is attached.
     */
    public void onHideView() {
        if (videoView != null) {
            mCallBack.onCustomViewHidden();
            flVideo.removeAllViews();
            flVideo.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeViewShowStatus(View.VISIBLE);
            videoView = null;
            mCallBack = null;
            DeviceUtil.cancelkeepScreenLongLight(this);
        }
    }

    /**
     * The title's new visibility decides the rest. Visible means normal system UI, the status bar
     * colour restored and slide-to-finish enabled. Hidden means a transparent status bar, system
     * UI changed through DisplayUtils and sliding disabled, so a swipe over the video cannot close
     * the page.
     */
    private void changeViewShowStatus(int showStat) {
        mViewDoubleScrollView.setVisibility(showStat);
        titleShow.setVisibility(showStat);
        if (titleShow.getVisibility() == View.VISIBLE) {
            DisplayUtils.changeScreenUiStatus(this, true);
            setStatusShow();
            sildingFinishLayout.setUnAllowSlideEvent(false);
        } else {
            StatusBarUtil.setTransparent(this);
            DisplayUtils.changeScreenUiStatus(this, false);
            sildingFinishLayout.setUnAllowSlideEvent(true);
        }
    }

    /**
     * Runs only when rotation mode is on, and clears the flag so repeated calls do nothing.
     */
    private void closeScreenSensor() {
        if (isOpenSensor) {
            isOpenSensor = false;
            ScreenRotateUtil.getInstance(getApplicationContext()).toggleRotate();
            ScreenRotateUtil.getInstance(getApplicationContext()).stop();
        }
    }

    /**
     * Only the first video page ever shows the guide. Rotation stays off until the user taps the
     * confirm control. That tap stores the seen flag, turns rotation on and starts the sensor.
     */
    private void showGuideScreen() {
        if (isOpenSensor && !PreferenceUtils.readIsOpenedVideo(this)) {
            isOpenSensor = false;
            final DialogScreenGuide guide = new DialogScreenGuide(this);
            guide.showGuide();
            guide.setOnClcikKnowListener(new DialogScreenGuide.OnClcikKonwListener() {
                @Override
                public void onClick() {
                    PreferenceUtils.writeIsOpenedVideo(UcNewsDetailActivity.this, true);
                    isOpenSensor = true;
                    ScreenRotateUtil.getInstance(getApplicationContext()).start(UcNewsDetailActivity.this);
                    guide.destroyDialog();
                }
            });
        }
    }

    /**
     * Applies only in rotation mode. Landscape hides the title and chrome but keeps the article
     * visible, unlike full-screen video. Portrait brings the chrome back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isOpenSensor) {
                changeViewShowStatus(View.GONE);
                mViewDoubleScrollView.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isOpenSensor) {
                changeViewShowStatus(View.VISIBLE);
            }
        }
    }

    /**
     * Shown at most once per activity. Setting the flag here also keeps later loads in the same
     * page from repeating it. initMiddelView has already read the original value.
     */
    private void alertInstallNewsApp() {
        if (!isHideInstallNews) {
            isHideInstallNews = true;
            DownLoadNewsAppUtils.showDownLoadNewsAppDialog(this, news_apk_download_url);
        }
    }

    /**
     * The sensor is restarted only for video pages. Both WebViews are resumed and paused together.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOpenSensor) {
            ScreenRotateUtil.getInstance(getApplicationContext()).start(this);
        }
        webView.doOnResume();
        discussWebView.doOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.doOnPause();
        discussWebView.doOnPause();
    }

    @Override
    public void onBackPressed() {
        // With stack [A, B, C], Back removes C and reloads B, and the close button stays. Back
        // again leaves [A], reloads A and hides the close button. A third Back finishes.
        if (intentArrayList == null || intentArrayList.size() <= 1) {
            finish();
        } else {
            intentArrayList.remove(intentArrayList.size() - 1);
            // The article being left is recorded and reported before its fields are replaced.
            // Reloading the previous entry also resets the collection icon and schedules a fresh
            // load.
            addDBHistory();
            sendReadingOften();
            loadContent(intentArrayList.get(intentArrayList.size() - 1));
            if (intentArrayList.size() == 1) {
                closeBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blocks intercepted urls, keeps the url field in step with in-page navigation, and strips ad
     * requests when filtering is on.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An intercepted url returns true, so the WebView never loads it. Any other url
            // becomes the current url used by share, collection and history, and the page scrolls
            // back to the top before default handling.
            boolean isReloading = false;
            if (FilterUrlUtils.isInterceptUrlLoading(UcNewsDetailActivity.this, url, "com.lu.newsbanner", news_apk_download_url, "com.lu.calendar", calendar_apk_download_url)) {
                isReloading = true;
            } else {
                UcNewsDetailActivity.this.url = url;
                mViewDoubleScrollView.jumpToHeaderOrFirstView();
                return super.shouldOverrideUrlLoading(view, url);
            }
            return isReloading;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webView != null && !ApplicationUtils.isBrowser()) {
                ReadModeUtils.changeReadMode(UcNewsDetailActivity.this, webView);
            }
            webViewScrollTo();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            noNetworkConn();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Requests are compared in lower case. When filtering, a request whose url does not
            // contain the page's url is checked against ADFilterTool. A match returns an empty
            // response with null type, encoding and data, so the resource is not loaded.
            String murl = url.toLowerCase();
            if (isFilterAd && !murl.contains(UcNewsDetailActivity.this.url)) {
                if (ADFilterTool.hasAd(UcNewsDetailActivity.this, murl)) {
                    return new WebResourceResponse(null, null, null);
                }
                return super.shouldInterceptRequest(view, murl);
            } else {
                return super.shouldInterceptRequest(view, murl);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The scroll position is saved for the current url before the WebView is destroyed and
        // nulled. webViewScrollTo restores it the next time that url finishes loading.
        super.onDestroy();
        NewsUtils.saveNewsReadRecord(url, webView.getScrollY());
        webView.doOnDestroy();
        discussWebView.doOnDestroy();
        // The last article shown gets its history row and read-time report here.
        addDBHistory();
        sendReadingOften();
        if (articleRelated != null) {
            articleRelated.removeAllViews();
        }
        articleRelated = null;
        webView = null;
        discussWebView = null;
        mViewDoubleScrollView = null;
        if (netConnectListener != null) {
            netConnectListener.unregisterListener();
        }
        netConnectListener = null;
        if (intentArrayList != null) {
            intentArrayList.clear();
        }
        intentArrayList = null;
        // Clears the ad url list that ADFilterTool holds.
        ADFilterTool.clearAdUrls();
        if (loadShareBottomAd != null) {
            loadShareBottomAd.destroy();
        }
        loadShareBottomAd = null;
        if (ucNewsDetailActivityLoadTopAd != null) {
            ucNewsDetailActivityLoadTopAd.destroy();
        }
        ucNewsDetailActivityLoadTopAd = null;
        if (ucRelateSuggestionUtils != null) {
            ucRelateSuggestionUtils.destroy();
        }
        ScreenRotateUtil.getInstance(getApplicationContext()).stop();

        System.gc();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            imgBtnCollection.setEnabled(true);
        }
    }

    /**
     * Builds a new history row from the current fields on each call. It does nothing for pages
     * opened from history or without a title or url.
     */
    protected void addDBHistory() {
        if (isFromHistoryAct || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        ContentResolveHistory resolveHistory = new ContentResolveHistory(this);
        NewsMessage newsMessage = new NewsMessage();
        newsMessage.title = title;
        newsMessage.channelId = cid;
        newsMessage.articleId = articleId;
        newsMessage.url = url;
        newsMessage.newsSourceType = 2;
        newsMessage.isShare = true;
        newsMessage.resource = source_name;
        newsMessage.cmtNum = cmt_cnt;
        newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
        newsMessage.reserveField = discussUrl;
        resolveHistory.insert(newsMessage);
    }

    private void sendReadingOften() {
        // Nothing is sent for articles without a special id, or before the article's page has
        // passed the progress check (loadContent resets startReadTimer). For example, a start at
        // 1,000 and an end at 31,000 report a 30,000 ms duration.
        if (TextUtils.isEmpty(special_id) || startReadTimer == 0) {
            return;
        }
        long endReadTimer = System.currentTimeMillis();
        long readTimer = endReadTimer - startReadTimer;

        // The same values go both into a single stat item and into the request body parameters
        // sent with it.
        InfoflowEvStatItem statItem = new InfoflowEvStatItem();
        statItem.setEventDuration(readTimer);
        statItem.setEventTime(endReadTimer);
        statItem.setEventType(1);
        statItem.setArticleId(special_id);
        statItem.setRecoId(recoid);
        statItem.setDlType(item_type);
        statItem.setChId(cid);
        List<InfoflowEvStatItem> list = new ArrayList<InfoflowEvStatItem>();
        list.add(statItem);

        InfoFlowParameters parameters = InfoFlowParameters.getEmpty();
        parameters.putBodyParams("ac", "1");
        parameters.putBodyParams("tm", "" + endReadTimer);
        parameters.putBodyParams("aid", special_id);
        parameters.putBodyParams("recoid", recoid);
        parameters.putBodyParams("duration", "" + readTimer);
        parameters.putBodyParams("cid", cid + "");
        parameters.putBodyParams("item_type", item_type + "");

        RequestManager.sendReadingOften(list, parameters, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && (titleShow.getVisibility() != View.VISIBLE)) {
            if (mCallBack != null) {
                closeScreenSensor();
                onHideView();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    @Override
    public void updateReadMode() {
        super.updateReadMode();
        if (webView != null) {
            webView.loadUrl(url);
        }
        if (discussWebView != null) {
            if (cmt_cnt > 0 && !TextUtils.isEmpty(discussUrl)) {
                discussWebView.setVisibility(View.VISIBLE);
                discussWebView.loadUrl(discussUrl);
            } else {
                discussWebView.setVisibility(View.GONE);
            }
        }
        setStatusShow();
        if (!isCollected) {
            setUnCollection();
        }
    }

    @Override
    protected void setCalendarDayModel() {
        View[] viewsBg = new View[]{mViewLoading, netInfoLayout, flVideo, videoView, findViewById(R.id.rlAll), titleShow, findViewById(R.id.ll_diss_root), findViewById(R.id.ll_top_ad), findViewById(R.id.llyShare), recommendView};
        View[] viewsLine = new View[]{findViewById(R.id.view_share_left_line), findViewById(R.id.view_share_right_line), findViewById(R.id.viewDivide)};
        TextView[] textViews = new TextView[]{(TextView) findView(R.id.tv_share_title), (TextView) findView(R.id.tv_wx), (TextView) findView(R.id.tv_wx_friend_circle), (TextView) findView(R.id.tv_qq), (TextView) findView(R.id.tv_qq_circle)};
        ColorUtils.setBackGroundColor(R.color.color_ffffff, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_eeeeee, viewsLine);
        ColorUtils.setBackGroundColor(R.color.color_e8e8e8, findViewById(R.id.lineRecomm));
        ColorUtils.setTextColor(R.color.color_666666, (TextView) findView(R.id.tvRelative));
        ColorUtils.setTextColor(R.color.color_aaaaaa, textViews);
        backBtn.setImageResource(R.drawable.pic_btn_back_news);
        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
        shareBtn.setImageResource(R.drawable.uc_news_share_black);
        lineView.setBackgroundResource(underlineColor);
        coverView.setVisibility(View.GONE);
        setAdDayStyle(nativeAdsInfo);
        setAdDayStyle(topNativeAdsInfo);
    }

    @Override
    protected void setWeatherDayModel() {
        View[] viewsBg = new View[]{mViewLoading, netInfoLayout, flVideo, videoView, findViewById(R.id.rlAll), titleShow, findViewById(R.id.ll_diss_root), findViewById(R.id.ll_top_ad), findViewById(R.id.llyShare), recommendView};
        View[] viewsLine = new View[]{findViewById(R.id.view_share_left_line), findViewById(R.id.view_share_right_line), findViewById(R.id.viewDivide)};
        TextView[] textViews = new TextView[]{(TextView) findView(R.id.tv_share_title), (TextView) findView(R.id.tv_wx), (TextView) findView(R.id.tv_wx_friend_circle), (TextView) findView(R.id.tv_qq), (TextView) findView(R.id.tv_qq_circle)};
        ColorUtils.setBackGroundColor(R.color.color_ffffff, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_eeeeee, viewsLine);
        ColorUtils.setBackGroundColor(R.color.color_e8e8e8, findViewById(R.id.lineRecomm));
        ColorUtils.setTextColor(R.color.color_666666, (TextView) findView(R.id.tvRelative));
        ColorUtils.setTextColor(R.color.color_aaaaaa, textViews);
        backBtn.setImageResource(backBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        titleShow.setBackgroundResource(titleBgColor);
        shareBtn.setImageResource(rightBtnResId);
        titleView.setTextColor(titleColor);
        lineView.setBackgroundResource(underlineColor);
        coverView.setVisibility(View.GONE);
        setAdDayStyle(nativeAdsInfo);
        setAdDayStyle(topNativeAdsInfo);
    }

    @Override
    protected void setWeatherNightModel() {
        View[] viewsBg = new View[]{mViewLoading, netInfoLayout, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.ll_top_ad), findViewById(R.id.llyShare), recommendView};
        View[] viewsLine = new View[]{findViewById(R.id.view_share_left_line), findViewById(R.id.view_share_right_line), findViewById(R.id.viewDivide), lineView, findViewById(R.id.lineRecomm)};
        TextView[] textViews = new TextView[]{(TextView) findView(R.id.tv_share_title), (TextView) findView(R.id.tv_wx), (TextView) findView(R.id.tv_wx_friend_circle), (TextView) findView(R.id.tv_qq), (TextView) findView(R.id.tv_qq_circle), titleView, (TextView) findView(R.id.tvRelative)};
        ColorUtils.setBackGroundColor(R.color.color_4a4a4a, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_585858, findViewById(R.id.viewDivide));
        ColorUtils.setBackGroundColor(R.color.color_404040, titleShow);
        ColorUtils.setBackGroundColor(R.color.color_8a8a8a, viewsLine);
        ColorUtils.setBackGroundColor(R.color.color_80000000, coverView);
        ColorUtils.setTextColor(R.color.color_e0e0e0, textViews);
        NightDayUtils.setBtnBackNight(backBtn);
        NightDayUtils.setCloseBtnNight(closeBtn);
        NightDayUtils.setBtnMoreNight(shareBtn);
        coverView.setVisibility(View.VISIBLE);
        setAdNightStyle(nativeAdsInfo);
        setAdNightStyle(topNativeAdsInfo);
        StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
    }

    @Override
    protected void setWeatherProtectionModel() {
        View[] viewsBg = new View[]{mViewLoading, netInfoLayout, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.ll_top_ad), findViewById(R.id.llyShare), recommendView};
        View[] viewsLine = new View[]{findViewById(R.id.view_share_left_line), findViewById(R.id.view_share_right_line), findViewById(R.id.lineRecomm), lineView, findViewById(R.id.viewDivide)};
        TextView[] textViews = new TextView[]{(TextView) findView(R.id.tv_share_title), (TextView) findView(R.id.tv_wx), (TextView) findView(R.id.tv_wx_friend_circle), (TextView) findView(R.id.tv_qq), (TextView) findView(R.id.tv_qq_circle), titleView, (TextView) findViewById(R.id.tvRelative)};
        ColorUtils.setBackGroundColor(R.color.color_d3e4d3, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_c1d0a6, viewsLine);
        ColorUtils.setBackGroundColor(R.color.color_333333, titleShow);
        ColorUtils.setBackGroundColor(R.color.color_0d5d8900, coverView);
        ColorUtils.setTextColor(R.color.color_323a24, textViews);

        backBtn.setImageResource(backBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        titleShow.setBackgroundResource(titleBgColor);
        shareBtn.setImageResource(rightBtnResId);
        setAdProductStyle(nativeAdsInfo);
        setAdProductStyle(topNativeAdsInfo);

        coverView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setNewsDayModel() {
        setWeatherDayModel();
    }

    @Override
    protected void setNewsNightModel() {
        setWeatherNightModel();
    }

    @Override
    protected void setNewsProtectionModel() {
        View[] viewsBg = new View[]{mViewLoading, netInfoLayout, flVideo, videoView, findViewById(R.id.rlAll), titleShow, findViewById(R.id.ll_diss_root), findViewById(R.id.ll_top_ad), findViewById(R.id.llyShare), recommendView};
        View[] viewsLine = new View[]{findViewById(R.id.view_share_left_line), findViewById(R.id.view_share_right_line), findViewById(R.id.lineRecomm), lineView, findViewById(R.id.viewDivide)};
        TextView[] textViews = new TextView[]{(TextView) findView(R.id.tv_share_title), (TextView) findView(R.id.tv_wx), (TextView) findView(R.id.tv_wx_friend_circle), (TextView) findView(R.id.tv_qq), (TextView) findView(R.id.tv_qq_circle), titleView, (TextView) findViewById(R.id.tvRelative)};
        ColorUtils.setBackGroundColor(R.color.color_d3e4d3, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_c1d0a6, viewsLine);
        ColorUtils.setBackGroundColor(R.color.color_0d5d8900, coverView);
        ColorUtils.setTextColor(R.color.color_323a24, textViews);

        backBtn.setImageResource(R.drawable.pic_btn_back_news);
        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
        shareBtn.setImageResource(R.drawable.uc_news_share_black);
        setAdProductStyle(nativeAdsInfo);
        setAdProductStyle(topNativeAdsInfo);

        coverView.setVisibility(View.VISIBLE);
    }

    private void setStatusShow() {
        // Does nothing when the caller turned the status bar off. Night uses the title night
        // colour, and the calendar app uses a fixed grey. Otherwise a statusBarColor of 0 falls
        // back to the title background resource, while any other value is resolved as a colour
        // resource and passed with 255.
        if (isShowStatus) {
            switch (ReadModeManager.readModeType) {
                case NIGHT:
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    break;
                default:
                    if (ApplicationUtils.isCalendar()) {
                        StatusBarUtil.setColor(this, Color.parseColor("#666666"));
                    } else {
                        if (statusBarColor == 0) {
                            StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                        } else {
                            StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Skips a missing ad. The text, tag and close views must exist; only the line view is checked
     * for null.
     */
    private void setAdProductStyle(NativeAdsInfo nativeAdsInfo) {
        if (nativeAdsInfo != null) {
            nativeAdsInfo.getDescriptionView().setTextColor(nativeAdsInfo.getDescriptionView().getContext().getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT));
            nativeAdsInfo.getTitleView().setTextColor(nativeAdsInfo.getTitleView().getContext().getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT));
            nativeAdsInfo.getAdTagView().setBackgroundResource(NewsLibReadModeResource.UC_NEWS_DETAIL_AD_TAG_BACKGROUND);
            nativeAdsInfo.getAdTagView().setTextColor(nativeAdsInfo.getTitleView().getContext().getResources().getColor(NewsLibReadModeResource.SMALL_AD_STYLE_TAG_TEXT));
            NightDayUtils.setAdCloseViewNightBg((ImageView) nativeAdsInfo.getDelteView());
            ((ImageView) nativeAdsInfo.getDelteView()).setImageResource(NewsLibReadModeResource.UC_NEWS_DETAIL_COSLE);
            if (nativeAdsInfo.getLineView() != null) {
                nativeAdsInfo.getLineView().setBackgroundResource(NewsLibReadModeResource.CHANNEL_LINE);
            }
        }
    }

    private void setAdNightStyle(NativeAdsInfo nativeAdsInfo) {
        if (nativeAdsInfo != null) {
            NightDayUtils.setTxtColorNight(nativeAdsInfo.getDescriptionView(), nativeAdsInfo.getTitleView());
            NightDayUtils.setAdTagViewNightBg(nativeAdsInfo.getAdTagView());
            NightDayUtils.setAdCloseViewNightBg((ImageView) nativeAdsInfo.getDelteView());
            if (nativeAdsInfo.getLineView() != null) {
                NightDayUtils.setLineNight(nativeAdsInfo.getLineView());
            }
        }
    }

    private void setAdDayStyle(NativeAdsInfo nativeAdsInfo) {
        if (nativeAdsInfo != null) {
            NightDayUtils.setTxtColor99(nativeAdsInfo.getTitleView());
            NightDayUtils.setTxtColorDay(nativeAdsInfo.getDescriptionView());
            NightDayUtils.setAdTagViewDayBg(nativeAdsInfo.getAdTagView());
            NightDayUtils.setAdCloseViewDayBg((ImageView) nativeAdsInfo.getDelteView());
            if (nativeAdsInfo.getLineView() != null) {
                nativeAdsInfo.getLineView().setBackgroundColor(getResources().getColor(R.color.color_uc_detail_top_ad_bottom_line));
            }
        }
    }

    /**
     * Returns early if called before initTitle has created the store and button. Collected state
     * is looked up by article id, not url.
     */
    private void setCollectionStatus() {
        if (contetResolveCollection == null || imgBtnCollection == null) {
            return;
        }
        if (contetResolveCollection.isCollectionArticleId(articleId)) {
            imgBtnCollection.setImageResource(R.drawable.collection_down);
            isCollected = true;
        } else {
            setUnCollection();
        }
    }

    /**
     * The browser app always uses the day icon. Otherwise the icon follows the current read mode.
     */
    private void setUnCollection() {
        if (!ApplicationUtils.isBrowser()) {
            switch (ReadModeManager.readModeType) {
                case NIGHT:
                    NightDayUtils.setBtnNewsDetailColNight(imgBtnCollection);
                    break;
                default:
                    NightDayUtils.setBtnNewsDetailColDay(imgBtnCollection);
                    break;
            }
        } else {
            NightDayUtils.setBtnNewsDetailColDay(imgBtnCollection);
        }

        isCollected = false;
    }

    /**
     * Restores the position that onDestroy saved for this url.
     */
    private void webViewScrollTo() {
        if (mViewDoubleScrollView != null) {
            int loation = NewsUtils.getNewsReadRecord(url);
            mViewDoubleScrollView.updateScrollFirstScrollView(loation);
        }
    }

    /**
     * The retry button reloads when a network is connected, and otherwise hands off to
     * NetworkUtils.connectNetworkDirect. The listener is told not to show its own alert and starts
     * reporting changes right away.
     */
    private void initNetworkListener() {
        netInfoLayout = (RelativeLayout) findView(R.id.netInfoLayout);
        netInfoLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        noNetPicBtn = (Button) findView(R.id.noNetButton);
        noNetPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(UcNewsDetailActivity.this)) {
                    refreshUcNewsDetail();
                } else {
                    NetworkUtils.connectNetworkDirect(UcNewsDetailActivity.this);
                }
            }
        });
        netConnectListener = new NetConnectListener(this);
        netConnectListener.setPopupNetAlert(false);// 不弹框了
        netConnectListener.setOnNetChangeListener(netChangeListener);
        netConnectListener.begin();
    }

    private NetConnectListener.NetChangeListener netChangeListener = new NetConnectListener.NetChangeListener() {
        @Override
        public void changeNetwork(boolean isMoblie, boolean isWifi) {
            // A regained connection reloads only while the error panel is showing, so a working
            // page is not reloaded. Losing every connection shows the panel.
            if (isMoblie || isWifi) {
                if (netInfoLayout != null && netInfoLayout.getVisibility() == View.VISIBLE) {
                    refreshUcNewsDetail();
                }
            } else {
                noNetworkConn();
            }
        }

    };

    private void noNetworkConn() {
        if (netInfoLayout != null) {
            mViewLoading.setVisibility(View.GONE);
            // The button text depends on connectivity now. With a connection the failure came from
            // the load, so it offers a retry; without one it offers network settings.
            if (NetworkUtils.isNetworkConnected(this)) {
                noNetPicBtn.setText(R.string.click_try_again);
            } else {
                noNetPicBtn.setText(R.string.network_setting);
            }
            netInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the panel and shows the spinner. initAd then loads the WebViews through
     * updateReadMode.
     */
    private void refreshUcNewsDetail() {
        netInfoLayout.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.VISIBLE);
        loadeData();
        initAd();
    }

    /**
     * A list in the container's tag is reported at once. Otherwise the top-ad loader is told,
     * through setImmediatelyReport, that the page is now shown. loadTopAd clears the tag, so an
     * old list is never reported for a new article.
     */
    private void reportTopAd() {
        Object objectTag = topAdLayout.getTag();
        if (objectTag != null && objectTag instanceof ArrayList) {
            AdService.reportToUrls((ArrayList) objectTag, getApplicationContext());
        } else if (ucNewsDetailActivityLoadTopAd != null) {
            ucNewsDetailActivityLoadTopAd.setImmediatelyReport();
        }
    }

    @Override
    protected void setBrowserNightModel() {
        setBrowserDayModel();
        coverView.setVisibility(View.VISIBLE);
        ColorUtils.setBackGroundColor(R.color.color_80000000, coverView);
    }

    @Override
    protected void setBrowserDayModel() {
        setWeatherDayModel();
        RelativeLayout.LayoutParams backLayout = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
        backLayout.width = DeviceUtil.dip2px(this, 40);
        backLayout.height = DeviceUtil.dip2px(this, 40);
        backLayout.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        backBtn.setLayoutParams(backLayout);

        RelativeLayout.LayoutParams closeLayout = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        closeLayout.width = DeviceUtil.dip2px(this, 40);
        closeLayout.height = DeviceUtil.dip2px(this, 40);
        closeLayout.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        closeBtn.setLayoutParams(closeLayout);

        LinearLayout.LayoutParams collectionLayout = (LinearLayout.LayoutParams) imgBtnCollection.getLayoutParams();
        collectionLayout.width = DeviceUtil.dip2px(this, 40);
        collectionLayout.height = DeviceUtil.dip2px(this, 40);
        collectionLayout.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        imgBtnCollection.setLayoutParams(collectionLayout);

        LinearLayout.LayoutParams shareLayout = (LinearLayout.LayoutParams) shareBtn.getLayoutParams();
        shareLayout.width = DeviceUtil.dip2px(this, 40);
        shareLayout.height = DeviceUtil.dip2px(this, 40);
        shareLayout.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        shareBtn.setLayoutParams(shareLayout);
        shareBtn.setImageResource(R.drawable.uc_news_share);

        findViewById(R.id.rlTitle).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        lineView.setBackgroundColor(getResources().getColor(R.color.color_line_cc));
        coverView.setVisibility(View.GONE);
        setAdDayStyle(nativeAdsInfo);
        setAdDayStyle(topNativeAdsInfo);
    }
}
