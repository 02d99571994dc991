/*
 * Shows a web page, usually a news article, in a custom WebView with a themed title bar, an
 * optional bottom banner ad, a collection (favourite) button, sharing, fullscreen video and
 * optional file downloads. The intent extras read in initData drive all later setup: initView
 * builds the views, attaches the WebView clients and then calls updateReadMode, which applies the
 * theme and performs the first loadUrl. Each in-app navigation is pushed onto urlStack, and back
 * navigation pops it, so news_url, newsTitle and the collection icon follow the page actually
 * shown. A video-looking URL turns on the rotation sensor and the download listener; fullscreen
 * video is hosted in flVideo through the chrome client callbacks. On destroy the scroll position
 * and a history entry are saved, and the listeners and ad are released.
 */
package com.lu.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.autoupdate.ColorUtils;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdLoader;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.listener.FileDownloadListener;
import com.lu.listener.NetConnectListener;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.download.DownloadActivity;
import com.lu.news.download.DownloadManagerActivity;
import com.lu.news.entity.NewsMessage;
import com.lu.news.listener.WebViewFileDownloadListener;
import com.lu.news.utils.DownLoadNewsAppUtils;
import com.lu.news.utils.NewsUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.ShortcutUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.ModifyTextSizeView;
import com.lu.news.view.PagerLayoutNoSroll;
import com.lu.news.view.ShareDialog;
import com.lu.news.view.SildingFinishLayout;
import com.lu.news.view.TextSizeDialog;
import com.lu.news.view.ToastShow;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.AppConstant.StaticVairable;
import com.lu.recommendapp.utils.FilterUrlUtils;
import com.lu.recommendapp.utils.PreferenceUtils;
import com.lu.recommendapp.utils.ScreenRotateUtil;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.recommendapp.view.DialogScreenGuide;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.videoplay.utils.DisplayUtils;
import com.lu.view.CustomWebView;

import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Activity whose setup methods depend on each other: initView must run after initData (it reads
 * the extras and urlStack) and before initListener (which uses the buttons it finds).
 */
public class NewsDetailActivity extends BaseActivity {

    public static final String DETAIL_LOCATION = "detail_location";
    private PagerLayoutNoSroll pagerLayout;
    /**
     * Callback for the fullscreen custom view now attached; set in onShowView, cleared in
     * onHideView, and checked by onKeyDown to decide whether back should leave fullscreen.
     */
    WebChromeClient.CustomViewCallback mCallBack = null;

    /**
     * URL of the page currently shown; replaced on each in-app navigation and on going back, and
     * used for collection, history, share, scroll record and reloads.
     */
    protected String news_url;
    protected String newsTitle;
    String newsPkgName;
    /**
     * Non-null exactly while a fullscreen video view sits in flVideo; onShowView refuses a second
     * view while it is set.
     */
    View videoView;
    boolean isHideInstallNews;
    /**
     * True when the current URL looks like a video (see checkIsOpenSensor); while true, onResume
     * starts the rotation sensor and setIsSlidingFinish keeps swipe-to-close off.
     */
    private boolean isOpenSensor;
    private boolean isShare = false;
    private boolean isTopic = false;

    /**
     * A start title equal to this label marks the page as a topic page, which skips the first step
     * that shows the collection button.
     */
    public static final String VALUE_TITLE_TOPIC = "专题";
    /**
     * Matched against the URL in both lower case and upper case by checkIsOpenSensor.
     */
    private final String VIDEO_LABEL = "video";
    private ImageButton backBtn;
    private ImageButton closeBtn;
    private ImageButton shareBtn;
    private CustomWebView mWebView;
    private FrameLayout flVideo;

    private ProgressBar progressBar;
    private TextSizeDialog textSizeDialog;
    private TextView tvNewsTitle;
    private RelativeLayout titleShow;
    private View lineView;
    private LinearLayout adLayout;
    private ContetResolveCollection contetResolveCollection;
    private boolean isCollected;//记录当前的url是否在数据库中已经存在，避免重复查找数据库
    private View coverView;//用于增大背景色，减小图片的不透明度
    private SildingFinishLayout sildingFinishLayout;//全屏滑动关闭

    private boolean isFromHistoryAct = false;
    private View loadingAnim;
    private RelativeLayout netInfoLayout;
    private Button noNetPicBtn;
    private NetConnectListener netConnectListener;
    private ShareDialog shareDialog;
    protected ImageButton imgBtnCollection;
    private String shareTitle;
    /**
     * Title bar height in pixels from the extra; 0 keeps the height from the layout.
     */
    private int titleHeight;
    private int titleColor;
    private int titleBgColor;
    /**
     * 0 means the status bar follows titleBgColor in setStatusShow; any other value is used as a
     * color resource.
     */
    private int statusBarColor;
    private boolean isShowStatus;
    /**
     * Default drawables that the intent may override; the theme methods apply them again on each
     * mode change.
     */
    private int backBtnResId = R.drawable.pic_btn_back;
    private int rightBtnResId = R.drawable.uc_news_share;
    private int closeBtnResId = R.drawable.new_discuss_close;

    private String news_apk_download_url;
    private String calendar_apk_download_url;
    /**
     * Forced to false in initView and turned on again only by checkIsOpenSensor for video URLs, so
     * the extra of the same name affects only whether downloadRecord is created.
     */
    private boolean isCanDownload;
    private boolean isVideo;
    private WebViewFileDownloadListener webViewDownloadListener;
    /**
     * Created only when the is_web_download extra is true; its display name follows newsTitle as
     * page titles arrive.
     */
    private DownloadRecord downloadRecord;

    /**
     * Fallback share title used when the intent carries no shreTitle extra.
     */
    private final String ShareTitleName = "爱尚天气为你推荐";

    private boolean isVisTitle;

    private boolean ScreenIsShotCut;

    protected ImageButton imageButtonDownload;
    private TextView tvDownloadNum;
    private boolean isShowDownLoadBt;
    private boolean isNewsArticle;
    private ProduceAdUtils produceAdUtils;

