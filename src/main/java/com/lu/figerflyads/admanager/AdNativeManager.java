/*
 * Loads one native (feed) ad into rootView. The source comes from a pre-fetched ad object in
 * adParameter.reforceAdBean if one is present, otherwise from the MediaInfo passed in, otherwise
 * from adParameter.defaultAd. Each source loader is tagged through the inherited currentType, and
 * on failure it can call loadRelativeAd, which moves on to a configured or default fallback source
 * unless that source equals currentType. This allows chains such as Baidu to Toutiao to Sogou that
 * stop when they come back round. Success handlers put the prepared layout into rootView and then
 * report the original MediaInfo to onLoadAdListener.
 */
package com.lu.figerflyads.admanager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.base.BaseAdManager;
import com.lu.figerflyads.bean.AdParameter;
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
import com.evrovan.feedads.AdView;

public class AdNativeManager extends BaseAdManager{

    /**
     * Helpers are rebuilt on each load attempt, which replaces any earlier reference. destroy
     * releases them.
     */
    private LoadZhiKeAd zhikeAd;
    private ToutiaoAdsManager toutiaoAdsManager;
    private ProduceAdUtils produceAdUtils;

    public AdNativeManager(Activity activity, ViewGroup rootView, SogouAdsManager sogouAdsManager,AdParameter adParameter,
                           NativeAdsInfo soGouNativeAdsInfo, NativeAdsInfo baiduNativeAdsInfo, String pageNames[],
                           OnLoadAdListener<MediaInfo> onLoadAdListener, OnClickListener<MediaInfo> onClickListener, SpLashAdInteractionListener spLashAdInteractionListener){
        super(activity, rootView, sogouAdsManager, adParameter,
                soGouNativeAdsInfo, baiduNativeAdsInfo, pageNames,onLoadAdListener, onClickListener, spLashAdInteractionListener);
    }

    @Override
    public void loadAd(MediaInfo mediaInfo) {
        // With a null activity nothing loads and no listener callback fires.
        if(activity != null){
            // A cached ad object takes priority over the argument. The cached path uses
            // reforceAdBean.mediaInfo and ignores the mediaInfo parameter.
            if(adParameter != null && adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null) {
                loadNativeAdFromAdparameterCache();
            } else {
                loadNativeAdFromNet(mediaInfo);
            }
        }
    }


    private void loadNativeAdFromAdparameterCache(){
        if (adParameter != null && adParameter.reforceAdBean != null && adParameter.reforceAdBean.objectAd != null) {
            // The runtime type of the cached object picks the loader: AdView goes to Sogou,
            // TTFeedAd to Toutiao, NativeResponse to Baidu, and a MediaInfo goes to the ZhiKe
            // loader as itself. Any other type loads nothing and reports nothing.
            if(adParameter.reforceAdBean.objectAd instanceof AdView) {
                currentType = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;
                loadSogouNativeAd(adParameter.reforceAdBean.mediaInfo);
            } else if(adParameter.reforceAdBean.objectAd instanceof TTFeedAd){
                currentType = AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD;
                loadTouTiaoNativeAd(adParameter.reforceAdBean.mediaInfo);
            } else if(adParameter.reforceAdBean.objectAd instanceof NativeResponse){
                currentType = AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD;
                loadBaiduNativeAd(adParameter.reforceAdBean.mediaInfo);
            }else if(adParameter.reforceAdBean.objectAd instanceof MediaInfo){
                // The ZhiKe path leaves currentType unchanged.
                loadZhiKeNativeAd((MediaInfo) adParameter.reforceAdBean.objectAd);
            }
        }
    }

    private void loadNativeAdFromNet(MediaInfo mediaInfo){
        // A MediaInfo carrying the null tag counts as no ad, so it falls through to loadDefaultAd.
        if(mediaInfo != null && mediaInfo.isNullTag()){
            mediaInfo = null;
        }
        if(mediaInfo != null){
            // The title is compared case-sensitively. Anything other than the three exact strings,
            // including null, goes to loadZhiKeNativeAd.
            String title = MediaInfoAdUtils.getScreenAdTitle(mediaInfo);
            if("sogou".equals(title)){ // 搜狗SDK展示
                currentType = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;
                loadSogouNativeAd(mediaInfo);
            }else if("baidu".equals(title)){ // baidu 展示
                currentType = AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD;
                loadBaiduNativeAd(mediaInfo);
            }else if("toutiao".equals(title)) { // toutiao展示
                currentType = AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD;
                loadTouTiaoNativeAd(mediaInfo);
            }else{
                // 加载直客广告
                loadZhiKeNativeAd(mediaInfo);
            }
        }else{ // 没有广告请求到（根据策略）后，加载默认广告
            loadDefaultAd();
        }
    }

