/*
 * Shows one news channel as a list with pull-to-refresh and load-more. initUI reads the channel
 * and location from the arguments and builds the request helper and adapter; registerTouchEvent
 * wires refresh, load-more and item clicks, then starts the first load. Every request goes through
 * ucNewsRequestUtils and returns to multiItemDataListener, which fills the adapter, adds a top
 * placeholder row for some channels and lets insertOtherContent mix in quick videos and ads. The
 * shared flag mIsControlazyLoad keeps first-load and load-more requests from overlapping. For the
 * Local channel, a missing position or city starts a location lookup that retries once and then
 * queues a permission dialog for the next visible lazyLoad.
 */
package com.lu.news.uc.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.enums.WifiConnStatus;
import com.lu.feedback.util.DeviceUtil;
import com.lu.feedback.util.PermissionUtil;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.ads.utils.LoadBottomTableAdEntityUtils;
import com.lu.news.ads.utils.PreloadAdUtils;
import com.lu.news.fragment.AbsFragment;
import com.lu.news.listener.LocationListener;
import com.lu.news.listener.MultiItemDataListener;
import com.lu.news.listener.OnRecyclerItemClickListener;
import com.lu.news.quickvideo.adapter.NetTipsHeadView;
import com.lu.news.quickvideo.utils.VideoUtils;
import com.lu.news.uc.adapter.SimpleUcNewsAdapter;
import com.lu.news.uc.api.UcNewsRequestUtils;
import com.lu.news.uc.bean.ArticleItemEntity;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.news.uc.utils.UcUtils;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.gdmap.GdLocationListener;
import com.lu.recommendapp.gdmap.GdMapLoactionUtils;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.network.api.InfoFlowParameters;

import java.net.URLEncoder;
import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;
import zlc.season.practicalrecyclerview.PracticalRecyclerView;
import zlc.season.practicalrecyclerview.SectionItem;

/**
 * 点击底部导航的新闻列表页
 */
public class SimpleResponseFragment extends AbsFragment {