    private boolean isShowCollection;
    /**
     * One NewsMessage per page loaded inside this WebView, with the current page on top; back
     * navigation pops it to restore the previous URL and title.
     */
    private Stack<NewsMessage> urlStack;
    /**
     * Top entry of urlStack; onReceivedTitle writes the page title into it so that going back can
     * restore that title.
     */
    private NewsMessage currentNewsMessageBean;
    private AdLoader adLoader;
    private int underlineColor;
    /**
     * Number of unfinished downloads, refreshed by loadDownloadData and handed to the download
     * listener when it is built.
     */
    private int downloadNum = 0;
    private String from = "";
    /**
     * Set by onReceivedError so that the next onReceivedTitle, which carries the error page's
     * title, is ignored; that call then resets the flag.
     */
    private boolean isError = false;
    /**
     * With neither mobile nor wifi the offline layout replaces the WebView; when a connection
     * returns while that layout is showing, the page is reloaded.
     */
    private NetConnectListener.NetChangeListener netChangeListener = new NetConnectListener.NetChangeListener() {
        @Override
        public void changeNetwork(boolean isMoblie, boolean isWifi) {
            if (!isMoblie && !isWifi) {
                noNetworkConn();
            } else {
                if (netInfoLayout != null && netInfoLayout.getVisibility() == View.VISIBLE) {
                    refreshUcNewsDetail();
                }
            }
        }
    };
    /**
     * Chooses the horizontal progress bar over the loading animation; progressBar stays null when
     * this is false.
     */
    private boolean isShowHorizeonProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view is added, so this call comes
        // ahead of super.onCreate, where the base class may set the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除标题栏
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            news_apk_download_url = intent.getStringExtra("NEWS_APK_DOWNLOAD_URL");
            // Both download URLs get fallbacks because FilterUrlUtils receives them on every URL
            // check in setWebView and shouldOverrideUrlLoading.
            if (TextUtils.isEmpty(news_apk_download_url)) {
                news_apk_download_url = "http://download.appstore.example/APP-INF/com.lu.newsbanner/apk.apk";
            }
            calendar_apk_download_url = intent.getStringExtra("CALENDAR_APK_DOWNLOAD_URL");
            if (TextUtils.isEmpty(calendar_apk_download_url)) {
                calendar_apk_download_url = "http://download.appstore.example/APP-INF/com.lu.calendar/apk.apk";
            }
            news_url = intent.getStringExtra("URL");
            newsTitle = intent.getStringExtra("Title");
            isShare = intent.getBooleanExtra("isShare", false);
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            // The default here is a color resource id, not a color value, so later code passes
            // titleBgColor to setBackgroundResource and getColor.
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            rightBtnResId = intent.getIntExtra("rightBtnResId", rightBtnResId);
            // The extra key is read as spelled, titleHight.
            titleHeight = intent.getIntExtra("titleHight", 0);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isHideInstallNews = intent.getBooleanExtra("is_hide_alert_install_news_app", false);
            isFromHistoryAct = intent.getBooleanExtra("isFromHistoryAct", false);
            isCanDownload = intent.getBooleanExtra("is_web_download", false);
            isVisTitle = intent.getBooleanExtra("is_vis_title", true);
            isShowDownLoadBt = intent.getBooleanExtra("is_show_downLoad_bt", false);
            isNewsArticle = intent.getBooleanExtra("is_News_Article", true);
            isShowCollection = intent.getBooleanExtra("is_Show_Collection", true);
            isShowHorizeonProgress = intent.getBooleanExtra("IS_SHOW_HORIZEON_LINE_PROGRESS", false);
            ScreenIsShotCut = intent.getBooleanExtra("ScreenIsShotCut", false);
            qRCodeUrl = intent.getStringExtra("QRCODE_URL");
            qRCodeName = intent.getStringExtra("QRCODE_NAME");
            qRCodeDesc = intent.getStringExtra("QRCODE_DESC");
            drawableBgId = intent.getIntExtra("DRAWABLE_BGID", 0);
            qRCodeLogoId = intent.getIntExtra("QRCODE_LOGOID", 0);
            closeBtnResId = intent.getIntExtra("close_btn_resid", closeBtnResId);
            // from keeps its "" default when the extra is absent, so showGuideScreen can call
            // equals on it.
            if (intent.hasExtra("From")) {
                from = intent.getStringExtra("From");
            }
        }
        if (isCanDownload) {
            downloadRecord = new DownloadRecord();
        }
        // Created here so that setWebView, called from initView, can push the first page.
        urlStack = new Stack<>();
    }

    @Override
    public void initView() {
        // sildingFinishLayout is assigned inside this block, so any later call of initView does
        // nothing.
        if (sildingFinishLayout == null) {
            // Runs first so that netInfoLayout and noNetPicBtn exist before any error or network
            // callback calls noNetworkConn.
            initNetworkListener();
            sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sild_finish_layout);
            titleShow = (RelativeLayout) findViewById(R.id.topLayout);
            lineView = findViewById(R.id.lineView);
            tvNewsTitle = (TextView) findViewById(R.id.tvNewsTitle);
            backBtn = (ImageButton) findViewById(R.id.backBtn);
            closeBtn = (ImageButton) findViewById(R.id.closeBtn);
            closeBtn.setVisibility(View.VISIBLE);
            pagerLayout = (PagerLayoutNoSroll) findViewById(R.id.pager_guidance);
            titleShow.setBackgroundResource(titleBgColor);
            // A non-zero height replaces the layout params with full width and that height in
            // pixels.
            if (titleHeight != 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
                titleShow.setLayoutParams(layoutParams);
            }
            shareBtn = (ImageButton) findViewById(R.id.shareBtn);

            // getSharedConfig fills appName and appLogo, which shareUrl later passes to
            // ShareDialog.
            if (isShare) {
                getSharedConfig(getIntent());
                shareBtn.setImageResource(rightBtnResId);
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareUrl();
                    }
                });
            } else {
                shareBtn.setVisibility(View.GONE);
            }

            imgBtnCollection = (ImageButton) findViewById(R.id.imgBtnCollection);
            // The collection button's visibility is decided in steps, each later step overriding
            // earlier ones: topic check, language check, isNewsArticle, isShowCollection. For
            // example a non-Chinese user on a news article first has it hidden, then shown again
            // by isNewsArticle, and it is hidden for good only if is_Show_Collection is false.
            if (!TextUtils.equals(newsTitle, VALUE_TITLE_TOPIC)) {
                imgBtnCollection.setVisibility(View.VISIBLE);
            } else {
                isTopic = true;
            }
            if (!LanguageUtils.isChinaContainsTWUser()) {
                shareBtn.setVisibility(View.GONE);
                imgBtnCollection.setVisibility(View.GONE);
            }
            if (isNewsArticle) {
                imgBtnCollection.setVisibility(View.VISIBLE);
                // 创建桌面快捷方式
                ShortcutUtils.createShortcut(this, false);
            } else {
                imgBtnCollection.setVisibility(View.GONE);
            }
            if (!isShowCollection) {
                imgBtnCollection.setVisibility(View.GONE);
            }
            if (!isVisTitle) {
                tvNewsTitle.setVisibility(View.GONE);
            } else {
                tvNewsTitle.setVisibility(View.VISIBLE);
                // An empty title falls back to the app's news name string.
                if (TextUtils.isEmpty(newsTitle)) {
                    tvNewsTitle.setText(R.string.news_name_ashion);
                } else {
                    tvNewsTitle.setText(newsTitle);
                }
                tvNewsTitle.setTextColor(titleColor);
            }
            flVideo = (FrameLayout) findViewById(R.id.fl_video);
            adLayout = (LinearLayout) findViewById(R.id.adLayout);
            mWebView = (CustomWebView) findViewById(R.id.webkit);
            loadingAnim = findViewById(R.id.loadingAnim);
            // Only one loading indicator is used: the horizontal bar driven by onProgressChanged,
            // or the loading animation hidden once progress reaches 80.
            if (isShowHorizeonProgress) {
                loadingAnim.setVisibility(View.GONE);
                progressBar = findView(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
            } else {
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) loadingAnim.findViewById(R.id.progressbar);
                Utils.changeNewsAnimLoadingFoEn(contentLoadingProgressBar, getApplicationContext());
            }
            coverView = findViewById(R.id.coverFrame);
            mWebView.setVisibility(View.VISIBLE);
            tvDownloadNum = (TextView) findViewById(R.id.tvDownloadNum);
            imageButtonDownload = (ImageButton) findViewById(R.id.imageButtonDownload);
            // checkIsOpenSensor, called right after, sets isCanDownload and isOpenSensor back to
            // true only when news_url contains the video label.
            isCanDownload = false;
            checkIsOpenSensor();
            // The download entry also needs the is_show_downLoad_bt extra and API level 23 or
            // higher.
            if (isCanDownload && isShowDownLoadBt && Build.VERSION.SDK_INT >= 23) {
                findViewById(R.id.rlDownload).setVisibility(View.VISIBLE);
            }

            // setWebView attaches the clients and may swap news_url for about:blank; the URL is
            // loaded only later, by updateReadMode at the end of this block.
            setWebView();
            showGuideScreen();
            alertInstallNewsApp();


            // 设置文字 显示字号。
            if (isNewsArticle) {
                // Text size comes from the uc_text_mode preference, defaulting to large.
                Utils.changeWebViewTextSize(mWebView, SharedPreferenceUtils.getString(getApplicationContext(), "uc_text_mode", "large"));
            }
            // Created before setCollectionStatus, which does nothing while the collection store is
            // null.
            contetResolveCollection = new ContetResolveCollection(this);
            setCollectionStatus();
            if (downloadRecord != null) {
                downloadRecord.setShowName(newsTitle);
            }
            // Applies the theme and status bar and performs the first loadUrl of news_url.
            updateReadMode();
        }
    }

    //初始化字号dialog
    private void showDialogTextSize() {
        // Shows the text size dialog only on the first news read, then stores false so it never
        // shows again on its own.
        StaticVairable.isFirstReadNews = Utils.readIsFirstReadNews(this);
        if (StaticVairable.isFirstReadNews) {
            if (textSizeDialog == null) {
                textSizeDialog = new TextSizeDialog(this);
                textSizeDialog.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
                    @Override
                    public void onTextSizeChangListener(String textSize) {
                        Utils.changeWebViewTextSize(mWebView, textSize);
                    }
                });
            } else {
                // A reused dialog only refreshes its colors for the current day or night mode.
                textSizeDialog.updateDayAndNight();
            }
            textSizeDialog.show();
            StaticVairable.isFirstReadNews = false;
            Utils.writeIsFirstReadNews(this, StaticVairable.isFirstReadNews);
        }
    }

    @Override
    public void initListener() {

        // Reuses this activity's own intent, so its extras go along to the download screens; a
        // positive pending count opens the download list, otherwise the download manager opens.
        imageButtonDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String numStr = tvDownloadNum.getText().toString();
                // loadDownloadData sets the text to "" when nothing is pending, so the empty check
                // keeps parseInt from failing.
                if (!TextUtils.isEmpty(numStr) && Integer.parseInt(numStr) > 0) {
                    Intent intent = getIntent();
                    intent.putExtra("Is_DownloadManager_Act", false);
                    intent.setClass(NewsDetailActivity.this, DownloadActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    intent.setClass(NewsDetailActivity.this, DownloadManagerActivity.class);
                    startActivity(intent);
                }
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the hardware back key: web history first, with goBackSetSelectionStatus
                // keeping urlStack in step; with no history the activity finishes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    goBackSetSelectionStatus();
                } else {
                    onBackPressed();
                }

            }
        });
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgBtnCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without both a URL and a title; the button is disabled during
                // the database work so a double tap cannot insert twice.
                if (!TextUtils.isEmpty(news_url) && !TextUtils.isEmpty(newsTitle)) {
                    imgBtnCollection.setEnabled(false);
                    // Toggles: a URL not yet stored is inserted with the current time, and a
                    // stored one is deleted.
                    if (!contetResolveCollection.isCollection(news_url)) {
                        NewsMessage newsMessage = new NewsMessage();
                        newsMessage.title = newsTitle;
                        newsMessage.url = news_url;
                        newsMessage.newsSourceType = 1;
                        newsMessage.isShare = isShare;
                        newsMessage.resource = "";
                        newsMessage.cmtNum = 0;
                        newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
                        // A non-zero insert result marks success; only then do the flag and the
                        // icon change.
                        int isCollection = contetResolveCollection.insert(newsMessage);
                        if (isCollection != 0) {
                            isCollected = true;
                            ToastShow.showToast(NewsDetailActivity.this, getString(R.string.collect_succeed));
                            imgBtnCollection.setImageResource(R.drawable.collection_down);
                        }
                        // addDBCollection and deleteDBCollection are empty hooks here and run
                        // after every attempt, whatever the database result.
                        addDBCollection();
                    } else {
                        int isDelete = contetResolveCollection.delete(news_url);
                        if (isDelete != 0) {
                            ToastShow.showToast(NewsDetailActivity.this, getString(R.string.collect_removed));
                            setUnCollection();

                        }
                        deleteDBCollection();
                    }
                    imgBtnCollection.setEnabled(true);
                    // Result 0x0301 is set after every toggle attempt, whether or not a row
                    // changed.
                    setResult(0x0301);
                }
            }
        });
        // Starts disabled; onWindowFocusChanged enables it once the window gains focus.
        imgBtnCollection.setEnabled(false);
        // Swipe-to-close finishes the activity; setIsSlidingFinish and changeViewShowStatus decide
        // when swiping is allowed.
        sildingFinishLayout.setTouchView(sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                finish();
            }
        });

    }

    @Override
    public void initAd() {
        // Image list pages get no bottom banner ad; adLoader stays null and onDestroy skips it.
        if (!isShowImageList()) {
            adLoader = LoadAdUtils.load(StaticVairable.isHideAd, sogouAdsManager, this, appName, adLayout, "新闻详情底部横幅广告");
        }
    }

    private void alertInstallNewsApp() {
        // The install prompt is shown only for news articles, unless the intent asks to hide it.
        if (!isHideInstallNews && isNewsArticle) {
            DownLoadNewsAppUtils.showDownLoadNewsAppDialog(this, news_apk_download_url);
        }
    }

