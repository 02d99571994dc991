/*
 * Keeps one process-wide cache of Toutiao feed ads, grouped into a list per code id.
 * addTouTiaoNativeAds appends ads, and each getter removes the ad it returns, so a cached ad is
 * handed out at most once. Only creation of the instance is synchronized; the map and its lists
 * are not, so callers must not use them from several threads at once.
 */
package com.lu.figerflyads.utils;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lu.figerflyads.toutiao.ToutiaoLoadNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告缓存
 */
public class AdGlobalCache {

    private static AdGlobalCache adGlobalCache = null;
    private  HashMap<String, List<TTFeedAd>> touTiaoNativeAds = null;

    private AdGlobalCache() {
        touTiaoNativeAds = new HashMap<>();
    }

    /**
     * Created lazily on first call, with a second null check inside the lock so that racing first
     * calls create only one instance.
     */
    public static AdGlobalCache getAdGlobalCache() {
        if (null == adGlobalCache) {
            synchronized (AdGlobalCache.class) {
                if (null == adGlobalCache) {
                    adGlobalCache = new AdGlobalCache();
                }
            }
        }
        return adGlobalCache;
    }


    /**
     * An empty code id and a null or empty list are ignored; otherwise the ads are appended after
     * any already cached for that id, and a new id gets its own ArrayList copy of the list.
     */
    public  void addTouTiaoNativeAds(String codeId, List<TTFeedAd> nativeAds) {
        if (!TextUtils.isEmpty(codeId) && nativeAds != null && nativeAds.size() > 0) {
            if(touTiaoNativeAds.get(codeId) != null){
                touTiaoNativeAds.get(codeId).addAll(nativeAds);
            }else{
                List<TTFeedAd> adLists = new ArrayList<>();
                adLists.addAll(nativeAds);
                touTiaoNativeAds.put(codeId,adLists);
            }
        }
    }

    public  TTFeedAd getTouTiaoNativeAd(String codeId) {
        if (!TextUtils.isEmpty(codeId)){
            if(touTiaoNativeAds != null &&  touTiaoNativeAds.containsKey(codeId)) {
                List<TTFeedAd> adLists = touTiaoNativeAds.get(codeId);
                if(adLists != null && adLists.size()>0){
                    // Taking index 0 returns ads in the order they were added.
                    return adLists.remove(0);
                }
            }
        }
        return null;
    }

    /**
     * 获取没有视频的原始广告按钮
     */
    public  TTFeedAd getTouTiaoNativeAdNOVideo(String codeId) {
        if (!TextUtils.isEmpty(codeId)){
            if(touTiaoNativeAds != null && touTiaoNativeAds.containsKey(codeId)) {
                List<TTFeedAd> adLists = touTiaoNativeAds.get(codeId);
                if(adLists != null && adLists.size() > 0){
                    // Returns and removes the first ad that passes isEffectiveImagesTap; returning
                    // right after the remove keeps the loop from iterating a changed list.
                    for(TTFeedAd feedAd:adLists){
                        if(ToutiaoLoadNativeAd.isEffectiveImagesTap(feedAd)){
                            int index = adLists.indexOf(feedAd);
                            return adLists.remove(index);
                        }
                    }
                }
            }
        }
        // When no ad matches, the non-matching ads stay cached for getTouTiaoNativeAd.
        return null;
    }

    public void clearCarch(){
        try {
            // Empties every code id's list at once.
            touTiaoNativeAds.clear();
        }catch ( Exception e){
            e.printStackTrace();
        }
    }
}