    /**
     * Argument keys that initUI reads for channels that are not city channels; the values read are
     * later passed on to the detail intent.
     */
    public static final String LOCATION_LONGITUDE = "location_longitude";
    public static final String LOCATION_LATITUDE = "location_latitude";
    public static final String LOCATION_CITY_NAME = "location_city_name";
    protected PracticalRecyclerView mRecyclerView;
    protected SimpleUcNewsAdapter mUcNewsAdapter;
    /**
     * 之前data的size
     */
    protected int lastDataCount;
    /**
     * 频道类型
     */
    protected  ChannelItemEntity mChannelItemEntity;
    /**
     * Zero means unknown: for the Local channel, loadData starts a location lookup when either
     * value is 0. City channels use -1 instead, and both values go to the request helper and the
     * detail intent.
     */
    protected double latitude;
    protected double longitude;
    protected SogouAdsManager sogouAdsManager;
    private String fromTag;
    protected String adAlgorithm;
    protected String appName;
    protected int applogo;
    private UcNewsRequestUtils ucNewsRequestUtils;
    private BroadcastReceiver textSizeChangeReceiver;
    /**
     * Set true when load-more is tried without a network, and cleared when a load-more attempt
     * goes ahead.
     */
    private boolean loadMoreFailer = false;
    /**
     * Lets only one first-load or load-more request run at a time. It is cleared just before a
     * request and set back by both callbacks of multiItemDataListener, or by loadArticleList when
     * there is no network.
     */
    public boolean mIsControlazyLoad = true;
    private String cityName;
    /**
     * isShowNoLocationPersionDialog queues the permission dialog for the next visible lazyLoad.
     * isChangeNoLocationPersionTag records that location failed twice and stops the queue from
     * being set again.
     */
    private boolean isShowNoLocationPersionDialog = false;
    private boolean isChangeNoLocationPersionTag = false;
    /**
     * Set by onPause so that onResume reloads at most once after the user returns.
     */
    private boolean isRelateDate;
    /**
     * Allows exactly one automatic retry of the location lookup before the failure flags are set.
     */
    private boolean isRelocation = true;
    private LocationListener locationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_uc_news;
    }

    @Override
    protected void initUI() {
        // Marks the list as not yet loaded, so that registerTouchEvent and lazyLoad start the
        // first load.
        mIsFirstRefresh = true;
        Bundle bundle = getArguments();
        mChannelItemEntity = (ChannelItemEntity) bundle.getSerializable("Entity");
        // A channel whose name type contains "city" takes its city from the channel name and uses
        // -1 coordinates, which loadData does not treat as missing. Other channels read position
        // and city from the arguments, where an absent double comes back as 0.
        if (mChannelItemEntity.getNameType().contains("city")){
            latitude = -1;
            longitude = -1;
            cityName = mChannelItemEntity.getName();
        }else {
            latitude = bundle.getDouble(LOCATION_LATITUDE);
            longitude = bundle.getDouble(LOCATION_LONGITUDE);
            cityName = bundle.getString(LOCATION_CITY_NAME);
        }
        fromTag = bundle.getString("from_tag");
        adAlgorithm = bundle.getString("ad_Algorithm");
        appName = bundle.getString("appName");
        applogo = bundle.getInt("applogo");
        // The request helper is built from the coordinates just read, so this call must come after
        // them. initMapLocation rebuilds the helper when a location fix arrives.
        initUcNewsRequestUtils();
        mRecyclerView = (PracticalRecyclerView) findView(mRootView, R.id.recyclerView);
        // changeBg depends on fromTag and mRecyclerView, which are both set above.
        changeBg();
        BaiduCountUtils.setListName(mRecyclerView.get(),"UC："+mChannelItemEntity.getName());
        initAdapter();
        registerTextSizeChangeReceiver();
    }

    private void initAdapter() {
        // A subclass can supply its own adapter by overriding createUcNewsAdapter. The base
        // version returns null, which falls back to the plain adapter.
        mUcNewsAdapter = createUcNewsAdapter();
        if (mUcNewsAdapter == null){
            mUcNewsAdapter = new SimpleUcNewsAdapter();
        }
        mUcNewsAdapter.setSogouAdsManager(sogouAdsManager);
        mUcNewsAdapter.setActivity(mActivity);
        mUcNewsAdapter.setAppName(appName);
        mUcNewsAdapter.setAppLogo(applogo);
        mUcNewsAdapter.setFromTag(fromTag);
        mUcNewsAdapter.setChannelItemEntity(mChannelItemEntity);
        // insertQuickVideo skips every row when this id is -1.
        mUcNewsAdapter.setChannelQVId(VideoUtils.getQuickVideoId(mChannelItemEntity.getId()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapterWithLoading(mUcNewsAdapter);
        mRecyclerView.smoothScrollToPosition(0);
    }

    private void loadMore() {
        // Without a network, the no-network view is shown and the guard flag is left as it is.
        // With a network, a page is requested only if no other request is in flight, and passing
        // false makes the parameters anchor on the last row.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            loadMoreFailer = true;
            showNoNetView();
            return;
        }
        loadMoreFailer = false;
        if (ucNewsRequestUtils != null && mIsControlazyLoad) {
            mIsControlazyLoad = false;
            ucNewsRequestUtils.loadData(false, getInfoFlowParameters(false), multiItemDataListener);
        }
    }

    @Override
    protected void registerTouchEvent() {
        mRecyclerView.setRefreshListener(new PracticalRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for a fresh first page directly, without checking or
                // setting mIsControlazyLoad.
                ucNewsRequestUtils.loadData(true,getInfoFlowParameters(true),multiItemDataListener);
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
            public void onItemClick(RecyclerView.ViewHolder holder) {
                Integer position = holder.getAdapterPosition();
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a detached holder;
                // such clicks are only logged.
                if (position != null && position.compareTo(-1) != 0) {
                    // Positions count the header rows, and the network-tip header sits at 0.
                    // Example: with one header and 20 rows, positions run 0..20; a click at 0
                    // refreshes or opens network settings, and a click at 5 becomes data index 4.
                    if (mUcNewsAdapter.getData().size() + mUcNewsAdapter.getHeaderSize() > position) {
                        if (!mUcNewsAdapter.getData().isEmpty() && !mUcNewsAdapter.getHeader().isEmpty()  ) {
                            if( position == 0){
                                if (NetworkUtils.isNetworkConnected(mActivity)){
                                    onRefresh();
                                }else {
                                    NetworkUtils.connectNetworkDirect(mActivity);
                                }
                                return;
                            }
                            position--;
                        }
                        ArticleItemTypeEntity articleItemEntity = (ArticleItemTypeEntity) mUcNewsAdapter.getData().get(position);
                        ArticleItem articleItem = articleItemEntity.getArticleItem();
                        if (articleItem == null){
                            return ;
                        }
                        // Style types 111 to 114 and 1000 never open the detail page. 114 is also
                        // the style that addLocalAdDate gives its placeholder row.
                        if (articleItem.style_type == 111 ||articleItem.style_type == 112
                                ||articleItem.style_type == 113||articleItem.style_type == 114
                                ||articleItem.style_type == 1000) {
                            // 广告条目不打开详情页
                        } else {
                            startUcNewsDetail(articleItem);
                        }
                    }
                } else {
                    Log.w(getPageName(), "position no exist");
                }

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder holder) {

            }

        });
        // Starts the first load once the listeners exist. lazyLoad can also call loadData, and the
        // mIsControlazyLoad guard stops the two from sending duplicate article requests.
        if (mIsFirstRefresh) {
            loadData();
        }
    }

    @Override
    public void lazyLoad() {
        Log.i(getPageName(),"---lazyLoad---");
        // mIsFirstRefresh stays true until some rows have arrived, so each time the page becomes
        // visible the first load is tried again.
        if (mIsFirstRefresh && isVisible) {
            loadData();
        }
        // A dialog queued by changeShowNoLocationTag is shown only once the page is visible.
        if(isVisible && isShowNoLocationPersionDialog){
            showNoLocationPermissionDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from another screen. This happens only when location has
        // failed twice and the queued dialog has already been shown, so location settings may have
        // changed in the meantime.
        if (isChangeNoLocationPersionTag && !isShowNoLocationPersionDialog && isRelateDate && isVisible) {
            isRelateDate = false;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //从其他界面切换回来判断是否开启定位权限
        isRelateDate = true;
    }

    @Override
    public void onDestroy() {
        // Unregisters through the same LocalBroadcastManager used at registration. Nulling the
        // field lets a later registration build a fresh receiver.
        if (textSizeChangeReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(textSizeChangeReceiver);
            textSizeChangeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the load flags so that a recreated view starts a new first load. The adapter is
        // cleared and dropped, so a callback arriving later sees null and returns early.
        mIsFirstRefresh = true;
        mIsControlazyLoad = true;
        if (mRecyclerView != null) {
            mRecyclerView.removeAllViews();
        }
        mRecyclerView = null;
        if (mUcNewsAdapter != null) {
            mUcNewsAdapter.clear();
            mUcNewsAdapter = null;
        }
        mRootView = null;
    }

    private void loadData() {
        // For the Local channel, a zero coordinate or an empty city diverts to a location lookup,
        // whose success calls loadData again. Other channels go straight to the guarded first-page
        // request.
        if(UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local){
            if (latitude == 0 || longitude == 0 || TextUtils.isEmpty(cityName)){
                initMapLocation();
                return;
            }
        }
        if (mChannelItemEntity != null && mIsControlazyLoad) {
            mIsControlazyLoad = false;
            loadArticleList();
        }
    }

    private InfoFlowParameters getInfoFlowParameters(boolean isRefresh) {
        InfoFlowParameters parameters = new InfoFlowParameters();
        // If cityName is null or encoding throws, the stack trace is printed and city_name is left
        // out.
        if (UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local){
            try {
                parameters.putUrlParams("city_name=",URLEncoder.encode(cityName, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // recoid and ftime anchor the request to an existing row. With an empty list or no
        // network, only the literal "recoid" is sent and ftime is omitted.
        String recoid = "recoid";
        if (mUcNewsAdapter != null && mUcNewsAdapter.getData() != null&& mUcNewsAdapter.getData().size() > 0 && NetworkUtils.isNetworkConnected(getContext())) {
            long ftime = 0;
            int index ;
            // A refresh anchors on the first row and load-more on the last, but the Local channel
            // always uses the second-to-last row. Example: with 20 rows the index is 0 or 19, or
            // 18 for Local.
            if (isRefresh) {
                index = 0;
            } else {
                index = mUcNewsAdapter.getData().size() - 1;
            }
            if(UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local){
                index = mUcNewsAdapter.getData().size() - 2;
            }
            // If the index is out of range or the cast fails, the exception is swallowed: ftime is
            // not added and recoid keeps "recoid". A row without an article sends ftime 0.
            try {
                ItemType articleItemEntity = mUcNewsAdapter.get(index);
                if(articleItemEntity != null ){
                    ArticleItemEntity articleItemEntity1 = (ArticleItemEntity)articleItemEntity;
                    if(articleItemEntity1!=null ){
                        ArticleItem articleItem = articleItemEntity1.getArticleItem();
                        if(articleItem != null) {
                            recoid = articleItem.recoid;
                            ftime = articleItem.grab_time;
                        }
                    }
                }
                parameters.putUrlParams("ftime=", ftime);
            }catch (Exception e){

            }

        }
        parameters.putUrlParams("recoid=",recoid);
        return parameters;
    }

    @Override
    public String getPageName() {
        if (mChannelItemEntity != null) {
            // Also used as the log tag throughout this class.
            return mChannelItemEntity.getName()+"新闻模块";
        }
        return "";
    }

    private void loadArticleList() {
        // Unlike loadMore, a first load that finds no network hands the guard back, so a later
        // loadData can retry.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            showNoNetView();
            mIsControlazyLoad = true;
            return;
        }
        if (ucNewsRequestUtils != null) {
            ucNewsRequestUtils.loadData(true,getInfoFlowParameters(true),multiItemDataListener);
        }
    }

    private MultiItemDataListener multiItemDataListener = new MultiItemDataListener<ItemType>() {
        @Override
        public void onDataLoadSuccess(List<ItemType>data, boolean isRefresh) {
            // Both callbacks release the guard before anything else, so the next first-load or
            // load-more request can proceed even if the adapter is gone.
            if (!mIsControlazyLoad) {
                mIsControlazyLoad = true;
            }
            if (mUcNewsAdapter == null) {
                return;
            }
            mUcNewsAdapter.loadMoreFailed();
            if (data != null && !data.isEmpty()) {
                // 更新
                if (isRefresh && mUcNewsAdapter.getData().size() > 0) {
                    // A non-empty refresh replaces the list and restarts the quick-video count. A
                    // null or empty response leaves the existing rows untouched.
                    mUcNewsAdapter.clearData();
                    mVideoCount = 0;
                }
                if (mUcNewsAdapter.getData().size() == 0) {
                    // Added only while the list is empty, so the channel's placeholder row stays
                    // first.
                    insertTopAdForChannel();
                }
                // Marks where the new rows begin, so insertOtherContent visits only this batch.
                // Example: with 20 rows and 10 new ones, lastDataCount is 20 and the scan covers
                // 20..29 plus any rows inserted during the scan.
                lastDataCount = mUcNewsAdapter.getData().size();
                for (ItemType itemType : data) {
                    // isIntercept lets a subclass drop rows; the base version keeps all of them.
                    if (!isIntercept(((ArticleItemTypeEntity) itemType))) {
                        mUcNewsAdapter.add((ArticleItemTypeEntity) itemType, false);
                    }
                }
                insertOtherContent();
                mUcNewsAdapter.notifyDataChanged();
            }
            // 列表为空时显示空视图
            if (mUcNewsAdapter.getData().size() > 0) {
                // Once any row exists, lazyLoad and registerTouchEvent stop starting first loads.
                mIsFirstRefresh = false;
            }else{
                // An empty result on an empty list shows the empty view instead of leaving the
                // list blank.
                mUcNewsAdapter.showEmpty();
            }
        }

        @Override
        public void onDataLoadFailed(boolean isRefresh) {
            if (!mIsControlazyLoad) {
                mIsControlazyLoad = true;
            }
            if (mUcNewsAdapter == null) {
                return;
            }
            //首次加载刷新，加载数据失败
            if (mUcNewsAdapter.getData().size() > 0) {
                // With rows already shown, a failure only marks load-more as failed; an empty list
                // shows the error view.
                mUcNewsAdapter.loadMoreFailed();
            }else{
                mUcNewsAdapter.showError();
            }
        }
    };

    /**
     * Number of quick videos inserted since the last clearing refresh. It is passed to the insert
     * helper and reset to 0 when a refresh clears the list.
     */
    private int mVideoCount = 0;

    /**
     * 在新加入的数据中插入快看视频和广告
     */
    protected void insertOtherContent(){
        if (mUcNewsAdapter != null && mUcNewsAdapter.getData()!=null){
            int dataDize = mUcNewsAdapter.getData().size();
            // The size is read again after each step, because inserted videos or ads lengthen the
            // list and the scan must reach the new end.
            for (int it = lastDataCount; it < dataDize; it++) {
                insertQuickVideo(it);
                // Ad insertion is skipped entirely while the global hide-ad flag is set; quick
                // videos are still inserted.
                if(!AppConstant.StaticVairable.isHideAd)
                    PreloadAdUtils.insertAdForUcNewsList(it,getActivity(),sogouAdsManager,mUcNewsAdapter,false,adAlgorithm,appName);
                dataDize = mUcNewsAdapter.getData().size();
            }
        }
    }

    /**
     * 插入快看视频
     * @param it
     */
    protected void insertQuickVideo(int it){
        // -1 means the channel has no quick-video id, so no videos are inserted.
        if (mUcNewsAdapter.getChannelQVId() == -1){
            return;
        }
        // The count rises only when the helper reports that it inserted a video at this position.
        boolean useful = PreloadAdUtils.insertQuickVideo(mUcNewsAdapter, mVideoCount, it,adAlgorithm);
        if (useful) {
            mVideoCount++;
        }
    }

    private void showNoNetView() {
        if (mUcNewsAdapter != null) {
            mUcNewsAdapter.showNoNetView();
        }

        if (mRecyclerView != null) {
            // Shows the network-tip layout inside the list and gives its button a handler, instead
            // of relying on the list's own click on the no-network view.
            mRecyclerView.setEnableClickNoNetView(false);
            mRecyclerView.findViewById(R.id.netInfoLayout).setVisibility(View.VISIBLE);
            Button noNetButton = (Button) findView(mRecyclerView, R.id.noNetButton);
            noNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same choice as the header click at position 0: refresh when connected,
                    // otherwise open the network settings.
                    if(NetworkUtils.isNetworkConnected(mActivity))
                            onRefresh();
                    else
                        NetworkUtils.connectNetworkDirect(mActivity);
                }
            });
            noNetButton.setText(R.string.network_setting);
        }
    }

    @Override
    public void changeNetwork(boolean isMoblie, boolean isWifi) {
        if (mUcNewsAdapter != null){
            // When a connection returns and the tip header is shown, the header is removed after
            // 500 ms, then the rows are redrawn, or a refresh starts if none were loaded. With no
            // header, a visible page just retries loadData.
            if (isMoblie || isWifi) {
                if(!mUcNewsAdapter.getHeader().isEmpty()){
                    handlerRefresh = new Handler();
                    handlerRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mUcNewsAdapter == null){
                                return;
                            }
                            if(handlerRefresh != null){
                                // The handler clears itself when the task runs, so a later network
                                // change can post a fresh one.
                                handlerRefresh.removeCallbacksAndMessages(null);
                                handlerRefresh = null;
                            }
                            if(mUcNewsAdapter != null){
                                mUcNewsAdapter.clearHeader();
                                if(mUcNewsAdapter.getData().size()>0)
                                    mUcNewsAdapter.notifyDataSetChanged();
                                else {
                                    onRefresh();
                                }
                            }
                        }
                    },500);
                }else {
                    if(isVisible) {
                        loadData();
                    }
                }
            }else {
                // On disconnect, the tip header is added once and only over existing rows; an
                // empty list relies on the no-network view instead.
                if(!mUcNewsAdapter.getData().isEmpty() && mUcNewsAdapter.getHeader().isEmpty()) {
                    mUcNewsAdapter.addHeader(new NetTipsHeadView());
                    mUcNewsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private Handler handlerRefresh = null;

    @Override
    public void changeWifiStatus(WifiConnStatus status) {
        if (mUcNewsAdapter != null){
            List<SectionItem> sectionItem = mUcNewsAdapter.getHeader();
            // Updates the first tip header found and stops there, redrawing only when its status
            // actually changed.
            for (SectionItem headerView : sectionItem){
                if (headerView instanceof NetTipsHeadView){
                    NetTipsHeadView netTipsHeadView = (NetTipsHeadView)headerView;
                    if(status != netTipsHeadView.getNetStatus()){
                        netTipsHeadView.setStatus(status);
                        mUcNewsAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    public void setSogouAdsManager(SogouAdsManager sogouAdsManager){
        this.sogouAdsManager = sogouAdsManager;
    }

    private void registerTextSizeChangeReceiver() {
        if (textSizeChangeReceiver == null) {
            // Redraws every row when the text-size broadcast arrives, so the items pick up the new
            // size.
            textSizeChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mUcNewsAdapter != null) {
                        mUcNewsAdapter.notifyDataSetChanged();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lu.weather.news.textchanged");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(textSizeChangeReceiver, intentFilter);
        }
    }

    @Override
    public void onRefresh() {
        // Called by the header click, the no-network button and changeNetwork when a reconnect
        // finds an empty list.
        mRecyclerView.scrollToTopRefresh();
    }

    /**
     * 插入频道的广告
     */
    protected  void insertTopAdForChannel(){
        // Only the Local, Car and RealEstate channels have a top-ad list; other channels get no
        // placeholder.
        if(UcChannel.parse(mChannelItemEntity.getId()) == UcChannel.Local){
            addTopAdDate(com.lu.news.AppConstant.StaticVairable.ucLocalTopAd);
        }else if(UcChannel.parse(mChannelItemEntity.getId()) ==UcChannel.Car){
            addTopAdDate(com.lu.news.AppConstant.StaticVairable.ucCarTopAd);
        }else if(UcChannel.parse(mChannelItemEntity.getId()) ==UcChannel.RealEstate) {
            addTopAdDate(com.lu.news.AppConstant.StaticVairable.ucRealsestateTopAd);
        }
    }

    private void addTopAdDate(List<BottomTableAdEntity>list){
        // A placeholder row is added only when the helper returns an entity for this list and the
        // hide-ad flag. The entity itself is not stored in the row.
        BottomTableAdEntity bottomTableAdEntity = LoadBottomTableAdEntityUtils.getBottomTableAdEntity(list,AppConstant.StaticVairable.isHideAd);
        if(bottomTableAdEntity != null){
            addLocalAdDate();
        }
    }

    protected void addLocalAdDate(){
        if(mUcNewsAdapter != null) {
            // Builds an article with no content and style 114, tagged with the channel, so the
            // click handler never opens a detail page for it.
            ArticleItem articleItem = new ArticleItem();
            articleItem.style_type = 114;
            ArticleItemTypeEntity articleItemTypeEntity = new ArticleItemTypeEntity();
            articleItemTypeEntity.setUcChannel(UcChannel.parse(mChannelItemEntity.getId()));
            articleItemTypeEntity.setArticleItem(articleItem);
            mUcNewsAdapter.add(articleItemTypeEntity,false);

        }
    }

    /**
     * Hook for subclasses. It runs after the default extras are set and before from_tag is added
     * and the activity starts.
     */
    protected void changeStartUcNewsDetailActivityIntent(ArticleItem articleItem, Intent intent) {

    }

    private void startUcNewsDetail(ArticleItem articleItem) {
        Intent intent = createDefaultUcNewsDetailActivityIntent(articleItem);
        // The hook runs before from_tag is put, so from_tag always ends up holding this fragment's
        // tag.
        changeStartUcNewsDetailActivityIntent(articleItem,intent);
        intent.putExtra("from_tag",fromTag);
        startActivity(intent);
        // Two click counters: an overall one and one keyed by the channel name.
        UcUtils.ucNewsaddUMClickCount(getContext());
        UcUtils.ucNewsaddUMClickCount(getContext(),mChannelItemEntity.getName());
    }

    private Intent createDefaultUcNewsDetailActivityIntent(ArticleItem articleItem) {
        Intent intent = UcUtils.createUcNewsDetailActivityIntent(getContext(), articleItem);
        // Passes the coordinates as they stand; city channels send -1 for both.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("cid", mChannelItemEntity.getId());
        intent.putExtra("is_vis_title", false);
        intent.putExtra("appName",appName);
        intent.putExtra("applogo",applogo);
        return intent;
    }

    /**
     * Returning true drops the row from a loaded batch; the base keeps every row.
     */
    protected boolean isIntercept(ArticleItemTypeEntity itemTypeEntity) {
        return false;
    }

    /**
     * 获取地理位置
     */
    public void initMapLocation() {
        GdMapLoactionUtils gdMapLoactionUtils = new GdMapLoactionUtils(getContext());
        gdMapLoactionUtils.startLocation(new GdLocationListener.GdMapLocationReqListener() {
            @Override
            public void locationSuccess(AMapLocation aMapLocation) {
                // A null location counts as a failure and goes through the same retry path as
                // locationFail.
                if (aMapLocation != null) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    String cityName = aMapLocation.getCity();
                    // Only a city name ending in that suffix character replaces the field, with
                    // the last character removed. Otherwise the field keeps its earlier value,
                    // while the coordinates are still updated.
                    if (cityName.endsWith("市")) {
                        SimpleResponseFragment.this.cityName = cityName.substring(0, cityName.length() - 1);
                    }
                    Utils.saveLocation(getContext(), aMapLocation);
                    if(locationListener != null){
                        locationListener.updateLocation(SimpleResponseFragment.this.cityName);
                    }
                    // Rebuilds the request helper with the new coordinates before loadData. If the
                    // city is still empty, loadData starts another lookup.
                    initUcNewsRequestUtils();
                    loadData();
                }else {
                    changeShowNoLocationTag();
                }
            }

            @Override
            public void locationFail(int errorCode) {
                changeShowNoLocationTag();
            }
        });
    }

    private void changeShowNoLocationTag(){
        // The first failure retries the lookup once. A second failure sets both flags, and only
        // once, which queues the dialog for lazyLoad and enables the reload in onResume.
        if(isRelocation){
            isRelocation = false;
            initMapLocation();
        }else {
            if(!isChangeNoLocationPersionTag){
                isChangeNoLocationPersionTag = true;
                isShowNoLocationPersionDialog = true;
            }
        }
    }

    /**
     * 地理定位失败提示是否开启定位权限
     */
    private void showNoLocationPermissionDialog() {
        // The flag is cleared first, so the dialog is shown at most once per queued failure.
        if(isShowNoLocationPersionDialog){
            isShowNoLocationPersionDialog = false;
            // If system location is off, the system-location dialog is shown. Otherwise, a
            // manufacturer name match gets the system dialog with different text; other devices
            // get the app-details dialog only on Wi-Fi or a mobile network whose type is not 2,
            // and no dialog in any other case.
            if(!PermissionUtil.isLocationEnabled(getContext())) {//判断是否有地理定位权限
                PermissionUtil.showOpenSystemLocationDetailsDialog(getActivity(), R.string.permission_location_title, R.string.permission_all_access_location_toast, R.string.permission_location_btn,R.string.permission_all_access_location_toast);
            }else {//判断vivo手机是否开启全部权限
                if (DeviceUtil.getMobileFactureName().contains("vivo")) {
                    PermissionUtil.showOpenSystemLocationDetailsDialog(getActivity(), R.string.permission_location_title, R.string.permission_location_content, R.string.permission_location_btn, R.string.permission_location_toast);
                } else {
                    //判断当前网络是否可用
                    if (NetworkUtils.isWifiNetConnected(getContext()) || (NetworkUtils.isMobileNetConnected(getContext()) && NetworkUtils.getMobileNetType(getContext()) != 2)) {
                        PermissionUtil.showOpenApplicationDetailsDialog(getActivity(), R.string.permission_location_title, R.string.permission_location_content, R.string.permission_location_btn, R.string.permission_location_toast);
                    }

                }
            }
        }
    }
    public void setLocationListener(LocationListener locationListener){
        this.locationListener = locationListener;
    }

    private void initUcNewsRequestUtils(){
        // Uses the application context and whatever coordinates are current, so it must be rebuilt
        // after they change.
        ucNewsRequestUtils = new UcNewsRequestUtils(mActivity.getApplicationContext(),mChannelItemEntity.getId(),latitude,longitude);
    }

    @Override
    public void updateReadMode() {
        changeBg();
        // Only lists opened with the from_table_news tag follow read mode, matching changeBg.
        if (mUcNewsAdapter != null && "from_table_news".equals(fromTag)){
            mUcNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Override to supply a custom adapter; null means initAdapter uses the plain one.
     */
    protected SimpleUcNewsAdapter createUcNewsAdapter() {
        return null;
    }

    private void changeBg(){
        // Only lists opened with the from_table_news tag get the read-mode background.
        if("from_table_news".equals(fromTag)){
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_NEWS_BACKGROUD,mRecyclerView);
        }
    }
}
