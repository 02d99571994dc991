/*
 * Plays a news video in a native player, with a paged list of related videos below it, and
 * switches to a web view of the item URL when a play reply carries no usable stream address.
 * initData reads the launch intent and seeds an in-memory back stack of visited videos. initView
 * wires the views and sends the play request. Play replies and related-list replies both reach the
 * shared handler, and isLoadRelativeRecomm tells them apart. Tapping a related item or going back
 * rewrites the single newsMessage in place and reruns the request through changeVideoPlay, while
 * addDBHistory and the collection button store the current item through content resolvers.
 * Orientation, the delayed rotation-sensor restart, read-mode theming, the no-network page and a
 * card ad shown at the end of playback are coordinated through shared flags such as isLoadWebview,
 * isCompletion and startLoadCardAd.
 */
package com.lu.news.quickvideo.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lu.autoupdate.ColorUtils;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.admanager.AdService;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.ListAdShowArithmetic;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.bean.ReforceAdBean;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.listener.NetConnectListener;
import com.lu.news.AppConstant;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.ads.utils.AdParameterUtils;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.ads.utils.NativeAdsInfoUtils;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.entity.Pager;
import com.lu.news.listener.OnRecyclerItemClickListener;
import com.lu.news.quickvideo.adapter.SimpleQuickVideoNewsAdapter;
import com.lu.news.quickvideo.adapter.VideoPlayHeadItem;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.bean.GsonVideoPlayEntity;
import com.lu.news.quickvideo.bean.GsonVideoRecommEntity;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.bean.VideoPlayEntity;
import com.lu.news.utils.DownLoadNewsAppUtils;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.ShortcutUtils;
import com.lu.news.utils.Utils;
import com.lu.news.utils.WebviewUtils;
import com.lu.news.view.ModifyTextSizeView;
import com.lu.news.view.ShareDialog;
import com.lu.news.view.SildingFinishLayout;
import com.lu.news.view.ToastShow;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.PreferenceUtils;
import com.lu.recommendapp.utils.ScreenRotateUtil;
import com.lu.recommendapp.utils.YmShareUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.recommendapp.view.DialogScreenGuide;
import com.lu.videoplay.BDVideoView;
import com.lu.videoplay.listener.SimpleOnVideoControlListener;
import com.lu.videoplay.listener.VideoOnCompletionListener;
import com.lu.videoplay.utils.DisplayUtils;
import com.lu.videoplay.view.VideoCardAdView;
import com.lu.videoplay.view.VideoControllerView;
import com.lu.view.CustomWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, SildingFinishLayout.OnSildingFinishListener {

    /**
     * Root layout that reports a slide-to-finish gesture through onSildingFinish;
     * changeViewShowStatus turns its slide handling off while the title bar is hidden.
     */
    private SildingFinishLayout sildingFinishLayout;
    private RelativeLayout titleShow;
    private ImageButton backBtn;
    private ImageButton shareBtn;
    private ImageButton closeBtn;
    private View lineView;
    private ImageButton imgBtnCollection;
    /**
     * Built lazily by showShareView and then reused; set back to null after a day/night switch, so
     * the next share builds a new dialog.
     */
    private ShareDialog shareDialog;

    /**
     * The item currently shown. This one instance is overwritten in place on every video switch,
     * while newsMessageArrayList keeps detached copies of each visited state.
     */
    private NewsMessage newsMessage;
    private String appName;
    private int appLogo;

    /**
     * These defaults apply when the intent carries no matching extra; initData overwrites them
     * with the extra values when present.
     */
    private int backBtnResId = R.drawable.pic_btn_back;
    private int rightBtnResId = R.drawable.uc_news_share;
    private int closeBtnResId = R.drawable.new_discuss_close;
    /**
     * Color resource id from the intent, also handed to webviewUtils.setFrom; in day mode a value
     * of 0 makes setStatusShow use titleBgColor instead.
     */
    private int statusBarColor;
    private int underlineColor;
    /**
     * 標題Topbar的颜色
     */
    private int titleBgColor;
    /**
     * 标题Topbar的高度
     */
    private int titleHeight;
    private boolean isShowStatus;
    private WebviewUtils webviewUtils;
    private boolean isHideAd;
    /**
     * When true, addDBHistory writes nothing, so an item reopened from the history screen is not
     * inserted again.
     */
    private boolean isFromHistoryAct = false;

    private View coverView; // 设置GrayColor的view
    private View netInfoLayout;
    private Button noNetPicBtn;
    private View mViewLoading;
    private NetConnectListener netConnectListener;
    private String news_apk_download_url;
    // 是否隐藏安装新闻App的提示
    private boolean isHideInstallNews;
    private boolean isVisCollection;
    /**
     * Passed to the share dialog to show or hide its day/night and font-size options;
     * showShareView forces it to false in calendar builds.
     */
    private boolean isVisDayNightFontSize;
    private ContetResolveCollection contetResolveCollection;
    private ContentResolveHistory resolveHistory;
    /**
     * Message code on handler that starts the rotation sensor; changeViewShowStatus posts it with
     * a delay, and onLock and stopRatoteSensorTime cancel it.
     */
    private static final int RotateSensorStart = 10;

    /**
     * 关于视频的相关变量=======start==========
     */
    private BDVideoView videoView;
    private RelativeLayout rlVideoDetailHead;
    private PracticalRecyclerView mRVRecommend;
    private VideoCardAdView videoCardAdView;
    private SimpleQuickVideoNewsAdapter mAdapterVideo;
    /**
     * Ad payload delivered by the card-ad load callback, held until adLoadSuccess shows it and
     * clears it.
     */
    private Object videoCardData;

    /**
     * Page counter for related recommendations: reset to 0 on a refresh, incremented on each
     * load-more and rolled back by loadRecommedFails.
     */
    private Pager pager = new Pager();
    private VideoPlayHeadItem headItemView;
    /**
     * Ad slot description built by loadVideoCardAd; adLoadSuccess reads its container visibility
     * to choose the countdown mode.
     */
    private NativeAdsInfo videoCardNativeAdsInfo;

    // 用于流广告，记录刷新后流广告的index
    private int lastDataCount;
    /**
     * Whether the pending related-list request is a first page, which clears the list on success,
     * or a load-more that appends to it.
     */
    private boolean isLoadRefresh;
    /**
     * 视频是否播放完成
     */
    private boolean isCompletion;
    /**
     * Set when a card-ad load starts and cleared by adLoadSuccess; onCompletion uses it to decide
     * between showing and starting a load.
     */
    private boolean startLoadCardAd;
    /**
     * Set only by a successful card-ad load; adLoadSuccess shows the card only while it is true.
     */
    private boolean isLoadAdSuccess;
    // 当前请求是否为相关推荐，true表示相关推荐，false表示视频播放数据
    private boolean isLoadRelativeRecomm;
    /**
     * Set by showWebView and reset only by initData. From then on collection, share, history, text
     * size and read mode act on the web page, and changeVideoPlay does nothing.
     */
    private boolean isLoadWebview;
    /**
     * Delay before changeViewShowStatus restarts the rotation sensor; the 5000 ms value is used
     * once after a manual orientation toggle.
     */
    private static final long DefaultDelayTime = 500;
    private static final long DelayTime_5000 = 5000;
    /**
     * Set by stopRatoteSensorTime and consumed by the next changeViewShowStatus, which then waits
     * the longer delay.
     */
    private boolean mIsDelayRotateSenorTime;
    // 插入广告的定位控制
    private ListAdShowArithmetic listAdShowArithmetic;

    /**
     * Back stack of visited videos held as copies, with the current video last. It holds at least
     * one entry once initData succeeds, and back navigation pops it until a single entry remains.
     */
    private ArrayList<NewsMessage> newsMessageArrayList = new ArrayList<>();
    /**
     * Last parsed play entity; the retry handler replays it for error status 3.
     */
    private VideoPlayEntity mPlayEntity;
    CustomWebView customWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_video;
    }

    /**
     * Reads launch options from the intent, each with a default when the extra is missing. Without
     * a NewsMessage under entity the activity finishes. Otherwise the item is copied as the first
     * back-stack entry, and the collection and history resolvers are created, which
     * initCollectionStatus and addDBHistory need later.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            news_apk_download_url = intent.getStringExtra("NEWS_APK_DOWNLOAD_URL");
            // A missing or empty extra falls back to the built-in download address used by
            // alertInstallNewsApp.
            if (TextUtils.isEmpty(news_apk_download_url)) {
                news_apk_download_url = "http://download.example/APP-INF/com.lu.newsbanner/apk.apk";
            }
            appName = intent.getStringExtra("appName");
            appLogo = intent.getIntExtra("applogo", R.drawable.logo_news);
            isHideAd = intent.getBooleanExtra("is_hide_ad", com.lu.recommendapp.AppConstant.StaticVairable.isHideAd);
            isFromHistoryAct = intent.getBooleanExtra("isFromHistoryAct", false);
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            rightBtnResId = intent.getIntExtra("rightBtnResId", rightBtnResId);
            titleHeight = intent.getIntExtra("titleHight", 0);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isHideInstallNews = intent.getBooleanExtra("is_hide_alert_install_news_app", false);
            isVisCollection = intent.getBooleanExtra("is_Show_Collection", true);
            isVisDayNightFontSize = intent.getBooleanExtra("is_Show_day_night_fontsize", true);
            closeBtnResId = intent.getIntExtra("close_btn_resid", closeBtnResId);
            // A serializable extra of any other type is ignored, which leaves newsMessage null and
            // finishes the activity below.
            Serializable obj = intent.getSerializableExtra("entity");
            if (null != obj) {
                if (obj instanceof NewsMessage) {
                    newsMessage = (NewsMessage) obj;
                }
            }
        }
        // 没有绑定链接，直接关闭Activity
        if (newsMessage == null) {
            this.finish();
        } else {
            addMessageList(newsMessage);
            isLoadWebview = false;
            // 创建快捷方式
            ShortcutUtils.createShortcut(this, false);
            contetResolveCollection = new ContetResolveCollection(this);
            resolveHistory = new ContentResolveHistory(this);
        }

    }

    /**
     * Call order matters: initWebview must run before setData, because initCollectionStatus writes
     * into webviewUtils. loadeData sends the play request whose reply arrives on handler, and
     * initNetworkListener finds the no-network views and hands them to webviewUtils.
     */
    @Override
    public void initView() {
        sildingFinishLayout = (SildingFinishLayout) findView(R.id.sildingFinishLayout);

        titleShow = (RelativeLayout) findView(R.id.topLayout);
        // A height of 0, the extra's default, keeps the title height from the layout.
        if (titleHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight);
            titleShow.setLayoutParams(layoutParams);
        }
        lineView = (View) findView(R.id.lineView);
        backBtn = (ImageButton) findView(R.id.backBtn);
        closeBtn = (ImageButton) findView(R.id.closeBtn);
        shareBtn = (ImageButton) findView(R.id.shareBtn);
        shareBtn.setVisibility(View.VISIBLE);
        mViewLoading = (View) findView(R.id.loadingAnim);
        // The loading view stays up until showVideoPlayView or noNetworkConn hides it.
        mViewLoading.setVisibility(View.VISIBLE);

        coverView = (View) findView(R.id.fl_cover);

        imgBtnCollection = (ImageButton) findView(R.id.imgBtnCollection);
        imgBtnCollection.setImageResource(R.drawable.collection);

        imgBtnCollection.setVisibility(isVisCollection ? View.VISIBLE : View.GONE);

        initDeatailView();
        initWebview();
        // Applies the stored text size, defaulting to middle; isLoadWebview is still false here,
        // so this only redraws the list adapter.
        changeTextSize(SharedPreferenceUtils.getString(getApplicationContext(), "uc_text_mode", "middle"));
        setData();
        loadeData();
        initNetworkListener();
        DeviceUtil.keepScreenLongLight(this);
    }

    /**
     * Builds the native player area. The completion listener drives the card ad, and the adapter
     * gets a header item that shows newsMessage; onItemClick subtracts the header count when it
     * maps a tap position to a data index.
     */
    private void initDeatailView() {
        rlVideoDetailHead = (RelativeLayout) findView(R.id.rlVideoDetailHead);
        videoView = (BDVideoView) findView(R.id.videoView);
        videoCardAdView = videoView.getVideoCardAdView();
        videoView.setVideoOnCompletionListener(getVideoOnCompletionListener());
        videoView.showInitLoading();

        mRVRecommend = (PracticalRecyclerView) findView(R.id.rvRecommend);
        mAdapterVideo = new SimpleQuickVideoNewsAdapter();

        headItemView = new VideoPlayHeadItem();
        headItemView.setNewsMessage(newsMessage);
        mAdapterVideo.addHeader(headItemView);

        mAdapterVideo.setSogouAdsManager(sogouAdsManager);
        mAdapterVideo.setAppName(appName);
        mAdapterVideo.setActivity(this);
        // The from tag handed to the adapter depends on whether this is the calendar build.
        if (ApplicationUtils.isCalendar()) {
            mAdapterVideo.setFromTag("from_table_calendar");
        } else {
            mAdapterVideo.setFromTag("from_table_news");
        }
        mRVRecommend.setLayoutManager(new LinearLayoutManager(this));
        mRVRecommend.setAdapterWithLoading(mAdapterVideo);
    }

    /**
     * Hands the shared views, the title and the collection resolver to WebviewUtils; the page
     * itself is only set up and loaded later, by showWebView.
     */
    private void initWebview() {
        customWebView = (CustomWebView) findView(R.id.customWebView);
        FrameLayout flVideo = (FrameLayout) findView(R.id.flVideo);
        webviewUtils = new WebviewUtils(this, customWebView);
        webviewUtils.setFrom(statusBarColor);
        webviewUtils.setFlVideo(flVideo);
        webviewUtils.setImgBtnCollection(imgBtnCollection);
        webviewUtils.setNetInfoLayout(netInfoLayout);
        webviewUtils.setNoNetButton(noNetPicBtn);
        webviewUtils.setViewLoading(mViewLoading);
        webviewUtils.setSildingFinishLayout(sildingFinishLayout);
        webviewUtils.setContetResolveCollection(contetResolveCollection);
        webviewUtils.setNewsTitle(newsMessage.title);
    }

    private void setData() {
        initCollectionStatus();
    }

    /**
     * Marks the pending request as a play request, so handler sends its reply to getPlayVideoUrl.
     * Nulling recommHandler makes the identity check inside the old recommendation handler fail
     * for replies still in flight.
     */
    private void loadeData() {
        isLoadRelativeRecomm = false;
        recommHandler = null;
        RequestControl.requestVideoPlay(getRequestParams(), handler);
    }

    /**
     * A fresh map on each call, keyed by the current video's id and extdata; loadRelativeRecomm
     * adds paging keys to its own copy.
     */
    private HashMap getRequestParams() {
        HashMap params = new HashMap();
        params.put("id", newsMessage.articleId);
        params.put("extdata", newsMessage.reserveField);
        return params;
    }

    /**
     * The collection button starts disabled and is enabled on the first window focus or at the end
     * of a collection toggle.
     */
    @Override
    public void initListener() {
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        imgBtnCollection.setOnClickListener(this);
        imgBtnCollection.setEnabled(false);
        sildingFinishLayout.setTouchView(sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(this);

        mRVRecommend.setLoadMoreListener(new PracticalRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Scrolling to the end appends the next related page rather than refreshing.
                loadRelativeRecomm(false);
            }
        });

        // 重写item点击方法
        mRVRecommend.get().addOnItemTouchListener(new OnRecyclerItemClickListener(mRVRecommend.get()) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Adapter positions include the header rows, so the header count is subtracted.
                // With one header, adapter position 3 maps to data index 2, and a tap on the
                // header gives -1, which the bounds check rejects.
                Integer position = viewHolder.getAdapterPosition();

                if (null == position) {

                    Log.w(getPageName(), "position no exist");
                } else {
                    position = position.intValue() - mAdapterVideo.getHeader().size();
                    if (mAdapterVideo.getData().size() > position.intValue() && position.intValue() >= 0) {
                        VideoInfoEntity infoEntity = (VideoInfoEntity) mAdapterVideo.getData().get(position.intValue());
                        // Ad rows, and items without an id or extra data, cannot be requested, so
                        // taps on them do nothing.
                        if (infoEntity.getItem_type() != VideoInfoEntity.AD_STYLE_BIG_PIC && infoEntity.getItem_type() != VideoInfoEntity.AD_STYLE_SMALL_PIC
                                && !TextUtils.isEmpty(infoEntity.getId()) && !TextUtils.isEmpty(infoEntity.getExtData())) {
                            // Records the outgoing video in history before newsMessage is
                            // overwritten with the tapped one.
                            addDBHistory();
                            newsMessage.title = infoEntity.getTitle();
                            newsMessage.url = RequestControl.getVideoH5PlayUrl(infoEntity.getId());
                            newsMessage.articleId = infoEntity.getId();
                            newsMessage.reserveField = infoEntity.getExtData();
                            if (infoEntity.getAuthor() != null && !TextUtils.isEmpty(infoEntity.getAuthor().getName())) {
                                newsMessage.resource = infoEntity.getAuthor().getName();
                            }
                            newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
                            newsMessage.isShare = true;
                            // Pushes a copy of the new state onto the back stack, then
                            // changeVideoPlay reloads the player and the list for it.
                            addMessageList(newsMessage);
                            changeVideoPlay();
                        }
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });

        videoView.setOnVideoControlListener(new SimpleOnVideoControlListener() {
            @Override
            public void onRetry(int errorStatus) {
                // Status 1 abandons the native player for the web view, status 3 replays the last
                // parsed entity, and any other status does nothing.
                switch (errorStatus) {
                case 1:
                    showWebView();
                    break;
                case 3:
                    videoView.startPlayVideo(mPlayEntity);
                    break;
                }
            }

            @Override
            public void onLock(boolean isLock) {
                // A pending delayed sensor start is cancelled so it cannot undo the lock.
                handler.removeMessages(RotateSensorStart);
                if (isLock) {
                    ScreenRotateUtil.getInstance(getApplicationContext()).stop();
                } else {
                    ScreenRotateUtil.getInstance(getApplicationContext()).start(VideoPlayActivity.this);
                }
            }

            @Override
            public void onBack() {
                // Reuses the back-key path; the null event does no harm because the back branch
                // never reads it.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }

            @Override
            public void onFullScreen() {
                // Stopping the sensor before the toggle keeps it from rotating straight back, and
                // sets the longer restart delay that changeViewShowStatus applies.
                stopRatoteSensorTime();
                DisplayUtils.toggleScreenOrientation(VideoPlayActivity.this);
            }

            @Override
            public void onStop() {
                // Stopping always returns to portrait, with the sensor restart delayed like a
                // manual toggle.
                stopRatoteSensorTime();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        });

    }

    /**
     * Stores a field-by-field copy instead of the reference, because newsMessage is overwritten in
     * place on every switch; storing the reference would make every stack entry show the current
     * video.
     */
    private void addMessageList(NewsMessage newsMessage) {
        NewsMessage tempNewsMessage = new NewsMessage();
        tempNewsMessage.title = newsMessage.title;
        tempNewsMessage.url = newsMessage.url;
        tempNewsMessage.articleId = newsMessage.articleId;
        tempNewsMessage.reserveField = newsMessage.reserveField;
        tempNewsMessage.resource = newsMessage.resource;
        tempNewsMessage.timestamp = newsMessage.timestamp;
        tempNewsMessage.isShare = newsMessage.isShare;
        newsMessageArrayList.add(tempNewsMessage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            // Back walks the video stack first and finishes only when the starting video is the
            // last entry left; the close button below always finishes.
            if (newsMessageArrayList.size() > 1) {
                goBackVideo();
            } else {
                onBackPressed();
            }
        } else if (id == R.id.closeBtn) {
            onBackPressed();
        } else if (id == R.id.shareBtn) {
            showShareView();
        } else if (id == R.id.imgBtnCollection) {
            onClickCollection();
        }
    }

    /**
     * Requires at least two stack entries. It restores the second-to-last entry into newsMessage
     * with a fresh timestamp, pops the last one and reloads. With stack [A, B, C] showing C, back
     * restores B and leaves [A, B]; back again restores A, leaves [A] and hides the close button.
     */
    private void goBackVideo() {
        NewsMessage beforeNewsMessage = newsMessageArrayList.get(newsMessageArrayList.size() - 2);

        newsMessage.title = beforeNewsMessage.title;
        newsMessage.url = beforeNewsMessage.url;
        newsMessage.articleId = beforeNewsMessage.articleId;
        newsMessage.reserveField = beforeNewsMessage.reserveField;
        newsMessage.resource = beforeNewsMessage.resource;
        newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
        newsMessage.isShare = true;

        newsMessageArrayList.remove(newsMessageArrayList.size() - 1);
        changeVideoPlay();
        // changeVideoPlay makes the close button visible, so hiding it for a single-entry stack
        // has to come after that call.
        if (newsMessageArrayList.size() == 1) {
            closeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the collection state: an item not yet stored is inserted, otherwise deleteCollected
     * removes it. Web view mode reads the URL and title back from the page, keys the lookup on the
     * URL and tags the row with source type 1; native mode keys it on articleId with source type
     * 3. A missing URL, title or articleId returns early and leaves the button as it was.
     */
    private void onClickCollection() {
        int result = 0;
        if (newsMessage != null && null != contetResolveCollection) {
            boolean isCanCollected = false;
            if (isLoadWebview) {
                newsMessage.url = webviewUtils.getUrl();
                newsMessage.title = webviewUtils.getNewsTitle();
                if (TextUtils.isEmpty(newsMessage.url) || TextUtils.isEmpty(newsMessage.title)) {
                    return;
                }
                if (!contetResolveCollection.isCollection(newsMessage.url)) {
                    isCanCollected = true;
                    newsMessage.newsSourceType = 1;
                }
            } else {
                if (TextUtils.isEmpty(newsMessage.articleId) || TextUtils.isEmpty(newsMessage.title)) {
                    return;
                }
                if (!contetResolveCollection.isCollectionArticleId(newsMessage.articleId)) {
                    isCanCollected = true;
                    newsMessage.newsSourceType = 3;
                }
            }

            if (isCanCollected) {
                // The button stays disabled during the insert and is enabled again below.
                imgBtnCollection.setEnabled(false);
                newsMessage.isShare = true;
                newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
                result = contetResolveCollection.insert(newsMessage);
                // A zero result means no row was inserted, so the icon and the toast stay
                // unchanged.
                if (0 != result) {
                    webviewUtils.setCollected(true);
                    ToastShow.showToast(VideoPlayActivity.this, getString(R.string.collect_succeed));
                    imgBtnCollection.setImageResource(R.drawable.collection_down);
                }
            } else {
                deleteCollected();
            }

            imgBtnCollection.setEnabled(true);
            // Result code 769 goes to the caller after any add or remove attempt that passed the
            // early checks.
            setResult(769);
        }

    }

    /**
     * Deletes by newsMessage.url; only when at least one row was removed does it show the removed
     * toast and call webviewUtils.setUnCollection.
     */
    private void deleteCollected() {
        int count = contetResolveCollection.delete(newsMessage.url);
        if (count != 0) {
            ToastShow.showToast(VideoPlayActivity.this, getString(R.string.collect_removed));
            webviewUtils.setUnCollection();
        }
    }

    /**
     * Builds the dialog once and afterwards only refreshes its URL, title and day/night look, so
     * after a video switch the existing dialog shares the current item. In web view mode the URL
     * and title are first read back from the page.
     */
    private void showShareView() {
        if (null == shareDialog) {
            if (isLoadWebview) {
                newsMessage.url = webviewUtils.getUrl();
                newsMessage.title = webviewUtils.getNewsTitle();
            }
            if (ApplicationUtils.isCalendar()) {
                isVisDayNightFontSize = false;
            }
            shareDialog = new ShareDialog(this, newsMessage.url, newsMessage.title, ShareDialog.ShareType.SHAR_TEXT, appName,
                    appLogo, isVisDayNightFontSize);
            shareDialog.setDayNetOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchDayNight();
                    // Dropping the dialog forces the next share to build a new one.
                    shareDialog = null;
                }
            });
            shareDialog.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
                @Override
                public void onTextSizeChangListener(String appearance) {
                    changeTextSize(appearance);
                }
            });
        } else {
            shareDialog.setShareUrl(newsMessage.url);
            shareDialog.setShareTitle(newsMessage.title);
            shareDialog.updateDayAndNight();
        }
        shareDialog.show();
    }

    /**
     * Only reapplies the read mode; refreshNewsDetail calls this after each reload.
     */
    @Override
    public void initAd() {
        updateReadMode();
    }

    private void switchDayNight() {
        updateReadMode();
    }

    private void share(SHARE_MEDIA share_Media) {
        YmShareUtils shareUtils = new YmShareUtils(this, appName, appLogo, "");
        shareUtils.shareUrlByUm(newsMessage.url, newsMessage.title, 2, share_Media);
    }

    /**
     * In web view mode the size is applied to the page; otherwise the appearance argument is not
     * used and the adapter is only redrawn.
     */
    private void changeTextSize(String appearance) {
        if (isLoadWebview) {
            Utils.changeWebViewTextSize(webviewUtils.getWebView(), appearance);
        } else {
            mAdapterVideo.notifyDataChanged();
        }
    }

    @Override
    public String getPageName() {
        return "视频播放详情页面";
    }

    /**
     * 安装新闻的软件
     */
    private void alertInstallNewsApp() {
        // Runs after each play reply unless the intent turned the prompt off.
        if (!isHideInstallNews) {
            DownLoadNewsAppUtils.showDownLoadNewsAppDialog(this, news_apk_download_url);
        }
    }

    /**
     * Handler for the current video's related-list requests. loadeData nulls it, and
     * loadRelativeRecomm then creates a new one, so each video's requests carry their own handler.
     */
    private Handler recommHandler;

    /**
     * Receives both play and related-list replies: what -1 is a failed request, 0 a success with
     * the response text in obj, and isLoadRelativeRecomm decides which kind a reply belongs to. It
     * also runs the delayed rotation-sensor start.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // recycleCurrView nulls mViewLoading, so messages that arrive after teardown stop
            // here.
            if (mViewLoading == null) {
                return;
            }
            switch (msg.what) {
            case -1:
                // A failed play request shows the no-network page; a failed related-list request
                // rolls back the page counter.
                if (!isLoadRelativeRecomm) {
                    noNetworkConn();
                } else {
                    loadRecommedFails();
                }
                break;
            case 0:
                Object resUrl = msg.obj;
                // String.valueOf turns a null obj into the text null instead of throwing.
                String url = String.valueOf(resUrl);
                if (!isLoadRelativeRecomm) {
                    // Without a usable stream address the page switches to the web view; the
                    // rotation guide and the install prompt are shown in both cases.
                    if (!getPlayVideoUrl(url)) {
                        showWebView();
                    }
                    showGuideScreen();
                    alertInstallNewsApp();
                } else {
                    // Once the web view has taken over, related-list replies are ignored; an empty
                    // or unparsable list counts as a failure.
                    if (!isLoadWebview && !getRelativeRecommData(url)) {
                        loadRecommedFails();
                    }
                }
                break;

            case RotateSensorStart:
                ScreenRotateUtil.getInstance(getApplicationContext()).start(VideoPlayActivity.this);
                break;
            }
        }
    };

    /**
     * 展示屏幕旋转引导
     */
    private void showGuideScreen() {
        // Shown only until the user confirms it once. The sensor is stopped while the guide is up,
        // and the opened flag is written only on that confirm click.
        if (!PreferenceUtils.readIsOpenedVideo(this)) {
            ScreenRotateUtil.getInstance(getApplicationContext()).stop();
            final DialogScreenGuide guide = new DialogScreenGuide(this);
            guide.showGuide();
            guide.setOnClcikKnowListener(new DialogScreenGuide.OnClcikKonwListener() {

                @Override
                public void onClick() {
                    PreferenceUtils.writeIsOpenedVideo(VideoPlayActivity.this, true);
                    guide.destroyDialog();
                }
            });
        }

    }

    @Override
    protected void onResume() {
        // Resumes the player and restarts the sensor when webviewUtils has sensor use on
        // (showVideoPlayView and showWebView turn it on); the page itself is resumed only in web
        // view mode.
        super.onResume();
        if (videoView != null) {
            videoView.onStart();
        }

        if (webviewUtils.isOpenSensor()) {
            ScreenRotateUtil.getInstance(getApplicationContext()).start(this);
        }

        if (isLoadWebview && webviewUtils != null) {
            webviewUtils.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoadWebview && webviewUtils != null) {
            webviewUtils.onPause();
        }
        if (videoView != null) {
            videoView.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the sensor restart in onResume, so the sensor is off while the activity is
        // not visible.
        ScreenRotateUtil.getInstance(getApplicationContext()).stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In landscape it leaves full screen: web view mode hides the
        // page's custom view when webviewUtils holds a callback and otherwise just rotates, and
        // native mode rotates unless the player is locked, in which case back does nothing. In
        // portrait it pops the video stack or finishes.
        boolean resReturn = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!DisplayUtils.isPortrait(this)) {
                if (isLoadWebview) {
                    if (null != webviewUtils && null != webviewUtils.getCallBack()) {
                        webviewUtils.closeScreenSensor();
                        webviewUtils.onHideView();
                    } else {
                        DisplayUtils.toggleScreenOrientation(this);
                    }
                } else if (!videoView.isLock()) {
                    stopRatoteSensorTime();
                    DisplayUtils.toggleScreenOrientation(this);
                }
            } else {
                if (newsMessageArrayList.size() > 1) {
                    goBackVideo();
                } else {
                    onBackPressed();
                }
            }
        } else {
            // Keys other than back get the base class handling and its return value.
            resReturn = super.onKeyDown(keyCode, event);
        }
        return resReturn;
    }

    @Override
    public void onBackPressed() {
        // Skips the default handling and finishes at once; the slide gesture, the close button and
        // the last back step all end here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // History is written first because recycleCurrView may null webviewUtils, which
        // addDBHistory reads in web view mode.
        addDBHistory();
        recycleCurrView();
        super.onDestroy();
        // Replaces the content with an empty layout after the base teardown.
        setContentView(R.layout.view_null);
        System.gc();
    }

    private void recycleCurrView() {
        // Nulling handler also stops recommHandler from forwarding, since its forwarding checks
        // handler for null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mViewLoading = null;

        if (isLoadWebview && webviewUtils != null) {
            webviewUtils.onDestroy();
            webviewUtils = null;
        }

        if (netConnectListener != null) {
            netConnectListener.unregisterListener();
            netConnectListener = null;
        }
        if (videoCardAdView != null) {
            videoCardAdView = null;
        }
        if (videoView != null) {
            // The player is torn down last, before the shared rotation sensor is stopped.
            videoView.onDestroy();
        }
        ScreenRotateUtil.getInstance(getApplicationContext()).stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Enables the collection button that initListener left disabled.
            imgBtnCollection.setEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While the no-network page is visible, a rotation leaves the layout untouched.
        if (netInfoLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the title and chrome, and shows the web view again when its sensor
            // use is on; portrait restores them through changeViewShowStatus.
            changeViewShowStatus(View.GONE);
            if (isLoadWebview && webviewUtils.isOpenSensor()) {
                webviewUtils.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            sildingFinishLayout.setUnAllowSlideEvent(true);
            changeViewShowStatus(View.VISIBLE);
        }
    }

    /**
     * Applies normal or full-screen chrome, then in native mode schedules the sensor restart. The
     * delay is 500 ms, except right after a manual toggle: onFullScreen sets the flag, the
     * rotation to landscape lands here and waits 5000 ms, and the next rotation is back to 500 ms.
     */
    public void changeViewShowStatus(int showStatus) {
        if (null != titleShow) {
            titleShow.setVisibility(showStatus);
            if (titleShow.getVisibility() == View.VISIBLE) {
                DisplayUtils.changeScreenUiStatus(this, true);
                setStatusShow();
                sildingFinishLayout.setUnAllowSlideEvent(false);
            } else {
                StatusBarUtil.setTransparent(this);
                DisplayUtils.changeScreenUiStatus(this, false);
                sildingFinishLayout.setUnAllowSlideEvent(true);
            }

            // 根据状态，决定是否自动旋转，视频播放/视频失败
        }
        if (!isLoadWebview) {
            // Only the newest pending start is kept, so quick rotations do not stack restarts.
            handler.removeMessages(RotateSensorStart);
            long detalyTime = DefaultDelayTime;
            if (mIsDelayRotateSenorTime) {
                detalyTime = DelayTime_5000;
                mIsDelayRotateSenorTime = false;
            }
            handler.sendEmptyMessageDelayed(RotateSensorStart, detalyTime);
        }
    }

    /**
     * 停止自动旋转
     */
    private void stopRatoteSensorTime() {
        // Makes the next changeViewShowStatus use the 5000 ms delay, then cancels any pending
        // start and stops the sensor now.
        mIsDelayRotateSenorTime = true;
        handler.removeMessages(RotateSensorStart);
        ScreenRotateUtil.getInstance(getApplicationContext()).stop();
    }

    /**
     * 保存浏览记录到数据库中
     */
    private void addDBHistory() {
        // Writes at most once per video: isAddedHistory blocks repeats until changeVideoPlay
        // resets it. It is skipped when the screen was opened from history or the title is empty.
        // Web view rows take their URL and title from the page and get source type 1, and native
        // rows get 3, the same split onClickCollection uses.
        if (!isFromHistoryAct && null != resolveHistory && !isAddedHistory && newsMessage != null
                && !TextUtils.isEmpty(newsMessage.title)) {
            isAddedHistory = true;
            if (isLoadWebview) {
                newsMessage.newsSourceType = 1;
                newsMessage.url = webviewUtils.getUrl();
                newsMessage.title = webviewUtils.getNewsTitle();
            } else {
                newsMessage.newsSourceType = 3;
            }

            newsMessage.isShare = true;
            newsMessage.timestamp = Calendar.getInstance().getTimeInMillis();
            resolveHistory.insert(newsMessage);
        }
    }

    /**
     * Guard for addDBHistory; false for each new video and set once its row is written.
     */
    private boolean isAddedHistory = false;

    @Override
    public void updateReadMode() {
        // After the base read-mode update this refreshes the status bar and collection state, then
        // either retints the web page or swaps the header background and redraws the list.
        super.updateReadMode();
        updateDayAndNightComm();
        if (isLoadWebview) {
            webviewUtils.updateNightAndDay();
        } else {
            rlVideoDetailHead.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
            mAdapterVideo.notifyDataChanged();
        }
    }

    private void updateDayAndNightComm() {
        setStatusShow();
        // Only a non-collected state is pushed back to webviewUtils here; a collected one is left
        // as it is.
        if (!webviewUtils.isCollected()) {
            webviewUtils.setUnCollection();
        }
    }

    @Override
    protected void setCalendarDayModel() {
        // Calendar day theme: white backgrounds and dark icons in place of the intent-supplied
        // ones.
        View[] viewsBg = new View[] { sildingFinishLayout, titleShow };
        ColorUtils.setBackGroundColor(R.color.color_ffffff, viewsBg);
        backBtn.setImageResource(R.drawable.pic_btn_back_news);
        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
        shareBtn.setImageResource(R.drawable.uc_news_share_black);
        // underlineColor is used as a resource id; with the default 0 the underline has no
        // background.
        lineView.setBackgroundResource(underlineColor);
        coverView.setVisibility(View.GONE);
    }

    @Override
    protected void setWeatherDayModel() {
        // Weather day theme: uses the title color and icons supplied through the intent.
        View[] viewsBg = new View[] { sildingFinishLayout };
        ColorUtils.setBackGroundColor(R.color.color_ffffff, viewsBg);
        titleShow.setBackgroundResource(titleBgColor);
        backBtn.setImageResource(backBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        shareBtn.setImageResource(rightBtnResId);
        lineView.setBackgroundResource(underlineColor);
        coverView.setVisibility(View.GONE);
    }

    @Override
    protected void setWeatherNightModel() {
        // Night theme: dark fixed colors, night icons and the visible gray cover over the content.
        View[] viewsBg = new View[] { sildingFinishLayout };
        ColorUtils.setBackGroundColor(R.color.color_4a4a4a, viewsBg);
        ColorUtils.setBackGroundColor(R.color.color_404040, titleShow);
        ColorUtils.setBackGroundColor(R.color.color_8a8a8a, lineView);
        ColorUtils.setBackGroundColor(R.color.color_80000000, coverView);
        NightDayUtils.setBtnBackNight(backBtn);
        NightDayUtils.setBtnMoreNight(shareBtn);
        NightDayUtils.setCloseBtnNight(closeBtn);
        coverView.setVisibility(View.VISIBLE);
        // Read-mode coloring of the web page is applied only above API level 18.
        if (null != customWebView && android.os.Build.VERSION.SDK_INT > 18) {
            ReadModeUtils.changeReadMode(this, customWebView);
        }
    }

    @Override
    protected void setWeatherProtectionModel() {
        // Protection theme keeps the intent-supplied title bar and icons but uses the read-mode
        // background and the top cover layer.
        titleShow.setBackgroundResource(titleBgColor);
        backBtn.setImageResource(backBtnResId);
        closeBtn.setImageResource(closeBtnResId);
        shareBtn.setImageResource(rightBtnResId);
        sildingFinishLayout.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
        coverView.setVisibility(View.VISIBLE);
        coverView.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_TOP_LAYER);
        if (null != customWebView && android.os.Build.VERSION.SDK_INT > 18) {
            ReadModeUtils.changeReadMode(this, customWebView);
        }
    }

    @Override
    protected void setNewsNightModel() {
        // News builds reuse the weather night theme unchanged.
        setWeatherNightModel();
    }

    @Override
    protected void setNewsDayModel() {
        // News builds reuse the weather day theme unchanged.
        setWeatherDayModel();
    }

    @Override
    protected void setNewsProtectionModel() {
        // News protection theme takes its title, line and page backgrounds from the read-mode
        // resources and uses the dark icons.
        titleShow.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
        backBtn.setImageResource(R.drawable.pic_btn_back_news);
        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
        shareBtn.setImageResource(R.drawable.uc_news_share_black);
        lineView.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_LINE);
        sildingFinishLayout.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_BACKGROUD);
        coverView.setVisibility(View.VISIBLE);
        coverView.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_TOP_LAYER);
        if (null != customWebView && android.os.Build.VERSION.SDK_INT > 18) {
            ReadModeUtils.changeReadMode(this, customWebView);
        }
    }

    private void setStatusShow() {
        // Does nothing when the intent turned the status bar off. In day mode calendar builds use
        // a fixed gray; otherwise it uses titleBgColor when statusBarColor is 0, and
        // statusBarColor with an extra 0xff argument when it is set. Night and PRODUCT modes both
        // use the night title color.
        if (isShowStatus) {
            switch (ReadModeManager.readModeType) {
            case DAY:

                if (ApplicationUtils.isCalendar()) {
                    StatusBarUtil.setColor(this, Color.parseColor("#666666"));
                } else {
                    if (statusBarColor == 0) {
                        StatusBarUtil.setColor(this, this.getResources().getColor(titleBgColor));
                    } else {
                        StatusBarUtil.setColor(this, this.getResources().getColor(statusBarColor), 0xff);
                    }
                }
                break;

            case NIGHT:
                StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                break;

            case PRODUCT:
                StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                break;
            default:
                break;

            }
        }

    }

    private void initCollectionStatus() {

        // Looks the item up by articleId only, so an empty articleId always shows the uncollected
        // icon.
        if (newsMessage != null && !TextUtils.isEmpty(newsMessage.articleId)
                && contetResolveCollection.isCollectionArticleId(newsMessage.articleId)) {
            imgBtnCollection.setImageResource(R.drawable.collection_down);
            webviewUtils.setCollected(true);
        } else {
            imgBtnCollection.setImageResource(R.drawable.collection);
            webviewUtils.setCollected(false);
        }
    }

    /**
     * 初始化网络监听事件
     */
    private void initNetworkListener() {
        // The retry button reloads when a network is present and otherwise hands off to
        // NetworkUtils; noNetworkConn sets its text to match whichever of the two it will do.
        netInfoLayout = (View) findView(R.id.includeNoNetLayout);
        noNetPicBtn = (Button) netInfoLayout.findViewById(R.id.noNetButton);
        // initWebview ran before these views were found.
        webviewUtils.setNetInfoLayout(netInfoLayout);
        webviewUtils.setNoNetButton(noNetPicBtn);
        noNetPicBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkConnected(VideoPlayActivity.this)) {
                    refreshNewsDetail();
                } else {
                    NetworkUtils.connectNetworkDirect(VideoPlayActivity.this);
                }
            }
        });
        netConnectListener = new NetConnectListener(this);
        // No popup on network changes; they reach netChangeListener instead.
        netConnectListener.setPopupNetAlert(false);
        netConnectListener.setOnNetChangeListener(netChangeListener);
        netConnectListener.begin();
    }

    /**
     * 显示没网络的页面
     */
    private void noNetworkConn() {
        // Runs only while the page is not already visible, so repeated failures do not reset it.
        // It hides the player header, the web view and the loading view.
        if (null != netInfoLayout && netInfoLayout.getVisibility() != View.VISIBLE) {
            rlVideoDetailHead.setVisibility(View.GONE);
            webviewUtils.setVisibility(View.GONE);
            mViewLoading.setVisibility(View.GONE);
            if (NetworkUtils.isNetworkConnected(this)) {
                noNetPicBtn.setText(R.string.click_try_again);
            } else {
                noNetPicBtn.setText(R.string.network_setting);
            }
            netInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频详情切换播放视频
     */
    private void changeVideoPlay() {
        // Acts only in native mode. It resets isAddedHistory so the new video gets its own history
        // row, releases the current player, refreshes the collection icon for the new articleId,
        // records the new video and requests its play data.
        if (!isLoadWebview && null != mRVRecommend) {
            isAddedHistory = false;
            videoView.releasMediaPlay(true);
            videoView.showInitLoading();
            setData();
            addDBHistory();
            refreshNewsDetail();
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新当前页面的数据信息
     */
    private void refreshNewsDetail() {
        // Shared by video switches, the retry button and reconnects: it shows the loading view,
        // requests play data again and reapplies the read mode.
        showLoadAnim();
        loadeData();// 重新获取数据
        initAd();
    }

    // 视频播放View
    private void showVideoPlayView() {
        // Runs only after a stream address was parsed; it hides every other state, turns the
        // sensor on and shows the header and list.
        mViewLoading.setVisibility(View.GONE);
        netInfoLayout.setVisibility(View.GONE);
        webviewUtils.setVisibility(View.GONE);
        webviewUtils.setOpenSensor(true);
        ScreenRotateUtil.getInstance(getApplicationContext()).start(this);

        rlVideoDetailHead.setVisibility(View.VISIBLE);
        mRVRecommend.setVisibility(View.VISIBLE);
        // Scrolls back to the top so the header with the new video is in view.
        mRVRecommend.smoothMoveToPosition(0);
    }

    /**
     * Switches the page to web view mode for the rest of its life and loads newsMessage.url; for
     * tapped items that URL is the H5 play address built by RequestControl.
     */
    private void showWebView() {
        isLoadWebview = true;
        rlVideoDetailHead.setVisibility(View.GONE);
        // 允许修改Webview的字体大小
        webviewUtils.isSetWebViewTestSizeChange(true);
        webviewUtils.setOpenSensor(true);
        webviewUtils.setHideAd(isHideAd);
        webviewUtils.setAppName(appName);
        webviewUtils.setAdLayout((LinearLayout) findView(R.id.adLayout));
        webviewUtils.initWebView();
        webviewUtils.loadUrl(newsMessage.url);
    }

    // 显示loading动画
    private void showLoadAnim() {
        // The related list stays hidden until showVideoPlayView shows it again.
        netInfoLayout.setVisibility(View.GONE);
        // 隐藏推荐视频列表
        mRVRecommend.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.VISIBLE);
    }

    // 网络变化监听
    private NetConnectListener.NetChangeListener netChangeListener = new NetConnectListener.NetChangeListener() {

        @Override
        public void changeNetwork(boolean mobile, boolean wifi) {
            // Reconnecting reloads only while the no-network page is visible. Losing the network
            // shows that page only if the related list is still empty, so a video with rows
            // already listed keeps its content.
            if (mobile || wifi) {
                if (null != netInfoLayout && netInfoLayout.getVisibility() == View.VISIBLE) {
                    refreshNewsDetail();
                }
            } else {
                if ((null == mAdapterVideo || mAdapterVideo.getDataSize() == 0)) {
                    noNetworkConn();
                }
            }
        }
    };

    // load recommed fails
    private void loadRecommedFails() {
        // A failed load-more gives back its page number, so the next attempt asks for the same
        // page; a failed refresh stays at page 0. Example: pages 0 and 1 are loaded, load-more
        // asks for 2 and fails, pageNo returns to 1, and the next load-more asks for 2 again.
        if (!isLoadRefresh && pager.getPageNo() > 0) {
            pager.setPageNo(pager.getPageNo() - 1);
        }
        mAdapterVideo.notifyDataChanged();
        mAdapterVideo.loadMoreFailed();
        mRVRecommend.close();
    }

    /**
     * Returns true only when the reply parses and has a non-empty cdn_url. It then shows the
     * player and plays at once, unless the device is on mobile data while
     * VideoControllerView.mAllowUnWifiPlay is false, where the mobile-data prompt is shown
     * instead; it also starts the first related page. A parse error is printed and ends in false.
     */
    private boolean getPlayVideoUrl(String data) {
        if (!TextUtils.isEmpty(data)) {
            GsonVideoPlayEntity gsonEntity = null;
            try {
                gsonEntity = new Gson().fromJson(data, GsonVideoPlayEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gsonEntity != null) {
                if (gsonEntity.getData() != null) {
                    mPlayEntity = gsonEntity.getData();
                    if (!TextUtils.isEmpty(mPlayEntity.getCdn_url())) {
                        mPlayEntity.setTitle(newsMessage.title);
                        showVideoPlayView();
                        boolean isMobileNet = NetworkUtils.isMobileNetConnected(this);
                        if (isMobileNet && !VideoControllerView.mAllowUnWifiPlay) {
                            videoView.showUnWifiView();
                        } else {
                            videoView.startPlayVideo(mPlayEntity);
                        }
                        loadRelativeRecomm(true);
                        return true;
                    }
                }
            }

        }

        return false;
    }

    // 获取相关推荐的数据
    private boolean getRelativeRecommData(String data) {
        // Returns true only for a non-empty list. On a refresh the old rows are cleared first; new
        // rows are appended and ad rows are mixed in, then the load-more footer is closed.
        if (!TextUtils.isEmpty(data)) {
            GsonVideoRecommEntity gsonEntity = null;
            try {
                gsonEntity = new Gson().fromJson(data, GsonVideoRecommEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gsonEntity != null) {
                if (gsonEntity.getData() != null && !gsonEntity.getData().isEmpty()) {
                    List<VideoInfoEntity> itemsRecord = gsonEntity.getData();
                    if (isLoadRefresh) {
                        mAdapterVideo.clearData();
                    }
                    // 记录刷新的index
                    lastDataCount = mAdapterVideo.getData().size();
                    for (VideoInfoEntity videoInfoEntity : itemsRecord) {
                        // Every recommended row is forced to VIDEO_STYLE1 before any ad rows are
                        // mixed in.
                        videoInfoEntity.setItem_type(VideoInfoEntity.VIDEO_STYLE1);
                        mAdapterVideo.add(videoInfoEntity, false);
                    }
                    // 设置流广告到列表数据中
                    insertAd();
                    mAdapterVideo.notifyDataChanged();
                    mRVRecommend.close();
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Shares handler through recommHandler and reuses the play parameters with paging keys added.
     * A refresh sends pageNo 0, and two load-mores after it send 1 and 2; pageSize comes from
     * Pager.
     */
    private void loadRelativeRecomm(boolean isLoadRefresh) {
        this.isLoadRefresh = isLoadRefresh;
        isLoadRelativeRecomm = true;
        HashMap params = getRequestParams();
        if (isLoadRefresh) {
            pager.setPageNo(0);
        } else {
            pager.setPageNo(pager.getPageNo() + 1);
        }
        params.put("pageNo", String.valueOf(pager.getPageNo()));
        params.put("pageSize", String.valueOf(pager.getPageSize()));
        // Created once per video, because loadeData nulls it for each new play request.
        if (null == recommHandler) {
            recommHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Replies from a request made for an earlier video are dropped.
                    if (this == recommHandler && null != handler) {
                        handler.handleMessage(msg);
                    }
                }
            };
        }
        RequestControl.requestVideoRelateRecomm(params, recommHandler);
    }

    /**
     * 设置列表上面的广告
     */
    private void insertAd() {
        // Needs at least five list-ad rules and uses the fifth, cached in listAdShowArithmetic
        // after first use. An ad goes at each index i at or past getDefaultLocation whose distance
        // from it is a multiple of getMultiple, and a multiple of 0 disables ads. currentCount is
        // read again on each step because every insert grows the list. With default 3, multiple 5
        // and ten new rows from 0, an ad goes in at 3 (size 11), then at 8 (size 12), and the loop
        // ends at 12.
        if (!isHideAd && null != AppConstant.StaticVairable.listAdShowArithmetics
                && AppConstant.StaticVairable.listAdShowArithmetics.size() >= 5 && null != mAdapterVideo
                && null != mAdapterVideo.getData()) {
            int currentCount = mAdapterVideo.getData().size();
            if (null == listAdShowArithmetic) {
                listAdShowArithmetic = AppConstant.StaticVairable.listAdShowArithmetics.get(4);
            }
            int deffer;
            for (int i = lastDataCount; i < currentCount; i++, currentCount = mAdapterVideo.getData().size()) {
                deffer = i - listAdShowArithmetic.getDefaultLocation();
                if (deffer >= 0 && listAdShowArithmetic.getMultiple() != 0
                        && deffer % listAdShowArithmetic.getMultiple() == 0) {
                    // 添加广告进入列表
                    VideoInfoEntity articleItem = createVideoInfoEntity();// 创建广告的Bean数据
                    preloadAd(articleItem.getReforceAdBean());
                    mAdapterVideo.insertData(i, articleItem, false);
                }
            }
        }
    }

    private VideoInfoEntity createVideoInfoEntity() {
        // Placeholder list row typed as a small-picture ad, carrying a new ReforceAdBean that
        // preloadAd passes to the ad loader.
        VideoInfoEntity articleItem = new VideoInfoEntity();
        articleItem.setItem_type(VideoInfoEntity.AD_STYLE_SMALL_PIC);
        articleItem.setReforceAdBean(new ReforceAdBean());

        return articleItem;
    }

    private void preloadAd(final ReforceAdBean reforceAdBean) {
        // Loads with no container view and no listener; the only link between the result and its
        // list row is the shared ReforceAdBean.
        AdParameter adParameter = AdParameterUtils.getVideoPlayOneSmallPicAdParameter(this, appName);
        adParameter.reforceAdBean = reforceAdBean;
        LoadAdUtils.load(this, sogouAdsManager, null, adParameter, null, null);
    }

    @Override
    public void onSildingFinish() {
        // A completed slide gesture finishes the screen regardless of the video stack.
        onBackPressed();
    }

    private VideoOnCompletionListener getVideoOnCompletionListener() {
        // The card ad appears once the video has ended and the ad has loaded, whichever happens
        // last. onWillCompletion starts loading early, onCompletion shows the ad if it has already
        // loaded, and loadSuccess shows it if playback has already ended.
        return new VideoOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Releases the screen keep-on that initView set.
                DeviceUtil.cancelkeepScreenLongLight(VideoPlayActivity.this);
                isCompletion = true;
                if (startLoadCardAd) {
                    adLoadSuccess(videoCardData, videoCardNativeAdsInfo);
                } else {
                    loadVideoCardAd();
                }
            }

            @Override
            public void onWillCompletion() {
                isCompletion = false;
                loadVideoCardAd();
            }
        };
    }

    private void loadVideoCardAd() {
        // Skipped when no position id is configured. A failed load leaves isLoadAdSuccess false,
        // so onCompletion's call to adLoadSuccess only resets the flags.
        startLoadCardAd = true;
        videoCardNativeAdsInfo = NativeAdsInfoUtils.getNativeAdsInfo(this, NativeAdsInfoUtils.AdsInfo_Type.VIDEO_CARD_AD,
                "视频贴片广告");
        AdParameter adParameter = AdParameterUtils.getVideoPlayActivityVideoCardAdParameter(this, appName);
        if (adParameter != null && !TextUtils.isEmpty(adParameter.positionId)) {
            LoadAdUtils.load(this, sogouAdsManager, videoCardAdView.getAdRootView(), adParameter, videoCardNativeAdsInfo,
                    new OnLoadAdListener() {

                        @Override
                        public void loadFailed() {
                        }

                        @Override
                        public void loadSuccess(Object data) {
                            videoCardData = data;
                            isLoadAdSuccess = true;
                            if (isCompletion) {
                                adLoadSuccess(videoCardData, videoCardNativeAdsInfo);
                            }
                        }
                    });
        }
    }

    private void adLoadSuccess(Object data, NativeAdsInfo nativeAdsInfo) {

        // Shows the card only after a successful load; the countdown argument depends on whether
        // the native container is visible, and impression URLs are reported for MediaInfo
        // payloads. Any exception is swallowed.
        try {
            if (videoCardAdView != null && isLoadAdSuccess) {
                videoCardAdView.setVisibility(View.VISIBLE);
                if (nativeAdsInfo.getContainerFrameLayout() != null
                        && nativeAdsInfo.getContainerFrameLayout().getVisibility() == View.VISIBLE) {
                    videoCardAdView.startCountDown(false);
                } else {
                    videoCardAdView.startCountDown(true);
                }
                if (data != null && data instanceof MediaInfo) {
                    MediaInfo mi = (MediaInfo) data;
                    AdService.reportToUrls(mi.getImptk(), getApplicationContext());
                }
            }
        } catch (Exception e) {
        }
        // All card-ad state is reset whether or not the card was shown, so the next video starts
        // from a clean state.
        startLoadCardAd = false;
        isLoadAdSuccess = false;
        isCompletion = false;
        videoCardData = null;
    }
}
