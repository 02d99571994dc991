/*
 * Picks one banner ad network per request and shows its view in the host container, falling back
 * to other networks when one cannot load. loadAd routes a server-supplied MediaInfo by its screen
 * title, or uses the configured default network when there is none; each per-network loader checks
 * its own preconditions, swaps the loaded layout into rootView and notifies onLoadAdListener. The
 * inherited currentType field is shared by all loaders and decides which fallbacks may still run,
 * so a failure chain ends instead of cycling. After a Sogou or Toutiao success, the handler
 * reloads that network every 30 seconds until the activity ends or destroy() runs.
 */
package com.lu.figerflyads.admanager;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.base.BaseAdManager;
import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.AdParameter.Ad_Type;
import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.bean.NativeAdsInfo;
import com.lu.figerflyads.listener.OnClickListener;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.listener.SpLashAdInteractionListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.figerflyads.toutiao.ToutiaoAdsManager;
import com.lu.figerflyads.utils.MediaInfoAdUtils;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.figerflyads.zhiKeAd.LoadZhiKeAd;

import java.util.ArrayList;

public class AdBannerManager extends BaseAdManager {
    private ToutiaoAdsManager toutiaoAdsManager;
    private LoadZhiKeAd zhiKeAd;
    private static final int LOAD_SOGOU_BANNER_AD = 1;//加载搜狗广告
    private static final int LOAD_TOUTIAO_BANNER_AD = 2;//加载头条广告
    /**
     * Refresh interval of 30 000 ms, used only after Sogou or Toutiao succeeds; a Baidu success
     * schedules no refresh.
     */
    private static final int DELATE_TIMER_RELOADE = 30*1000;//计时器加载广告
    private ProduceAdUtils produceAdUtils;

