/*
 * Shows a video feed either as a paged, pull-to-refresh list or as a single web page, chosen in
 * isLoadQuickVideo from the "URL" argument read in onCreate. initUI builds one of the two views.
 * registerTouchEvent then wires refresh, load-more and item clicks and starts the list load, or
 * loads the page through lazyLoad when it is visible. List requests go through mRequest and report
 * back to the shared multiItemDataListener, with mIsControlazyLoad keeping at most one request in
 * flight. Network callbacks add or remove a tip header, and a local text-size broadcast refreshes
 * whichever view exists. onDestroyView drops the view references and resets mIsFirstRefresh so
 * that a recreated view loads again.
 */
package com.lu.news.uc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.enums.WifiConnStatus;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.NewsDetailActivity;
import com.lu.news.R;
import com.lu.news.ads.utils.PreloadAdUtils;
import com.lu.news.entity.NewsMessage;
import com.lu.news.fragment.AbsFragment;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.listener.OnRecyclerItemClickListener;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.news.quickvideo.adapter.NetTipsHeadView;
import com.lu.news.quickvideo.adapter.SimpleQuickVideoNewsAdapter;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.api.VideoRequestUtils;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.quickvideo.enums.QuickVideoChannel;
import com.lu.news.quickvideo.utils.VideoUtils;
import com.lu.news.uc.enums.UcChannel;
import com.lu.news.uc.utils.UcUtils;
import com.lu.news.utils.NewsUtils;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.view.CustomWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;
import zlc.season.practicalrecyclerview.PracticalRecyclerView;
import zlc.season.practicalrecyclerview.SectionItem;

/**
 * Subclasses can override createQuickVideoNewsAdapter and createStartVideoPlayActivityIntent; both
 * return null here, and a null result makes the fragment fall back to its own adapter or intent.
 */