//    显示视频引导页
    private void showGuideScreen() {
        // Screens opened from Optional_fragment use their own first-time preference and show the
        // pagerLayout overlay instead of a dialog.
        if (from.equals("Optional_fragment")) {

            // Clearing isOpenSensor keeps onResume from starting rotation while the guide is on
            // screen.
            if (isOpenSensor && !PreferenceUtils.readIsOpenedOptionalVideo(this)) {
                isOpenSensor = false;
                pagerLayout.setVisibility(View.VISIBLE);
            } else {
                pagerLayout.setVisibility(View.GONE);
            }
        } else {
            pagerLayout.setVisibility(View.GONE);
//        第一次进入时显示引导控件
            if (isOpenSensor && !PreferenceUtils.readIsOpenedVideo(this)) {
                isOpenSensor = false;
                DialogScreenGuide guide = new DialogScreenGuide(this);
                guide.showGuide();
                guide.setOnClcikKnowListener(new DialogScreenGuide.OnClcikKonwListener() {
                    @Override
                    public void onClick() {
                        PreferenceUtils.writeIsOpenedVideo(NewsDetailActivity.this, true);
                        isOpenSensor = true;
                        ScreenRotateUtil.getInstance(NewsDetailActivity.this).start(NewsDetailActivity.this);
                        guide.destroyDialog();
                    }
                });
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        // Gray background matching the f0f0f0 day color used behind the page.
        mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        WebChromeClient webChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new MyWebViewClient());
        // Page statistics are hooked into the same chrome client that drives progress and
        // fullscreen video.
        BaiduCountUtils.trackWebView(getApplicationContext(), mWebView, webChromeClient);
        setOnCreateContextMenuListener(mWebView);


        // An intercepted start URL becomes about:blank, so nothing real loads; isNotStartHttp
        // excludes about:blank, so no external app is started for it either.
        if (FilterUrlUtils.isInterceptUrlLoading(this, news_url, "com.lu.newsbanner", news_apk_download_url, "com.lu.calendar", calendar_apk_download_url)) {
            news_url = "about:blank";
        }

        // The download listener is attached only when isCanDownload is true, which after initView
        // means a video URL; its callbacks refresh the pending count badge.
        if (isCanDownload) {
            //            下载对象初始化
            webViewDownloadListener = new WebViewFileDownloadListener(this, downloadRecord, downloadNum);
            webViewDownloadListener.setDownloadListener(new FileDownloadListener() {
                @Override
                public void startDownload() {
                    loadDownloadData();
                }

                @Override
                public void completeDownload() {
                    loadDownloadData();
                }
            });
            mWebView.setDownloadListener(webViewDownloadListener);
        }
        // The start page is the bottom entry of urlStack; its title arrives later through
        // onReceivedTitle.
        currentNewsMessageBean = new NewsMessage();
        currentNewsMessageBean.url = news_url;
        urlStack.push(currentNewsMessageBean);
    }

    /**
     * 显示这个界面的时候页面全屏
     */
    public void onShowView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one fullscreen view at a time: while videoView is set, a new request is turned down
        // at once by reporting it hidden.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        } else {
            flVideo.setVisibility(View.VISIBLE);
            // Fullscreen forces landscape, hides title, WebView and ad, and keeps the screen on
            // until onHideView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            changeViewShowStatus(View.GONE);
            flVideo.addView(view);
            videoView = view;
            mCallBack = callback;
            DeviceUtil.keepScreenLongLight(NewsDetailActivity.this);
        }
    }

    public void onHideView() {
        // Does nothing unless a custom view is shown; otherwise it tells the WebView the view is
        // gone, empties flVideo, forces portrait and restores the hidden views.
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
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changeViewShowStatus(View.VISIBLE);
            DeviceUtil.cancelkeepScreenLongLight(NewsDetailActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every back key press it handles itself; other keys go to the base
        // class.
        boolean handle = true;
        // A hidden title bar means fullscreen video or sensor landscape, so back leaves that state
        // instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && titleShow.getVisibility() != View.VISIBLE) {
            if (mCallBack != null) {
                closeScreenSensor();
                onHideView();
            } else {
                // Without a custom view the title was hidden by landscape, so forcing portrait
                // lets onConfigurationChanged show the views again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            goBackSetSelectionStatus();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Rotation is stopped whenever the screen is left; onResume starts it again if
        // isOpenSensor is still true.
        ScreenRotateUtil.getInstance(getApplicationContext()).stop();
    }

    private void webViewScrollTo() {
        if (mWebView != null) {
            // Restores the vertical scroll saved for this URL in onDestroy, on each page finish.
            int loation = NewsUtils.getNewsReadRecord(news_url);
            mWebView.scrollTo(0, loation);

        }
    }

    @Override
    public void onDestroy() {
        // The scroll position is saved before doOnDestroy and before mWebView is cleared;
        // everything sits in one try, so an exception skips the rest of the cleanup and is only
        // printed.
        super.onDestroy();
        try {
            NewsUtils.saveNewsReadRecord(news_url, mWebView.getScrollY());
            mWebView.doOnDestroy();
            //关掉界面关闭历史记录
            if (isNewsArticle) {
                // History is written at close, with the URL and title of the last page shown.
                addDBHistory();
            }
            mWebView = null;
            if (webViewDownloadListener != null) {
                webViewDownloadListener.unSubscribe();
            }
            progressBar = null;
            netInfoLayout = null;
            produceAdUtils = null;
            if (urlStack != null) {
                urlStack.clear();
            }
            urlStack = null;
            if (netConnectListener != null) {
                netConnectListener.unregisterListener();
            }
            netConnectListener = null;

            if (adLoader != null) {
                adLoader.destroy();
            }
            adLoader = null;
            ScreenRotateUtil.getInstance(getApplicationContext()).stop();
            // Only requests a garbage collection after the references above were dropped.
            System.gc();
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
        // Refreshes the pending download badge each time the screen returns, for example after
        // visiting the download screens.
        loadDownloadData();
        if (isOpenSensor) {
            ScreenRotateUtil.getInstance(this).start(this);
        }
        mWebView.doOnResume();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    // Once loading ends, the swipe-to-close rule is evaluated again for the
                    // current URL.
                    setIsSlidingFinish();
                } else if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            if (newProgress >= 80) {
                if (loadingAnim != null && loadingAnim.getVisibility() == View.VISIBLE) {
                    loadingAnim.setVisibility(View.GONE);
                    setIsSlidingFinish();
                }
            }

            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // The sensor is turned off because onShowView fixes the orientation to landscape for
            // the video.
            super.onShowCustomView(view, callback);
            closeScreenSensor();
            onShowView(view, callback);

        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            // Delegates to the two-argument variant so the sensor and fullscreen handling are
            // shared.
            onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Turns the sensor off and restores portrait and the normal views.
            super.onHideCustomView();
            closeScreenSensor();
            onHideView();

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles and the title that follows an error are not stored; the else branch
            // consumes the error flag.
            if (!TextUtils.isEmpty(title) && !isError) {
                if (currentNewsMessageBean != null) {
                    currentNewsMessageBean.title = title;
                }
                newsTitle = title;
                if (downloadRecord != null) {
                    downloadRecord.setShowName(newsTitle);
                }
            } else {
                isError = false;
            }
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Intercepted URLs return true, so the WebView does not load them and urlStack stays
            // unchanged.
            if (FilterUrlUtils.isInterceptUrlLoading(NewsDetailActivity.this, url, "com.lu.newsbanner", news_apk_download_url, "com.lu.calendar", calendar_apk_download_url))
                return true;
            // Each allowed navigation updates the current URL, sensor state, collection icon and
            // pushes a new stack entry.
            news_url = url;
            checkIsOpenSensor();
            if (isOpenSensor) {
                ScreenRotateUtil.getInstance(NewsDetailActivity.this).start(NewsDetailActivity.this);
            }
            setCollectionStatus();
            currentNewsMessageBean = new NewsMessage();
            currentNewsMessageBean.url = news_url;
            urlStack.push(currentNewsMessageBean);
            // The default WebViewClient returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The flag makes the following onReceivedTitle ignore the error page's title.
            isError = true;
            noNetworkConn();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Read mode styling is applied only on API levels above 18, for news articles, and not
            // in the browser app.
            if (mWebView != null && Build.VERSION.SDK_INT > 18 && isNewsArticle && !ApplicationUtils.isBrowser()) {

                ReadModeUtils.changeReadMode(NewsDetailActivity.this, mWebView, isVideo);
            }
            // Non-http schemes are handed to the system so another app can handle them.
            if (isNotStartHttp(url)) {
                startAppActivity(url);
            }
            // Every finished page is scrolled to the saved position of news_url, if any.
            webViewScrollTo();
            setIsSlidingFinish();
        }

    }


    protected void shareUrl() {

        // The calendar app always passes false to the dialog, whatever isNewsArticle says.
        boolean isVisible = isNewsArticle;
        if (ApplicationUtils.isCalendar()) {
            isVisible = false;
        }
        // The dialog is built once and afterwards only updated with the current title, URL and
        // theme.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(NewsDetailActivity.this, news_url, newsTitle, ShareDialog.ShareType.SHAR_TEXT, appName, appLogo, isVisible);
            shareDialog.setDayNetOnclick(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After a day/night switch the dialog reference is dropped, so the next share
                    // builds a new dialog in the new theme.
                    switchDayNight();
                    if (shareDialog != null) {
                        shareDialog = null;
                    }
                }
            });
            shareDialog.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
                @Override
                public void onTextSizeChangListener(String textSize) {
                    Utils.changeWebViewTextSize(mWebView, textSize);
                }
            });
        } else {
            shareDialog.setShareTitle(newsTitle);
            shareDialog.setShareUrl(news_url);
            shareDialog.updateDayAndNight();
        }
        shareDialog.show();
    }


    private boolean isNotStartHttp(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.contains("about:blank");
    }

    /**
     * Any failure, such as no app handling the scheme, is swallowed.
     */
    private void startAppActivity(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * If launching the first package fails, the second is tried; a failure there is ignored.
     */
    private void startNewsApp() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.newsbanner");
            startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.lu.news");
                startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from here, including the ACTION_VIEW and download screens, uses the enter
        // transition.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_trans_anim_enter, R.anim.activity_trans_anim_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Swipe-to-close, the back key and the close button all end here and get the exit
        // transition.
        overridePendingTransition(R.anim.activity_finish_trans_anim_enter, R.anim.activity_finish_trans_anim_out);
    }

    /**
     * The share title extra key is read as spelled, shreTitle; an empty one falls back to
     * ShareTitleName.
     */
    private void getSharedConfig(Intent intent) {
        appName = intent.getStringExtra("appName");
        shareTitle = intent.getStringExtra("shreTitle");
        appLogo = intent.getIntExtra("applogo", R.drawable.logo_news);
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = ShareTitleName;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为横屏

            if (isOpenSensor && netInfoLayout.getVisibility() != View.VISIBLE) {
                changeViewShowStatus(View.GONE);
                // The WebView is shown again after changeViewShowStatus hid it, so only the title
                // bar and ad stay hidden in landscape.
                mWebView.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 切换为竖屏
            if (isOpenSensor && netInfoLayout.getVisibility() != View.VISIBLE) {
                changeViewShowStatus(View.VISIBLE);
            }
        }
    }

    /**
     * 改变视图显示状态
     * 动态切换横竖屏
     */
    private void changeViewShowStatus(int showStatus) {
        // Title and ad visibility follow the WebView; the status bar and screen UI follow the
        // title bar.
        mWebView.setVisibility(showStatus);
        titleShow.setVisibility(showStatus);
        adLayout.setVisibility(showStatus);

        if (titleShow.getVisibility() == View.VISIBLE) {
            DisplayUtils.changeScreenUiStatus(this, true);
            setStatusShow();
            // Both branches turn off swipe-to-close.
            sildingFinishLayout.setUnAllowSlideEvent(true);
        } else {
            StatusBarUtil.setTransparent(this);
            DisplayUtils.changeScreenUiStatus(this, false);
            sildingFinishLayout.setUnAllowSlideEvent(true);
        }
    }


    /**
     * Does nothing when the sensor is already off, so the rotation is toggled only once.
     */
    private void closeScreenSensor() {
        if (isOpenSensor) {
            isOpenSensor = false;
            ScreenRotateUtil.getInstance(getApplicationContext()).toggleRotate();
            ScreenRotateUtil.getInstance(getApplicationContext()).stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Always finishes; web history is handled earlier in onKeyDown and the back button.
        finish();
    }


    private void switchDayNight() {
        // Re-themes and reloads the current page through updateReadMode.
        updateReadMode();
    }

    @Override
    public String getPageName() {
        return "新闻详情页面";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Re-enables the collection button disabled at the end of initListener.
            imgBtnCollection.setEnabled(true);
        }
    }

    protected void addDBHistory() {
        // Nothing is written when opened from the history screen or when the title or URL is
        // empty.
        if (!isFromHistoryAct && !TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(news_url)) {
            ContentResolveHistory resolveHistory = new ContentResolveHistory(this);
            NewsMessage newsMessage = new NewsMessage();
            newsMessage.title = newsTitle;
            newsMessage.url = news_url;
            newsMessage.newsSourceType = 1;
            newsMessage.isShare = isShare;
            newsMessage.resource = "";
            newsMessage.cmtNum = 0;
            newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
            resolveHistory.insert(newsMessage);
        }
    }


    protected void deleteDBCollection() {
    }

    protected void addDBCollection() {
    }

    /**
     * Does nothing without a download listener, that is, except on video pages; the map step
     * passes the list through unchanged.
     */
    private void loadDownloadData() {
        if (webViewDownloadListener != null) {
            webViewDownloadListener.getRxDownload()
                    .getDownloadUnCompleteRecords()
                    .map(new Func1<List<DownloadRecord>, List<DownloadRecord>>() {
                        @Override
                        public List<DownloadRecord> call(List<DownloadRecord> downloadRecords) {
                            return downloadRecords;
                        }
                    }).subscribe(new Action1<List<DownloadRecord>>() {
                @Override
                public void call(List<DownloadRecord> downloadRecords) {
                    // The badge shows the number of unfinished records, for example "2"; an empty
                    // or null list hides it and stores 0.
                    if (downloadRecords != null && downloadRecords.size() > 0) {
                        downloadNum = downloadRecords.size();
                        tvDownloadNum.setVisibility(View.VISIBLE);
                        tvDownloadNum.setText(String.valueOf(downloadNum));
                    } else {
                        downloadNum = 0;
                        tvDownloadNum.setVisibility(View.GONE);
                        tvDownloadNum.setText("");
                    }
                }
            });
        }
    }

    @Override

    public void updateReadMode() {

        // Every call reloads news_url, so a theme switch also reloads the page.
        setStatusShow();
        if (!isNewsArticle) {
            mWebView.loadUrl(news_url);
        } else {
            // Only news articles get the base class theme update.
            super.updateReadMode();
            mWebView.loadUrl(news_url);
            // The collected icon is the same in every theme, so only the uncollected one needs
            // setting again.
            if (!isCollected) {
                setUnCollection();
            }
        }
    }


    @Override
    protected void setCalendarDayModel() {
        // Calendar day mode uses a fixed red title bar in place of titleBgColor.
        View[] viewsBg = {loadingAnim, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.llyShare)};
        ColorUtils.setBackGroundColor(R.color.color_f0f0f0, viewsBg);
        // 主题色
        ColorUtils.setBackGroundColor(R.color.color_e84c3d, titleShow);
        // underlineColor defaults to 0 when the extra is missing and is passed as a resource id.
        lineView.setBackgroundResource(underlineColor);
        // 标题文字颜色
        tvNewsTitle.setTextColor(titleColor);
        backBtn.setImageResource(backBtnResId);
        shareBtn.setImageResource(rightBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        NightDayUtils.setBtnNewsDetailDownDay(imageButtonDownload);
        coverView.setVisibility(View.GONE);

    }

    @Override
    protected void setWeatherDayModel() {
        View[] viewsBg = {loadingAnim, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.llyShare)};
        ColorUtils.setBackGroundColor(R.color.color_f0f0f0, viewsBg);
        // 主题色
        titleShow.setBackgroundResource(titleBgColor);
        lineView.setBackgroundResource(underlineColor);
        // 标题文字颜色
        tvNewsTitle.setTextColor(titleColor);
        backBtn.setImageResource(backBtnResId);
        shareBtn.setImageResource(rightBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        NightDayUtils.setBtnNewsDetailDownDay(imageButtonDownload);
        coverView.setVisibility(View.GONE);

    }

    @Override
    protected void setWeatherNightModel() {
        // Night mode overlays the half-transparent black coverView to darken the page and uses
        // night icons.
        View[] viewsBg = {loadingAnim, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.llyShare)};
        ColorUtils.setBackGroundColor(R.color.color_4a4a4a, viewsBg);
        // 主题色
        ColorUtils.setBackGroundColor(R.color.color_404040, titleShow);
        // 标题分割线颜色
        ColorUtils.setBackGroundColor(R.color.color_8a8a8a, lineView);
        // 黑色背景
        ColorUtils.setBackGroundColor(R.color.color_80000000, coverView);
        // 标题文字颜色
        ColorUtils.setTextColor(R.color.color_e0e0e0, tvNewsTitle);
        // 设置图片
        NightDayUtils.setBtnBackNight(backBtn);
        NightDayUtils.setBtnMoreNight(shareBtn);
        NightDayUtils.setCloseBtnNight(closeBtn);
        // 下载按钮
        NightDayUtils.setBtnNewsDetailDownNight(imageButtonDownload);
        coverView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void setWeatherProtectionModel() {

        View[] viewsBg = {loadingAnim, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.llyShare)};
        ColorUtils.setBackGroundColor(R.color.color_d3e4d3, viewsBg);
        // 标题分割线颜色
        ColorUtils.setBackGroundColor(R.color.color_c1d0a6, lineView);
        // 黑色背景
        ColorUtils.setBackGroundColor(R.color.color_0d5d8900, coverView);
        // 标题文字颜色
        ColorUtils.setTextColor(R.color.color_323a24, tvNewsTitle);
        // 设置图片
        // 返回
        backBtn.setImageResource(backBtnResId);
        // 关闭
        closeBtn.setImageResource(closeBtnResId);
        // 分享
        shareBtn.setImageResource(rightBtnResId);
        // 主题色
        titleShow.setBackgroundResource(titleBgColor);
        // 下载按钮
        NightDayUtils.setBtnNewsDetailDownDay(imageButtonDownload);
        coverView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setNewsNightModel() {
        // News modes reuse the weather styling, except protection mode below.
        setWeatherNightModel();
    }

    @Override
    protected void setNewsDayModel() {
        setWeatherDayModel();
    }

    @Override
    protected void setNewsProtectionModel() {

        // titleShow shares the green page background here, and fixed dark icons are used in place
        // of the intent's drawables.
        View[] viewsBg = {loadingAnim, flVideo, videoView, findViewById(R.id.rlAll), findViewById(R.id.ll_diss_root), findViewById(R.id.llyShare), titleShow};
        ColorUtils.setBackGroundColor(R.color.color_d3e4d3, viewsBg);
        // 标题分割线颜色
        ColorUtils.setBackGroundColor(R.color.color_c1d0a6, lineView);
        // 黑色背景
        ColorUtils.setBackGroundColor(R.color.color_0d5d8900, coverView);
        // 标题文字颜色
        ColorUtils.setTextColor(R.color.color_323a24, tvNewsTitle);
        // 设置图片
        // 返回
        backBtn.setImageResource(R.drawable.pic_btn_back_news);
        // 关闭
        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
        // 分享
        shareBtn.setImageResource(R.drawable.uc_news_share_black);
        // 下载按钮
        NightDayUtils.setBtnNewsDetailDownDay(imageButtonDownload);
        coverView.setVisibility(View.VISIBLE);

    }

    /**
     * 设置状态栏
     */
    private void setStatusShow() {
        // Nothing changes unless the status bar is enabled; modes not listed in the switch leave
        // it alone.
        if (isShowStatus) {
            switch (ReadModeManager.readModeType) {
                case DAY:
                    if (ApplicationUtils.isCalendar()) {
                        StatusBarUtil.setColor(this, Color.parseColor("#e84c3d"));
                    } else {
                        if (statusBarColor == 0) {
                            StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                        } else {
                            // A custom status bar color is applied at alpha 255, fully opaque.
                            StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                        }
                    }

                    break;
                case NIGHT:
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    break;
                case PRODUCT:
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    break;
            }
        }
    }

    /**
     * Example: after A then B, the stack is [A, B]; going back pops B, and A becomes current with
     * its URL and title, and its collection and sensor state are checked again.
     */
    private void goBackSetSelectionStatus() {
        if (urlStack != null && !urlStack.isEmpty()) {
            urlStack.pop();
            if (!urlStack.isEmpty()) {
                currentNewsMessageBean = urlStack.peek();
                news_url = currentNewsMessageBean.url;
                newsTitle = currentNewsMessageBean.title;
                setCollectionStatus();
                checkIsOpenSensor();
            }
        }
    }

    /**
     * The collection icon follows the database for news_url; nothing happens before the store and
     * button exist.
     */
    private void setCollectionStatus() {
        if (contetResolveCollection != null && imgBtnCollection != null) {
            if (contetResolveCollection.isCollection(news_url)) {
                isCollected = true;
                imgBtnCollection.setImageResource(R.drawable.collection_down);
            } else {
                setUnCollection();

            }
        }
    }

    /**
     * Browser builds always use the day icon; other builds choose by read mode.
     */
    private void setUnCollection() {
        isCollected = false;
        if (!ApplicationUtils.isBrowser()) {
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
        } else {
            NightDayUtils.setBtnNewsDetailColDay(imgBtnCollection);
        }
    }

    /**
     * Leaves the layout alone while it is intercepting a touch; otherwise video pages and image
     * lists disable swipe-to-close.
     */
    private void setIsSlidingFinish() {
        if (sildingFinishLayout != null && !sildingFinishLayout.isIntercept()) {
            if (isOpenSensor) {
                sildingFinishLayout.setUnAllowSlideEvent(true);
                return;
            }
            sildingFinishLayout.setUnAllowSlideEvent(isShowImageList());
        }
    }


    /**
     * The retry button reloads when connected and otherwise opens the network settings; automatic
     * alerts from the listener are turned off.
     */
    private void initNetworkListener() {
        netInfoLayout = findView(R.id.netInfoLayout);
        noNetPicBtn = findView(R.id.noNetButton);
        noNetPicBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(NewsDetailActivity.this)) {
                    refreshUcNewsDetail();
                } else {
                    NetworkUtils.connectNetworkDirect(NewsDetailActivity.this);
                }
            }
        });
        netConnectListener = new NetConnectListener(this);
        netConnectListener.setPopupNetAlert(false);
        netConnectListener.setOnNetChangeListener(netChangeListener);
        netConnectListener.begin();
    }

    /**
     * The button text depends on the cause: connected means the page failed, so retry; not
     * connected leads to settings.
     */
    private void noNetworkConn() {
        if (mWebView != null && netInfoLayout != null) {
            mWebView.setVisibility(View.GONE);
            netInfoLayout.setVisibility(View.VISIBLE);
            if (NetworkUtils.isNetworkConnected(this)) {
                noNetPicBtn.setText(R.string.click_try_again);
            } else {
                noNetPicBtn.setText(R.string.network_setting);
            }
        }
    }

    /**
     * Reloads the current URL and swaps the offline layout back for the WebView.
     */
    private void refreshUcNewsDetail() {
        netInfoLayout.setVisibility(View.GONE);
        if (mWebView != null) {
            mWebView.loadUrl(news_url);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isShowImageList() {
        // Example: a URL containing "image?" counts as an image list, which disables the bottom ad
        // and swipe-to-close.
        return !TextUtils.isEmpty(news_url) && (news_url.contains("image?") || news_url.contains("https://mini.eastday.com/pictures"));
    }

    private void checkIsOpenSensor() {

        // Matches only lower or upper case, so "/video/1" and "/VIDEO/1" match while "/Video/1"
        // does not; the flags are only ever set here, never cleared.
        if (!TextUtils.isEmpty(news_url) && (news_url.contains(VIDEO_LABEL) || news_url.contains(VIDEO_LABEL.toUpperCase()))) {
            isOpenSensor = true;
            isCanDownload = true;
            isVideo = true;
        }
    }

    @Override
    protected boolean isRegisterScreenShotCut() {
        // Screenshot handling is registered only when the intent asks for it.
        return ScreenIsShotCut;
    }

    @Override
    protected int getBottomCutHeight() {
        // With ads hidden no bottom area is cut; otherwise 56 dp is converted to pixels for the
        // banner.
        if (StaticVairable.isHideAd) {
            return 0;
        }
        return DeviceUtil.dip2px(getApplicationContext(), 56);
    }

    @Override
    protected void setBrowserNightModel() {
        // Browser night reuses browser day and only adds the half-transparent black cover.
        setBrowserDayModel();
        coverView.setVisibility(View.VISIBLE);
        ColorUtils.setBackGroundColor(R.color.color_80000000, coverView);

    }

    @Override
    protected void setBrowserDayModel() {
        // Starts from weather day styling, then sets each title button to 40 by 40 dp with 6 dp
        // left and 4 dp right margins, and gives the title a white background.
        setWeatherDayModel();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
        layoutParams.width = DeviceUtil.dip2px(this, 40);
        layoutParams.height = DeviceUtil.dip2px(this, 40);
        layoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        backBtn.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        layoutPara.width = DeviceUtil.dip2px(this, 40);
        layoutPara.height = DeviceUtil.dip2px(this, 40);
        layoutPara.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        closeBtn.setLayoutParams(layoutPara);

        LinearLayout.LayoutParams layoutPa = (LinearLayout.LayoutParams) imgBtnCollection.getLayoutParams();
        layoutPa.width = DeviceUtil.dip2px(this, 40);
        layoutPa.height = DeviceUtil.dip2px(this, 40);
        layoutPa.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        imgBtnCollection.setLayoutParams(layoutPa);


        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) shareBtn.getLayoutParams();
        layout.width = DeviceUtil.dip2px(this, 40);
        layout.height = DeviceUtil.dip2px(this, 40);
        layout.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        shareBtn.setLayoutParams(layout);


        shareBtn.setImageResource(R.drawable.uc_news_share);
        findViewById(R.id.rlTitle).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        lineView.setBackgroundColor(getResources().getColor(R.color.color_line_cc));
        coverView.setVisibility(View.GONE);
    }
}