    /**
     * 在有网络的情况下加载传入的默认广告
     */
    private void loadDefaultAd(){
        // When offline, the load fails at once without trying defaultAd.
        if(!NetworkUtils.isNetworkConnected(activity)){
           if(onLoadAdListener != null){
               onLoadAdListener.loadFailed();
           }
        }else{
            // The default loaders receive a null mediaInfo, so their success callbacks report
            // loadSuccess(null). A null or unrecognised defaultAd reports failure, and because
            // equals is called on the constant, a null value does not throw.
            if(AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD.equals(adParameter.defaultAd)){
                currentType = AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD;
                loadBaiduNativeAd(null);
            }else if(AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD.equals(adParameter.defaultAd)){
                currentType = AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD;
                loadTouTiaoNativeAd(null);
            }else if(AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD.equals(adParameter.defaultAd)){
                currentType = AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD;
                loadSogouNativeAd(null);
            }else {
                if(onLoadAdListener != null){
                    onLoadAdListener.loadFailed();
                }
            }
        }
    }

    /**
     * 加载百度广告
     */
    private void loadBaiduNativeAd(final MediaInfo mediaInfo){
        if(activity != null && adParameter != null){

            // A new ProduceAdUtils is made on every Baidu attempt, including fallback attempts, so
            // only the latest one is released by destroy.
            produceAdUtils = new ProduceAdUtils(activity, baiduNativeAdsInfo, adParameter.adBaiduUnitId,adParameter.adBaiduNativePosId,
                    adParameter.adGoogleUnitId,adParameter.adTengxunAppId,adParameter.adTengxunPosId,
                    100,pageNames);
            produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER);
            produceAdUtils.setMediaInfo(mediaInfo);
            // The listener must be in place before productNativeAds at 222 starts the load.
            produceAdUtils.setOnLoadAdListener(new OnLoadAdListener<Void>() {
                @Override
                public void loadFailed() {
                    if(activity != null){
                        // The fallback is adParameter.BAIDU_NATIVE_LOAD_ERROR when set, otherwise
                        // Toutiao. loadRelativeAd still refuses it if it equals currentType.
                        if(adParameter.isReloadRelativeAd) { // 广告请求失败后，再次请求相关联的广告
                            if(adParameter.BAIDU_NATIVE_LOAD_ERROR != null) {
                                loadRelativeAd(adParameter.BAIDU_NATIVE_LOAD_ERROR,mediaInfo);
                            }else{
                                loadRelativeAd(AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD,mediaInfo);
                            }
                        }else {   // 广告请求失败后，不再请求某个关联的广告，直接回调
                            if (onLoadAdListener != null) {
                                onLoadAdListener.loadFailed();
                            }
                        }
                    }
                }

                @Override
                public void loadSuccess(Void o) {
                    // Callbacks that arrive once activity is null are dropped, so the outer
                    // listener hears nothing.
                    if(activity != null) {
                        // With a rootView, its children are replaced by the Baidu layout. Without
                        // one, the layout is only made visible wherever it already sits. The
                        // listener gets the captured mediaInfo, which is null on the default path.
                        if (rootView != null && baiduNativeAdsInfo != null) {
                            rootView.removeAllViews();
                            rootView.addView(baiduNativeAdsInfo.getRootViewRelativeLayout());
                        } else {
                            if (baiduNativeAdsInfo != null) {
                                if (baiduNativeAdsInfo.getRootViewRelativeLayout() != null) {
                                    baiduNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (onLoadAdListener != null) {
                            onLoadAdListener.loadSuccess(mediaInfo);
                        }
                    }
                }
            });
            // All setters run before productNativeAds so that the request sees the final
            // parameters.
            produceAdUtils.setAdParameter(adParameter);
            produceAdUtils.productNativeAds();
        }
    }

    /**
     * 加载头条广告
     */
    private void loadTouTiaoNativeAd(final MediaInfo mediaInfo){
        if(adParameter != null && activity != null){
            // Toutiao needs API 14 or higher and non-empty touTiaoId, touTiaoCodeId and appName.
            // Otherwise the else branch switches to Baidu.
            if(Build.VERSION.SDK_INT >= 14 && !TextUtils.isEmpty(adParameter.touTiaoId) && !TextUtils.isEmpty(adParameter.touTiaoCodeId)  && !TextUtils.isEmpty(adParameter.appName)) {
                // The Toutiao ad is rendered into soGouNativeAdsInfo, which is why the success
                // handler shows that layout rather than a separate one.
                toutiaoAdsManager = new ToutiaoAdsManager(activity, adParameter, soGouNativeAdsInfo);
                toutiaoAdsManager.loadFeedAd(mediaInfo, new OnLoadAdListener<Void>() {
                    @Override
                    public void loadFailed() {
                        if(activity != null){
                            if(adParameter.isReloadRelativeAd) { // 广告请求失败后，再次请求相关联的广告
                                // The fallback is adParameter.TOUTIAO_NATIVE_LOAD_ERROR when set,
                                // otherwise Sogou.
                                if(adParameter.TOUTIAO_NATIVE_LOAD_ERROR != null) {
                                    loadRelativeAd(adParameter.TOUTIAO_NATIVE_LOAD_ERROR,mediaInfo);
                                }else{
                                    loadRelativeAd(AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD,mediaInfo);
                                }
                            }else {   // 广告请求失败后，不再请求某个关联的广告，直接回调
                                if (onLoadAdListener != null) {
                                    onLoadAdListener.loadFailed();
                                }
                            }
                        }
                    }

                    @Override
                    public void loadSuccess(Void data) {
                        if(activity != null) {
                            // Same placement rule as the Baidu success handler, using the shared
                            // soGouNativeAdsInfo layout.
                            if (rootView != null && soGouNativeAdsInfo != null) {
                                rootView.removeAllViews();
                                rootView.addView(soGouNativeAdsInfo.getRootViewRelativeLayout());
                            } else {
                                if (soGouNativeAdsInfo != null) {
                                    if (soGouNativeAdsInfo.getRootViewRelativeLayout() != null) {
                                        soGouNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            if (onLoadAdListener != null) {
                                onLoadAdListener.loadSuccess(mediaInfo);
                            }
                        }
                    }
                });
            }else{
                // Baidu is tried once. If currentType is already Baidu, the request fails instead,
                // so the preconditions cannot loop.
                if(currentType != AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD) {
                    currentType = AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD;
                    loadBaiduNativeAd(mediaInfo);
                }else if(onLoadAdListener != null){
                    onLoadAdListener.loadFailed();
                }
            }
        }
    }

    /**
     * 加载搜狗广告
     */
    private void loadSogouNativeAd(final MediaInfo mediaInfo){
        if(adParameter != null && activity != null){
            // Sogou needs API 16 or higher and non-empty sogouPid and sogouMid. If sogouAdsManager
            // is null, for example after destroy, the method returns without any callback.
            if(Build.VERSION.SDK_INT >= 16 && !TextUtils.isEmpty(adParameter.sogouPid) && !TextUtils.isEmpty(adParameter.sogouMid)) {
                if (sogouAdsManager != null && activity != null) {
                    sogouAdsManager.loadSogouAd(soGouNativeAdsInfo, mediaInfo, adParameter, new OnLoadAdListener<Void>() {
                        @Override
                        public void loadFailed() {
                            if(activity != null) {
                                if(adParameter.isReloadRelativeAd) { // 广告请求失败后，再次请求相关联的广告
                                    // The fallback is adParameter.SOUGOU_NATIVE_LOAD_ERROR when
                                    // set, otherwise Baidu.
                                    if(adParameter.SOUGOU_NATIVE_LOAD_ERROR != null) {
                                        loadRelativeAd(adParameter.SOUGOU_NATIVE_LOAD_ERROR,mediaInfo);
                                    }else{
                                        loadRelativeAd(AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD,mediaInfo);
                                    }
                                }else {   // 广告请求失败后，不再请求某个关联的广告，直接回调
                                    if(onLoadAdListener != null){
                                        onLoadAdListener.loadFailed();
                                    }
                                }
                            }
                        }

                        @Override
                        public void loadSuccess(Void aVoid) {
                            if(activity != null){
                                // Same placement rule as the other success handlers: replace
                                // rootView's children, or just show the layout.
                                if (rootView != null && soGouNativeAdsInfo != null) {
                                    rootView.removeAllViews();
                                    rootView.addView(soGouNativeAdsInfo.getRootViewRelativeLayout());
                                } else {
                                    if (soGouNativeAdsInfo != null) {
                                        if (soGouNativeAdsInfo.getRootViewRelativeLayout() != null) {
                                            soGouNativeAdsInfo.getRootViewRelativeLayout().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                if(onLoadAdListener != null){
                                    onLoadAdListener.loadSuccess(mediaInfo);
                                }
                            }
                        }
                    });
                }
            }else{
                // Same single Baidu retry rule as the Toutiao precondition branch.
                if(currentType != AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD) {
                    currentType = AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD;
                    loadBaiduNativeAd(mediaInfo);
                }else if(onLoadAdListener != null){
                    onLoadAdListener.loadFailed();
                }
            }
        }
    }

    /**
     * 加载智客广告
     */
    private void loadZhiKeNativeAd(MediaInfo mediaInfo){
        // A null mediaInfo, activity or soGouNativeAdsInfo returns silently with no callback. The
        // listeners go to LoadZhiKeAd, and this path never chains to loadRelativeAd.
        if(mediaInfo != null && activity != null && soGouNativeAdsInfo != null) {
            zhikeAd = new LoadZhiKeAd(mediaInfo, soGouNativeAdsInfo,adParameter, activity,
                    rootView, onClickListener, onLoadAdListener);
            zhikeAd.loadAd();
        }
    }

    /**
     * 加载关联广告（比如上次加载百度广告失败，就去加载百度关联的广告 ==》 头条）
     * @param relativeAdType 相关联的广告（百度关联的是头条就是 AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD）
     */
    private void loadRelativeAd(AdParameter.Ad_Type relativeAdType, final MediaInfo mediaInfo){
        // currentType is not updated here, so each guard compares against the source that started
        // the chain. Example: Baidu fails, its default fallback is Toutiao (not Baidu, so it
        // runs), Toutiao falls back to Sogou (runs), and Sogou falls back to Baidu, which equals
        // currentType, so loadFailed fires. A null or unknown type does nothing.
        if(AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD.equals(relativeAdType)){
            if(currentType != AdParameter.Ad_Type.LOAD_BAIDU_NATIVE_AD){   // 判断当前要加载的关联广告需要和当前加载失败的广告不一样
                loadBaiduNativeAd(mediaInfo);
            }else if(onLoadAdListener != null){
                onLoadAdListener.loadFailed();
            }
        }else if(AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD.equals(relativeAdType)){
            if(currentType != AdParameter.Ad_Type.LOAD_TOUTIAO_NATIVE_AD){   // 判断当前要加载的关联广告需要和当前加载失败的广告不一样
                loadTouTiaoNativeAd(mediaInfo);
            }else if(onLoadAdListener != null){
                onLoadAdListener.loadFailed();
            }
        }else if(AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD.equals(relativeAdType)) {
            if (currentType != AdParameter.Ad_Type.LOAD_SOGOU_NATIVE_AD) {   // 判断当前要加载的关联广告需要和当前加载失败的广告不一样
                loadSogouNativeAd(mediaInfo);
            }else if(onLoadAdListener != null){
                onLoadAdListener.loadFailed();
            }
        }
    }

    @Override
    public void destroy() {
        // sogouAdsManager is only dropped, not destroyed. Any later loadSogouNativeAd call then
        // does nothing because of its null check.
        super.destroy();
        if(zhikeAd != null){
            zhikeAd.destroy();
            zhikeAd = null;
        }
        if(toutiaoAdsManager != null){
            toutiaoAdsManager.destroy();
            toutiaoAdsManager = null;
        }
        if(sogouAdsManager != null){
            sogouAdsManager = null;
        }
        if(produceAdUtils != null){
            produceAdUtils.destroy();
            produceAdUtils = null;
        }
    }
}
