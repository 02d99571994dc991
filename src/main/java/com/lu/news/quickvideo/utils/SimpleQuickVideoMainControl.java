/*
 * Builds a tabbed video-channel page on a UcMainView. startLoad, run only while no fragments
 * exist, reads the cached channel list from preferences and requests a fresh one, with the
 * main-thread handler receiving the answer. The handler parses the JSON, puts favoured channels
 * first, saves the result back to the cache and then calls initAdapter. initAdapter adds one tab
 * and one fragment per channel and binds them to the view pager through NewsFrgAdp, reporting
 * success or failure to OnLoadChandlListener. The ad, app-name, logo and from-tag setters only
 * take effect if called before loading, because addFragment copies them into each fragment's
 * arguments.
 */
package com.lu.news.quickvideo.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lu.enums.WifiConnStatus;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.adapter.NewsFrgAdp;
import com.lu.news.fragment.AbsFragment;
import com.lu.news.listener.OnLoadChandlListener;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.bean.GsonChannelListEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.fragment.SimpleVideoFragment;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleQuickVideoMainControl{
    /**
     * Created once by the first initUcNews call; later calls only push the fragment list into it.
     */
    protected NewsFrgAdp mAdapterUcNews;
    protected FragmentActivity mFragmentActivity;
    protected String fromTag;
    /**
     * One fragment per tab, kept in the same order as mChannelLists, so a pager index picks both a
     * channel and its fragment.
     */
    protected List<AbsFragment> mFragmentsLists = new ArrayList<>();
    /**
     * Starts as the cached list read in initData and is replaced by setOrderList when a usable
     * response arrives.
     */
    private List<ChannelItemEntity> mChannelLists;
    protected UcMainView mUcMainView;
    private OnLoadChandlListener onLoadChandlListener;
    private String adAlgorithm;
    private String appName;
    private int appLogo;
    /**
     * Bound to the main looper so parsing the response and touching views both run on the UI
     * thread, whatever thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // mFragmentActivity is set to null by onDestroy, so a late message does
                    // nothing.
                    if (mFragmentActivity != null) {
                        String json = (String) msg.obj;
                        if (!TextUtils.isEmpty(json)) {
                            GsonChannelListEntity gsonChannelListEntity = null;
                            try {
                                Gson gson = new Gson();
                                gsonChannelListEntity = gson.fromJson(json, GsonChannelListEntity.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // If parsing threw or returned no channels, mChannelLists still holds
                            // the cached list from initData, so initAdapter below can show that
                            // instead.
                            if (gsonChannelListEntity != null && gsonChannelListEntity.getData() != null && !gsonChannelListEntity.getData().isEmpty()) {
                                setOrderList(gsonChannelListEntity);
                                //保存缓存
                                PreferenceUtils.putDataList(mFragmentActivity, "CHANNEL_VIDEO_LIST", mChannelLists);

                            }

                        }
                        initAdapter();
                    }

                    break;
                case -1:
                    // The cached channels read in initData, else onLoadChaneFaile.
                    if (mFragmentActivity != null) {
                        initAdapter();
                    }
                    break;
            }

        }
    };
    private FragmentManager fragmentManager;
    private SogouAdsManager sogouAdsManager;

    /**
     * initListener runs here, so the tab strip is resized and the channel manager button hidden
     * before any data loads.
     */
    public SimpleQuickVideoMainControl(FragmentActivity mFragmentActivity, UcMainView mUcMainView, FragmentManager fragmentManager, SogouAdsManager sogouAdsManager) {
        this.mFragmentActivity = mFragmentActivity;
        this.mUcMainView = mUcMainView;
        this.fragmentManager = fragmentManager;
        this.sogouAdsManager = sogouAdsManager;
        initListener();
    }

    private void initData() {
        VideoUtils.initQKConfigValue(mFragmentActivity, "", "");
        // The cache is read before the request is sent, so the handler always has something to
        // fall back on when the response is empty or bad.
        mChannelLists = PreferenceUtils.getDataList(mFragmentActivity, "CHANNEL_VIDEO_LIST", ChannelItemEntity.class);
        RequestControl.requestChannelList(null, mHandler);
    }

    /**
     * Returns true only when it actually started a load, that is, when the fragment list was null
     * or empty.
     */
    public boolean startLoad() {
        boolean isLoad = false;
        if (mFragmentsLists == null || mFragmentsLists.size() <= 0) {
            initData();
            isLoad = true;
        }
        return isLoad;
    }


    private void initListener() {
        FrameLayout.LayoutParams paramsTabNews = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        paramsTabNews.setMargins(0, 0, 0, 0);
        mUcMainView.getTabNews().setLayoutParams(paramsTabNews);
        mUcMainView.getBtnChannelManager().setVisibility(View.INVISIBLE);
    }

    private void initAdapter() {

        // An empty or null channel list (no cache and no usable response) is reported as a failure
        // instead of building an empty pager.
        if (mChannelLists != null && !mChannelLists.isEmpty()) {
            for (ChannelItemEntity entityItem : mChannelLists) {
                addTabAndFrg(entityItem);
            }
            initUcNews();
        } else if (onLoadChandlListener != null) {
            onLoadChandlListener.onLoadChaneFaile();
        }

    }

    protected void initUcNews() {
        if (mAdapterUcNews == null) {
            // The adapter gets the same list objects as this class, so later changes to
            // mFragmentsLists are visible to it.
            mAdapterUcNews = new NewsFrgAdp(fragmentManager, mFragmentsLists, mChannelLists, mUcMainView.getViewPagerNews(), "");
            mUcMainView.getViewPagerNews().setAdapter(mAdapterUcNews);
            // Keeps only one page on each side of the current one alive, which limits how many
            // video fragments exist at once.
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


    private void addTabAndFrg(ChannelItemEntity entity) {
        mUcMainView.getTabNews().addTab(mUcMainView.getTabNews().newTab().setText(entity.getName()));
        addFragment(entity);
    }

    /**
     * Fragments are not created after onDestroy, since that sets mFragmentsLists to null.
     */
    private void addFragment(ChannelItemEntity entity) {
        if (mFragmentsLists != null) {
            // createAbsFragment returns null here, so SimpleVideoFragment is the default; an
            // override must return a SimpleVideoFragment or subclass, because the next step casts
            // to that type.
            AbsFragment fragment = createAbsFragment(entity);
            if (fragment == null) {
                fragment = new SimpleVideoFragment();
            }
            ((SimpleVideoFragment) fragment).setSogouAdsManager(sogouAdsManager);
            // 给频道Fragment绑定参数
            Bundle bundle = new Bundle();
            bundle.putLong("ChannelId", entity.getId());
            bundle.putString("ChannelName", entity.getName());
            bundle.putString("ad_Algorithm", adAlgorithm);
            bundle.putString("appName", appName);
            bundle.putInt("applogo", appLogo);
            bundle.putString("UM_NAME", "视频频道");
            bundle.putString("UM_CLICKID", "VideoChannel_Click");
            bundle.putString("UM_SHOWTIMERID", "VideoChannel_Time");
            bundle.putString("from_tag", fromTag);
            fragment.setArguments(bundle);
            mFragmentsLists.add(fragment);
        }
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void setOnLoadChandlListener(OnLoadChandlListener onLoadChandlListener) {
        this.onLoadChandlListener = onLoadChandlListener;
    }

    /**
     * Channels named in getOrder are moved to the front in that list's order and the rest keep
     * their server order. Example: server [A, 搞笑, 推荐, B] gives [推荐, 搞笑, A, B].
     */
    private void setOrderList(GsonChannelListEntity gsonChannelListEntity) {
        List<ChannelItemEntity> channelItemEntities = gsonChannelListEntity.getData();
        ArrayList<String> temOrder = getOrder();
        if (channelItemEntities != null) {
            List<ChannelItemEntity> tempChannelLists = new ArrayList<>();
            mChannelLists = new ArrayList<>();
            for (ChannelItemEntity channelItemEntity : channelItemEntities) {
                // temOrder is never null here, since getOrder always builds a new list, but the
                // check also covers overrides.
                if (temOrder != null && temOrder.contains(channelItemEntity.getName())) {
                    tempChannelLists.add(channelItemEntity);
                } else {
                    mChannelLists.add(channelItemEntity);
                }
            }
            if (tempChannelLists != null && tempChannelLists.size() > 0) {
                // 添加指定的排序
                List<ChannelItemEntity> orderChannelLists = new ArrayList<>();
                for (String name : temOrder) {
                    // The break takes only the first channel with a given name, so a second
                    // channel with the same favoured name is left out of the result.
                    for (ChannelItemEntity channelItemEntity : tempChannelLists) {
                        if (name.equals(channelItemEntity.getName())) {
                            orderChannelLists.add(channelItemEntity);
                            break;
                        }
                    }
                }

                // Inserting at index 0 places the favoured block ahead of the channels already
                // collected.
                mChannelLists.addAll(0, orderChannelLists);
            }
        }
    }

    protected ArrayList<String> getOrder() {
        ArrayList<String> temOrder = new ArrayList<>();
        temOrder.add("推荐");
        temOrder.add("社会");
        temOrder.add("搞笑");
        temOrder.add("生活");
        temOrder.add("影视");
        temOrder.add("娱乐");
        temOrder.add("音乐");
        return temOrder;
    }

    public void setAdAlgorithm(String adAlgorithm) {
        this.adAlgorithm = adAlgorithm;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    /**
     * Each fragment gets doOnDestroy before the lists are cleared and nulled, and pending handler
     * messages are dropped so no late response rebuilds the tabs.
     */
    public void onDestroy() {
        if (mFragmentsLists != null) {
            for (AbsFragment fragment : mFragmentsLists) {
                fragment.doOnDestroy();
            }
            mFragmentsLists.clear();
            mFragmentsLists = null;
        }
        if (mChannelLists != null) {
            mChannelLists.clear();
            mChannelLists = null;
        }
        mFragmentActivity = null;
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Broadcasts the new connection state to every channel fragment, not just the visible one.
     */
    public void changeNetwork(boolean isNetWorkConn, boolean isWiFi) {
        if (mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            for (AbsFragment fragment : mFragmentsLists) {
                fragment.changeNetwork(isNetWorkConn, isWiFi);
            }
        }
    }

    public void changeWifiStatus(WifiConnStatus status) {
        if (mFragmentsLists != null && !mFragmentsLists.isEmpty()) {
            for (AbsFragment fragment : mFragmentsLists) {
                fragment.changeWifiStatus(status);
            }
        }
    }

    public void onRefreshVideo() {
        if (mUcMainView != null && mUcMainView.getViewPagerNews() != null) {
            // The size check keeps the pager's current index from reaching past the end of the
            // fragment list.
            if (mFragmentsLists != null && mFragmentsLists.size() > mUcMainView.getViewPagerNews().getCurrentItem()) {
                AbsFragment mCurrentFragment = mFragmentsLists.get(mUcMainView.getViewPagerNews().getCurrentItem());
                mCurrentFragment.onRefresh();
            }
        }
    }

    /**
     * Hook for subclasses to supply a custom fragment per channel; null means use the default.
     */
    public AbsFragment createAbsFragment(ChannelItemEntity entity) {
        return null;
    }

    public void setFromTag(String tag) {
        this.fromTag = tag;
    }
}