    /**
     * The no-argument Handler posts on the Looper of the thread that builds this manager, so timed
     * reloads run there; each message reloads its network with a null MediaInfo, so the refresh
     * goes by adParameter alone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isDestroyed() only exists from API 17, hence the version guard; once the activity is
            // gone, every queued reload is dropped so the timer chain stops.
            if (activity == null || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && activity.isDestroyed()) || activity.isFinishing()) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case LOAD_SOGOU_BANNER_AD:
                    currentType = Ad_Type.LOAD_SOUGOU_BANNER_AD;
                    loadSogouBannerAd(null);
                    break;
                case LOAD_TOUTIAO_BANNER_AD:
                    currentType = Ad_Type.LOAD_TOUTIAO_BANNER_AD;
                    loadTouTiaoBannerAd(null);
                    break;

            }
        }
    };

    public AdBannerManager(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager, AdParameter adParameter, NativeAdsInfo soGouNativeAdsInfo, NativeAdsInfo baiduNativeAdsInfo, String[] pageNames, OnLoadAdListener<MediaInfo> onLoadAdListener, OnClickListener<MediaInfo> onClickListener, SpLashAdInteractionListener spLashAdInteractionListener) {
        super(activity, rootView, sogouAdsManager, adParameter, soGouNativeAdsInfo, baiduNativeAdsInfo, pageNames, onLoadAdListener, onClickListener, spLashAdInteractionListener);
    }

    @Override
    public void loadAd(MediaInfo ad) {
        if (activity == null) {
            return;
        }
        if (ad != null && ad.isNullTag()) {
            ad = null;
        }
        if (ad != null) {
            String title = MediaInfoAdUtils.getScreenAdTitle(ad);
            if ("sogou".equals(title)) {
                currentType = Ad_Type.LOAD_SOUGOU_BANNER_AD;
                loadSogouBannerAd(ad);
            } else if ("baidu".equals(title)) {
                currentType = Ad_Type.LOAD_BAIDU_BANNER_AD;
                loadBaiduBannerAd(ad);
            } else if ("toutiao".equals(title)) {
                currentType = Ad_Type.LOAD_TOUTIAO_BANNER_AD;
                loadTouTiaoBannerAd(ad);
            } else {
                loadZhiKeBannerAd(ad);
            }
        } else {
            loadDefaultAd();
        }
    }

    /**
     * Runs only with a network connection; if defaultAd matches none of the three banner types,
     * nothing loads and no listener is called.
     */
    private void loadDefaultAd() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            if (Ad_Type.LOAD_BAIDU_BANNER_AD.equals(adParameter.defaultAd)) {
                currentType = Ad_Type.LOAD_BAIDU_BANNER_AD;
                loadBaiduBannerAd(null);
            } else if (Ad_Type.LOAD_TOUTIAO_BANNER_AD.equals(adParameter.defaultAd)) {
                currentType = Ad_Type.LOAD_TOUTIAO_BANNER_AD;
                loadTouTiaoBannerAd(null);
            } else if (Ad_Type.LOAD_SOUGOU_BANNER_AD.equals(adParameter.defaultAd)) {
                currentType = Ad_Type.LOAD_SOUGOU_BANNER_AD;
                loadSogouBannerAd(null);
            }
        }
    }

    /**
     * Quietly does nothing when either Baidu id is empty, so no failure reaches the caller or
     * starts a fallback from here.
     */
    private void loadBaiduBannerAd(final MediaInfo mMediaInfo) {
        if (activity == null) {
            return;
        }
        if (adParameter == null) {
            return;
        }
        if (TextUtils.isEmpty(adParameter.adBaiduUnitId) || TextUtils.isEmpty(adParameter.adid_banner_pos_baidu)) {
            return;
        }
        // Each call replaces produceAdUtils, so the field holds only the latest instance, which
        // destroy() releases; the ad is drawn into the Baidu native layout.
        produceAdUtils = new ProduceAdUtils(activity, baiduNativeAdsInfo.getLinearLayout(), adParameter.adBaiduUnitId, adParameter.adid_banner_pos_baidu, adParameter.adGoogleUnitId, adParameter.adTengxunAppId, adParameter.adTengxunPosId, 100, pageNames);
        produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER, "#f3f3f3");
        produceAdUtils.setOnLoadAdListener(new OnLoadAdListener<Void>() {
            @Override
            public void loadFailed() {
                if (activity != null && adParameter.isReloadRelativeAd) {
                    if (adParameter.BAIDU_BANNER_LOAD_ERROR != null) {
                        loadRelativeAd(adParameter.BAIDU_BANNER_LOAD_ERROR, mMediaInfo);
                    } else {
                        if (currentType != Ad_Type.LOAD_SOUGOU_BANNER_AD) {
                            currentType = Ad_Type.LOAD_SOUGOU_BANNER_AD;
                            loadSogouBannerAd(mMediaInfo);
                        }
                    }
                }
            }

            @Override
            public void loadSuccess(Void object) {
                if (activity != null) {
                    if (rootView != null && baiduNativeAdsInfo != null && baiduNativeAdsInfo.getRootViewRelativeLayout() != null) {
                        // Clears rootView first so only one network's layout is shown; unlike the
                        // other loaders, the listener gets null instead of the MediaInfo.
                        rootView.removeAllViews();
                        rootView.addView(baiduNativeAdsInfo.getRootViewRelativeLayout());
                    }
                    if (adParameter != null) {
                        adParameter.CurrentAdType = Ad_Type.LOAD_BAIDU_BANNER_AD;
                    }
                    if (onLoadAdListener!=null) onLoadAdListener.loadSuccess(null);
                }
            }
        });
        produceAdUtils.productAds();
    }

    private void loadTouTiaoBannerAd(final MediaInfo mMediaInfo) {
        if (adParameter == null || activity == null) {
            return;
        }
        // Toutiao needs API 14 or higher and three non-empty ids; without them the request goes
        // straight to Baidu.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || TextUtils.isEmpty(adParameter.touTiaoId) || TextUtils.isEmpty(adParameter.touTiaoCodeId) || TextUtils.isEmpty(adParameter.appName)) {
            currentType = Ad_Type.LOAD_BAIDU_BANNER_AD;
            loadBaiduBannerAd(mMediaInfo);
            return;
        }
        // The Toutiao feed ad is drawn into the Sogou native layout, which is why success attaches
        // soGouNativeAdsInfo's root view.
        toutiaoAdsManager = new ToutiaoAdsManager(activity, adParameter, soGouNativeAdsInfo);
        toutiaoAdsManager.loadFeedAd(mMediaInfo, new OnLoadAdListener<Void>() {
            @Override
            public void loadFailed() {
                if (activity != null && adParameter.isReloadRelativeAd) {
                    if (adParameter.TOUTIAO_BANNER_LOAD_ERROR != null) {
                        loadRelativeAd(adParameter.TOUTIAO_BANNER_LOAD_ERROR, mMediaInfo);
                    } else {
                        // currentType is not changed before the Sogou fallback, so if the Sogou
                        // load fails, its own guard sees a type other than Toutiao and may start
                        // Toutiao again.
                        if (currentType != Ad_Type.LOAD_SOUGOU_BANNER_AD) {
                            loadSogouBannerAd(mMediaInfo);
                        }
                    }
                }
            }

            @Override
            public void loadSuccess(Void object) {
                if (activity != null) {
                    if (rootView != null && soGouNativeAdsInfo != null) {
                        rootView.removeAllViews();
                        rootView.addView(soGouNativeAdsInfo.getRootViewRelativeLayout());
                    } else {
                        if (soGouNativeAdsInfo != null && soGouNativeAdsInfo.getRootViewRelativeLayout() != null) {
                            soGouNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
                        }
                    }
                    if (adParameter != null) {
                        adParameter.CurrentAdType = Ad_Type.LOAD_TOUTIAO_BANNER_AD;
                    }
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadSuccess(mMediaInfo);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            // Removing pending messages first keeps a single reload timer, even
                            // when a success arrives while an older reload is still queued.
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(LOAD_TOUTIAO_BANNER_AD, DELATE_TIMER_RELOADE);
                        } else {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Variant that also rejects API levels above 27, loads a Toutiao banner into the Baidu layout
     * with a local manager, and on failure goes to Sogou with no isReloadRelativeAd check.
     */
    private void loadTouTiaoBannerAd1(final MediaInfo mMediaInfo) {
        if (adParameter == null || activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH||Build.VERSION.SDK_INT> Build.VERSION_CODES.O_MR1 ||
                TextUtils.isEmpty(adParameter.touTiaoId) || TextUtils.isEmpty(adParameter.touTiaoCodeId) || TextUtils.isEmpty(adParameter.appName)) {
            currentType = Ad_Type.LOAD_BAIDU_BANNER_AD;
            loadBaiduBannerAd(mMediaInfo);
            return;
        }
        ToutiaoAdsManager toutiaoAdsManager = new ToutiaoAdsManager(activity, adParameter, baiduNativeAdsInfo);
        toutiaoAdsManager.loadBannerAd(mMediaInfo, new OnLoadAdListener<Void>() {
            @Override
            public void loadFailed() {
                currentType = Ad_Type.LOAD_TOUTIAO_BANNER_AD;
                loadSogouBannerAd(mMediaInfo);
            }

            @Override
            public void loadSuccess(Void object) {
                if (rootView != null && baiduNativeAdsInfo != null && baiduNativeAdsInfo.getRootViewRelativeLayout() != null) {
                    rootView.removeAllViews();
                    rootView.addView(baiduNativeAdsInfo.getRootViewRelativeLayout());
                }
                if (onLoadAdListener != null) {
                    onLoadAdListener.loadSuccess(mMediaInfo);
                }
            }
        });
    }

    private void loadSogouBannerAd(final MediaInfo mMediaInfo) {
        if (adParameter == null || activity == null) {
            return;
        }
        // Sogou needs API 16 or higher and both ids; otherwise Baidu is tried. A missing
        // sogouAdsManager then ends the request with no callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || TextUtils.isEmpty(adParameter.sogouPid) || TextUtils.isEmpty(adParameter.sogouMid)) {
            currentType = Ad_Type.LOAD_BAIDU_BANNER_AD;
            loadBaiduBannerAd(mMediaInfo);
            return;
        }
        if (sogouAdsManager == null || activity == null) {
            return;
        }
        sogouAdsManager.loadSogouAd(soGouNativeAdsInfo, mMediaInfo, adParameter, new OnLoadAdListener<Void>() {
            @Override
            public void loadFailed() {
                if (activity != null && adParameter.isReloadRelativeAd) {
                    if (adParameter.SOUGOU_BANNER_LOAD_ERROR != null) {
                        loadRelativeAd(adParameter.SOUGOU_BANNER_LOAD_ERROR, mMediaInfo);
                    } else {
                        // The guard stops Sogou from starting Toutiao while Toutiao is the current
                        // type, which ends a Toutiao-to-Sogou fallback at this step.
                        if (currentType != Ad_Type.LOAD_TOUTIAO_BANNER_AD) {
                            loadTouTiaoBannerAd(mMediaInfo);
                        }
                    }
                }
            }

            @Override
            public void loadSuccess(Void aVoid) {
                if (activity != null) {
                    if (rootView != null && soGouNativeAdsInfo != null) {
                        rootView.removeAllViews();
                        rootView.addView(soGouNativeAdsInfo.getRootViewRelativeLayout());
                    } else {
                        if (soGouNativeAdsInfo != null && soGouNativeAdsInfo.getRootViewRelativeLayout() != null) {
                            soGouNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
                        }
                    }
                    if (adParameter != null) {
                        adParameter.CurrentAdType = Ad_Type.LOAD_SOUGOU_BANNER_AD;
                    }
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadSuccess(mMediaInfo);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessageDelayed(LOAD_SOGOU_BANNER_AD, DELATE_TIMER_RELOADE);
                        } else {
                            if (handler != null) {
                                // Only queued Sogou reloads are removed here.
                                handler.removeMessages(LOAD_SOGOU_BANNER_AD);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * ZhiKe ads need the Sogou layout as their container; a failed load is ignored, so no fallback
     * network is tried.
     */
    private void loadZhiKeBannerAd(MediaInfo ad) {
        if (ad == null || activity == null || soGouNativeAdsInfo == null) {
            return;
        }
        zhiKeAd = new LoadZhiKeAd(ad, soGouNativeAdsInfo, adParameter, activity, rootView, onClickListener, new OnLoadAdListener<MediaInfo>() {
            @Override
            public void loadFailed() {
            }

            @Override
            public void loadSuccess(MediaInfo MediaInfo) {
                if (activity != null && MediaInfo != null) {
                    // Impression-tracking URLs from the loaded ad are reported through AdService
                    // with the application context before the caller is told of success.
                    ArrayList<String> imptks = MediaInfo.getImptk();
                    if (imptks != null && activity != null) {
                        AdService.reportToUrls(imptks, activity.getApplicationContext());
                    }
                    if (onLoadAdListener != null) {
                        onLoadAdListener.loadSuccess(MediaInfo);
                    }
                }
            }
        });
        zhiKeAd.loadAd();
    }

    /**
     * Loads the configured fallback network unless it is already currentType, which stops a
     * network from retrying itself; currentType is left to each loader.
     */
    private void loadRelativeAd(Ad_Type relativeAd, MediaInfo mMediaInfo) {
        if (Ad_Type.LOAD_BAIDU_BANNER_AD.equals(relativeAd)) {
            if (currentType != Ad_Type.LOAD_BAIDU_BANNER_AD) loadBaiduBannerAd(mMediaInfo);
        } else if (Ad_Type.LOAD_TOUTIAO_BANNER_AD.equals(relativeAd)) {
            if (currentType != Ad_Type.LOAD_TOUTIAO_BANNER_AD) loadTouTiaoBannerAd(mMediaInfo);
        } else if (Ad_Type.LOAD_SOUGOU_BANNER_AD.equals(relativeAd)) {
            if (currentType != Ad_Type.LOAD_SOUGOU_BANNER_AD) loadSogouBannerAd(mMediaInfo);
        }
    }

    @Override
    public void destroy() {
        // Clears queued reloads, then drops the handler and releases the ZhiKe, Baidu-helper and
        // Toutiao objects held in fields.
        super.destroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        if (zhiKeAd != null) {
            zhiKeAd.destroy();
            zhiKeAd = null;
        }
        if (produceAdUtils != null) {
            produceAdUtils.destroy();
            produceAdUtils = null;
        }
        if (toutiaoAdsManager != null) {
            toutiaoAdsManager.destroy();
            toutiaoAdsManager = null;
        }
    }
}
