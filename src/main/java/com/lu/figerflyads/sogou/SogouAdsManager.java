/*
 * Loads native feed ads into AdView objects for one activity and attaches them to a
 * connectivity-change receiver. loadSogouAd adds each successfully loaded view to adViewList;
 * registerAdview then attaches those views to a fresh receiver registered on the activity,
 * unRegisterAdView pauses them and unregisters it, and onDestroy detaches the views, clears the
 * list, destroys the loader and drops the activity. Views loaded after registerAdview are not
 * attached to the current receiver. Each method apart from the constructor catches and ignores
 * exceptions, so failures are silent.
 */
package com.lu.figerflyads.sogou;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.evrovan.feedads.AdView;
import com.evrovan.feedads.NetWorkStateReceiver;

import java.util.ArrayList;

/**
 * 搜狗原生管理类
 */
public class SogouAdsManager {
    protected ArrayList<AdView> adViewList;
    /**
     * Loader from the latest loadSogouAd call; onDestroy destroys it.
     */
    private SogouLoadNativeAd loadSogouAd;
    private NetWorkStateReceiver netWorkStateReceiver;
    public Activity activity;

    public SogouAdsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 解绑定事件
     */
    public void unRegisterAdView() {
        try {
            // Both must exist: the receiver is only set by registerAdview, and activity is nulled
            // by onDestroy.
            if (netWorkStateReceiver != null && activity != null) {
                if (adViewList != null && adViewList.size() > 0) {
                    for (AdView adView : adViewList) {
                        if (adView != null) {
                            adView.onPause();
                        }
                    }
                }
                // The field keeps the receiver after this, so onDestroy can still detach the views
                // from it.
                activity.unregisterReceiver(netWorkStateReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 绑定广告事件
     */
    public void registerAdview() {
        try {
            if (activity != null) {
                // A new receiver per call, holding only the views present in adViewList at this
                // moment.
                netWorkStateReceiver = new NetWorkStateReceiver();
                if (adViewList != null && adViewList.size() > 0) {
                    for (AdView adView : adViewList) {
                        if (adView != null) {
                            netWorkStateReceiver.registerListener(adView);
                        }
                    }
                }
                // Limits the receiver to connectivity-change broadcasts.
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                activity.registerReceiver(netWorkStateReceiver, filter);
            }
        } catch (Exception e) {

        }
    }

    public void onDestroy() {
        try {
            if (netWorkStateReceiver != null) {
                if (adViewList != null && adViewList.size() > 0) {
                    for (AdView adView : adViewList) {
                        if (adView != null) {
                            netWorkStateReceiver.unregisterListener(adView);
                        }
                    }
                }
                netWorkStateReceiver = null;
            }
            if (adViewList != null) {
                adViewList.clear();
            }
            if (loadSogouAd != null) {
                loadSogouAd.destroy();
            }
            // With activity null, later load or register calls do nothing.
            adViewList = null;
            activity = null;
        } catch (Exception e) {
        }
    }

    /**
     * 加载广告
     */
    public void loadSogouAd(final NativeAdsInfo nativeAdsInfo, MediaInfo mediaInfo, AdParameter adParameter, final OnLoadAdListener<Void> onLoadAdListener) {
        try {
            if (activity != null) {
                loadSogouAd = new SogouLoadNativeAd(activity, adParameter, mediaInfo, nativeAdsInfo, new OnLoadAdListener<AdView>() {
                    @Override
                    public void loadFailed() {
                        if (onLoadAdListener != null) {
                            onLoadAdListener.loadFailed();
                        }
                    }

                    @Override
                    public void loadSuccess(AdView data) {
                        // A null view is dropped without calling either callback.
                        if (data != null) {
                            if (adViewList == null) {
                                adViewList = new ArrayList<>();
                            }
                            adViewList.add(data);
                            if (onLoadAdListener != null) {
                                // Callers get null because the view is kept in adViewList rather
                                // than handed out.
                                onLoadAdListener.loadSuccess(null);
                            }
                        }
                    }
                });
                // Starts the load; outcomes come back through the listener built above.
                loadSogouAd.loadAd();
            }
        } catch (Exception e) {

        }
    }

}
