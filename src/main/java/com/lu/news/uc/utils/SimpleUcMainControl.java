/*
 * Drives a tabbed news screen: it reads the user's saved channels from preferences, requests the
 * remote channel list, splits the channels into "my" and recommended lists kept in preferences,
 * then builds one tab and one fragment per "my" channel and binds them to the view pager through
 * NewsFrgAdp. Later channel edits arrive through the HandleDataListener callbacks (onDataAdd,
 * onDataDelete and the rest). Each one is posted to the main looper and adds, deletes, moves,
 * selects or replaces a channel while keeping mFragmentsLists, mChannelMyLists and the tab strip
 * aligned index by index. startLoad must succeed before those callbacks run, because they use
 * mAdapterUcNews. onDestroy nulls the lists, and the null checks in the request callbacks then
 * turn late responses into no-ops.
 */
package com.lu.news.uc.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.enums.WifiConnStatus;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.adapter.NewsFrgAdp;
import com.lu.news.fragment.AbsFragment;
import com.lu.news.listener.ChannelItemsListener;
import com.lu.news.listener.HandleDataListener;
import com.lu.news.listener.LocationListener;
import com.lu.news.listener.OnLoadChandlListener;
import com.lu.news.uc.activity.ChannelManagerActivity;
import com.lu.news.uc.api.RequestUCController;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.bean.UcConfigEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.news.uc.fragment.SimpleResponseFragment;
import com.lu.news.uc.fragment.SimpleVideoFragment;
import com.lu.news.utils.PreferenceUtils;
import com.lu.news.view.tab.MyTabLayout;
import com.lu.recommendapp.utils.ClickUtils;
import com.uc.application.infoflow.model.bean.channellist.ChannelItem;
import com.uc.application.infoflow.model.bean.channellist.ChannelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DataChangeListener so the HandleDataListener registered in the constructor can
 * deliver channel-change events to the onData* and onOtherOperate methods.
 */
public class SimpleUcMainControl implements HandleDataListener.DataChangeListener {

    /**
     * Intent extra key under which fromTag is passed to the channel manager activity;
     * loadSelfFragment passes the same value to fragments under the literal "from_tag".
     */
    public final static String FROM_TAG = "from_tag";
    protected FragmentActivity mFragmentActivity;
    /**
     * Scratch pager index that each change handler recomputes from its own inputs; it is not kept
     * in sync with the pager between events.
     */
    private int mCurrSelPosition;
    /**
     * Created lazily by the first initUcNews call; the change handlers call updateAdapter on it,
     * so they need the first load to have finished.
     */
    protected NewsFrgAdp mAdapterUcNews;
    protected UcMainView mUcMainView;
    private HandleDataListener handleDataListener;
    private FragmentManager fragmentManager;

    //Fragments数据
    protected List<AbsFragment> mFragmentsLists = new ArrayList<AbsFragment>();
    /**
     * Index i of this list, of mFragmentsLists and of tab i must describe the same channel; every
     * add, delete and move below edits all three together.
     */
    protected List<ChannelItemEntity> mChannelMyLists;
    /**
     * Working copies of stored lists, touched only in onDataUpdateCity: each is read from
     * preferences, edited and written straight back.
     */
    protected List<ChannelItemEntity> mRecommendLists;
    protected List<ChannelItemEntity> mCityLists;

    //请求头链接相关参数
    private UcConfigEntity configEntity;
    //联网请求
    private RequestUCController mUCController;

    /**
     * Told of success once the adapter is built, and of failure when the second request fails or
     * no channels remain to show.
     */
    private OnLoadChandlListener onLoadChandlListener;
    /**
     * These values are copied into fragment arguments in loadSelfFragment, so setters called after
     * fragments are built do not reach existing pages.
     */
    protected String adAlgorithm;
    protected String videoUrl;
    //当前城市,经纬度
    protected double latitude;
    protected double longitude;
    protected String cityName;
    protected String appName;
    protected int appLogo;

    /**
     * Fixed channel name put into the video fragment's arguments in place of the entity's own
     * name.
     */
    public final static String VIDEO_CHANEL = "视频";
    //start from other activity
    protected String fromTag;
    /**
     * Channel name whose tab shows cityName instead whenever cityName is non-empty.
     */
    private final String LOCATION = "本地";
    /**
     * Handed to every fragment that loadSelfFragment creates, video and news alike.
     */
    protected SogouAdsManager sogouAdsManager;