public class SimpleVideoFragment extends AbsFragment {
    public static final String UM_CLICKID = "UM_CLICKID";
    public static final String UM_SHOWTIMERID = "UM_SHOWTIMERID";
    public static final String UM_NAME = "UM_NAME";
    /**
     * Replaced in onCreate when arguments exist; if the "ChannelId" key is missing, the QuickPlay
     * channel value is used. Drives both the request object and getPageName.
     */
    private long channelId = 0;
    protected PracticalRecyclerView mRecyclerView;
    public VideoRequestUtils mRequest;
    /**
     * True while no list request is pending: loadData and loadMore clear it before requesting, and
     * the listener or showErrorView sets it back.
     */
    public boolean mIsControlazyLoad = true;
    protected SimpleQuickVideoNewsAdapter mAdapterVideo;
    /**
     * Set to true when loadMore finds no connection, and to false when it finds one.
     */
    private boolean loadMoreFailer = false;
    private String fromTag;
    protected String videoUrl;
    protected CustomWebView mWebView;
    protected View loadingView;
    private View noNetView;
    private BroadcastReceiver textSizeChangeReceiver;
    private SogouAdsManager sogouAdsManager;
    //调用外集成视频播放页参数
    protected String appName;
    protected int applogo;
    protected String chanelName;
    /**
     * Passed to the ad helper on every insertAd call.
     */
    private String adAlgorithm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so videoUrl stays null and the fragment
        // runs in list mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromTag = bundle.getString("from_tag");
            channelId = bundle.getLong("ChannelId", (Long) UcChannel.QuickPlay.getValue());
            chanelName = bundle.getString("ChannelName");
            appName = bundle.getString("appName");
            applogo = bundle.getInt("applogo");
            adAlgorithm = bundle.getString("ad_Algorithm");
            videoUrl = bundle.getString("URL");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_uc_news;
    }

    @Override
    protected void initUI() {
        // Set before either branch so that the first loadData for either mode passes its gate.
        mIsFirstRefresh = true;
        if (isLoadQuickVideo()) {
            initRecyclerView();
        } else {
            initWebView();
        }
        // For the web path this is the first call made after loadingView exists, so the loading
        // background is applied here.
        changeBg();
        // Guarded by a null check, so the receiver is registered once per fragment instance; it is
        // released in onDestroy, not onDestroyView, so it outlives view recreation.
        registerTextSizeChangeReceiver();
    }

    private void initRecyclerView() {
        mRecyclerView = (PracticalRecyclerView) findView(mRootView, R.id.recyclerView);
        changeBg();
        BaiduCountUtils.setListName(mRecyclerView.get(), "视频" + chanelName);
        initAdapter();
        // Rebuilt on every view creation, after the adapter, so loadData in registerTouchEvent
        // finds it ready.
        mRequest = new VideoRequestUtils(mActivity, channelId);
    }


    /**
     * onDestroyView nulls mWebView, so a recreated view inflates the stub again from the new root
     * view.
     */
    private void initWebView() {
        if (mWebView == null) {
            ViewStub custWebViewStub = (ViewStub) findView(mRootView, R.id.vs_cust_webview);
            View webViewLayout = custWebViewStub.inflate();
            loadingView = webViewLayout.findViewById(R.id.loadingAnim);
            noNetView = webViewLayout.findViewById(R.id.netInfoLayout);

            mWebView = (CustomWebView) webViewLayout.findViewById(R.id.webkit);
            mWebView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            WebChromeClient webChromeClient = new MyWebChromeClient();
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.setWebViewClient(new MyWebViewClient());
            BaiduCountUtils.trackWebView(getContext(), mWebView, webChromeClient);
            // Reads the stored "uc_text_mode" preference, defaulting to "middle"; the text-size
            // receiver repeats this call.
            Utils.changeWebViewTextSize(mWebView, SharedPreferenceUtils.getString(getContext(), "uc_text_mode", "middle"));
        }
    }

    private void initAdapter() {
        // Null after onDestroyView, so each new view gets a fresh adapter bound to the new list.
        if (mAdapterVideo == null) {
            mAdapterVideo = createQuickVideoNewsAdapter();
            if (null == mAdapterVideo)
                mAdapterVideo = new SimpleQuickVideoNewsAdapter();
            mAdapterVideo.setActivity(mActivity);
            mAdapterVideo.setFromTag(fromTag);
            // The adapter receives the ads manager only at creation time; setSogouAdsManager must
            // therefore run before initUI to reach it, while insertAd always reads the current
            // field.
            mAdapterVideo.setSogouAdsManager(sogouAdsManager);
            mAdapterVideo.setAppName(appName);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapterWithLoading(mAdapterVideo);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    protected void registerTouchEvent() {
        // Non-null only in list mode; web mode takes the else branch.
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshListener(new PracticalRecyclerView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });

            mRecyclerView.setLoadMoreListener(new PracticalRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            mRecyclerView.get().addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView.get()) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                    // getAdapterPosition gives -1 when the holder is no longer bound, which the
                    // guard rejects.
                    final Integer position = viewHolder.getAdapterPosition();
                    if (position == null || position < 0) {
                        Log.w(getPageName(), "position no exist");
                        return;
                    }
                    // The network tip header (changeNetwork) comes before the data rows.
                    int index = position - mAdapterVideo.getHeaderSize();
                    // Example: with one tip header, a tap at adapter position 3 maps to data index
                    // 2; taps on the header give a negative index and are ignored.
                    if (index >= 0 && mAdapterVideo.getData().size() > index) {
                        VideoInfoEntity entity = (VideoInfoEntity) mAdapterVideo.getData().get(index);
                        // item_type 1 为广告条目，不进入播放页
                        if (entity.getItem_type() != VideoInfoEntity.AD_STYLE_BIG_PIC) {
                            Intent intent = createStartVideoPlayActivityIntent(entity);
                            // A null from the subclass hook means the default player intent is
                            // used.
                            if (intent == null) {
                                intent = createDefaultStartVideoPlayActivityIntent(entity);
                            }
                            intent.putExtra("from_tag", fromTag);
                            startActivity(intent);
                            // Every opened video bumps the general video counter; a channel whose
                            // name equals the literal below is also counted as news, and any other
                            // channel as video under its own name.
                            VideoUtils.ucVideoAddUMClickCount(getContext());
                            if ("视频".equals(chanelName)) {
                                UcUtils.ucNewsaddUMClickCount(getContext(), chanelName);
                            } else {
                                VideoUtils.ucVideoAddUMClickCount(getContext(), chanelName);
                            }
                        }
                    }
                }

                @Override
                public void onLongClick(RecyclerView.ViewHolder viewHolder) {

                }
            });
            // List mode loads at once instead of waiting for visibility.
            loadData();
        } else if (getUserVisibleHint()) {
            // A web page whose view is made while it is already the selected page gets no later
            // visible call, so it counts as visible and loads now.
            isVisible = true;
            lazyLoad();
        }
    }

    /**
     * 懒加载
     */
    @Override
    public void lazyLoad() {
        // Runs only while a first load is still pending and the page is visible; loadData then
        // applies its own mode-specific gate.
        Log.i(getPageName(),"---lazyLoad---");
        if (mIsFirstRefresh && isVisible) {
            loadData();
        }
    }

    /**
     * Shared by refresh and load-more requests; isRefresh tells which one finished.
     */
    private MultiItemDataListener multiItemDataListener = new MultiItemDataListener<VideoInfoEntity>() {
        @Override
        public void onDataLoadSuccess(List<VideoInfoEntity> list, boolean isRefresh) {
            // Reopens the request gate so the next refresh or load-more can start.
            if (!mIsControlazyLoad) {
                mIsControlazyLoad = true;
            }
            if (mAdapterVideo != null) {
                //返回数据为空或者为null，不插入广告
                if (list != null && !list.isEmpty()) {
                    if (isRefresh) {
                        // Old rows are dropped only on a refresh that brought data, so an empty
                        // refresh keeps the current list.
                        if (mAdapterVideo.getData().size() > 0) {
                            //首次加载和下拉刷新时，先清空之前的数据
                            mAdapterVideo.clearData();
                        }
                    }
                    for (VideoInfoEntity entity : list) {
                        mAdapterVideo.add(entity, false);
                        //插入广告操作
                        insertAd();
                    }
                    // Rows are added one by one and the adapter is notified once, after the loop.
                    mAdapterVideo.notifyDataChanged();
                }
                // mIsFirstRefresh is cleared only once rows exist, so an empty first result lets
                // lazyLoad or a network recovery try again.
                if (mAdapterVideo.getData().size() > 0) {
                    if (mIsFirstRefresh) {
                        mIsFirstRefresh = false;
                    }
                } else {
                    mAdapterVideo.showEmpty();
                }
                // Runs whether or not data arrived, so the list leaves its refresh or loading
                // state in both cases.
                mRecyclerView.close();
            }
        }

        @Override
        public void onDataLoadFailed(boolean isRefresh) {
            showErrorView(isRefresh);
        }
    };

    /**
     * Hook for a custom player intent; null selects createDefaultStartVideoPlayActivityIntent.
     */
    protected Intent createStartVideoPlayActivityIntent(VideoInfoEntity entity) {
        return null;
    }

    protected SimpleQuickVideoNewsAdapter createQuickVideoNewsAdapter() {
        return null;
    }

    /**
     * Wraps the entity in a NewsMessage whose url is the H5 play URL built from the entity id; the
     * source name is set only when the author has a non-empty name.
     */
    private Intent createDefaultStartVideoPlayActivityIntent(VideoInfoEntity entity) {
        NewsMessage news = new NewsMessage();
        news.title = entity.getTitle();
        news.url = RequestControl.getVideoH5PlayUrl(entity.getId());
        news.articleId = entity.getId();
        news.reserveField = entity.getExtData();
        news.newsSourceType = 3;
        if (entity.getAuthor() != null && !TextUtils.isEmpty(entity.getAuthor().getName())) {
            news.resource = entity.getAuthor().getName();
        }
        news.isShare = true;
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("entity", news);
        // Together with SINGLE_TOP, a player already on top is reused and receives the new intent
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("appName", appName);
        intent.putExtra("applogo", applogo);
        return intent;
    }


    private void loadData() {
        // List mode requests only when no request is pending; web mode loads the URL only while
        // mIsFirstRefresh is still set, then clears it.
        if (isLoadQuickVideo()) {
            if (mRequest != null && mIsControlazyLoad) {
                mIsControlazyLoad = false;
                // true marks a refresh, so the listener clears old rows before adding new ones.
                mRequest.loadData(true, multiItemDataListener);
            }
        } else {
            if (mWebView != null && mIsFirstRefresh) {
                mIsFirstRefresh = false;
                mWebView.loadUrl(videoUrl);
            }
        }
    }

    private void loadMore() {
        // When offline no request is sent at all, so the gate stays open for the next attempt.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            loadMoreFailer = true;
        } else {
            loadMoreFailer = false;
            if (mRequest != null && mIsControlazyLoad) {
                mIsControlazyLoad = false;
                // false marks a page append, so existing rows are kept.
                mRequest.loadData(false, multiItemDataListener);
            }
        }


    }

    private void showErrorView(boolean isRefresh) {
        // Reopens the gate so a retry can start.
        mIsControlazyLoad = true;
        if (mAdapterVideo != null) {
            // With rows on screen, a failed refresh leaves them as they are and a failed load-more
            // shows the footer failure; with no rows, the screen shows either the no-network page
            // or the generic error, depending on connectivity.
            if (mAdapterVideo.getData().size() > 0) {
                if (!isRefresh) {
                    mAdapterVideo.loadMoreFailed();
                }
            } else {
                if (!NetworkUtils.isNetworkConnected(mActivity)) {
                    showNoNetView();
                } else {
                    mAdapterVideo.showError();
                }
            }
            mRecyclerView.close();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.unsubscribeAll();
        }
        if (textSizeChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(textSizeChangeReceiver);
            textSizeChangeReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a recreated view repeat its first load.
        mIsFirstRefresh = true;
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
        }
        mRecyclerView = null;
        if (mAdapterVideo != null) {
            mAdapterVideo.clear();
        }
        if (mWebView != null) {
            mWebView.doOnDestroy();
        }
        mWebView = null;
        mAdapterVideo = null;
        mRootView = null;
    }


    /**
     * Holds the pending delayed removal of the network tip header.
     */
    private Handler handlerRefresh = null;

    @Override
    public String getPageName() {
        // Gives the channel label plus a fixed suffix, or an empty string when channelId matches
        // no QuickVideoChannel; also used as the log tag.
        QuickVideoChannel quickVideoChannel = QuickVideoChannel.parse(channelId);
        return quickVideoChannel != null ? QuickVideoChannel.parse(channelId).getLabel() + "视频模块" : "";
    }

    /*APP接入视频时，注册广播接收器*/
    private void registerTextSizeChangeReceiver() {
        if (textSizeChangeReceiver == null) {
            // On the text-size broadcast, the list rebinds its rows and the web view reapplies the
            // stored text size.
            textSizeChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mAdapterVideo != null) {
                        mAdapterVideo.notifyDataSetChanged();
                    }
                    if (mWebView != null) {
                        Utils.changeWebViewTextSize(mWebView, SharedPreferenceUtils.getString(getContext(), "uc_text_mode", "middle"));
                    }
                }
            };

            //注册广播
            IntentFilter filter = new IntentFilter();
            // Listens on the app-local broadcast action "com.lu.weather.news.textchanged".
            filter.addAction("com.lu.weather.news.textchanged");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(textSizeChangeReceiver, filter);
        }
    }


    private void insertAd() {
        // Skipped entirely while the global hide-ads flag is set.
        if (!AppConstant.StaticVairable.isHideAd) {
            if (mAdapterVideo != null) {
                List<ItemType> list = mAdapterVideo.getData();
                if (list != null) {
                    final int size = list.size();
                    PreloadAdUtils.insertAdForVideoList(size, getActivity(), sogouAdsManager, mAdapterVideo, adAlgorithm, appName);
                }
            }
        }

    }

    public void setSogouAdsManager(SogouAdsManager sogouAdsManager) {
        this.sogouAdsManager = sogouAdsManager;
    }

    private boolean isLoadQuickVideo() {
        // A null, empty or literal "quickvideo" URL selects list mode; any other string is loaded
        // in the web view.
        return TextUtils.isEmpty(videoUrl) ? true : "quickvideo".equals(videoUrl);
    }

    /**
     * 显示无网络的提示界面
     */
    private void showNoNetView() {
        Button noNetButton = null;
        // List mode switches the adapter to its no-network state and reveals the layout inside the
        // list; web mode shows the inflated no-network layout and hides the web view.
        if (mRecyclerView != null) {
            mAdapterVideo.showNoNetView();
            mRecyclerView.setEnableClickNoNetView(false);
             /*  若开启点击事件的话，会与下拉刷新的事件冲突，导致不能正常刷新
                   此部分代码请勿改动*/
            mRecyclerView.findViewById(R.id.netInfoLayout).setVisibility(View.VISIBLE);
            noNetButton = (Button) findView(mRecyclerView, R.id.noNetButton);
        } else if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            noNetButton = (Button) findView(noNetView, R.id.noNetButton);
        }
        if (noNetButton != null) {
            // If the network is back, the button refreshes the page; otherwise it opens the
            // network settings.
            noNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkConnected(mActivity)) {
                        onRefresh();
                    } else {
                        NetworkUtils.connectNetworkDirect(mActivity);
                    }
                }
            });
            noNetButton.setText(R.string.network_setting);
        }
    }


    /**
     * 监听网络变化
     *
     * @param isMoblie 手机网络
     * @param isWifi   wifi网路
     */
    @Override
    public void changeNetwork(boolean isMoblie, boolean isWifi) {
        // In web mode, each report of a live connection resets mIsFirstRefresh and calls lazyLoad,
        // so a visible page loads its URL again.
        if (mWebView != null && (isMoblie || isWifi)) {
            mIsFirstRefresh = true;
            lazyLoad();
        } else if (mAdapterVideo != null) {
            // Offline with rows on screen and no header yet: one tip header is added, so repeated
            // offline reports do not stack headers.
            if ((!isMoblie && !isWifi)) {
                //网络连接断开，显示网络状态
                if (!mAdapterVideo.getData().isEmpty()
                        && mAdapterVideo.getHeader().isEmpty()) {
                    mAdapterVideo.addHeader(new NetTipsHeadView());
                    mAdapterVideo.notifyDataSetChanged();
                }
            } else {
                // 网络恢复，延迟移除网络状态提示
                if (!mAdapterVideo.getHeader().isEmpty()) {

                    handlerRefresh = new Handler();
                    // Runs on the looper of the calling thread after 500 ms, then clears the
                    // header and either rebinds the rows or, if the list is empty, starts a
                    // refresh.
                    handlerRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapterVideo != null) {
                                mAdapterVideo.clearHeader();
                                handlerRefresh.removeCallbacksAndMessages(null);
                                handlerRefresh = null;
                                if (mAdapterVideo.getData().size() > 0) {
                                    mAdapterVideo.notifyDataSetChanged();
                                } else {
                                    onRefresh();
                                }
                            }
                        }
                    }, 500);

                } else if (mIsFirstRefresh && isVisible) {
                    loadData();
                }
            }
        }
    }


    @Override
    public void changeWifiStatus(WifiConnStatus status) {
        if (mAdapterVideo != null) {
            // Updates only the first tip header found, and rebinds only when its status actually
            // changed.
            for (SectionItem item : mAdapterVideo.getHeader()) {
                if (item instanceof NetTipsHeadView) {
                    NetTipsHeadView wifiTips = (NetTipsHeadView) item;
                    if (status != wifiTips.getNetStatus()) {
                        wifiTips.setStatus(status);
                        mAdapterVideo.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // The list scrolls up and triggers its own refresh; the web page reloads, is shown again
        // and hides the no-network layout.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToTopRefresh();
        } else if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.reload();
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean b = true;
            if (NewsUtils.isShouldOverrideUrlLoading(url)) {
                b = super.shouldOverrideUrlLoading(view, url);
            } else {
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("appName",appName);
                intent.putExtra("applogo",applogo);
                intent.putExtra("is_vis_title", false);
                intent.putExtra("isShare", true);
                // URLs containing both that host string and "topic" also get a fixed title.
                if (url.contains("cpu.baidu.com") && url.contains("topic")) {
                    intent.putExtra("Title", "专题");
                }
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "newsDetails-Clickon");
            }
            return b;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error replaces the page with the no-network view.
            if (mWebView != null) {
                showNoNetView();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Read-mode styling is applied only when webViewIsLoadReaderModer holds and the API
            // level is above 18; updateReadMode relies on this by reloading.
            if (webViewIsLoadReaderModer() && mWebView != null && Build.VERSION.SDK_INT > 18) {
                ReadModeUtils.changeReadMode(getContext(), mWebView);
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading animation hides once progress reaches 80, before the page fully
            // finishes.
            if (newProgress >= 80) {
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    protected boolean webViewIsLoadReaderModer() {
        return "from_table_news".equals(fromTag);
    }

    @Override
    public void updateReadMode() {
        if (mWebView != null) {
            mWebView.reload();
        } else {
            changeBg();
            if (mAdapterVideo != null) {
                mAdapterVideo.notifyDataSetChanged();
            }
        }

    }

    private void changeBg() {
        // Only the "from_table_news" caller gets read-mode colors; in web mode mRecyclerView is
        // null when the background call is made.
        if ("from_table_news".equals(fromTag)) {
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_NEWS_BACKGROUD, mRecyclerView);
            if (ReadModeManager.readModeType != null) {
                switch (ReadModeManager.readModeType) {
                    case DAY:
                        setLoadingViewBg(R.color.color_ffffff);
                        break;
                    case NIGHT:
                        setLoadingViewBg(R.color.color_4a4a4a);
                        break;
                    case PRODUCT:
                        setLoadingViewBg(R.color.color_d3e4d3);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setLoadingViewBg(int colorId) {
        if (loadingView != null) {
            loadingView.setBackgroundResource(colorId);
        }
    }
}