    /**
     * Only stores its inputs and wires listeners; nothing is loaded until startLoad is called.
     */
    public SimpleUcMainControl(FragmentActivity mFragmentActivity, UcMainView ucMainView, FragmentManager fragmentManager,
                               double latitude, double longitude, String cityName, SogouAdsManager sogouAdsManager) {
        this.mFragmentActivity = mFragmentActivity;
        this.mUcMainView = ucMainView;
        this.fragmentManager = fragmentManager;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityName = cityName;
        this.sogouAdsManager = sogouAdsManager;
        initListener();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The broadcast listener is registered first, so change events can arrive before startLoad;
     * ClickUtils.isFastClick filters rapid taps so the manager is not opened twice.
     */
    private void initListener() {
        registerListener();
        mUcMainView.getBtnChannelManager().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    startChannelManagerActivity();
                }
            }
        });
    }

    /**
     * A subclass may supply its own intent; otherwise ChannelManagerActivity is used. fromTag is
     * added either way and the activity is started with request code 1.
     */
    private void startChannelManagerActivity() {
        Intent intent = createChannelManagerActivityIntent();
        if (intent == null) {
            intent = new Intent(mFragmentActivity, ChannelManagerActivity.class);
        }
        intent.putExtra(FROM_TAG, fromTag);
        mFragmentActivity.startActivityForResult(intent, 1);
    }

    /**
     * Hook for subclasses; returning null selects the default manager activity.
     */
    protected Intent createChannelManagerActivityIntent() {
        return null;
    }

    /**
     * Loads only while there are no fragments. mFragmentsLists starts as an empty list, so the
     * first call loads and returns true. Calls after a successful load return false. A failed load
     * leaves the list empty, so calling again retries.
     */
    public boolean startLoad() {
        boolean hasLoad = false;
        if (mFragmentsLists == null || mFragmentsLists.size() <= 0) {
            initData();
            hasLoad = true;
        }
        return hasLoad;
    }

    /**
     * 初始化已选频道列表
     */
    private void initData() {
        //获取本地存储的频道列表
        mChannelMyLists = PreferenceUtils.readChannelMyList(mFragmentActivity, ChannelItemEntity.class);
        // mChannelMyLists has already been read from preferences when the request is sent;
        // getChannelList uses its emptiness to choose between building a fresh list and merging.
        configEntity = new UcConfigEntity();
        configEntity.setLatitude(latitude);
        configEntity.setLongitude(longitude);
        mUCController = new RequestUCController(mFragmentActivity, configEntity);
        loadChannelRequest();
    }


    private void loadChannelRequest() {
        // Results and failures both come back through channelItemsListener.
        mUCController.showChannelRequest(null, channelItemsListener);
    }

    /**
     * 首次加载失败后再次加载
     */
    private boolean isUserTestLoadAgain = true;

    /**
     * Second and last attempt. The flag is cleared first so that a second failure goes to
     * onLoadChandlListener instead of calling this again. The controller is rebuilt with the
     * current coordinates and a register name set on the shared config.
     */
    private void loadAgain() {
        isUserTestLoadAgain = false;
        this.configEntity.setLatitude(latitude);
        this.configEntity.setLongitude(longitude);
        this.configEntity.setRegisterName("YOUR_REGISTER_NAME");
        mUCController = new RequestUCController(mFragmentActivity, configEntity);
        mUCController.showChannelRequest(null, channelItemsListener);
    }

    /**
     * 加载频道列表请求监听器
     */
    private ChannelItemsListener channelItemsListener = new ChannelItemsListener() {

        // Two modes. With no saved "my" channels (isRefresh), each server channel that
        // UcUtils.isChannelDataMy accepts joins mChannelMyLists and the rest become recommended.
        // With saved channels, the saved list is kept as is and every server channel whose id is
        // absent from it becomes recommended. Example: saved ids {A, B} and server channels A, B,
        // C give recommended C plus the injected video channel, unless its id is already saved.
        @Override
        public void getChannelList(ChannelList channelList) {
            // Null once onDestroy has run, so a response arriving afterwards does nothing.
            if (mFragmentsLists != null) {
                boolean isRefresh = true;
                if (mChannelMyLists != null && !mChannelMyLists.isEmpty()) {
                    isRefresh = false;
                }
                // An empty or missing response leaves the stored lists unchanged, but initAdapter
                // still runs below so saved channels are shown.
                if (channelList != null && channelList.getChannelList() != null && channelList.getChannelList().size() > 0) {
                    List<ChannelItemEntity> recommLists = new ArrayList<>();
                    //注入视频频道数据
                    ChannelItem channelVideoItem = new ChannelItem();
                    // The video channel is appended to the server list with QuickPlay's label,
                    // order and id, so it goes through the same classification as real channels.
                    channelVideoItem.setName(UcChannel.QuickPlay.getLabel());
                    channelVideoItem.setOrder(UcChannel.QuickPlay.getOrderNum());
                    channelVideoItem.setId((Long) (UcChannel.QuickPlay.getValue()));
                    channelList.getChannelList().add(channelVideoItem);
                    for (ChannelItem channelItem : channelList.getChannelList()) {
                        ChannelItemEntity channelItemEntity = new ChannelItemEntity();
                        channelItemEntity.copyChannelItem(channelItem);
                        // parse may return null for an id it does not know; putChannelDataMy
                        // returns false for null, so such channels become recommended in
                        // first-time mode.
                        UcChannel channel = UcChannel.parse(channelItem.getId());
                        Log.i(getPageName(), "" + channelItemEntity.toString());
                        if (isRefresh) {
                            //false : 表示是推荐频道 , true : 表示是我的频道
                            if (!putChannelDataMy(channel, channelItemEntity)) {
                                recommLists.add(channelItemEntity);
                            }
                        } else {
                            boolean isMyChannel = false;
                            for (ChannelItemEntity myItem : mChannelMyLists) {
                                if (myItem.getId() == channelItemEntity.getId()) {
                                    isMyChannel = true;
                                    break;
                                }
                            }
                            if (!isMyChannel) {
                                recommLists.add(channelItemEntity);
                            }

                        }
                    }
                    // First-time mode sorts and stores the new "my" list. Merge mode only clears
                    // the stored recommended key before the new recommended list is written below.
                    if (isRefresh) {
                        UcUtils.sortChannelDataMy(mChannelMyLists);
                        PreferenceUtils.writeChannelMyList(mFragmentActivity, mChannelMyLists);
                    } else {
                        PreferenceUtils.remove(mFragmentActivity, "CHANNEL_RECOM_LIST");
                    }
                    PreferenceUtils.writeChannelRecommList(mFragmentActivity, recommLists);
                }
                // Runs after either mode, so the tabs come from mChannelMyLists as it now stands.
                initAdapter();
            }
        }

        @Override
        public void onRequestFail() {
            if (mFragmentsLists != null) {
                //首次加载失败
                if (isUserTestLoadAgain) {
                    loadAgain();
                } else if (onLoadChandlListener != null) {
                    onLoadChandlListener.onLoadChaneFaile();
                }
            }
        }
    };

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        //获取本地数据数据
        if (mChannelMyLists != null && !mChannelMyLists.isEmpty()) {
            // Tabs and fragments are appended in list order, which sets up the index alignment the
            // change handlers rely on.
            for (ChannelItemEntity channelItem : mChannelMyLists) {
                // The channel named LOCATION shows the current city on its tab when a city name is
                // known.
                if (LOCATION.equals(channelItem.getName()) && !TextUtils.isEmpty(cityName)) {
                    mUcMainView.getTabNews().addTab(mUcMainView.getTabNews().newTab().setText(cityName));
                } else {
                    mUcMainView.getTabNews().addTab(mUcMainView.getTabNews().newTab().setText(channelItem.getName()));
                }
                addFragment(channelItem);
            }
            initUcNews();//加载数据
        } else {
            // With no "my" channels, no adapter is built and the load is reported as failed.
            if (onLoadChandlListener != null) {
                onLoadChandlListener.onLoadChaneFaile();
            }
        }
    }

    /**
     * The first call creates the adapter, keeps one page cached on each side of the current page,
     * and links the tab strip to the pager. Later calls only push the fragment list to the
     * existing adapter. Both paths report success.
     */
    protected void initUcNews() {
        if (mAdapterUcNews == null) {
            mAdapterUcNews = new NewsFrgAdp(fragmentManager, mFragmentsLists, mChannelMyLists, mUcMainView.getViewPagerNews(), cityName);
            mUcMainView.getViewPagerNews().setAdapter(mAdapterUcNews);
            mUcMainView.getViewPagerNews().setOffscreenPageLimit(1);
            mUcMainView.getTabNews().setupWithViewPager(mUcMainView.getViewPagerNews());
            mUcMainView.getTabNews().setTabsFromPagerAdapter(mAdapterUcNews);
        } else {
            mAdapterUcNews.updateAdapter(mFragmentsLists);
        }
        if (onLoadChandlListener != null) {
            onLoadChandlListener.onLoadChaneSuccess();
        }
    }

    /**
     * 判断是否是我的频道 false：不是, true:是
     *
     * @param ucChannel
     * @param channelItemEntity
     * @return
     */
    protected boolean putChannelDataMy(UcChannel ucChannel, ChannelItemEntity channelItemEntity) {
        // Side effects on the entity: its name becomes the enum label and its order 0. If
        // UcUtils.isChannelDataMy accepts the channel, it takes the enum's order number and is
        // appended to mChannelMyLists. Null channel or null list returns false and leaves the
        // entity unchanged.
        boolean isMyChannel = false;
        if (ucChannel != null && mChannelMyLists != null) {
            channelItemEntity.setName(ucChannel.getLabel());
            channelItemEntity.setOrder(0);
            if (UcUtils.isChannelDataMy(ucChannel)) {
                channelItemEntity.setOrder(ucChannel.getOrderNum());
                mChannelMyLists.add(channelItemEntity);
                isMyChannel = true;
            }
        }
        return isMyChannel;
    }

    /**
     * 添加tab和Fragment
     *
     * @param entity
     */
    private void addTabAndFrg(ChannelItemEntity entity) {
        // Same tab labelling rule as initAdapter, followed by an appended fragment, so a new
        // channel lands at the end of all three structures.
        if (LOCATION.equals(entity.getName()) && !TextUtils.isEmpty(cityName)) {
            mUcMainView.getTabNews().addTab(mUcMainView.getTabNews().newTab().setText(cityName));
        } else {
            mUcMainView.getTabNews().addTab(mUcMainView.getTabNews().newTab().setText(entity.getName()));
        }
        addFragment(entity);
    }

    /**
     * 添加新的Fragment
     *
     * @param entity
     */
    private void addFragment(ChannelItemEntity entity) {
        // A subclass fragment from createAbsFragment takes priority; the built-in one is used only
        // when it returns null. The fragment is appended at the end of the list.
        AbsFragment mFragment = createAbsFragment(entity);
        if (mFragment == null) {
            mFragment = loadSelfFragment(entity);
        }
        mFragmentsLists.add(mFragment);
    }

    /**
     * 创建默认的视频或新闻Fragment
     *
     * @param entity
     * @return
     */
    private AbsFragment loadSelfFragment(ChannelItemEntity entity) {
        AbsFragment mFragment;
        Bundle bundle = new Bundle();
        // The QuickPlay id selects the video fragment, which gets the id, the fixed video name and
        // videoUrl. Any other id gets the news fragment with the whole entity, the coordinates and
        // the city. Both also receive the ad algorithm, app name, logo and fromTag set below.
        if (entity.getId() == ((Long) UcChannel.QuickPlay.getValue()).longValue()) {
            mFragment = new SimpleVideoFragment();
            ((SimpleVideoFragment) mFragment).setSogouAdsManager(sogouAdsManager);
            bundle.putLong("ChannelId", entity.getId());
            bundle.putString("ChannelName", VIDEO_CHANEL);
            bundle.putSerializable("URL", videoUrl);
        } else {
            mFragment = new SimpleResponseFragment();
            ((SimpleResponseFragment) mFragment).setSogouAdsManager(sogouAdsManager);
            bundle.putSerializable("Entity", entity);
            bundle.putDouble("location_latitude", latitude);
            bundle.putDouble("location_longitude", longitude);
            bundle.putString("location_city_name", cityName);
            // Attaches a city-change callback only when this entity is the Local channel.
            locationFragmentSetListener((SimpleResponseFragment) mFragment, entity);
        }
        bundle.putString("ad_Algorithm", adAlgorithm);
        bundle.putString("appName", appName);
        bundle.putInt("applogo", appLogo);
        bundle.putString("from_tag", fromTag);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * When the Local fragment reports a non-empty city, the Local entry is found in
     * mChannelMyLists by id. cityName and SharedPreferenceUtils.locationCityName are updated, and
     * the tab at that same index is relabelled, which works only while tabs and list stay aligned.
     */
    protected void locationFragmentSetListener(SimpleResponseFragment responseFragment, ChannelItemEntity entity) {
        if (entity.getId() == ((Long) UcChannel.Local.getValue()).longValue()) {
            if (responseFragment != null) {
                responseFragment.setLocationListener(new LocationListener() {
                    @Override
                    public void updateLocation(String city) {
                        if (!TextUtils.isEmpty(city) && mChannelMyLists != null) {
                            for (int i = 0; i < mChannelMyLists.size(); i++) {
                                if (mChannelMyLists.get(i).getId() == ((Long) UcChannel.Local.getValue()).longValue()) {
                                    cityName = city;
                                    SharedPreferenceUtils.locationCityName = city;
                                    mUcMainView.getTabNews().getTabAt(i).setText(cityName);
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 创建自定义的Fragment,返回null时使用默认Fragment
     *
     * @param entity
     * @return
     */
    protected AbsFragment createAbsFragment(ChannelItemEntity entity) {
        // Hook for subclasses; null means loadSelfFragment builds the default video or news
        // fragment.
        return null;
    }

    /**
     * Every change callback posts its work here, so tabs and pager are changed on the main thread
     * in the order events arrived. onDestroy drops whatever is still pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 频道_添加_数据事件
     *
     * @param intent
     */
    @Override
    public void onDataAdd(final Intent intent) {
        // The new entity is appended to the channel list, the tabs and the fragments, so it
        // becomes the last page. The adapter is then refreshed and told to select its current page
        // again. An exception thrown here is caught and dropped, with no callback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ChannelItemEntity entity = (ChannelItemEntity) intent.getSerializableExtra("Entity");
                    if (entity != null) {
                        //Fragment跟随Adapter刷新数据(在Adapter刷新数据之前)
                        mChannelMyLists.add(entity);
                        addTabAndFrg(entity);//新的Fragment & 新的Tab
                        mAdapterUcNews.updateAdapter(mFragmentsLists);
                        mAdapterUcNews.onPageSelected(mAdapterUcNews.getCurrentPageIndex());
                    }
                } catch (Exception e) {

                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * 频道_删除_数据事件
     *
     * @param intent
     */
    @Override
    public void onDataDelete(final Intent intent) {
        // Example with six tabs and page 3 selected: deleting 1 moves the selection to 2, deleting
        // 3 resets it to 0, and deleting 5 leaves it at 3.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ChannelItemEntity entity = (ChannelItemEntity) intent.getSerializableExtra("Entity");
                if (entity != null) {
                    // The index is looked up in the in-memory list, which still matches tab and
                    // fragment positions; mChannelMyLists is replaced with the stored list only
                    // afterwards.
                    int deletePosition = getChannelListIndex(entity);//删除的索引位置
                    if (deletePosition != -1) {
                        mChannelMyLists = PreferenceUtils.readChannelMyList(mFragmentActivity, ChannelItemEntity.class);
                        mCurrSelPosition = mUcMainView.getViewPagerNews().getCurrentItem();
                        if (mCurrSelPosition < deletePosition) {
                            //1. 当前选中索引位置在 删除的索引位置 左边  --> 当前选中索引无需改变
                        } else {
                            //2. 当前选中索引位置在 删除的索引位置 右边|重叠
                            //(当前选中索引 > 删除的索引) ? 当前选中索引-1 : 0|默认回到第一个
                            mCurrSelPosition = (deletePosition < mCurrSelPosition) ? mCurrSelPosition - 1 : 0;
                        }
                        //Tab和Fragment跟随Adapter刷新数据(在Adapter刷新数据之前)
                        if (mUcMainView.getTabNews() != null)
                            mUcMainView.getTabNews().removeTabAt(deletePosition);
                        // Bounds check before the fragment at the deleted index is removed, so the
                        // fragment list shrinks in step with the tabs.
                        if (deletePosition < mFragmentsLists.size()) {
                            AbsFragment deleteFragment = mFragmentsLists.get(deletePosition);
                            if (deleteFragment != null)
                                mFragmentsLists.remove(deleteFragment);
                        }
                        // The adapter is refreshed before the pager is moved, so the new index
                        // refers to the shortened list.
                        mAdapterUcNews.updateAdapter(mFragmentsLists);
                        mUcMainView.getViewPagerNews().setCurrentItem(mCurrSelPosition);
                        mAdapterUcNews.showCurrFragment(mCurrSelPosition);
                        //重建当前选中的Tab
                        mUcMainView.getTabNews().removeTabAt(mCurrSelPosition);
                        TabLayout.Tab tab = mUcMainView.getTabNews().newTab();
                        ChannelItemEntity mTempEntity = mChannelMyLists.get(mCurrSelPosition);
                        if (LOCATION.equals(mTempEntity.getName()) && !TextUtils.isEmpty(cityName)) {
                            tab.setText(cityName);
                        } else {
                            tab.setText(mTempEntity.getName());
                        }
                        mUcMainView.getTabNews().addTab(tab, mCurrSelPosition);
                        MyTabLayout.recomputeTabOffset(mUcMainView.getTabNews(), mChannelMyLists, mCurrSelPosition);
                    }
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * 频道_更新_数据事件
     *
     * @param intent
     */
    @Override
    public void onDataUpdate(final Intent intent) {
        // Selects the page given by the Position extra; a missing extra (-1) or an index outside
        // mChannelMyLists is ignored.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mCurrSelPosition = intent.getIntExtra("Position", -1);
                    if (mCurrSelPosition > -1 && mCurrSelPosition < mChannelMyLists.size()) {
                        mUcMainView.getViewPagerNews().setCurrentItem(mCurrSelPosition);
                    }
                } catch (Exception e) {

                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * 切换城市
     *
     * @param intent
     */
    @Override
    public void onDataUpdateCity(final Intent intent) {
        // Replaces the fragment and tab at Position with ones built from the reloaded stored
        // entry, then updates the stored city and recommended lists. Position is used directly as
        // an index, so the sender must supply a valid one. Unlike the other handlers, the new tab
        // shows the entry's name with no city substitution.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ChannelItemEntity mCurrEntity = (ChannelItemEntity) intent.getSerializableExtra("Entity");
                mCurrSelPosition = intent.getIntExtra("Position", -1);
                boolean isLocation = intent.getBooleanExtra("isLocation", false);
                boolean isAddHotCity = intent.getBooleanExtra("isAddHotCity", false);
                boolean isRemoveHotCity = intent.getBooleanExtra("isRemoveHotCity", false);
                mChannelMyLists = PreferenceUtils.readChannelMyList(mFragmentActivity, ChannelItemEntity.class);
                //Tab和Fragment跟随Adapter刷新数据(在Adapter刷新数据之前)
                AbsFragment tempFragment = mFragmentsLists.get(mCurrSelPosition);
                if (tempFragment != null) {
                    mFragmentsLists.remove(tempFragment);
                }
                addFragment(mChannelMyLists.get(mCurrSelPosition), mCurrSelPosition);//新的Fragment & 新的Tab
                mAdapterUcNews.updateAdapter(mFragmentsLists);
                mUcMainView.getViewPagerNews().setCurrentItem(mCurrSelPosition);
                mAdapterUcNews.showCurrFragment(mCurrSelPosition);
                mUcMainView.getTabNews().removeTabAt(mCurrSelPosition);
                TabLayout.Tab tab = mUcMainView.getTabNews().newTab();
                ChannelItemEntity mTempEntity = mChannelMyLists.get(mCurrSelPosition);
                tab.setText(mTempEntity.getName());
                mUcMainView.getTabNews().addTab(tab, mCurrSelPosition);
                MyTabLayout.recomputeTabOffset(mUcMainView.getTabNews(), mChannelMyLists, mCurrSelPosition);
                //剔除热门城市数据
                if (isRemoveHotCity) {
                    mCityLists = PreferenceUtils.readChannelCityList(mFragmentActivity, ChannelItemEntity.class);
                    mCityLists.add(0, mCurrEntity);
                    //定位城市为热门城市,需要特殊处理
                    if (isAddHotCity) {
                        removeCity(mChannelMyLists.get(mCurrSelPosition).getName());
                    }
                    PreferenceUtils.writeChannelCityList(mFragmentActivity, mCityLists);
                } else {
                    //定位城市切换为可见
                    if (isLocation) {
                        // Builds a fresh entry with the fixed id and the name LOCATION uses, puts
                        // it first in the stored recommended list, and clears the shared location
                        // city name.
                        mRecommendLists = PreferenceUtils.readChannelRecommList(mFragmentActivity, ChannelItemEntity.class);
                        ChannelItemEntity entity = new ChannelItemEntity();
                        entity.setId(Long.valueOf("200"));
                        entity.setName("本地");
                        SharedPreferenceUtils.locationCityName = null;
                        mRecommendLists.add(0, entity);
                        PreferenceUtils.writeChannelRecommList(mFragmentActivity, mRecommendLists);
                    }
                    //添加热门城市数据
                    if (isAddHotCity) {
                        // Drops the city list entry whose name matches the channel now at
                        // Position, then writes the list back.
                        mCityLists = PreferenceUtils.readChannelCityList(mFragmentActivity, ChannelItemEntity.class);
                        removeCity(mChannelMyLists.get(mCurrSelPosition).getName());
                        PreferenceUtils.writeChannelCityList(mFragmentActivity, mCityLists);
                    }
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * Removes only the first entry with a matching name; mCityLists must already be loaded, and
     * name must be non-null.
     */
    private void removeCity(String name) {
        for (int i = 0; i < mCityLists.size(); i++) {
            if (name.equals(mCityLists.get(i).getName())) {
                mCityLists.remove(i);
                break;
            }
        }
    }

    /**
     * 在指定位置添加新的Fragment
     *
     * @param entity
     * @param index
     */
    private void addFragment(ChannelItemEntity entity, int index) {
        // Same fragment choice as the appending overload, but inserts at index and shifts later
        // fragments right by one.
        AbsFragment mFragment = createAbsFragment(entity);
        if (mFragment == null) {
            mFragment = loadSelfFragment(entity);
        }
        mFragmentsLists.add(index, mFragment);
    }

    /**
     * 频道_其他_操作
     *
     * @param intent
     */
    @Override
    public void onOtherOperate(final Intent intent) {
        // Moves a channel by adjacent swaps. Example from 1 to 4: the moved item ends at 4 and
        // items 2 to 4 shift left, so a selected page 3 becomes 2, page 1 becomes 4, and pages 0
        // or 5 are unchanged. From 4 to 1, page 2 becomes 3 and page 4 becomes 1.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int positionFrom = intent.getIntExtra("FromPosition", -1);
                int positionTo = intent.getIntExtra("ToPosition", -1);
                if ((positionFrom != -1) && (positionTo != -1)) {
                    mCurrSelPosition = mUcMainView.getViewPagerNews().getCurrentItem();

                    Log.i(getPageName(), "mUcMainView.getViewPagerNews().getCurrentItem()=" + mCurrSelPosition);
                    //拖动频道
                    if (positionFrom < positionTo) {
                        //  从左到右移动
                        for (int i = positionFrom; i < positionTo; i++) {
                            Collections.swap(mFragmentsLists, i, i + 1);
                            Collections.swap(mChannelMyLists, i, i + 1);
                        }
                        if ((mCurrSelPosition > positionFrom) && (mCurrSelPosition <= positionTo)) {
                            //  (拖动频道位置,目标位置] 都需要 -1
                            mCurrSelPosition = (mCurrSelPosition - 1);
                        } else if (mCurrSelPosition == positionFrom) {
                            mCurrSelPosition = positionTo;
                        }

                    } else {
                        //  从右到左移动
                        for (int i = positionFrom; i > positionTo; i--) {
                            Collections.swap(mFragmentsLists, i, (i - 1));
                            Collections.swap(mChannelMyLists, i, (i - 1));
                        }
                        if ((mCurrSelPosition >= positionTo) && (positionFrom > mCurrSelPosition)) {
                            //  [目标位置,拖动频道位置) 都需要 +1
                            mCurrSelPosition = (mCurrSelPosition + 1);
                        } else if (mCurrSelPosition == positionFrom) {
                            mCurrSelPosition = positionTo;
                        }
                    }
                    // After the swaps, mChannelMyLists is replaced with the stored list and every
                    // tab is relabelled from it in order, with the city rule for LOCATION. The
                    // adapter then gets the reordered fragments and the pager moves to the
                    // adjusted page.
                    mChannelMyLists = PreferenceUtils.readChannelMyList(mFragmentActivity, ChannelItemEntity.class);
                    for (int i = 0; i < mChannelMyLists.size(); i++) {
                        if (LOCATION.equals(mChannelMyLists.get(i).getName()) && !TextUtils.isEmpty(cityName)) {
                            mUcMainView.getTabNews().getTabAt(i).setText(cityName);
                        } else {
                            mUcMainView.getTabNews().getTabAt(i).setText(mChannelMyLists.get(i).getName());
                        }
                    }
                    mAdapterUcNews.updateAdapter(mFragmentsLists);
                    mUcMainView.getViewPagerNews().setCurrentItem(mCurrSelPosition);
                }
            }
        };
        mHandler.post(runnable);
    }


    /**
     * 获取频道索引
     *
     * @param channelItemEntity
     * @return 未找到时返回-1
     */
    private int getChannelListIndex(ChannelItemEntity channelItemEntity) {
        // Linear search by id that returns the first match, or -1 when no channel has that id.
        int position = -1;
        for (int index = 0; index < mChannelMyLists.size(); index++) {
            ChannelItemEntity entity = mChannelMyLists.get(index);
            if (entity.getId() == channelItemEntity.getId()) {
                position = index;
                break;
            }
        }
        return position;
    }

    /**
     * 注册广播
     */
    public void registerListener() {
        // Does nothing if a listener is already registered, so calling it again does not create a
        // second receiver.
        if (handleDataListener == null) {
            handleDataListener = new HandleDataListener(mFragmentActivity);
            handleDataListener.begin(this);
        }
    }

    /**
     * 销毁广播
     */
    public void unRegisterListener() {
        // Does nothing when nothing is registered, so calling it twice is harmless.
        if (handleDataListener != null) {
            handleDataListener.unregisterListener();
            handleDataListener = null;
        }
    }


    public void setOnLoadChandlListener(OnLoadChandlListener onLoadChandlListener) {
        this.onLoadChandlListener = onLoadChandlListener;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    /**
     * The runtime class's simple name, used as the log tag, so each subclass logs under its own
     * name.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void setAdAlgorithm(String adAlgorithm) {
        this.adAlgorithm = adAlgorithm;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLogo(int app_logo) {
        this.appLogo = app_logo;
    }

    /**
     * 销毁页面释放资源
     */
    public void onDestroy() {
        // Each fragment gets doOnDestroy before the list is cleared and nulled. Pending posted
        // handlers are then removed so none run against the nulled lists. Finally the controller
        // is destroyed and the broadcast listener unregistered.
        if (mFragmentsLists != null) {
            for (AbsFragment item : mFragmentsLists) {
                item.doOnDestroy();
            }
            mFragmentsLists.clear();
            mFragmentsLists = null;
        }
        if (mChannelMyLists != null) {
            mChannelMyLists.clear();
            mChannelMyLists = null;
        }
        mFragmentActivity = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mUCController != null) {
            mUCController.onDestroy();
        }
        unRegisterListener();
    }

    /**
     * 刷新当前页面新闻
     */
    public void onRefreshNews() {
        // Refreshes only the page under the pager's current index; this relies on fragments and
        // pages sharing indices.
        if (mUcMainView != null && mUcMainView.getViewPagerNews() != null && mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            AbsFragment mCurrentFragment = mFragmentsLists.get(mUcMainView.getViewPagerNews().getCurrentItem());
            if (mCurrentFragment != null) {
                mCurrentFragment.onRefresh();
            }
        }
    }

    /**
     * Passes the network state to every fragment, loaded or not; nothing happens before load or
     * after onDestroy.
     */
    public void changeNetwork(boolean isConnect, boolean isNetTypeWifi) {
        if (mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            for (AbsFragment item : mFragmentsLists) {
                item.changeNetwork(isConnect, isNetTypeWifi);
            }
        }
    }

    /**
     * Passes the Wi-Fi status to every fragment in list order, with the same empty and null guard.
     */
    public void changeWifiStatus(WifiConnStatus status) {
        if (mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            for (AbsFragment item : mFragmentsLists) {
                item.changeWifiStatus(status);
            }
        }
    }

    /**
     * Tells every fragment to apply the current read mode; nothing happens while no fragments
     * exist.
     */
    public void updateReadMode() {
        if (mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            for (AbsFragment item : mFragmentsLists) {
                item.updateReadMode();
            }
        }
    }
}
