/*
 * Adapter for the quick video list that maps each view type to a row holder and binds items by
 * position. Holder creation first tries the createBaseVHStyle hook, which returns null here so
 * subclasses can supply their own holders. It then falls back to a switch over the VideoInfoEntity
 * types. The setters must run before holders are created: the ad manager, activity and app name go
 * into ad holders, and fromTag goes into every holder.
 */
package com.lu.news.quickvideo.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.ads.adapter.quickvideoitem.AdQuickVideoVHStyleBigPic;
import com.lu.news.ads.adapter.quickvideoitem.AdQuickVideoVHStyleSmallPic;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class SimpleQuickVideoNewsAdapter extends AbstractAdapter<ItemType, BaseVHStyle> {

    protected SogouAdsManager sogouAdsManager;
    protected Activity activity;
    private String fromTag;
    protected String appName;

    @Override
    protected BaseVHStyle onNewCreateViewHolder(ViewGroup parent, int viewType) {
        BaseVHStyle baseVHStyle = createBaseVHStyle(parent, viewType);
        // Only a null from the hook triggers the built-in mapping, and every holder gets fromTag
        // either way.
        if (baseVHStyle == null) {
            baseVHStyle = getBaseVHStyle(parent, viewType);
        }
        baseVHStyle.setFromTag(fromTag);
        return baseVHStyle;
    }

    private BaseVHStyle getBaseVHStyle(ViewGroup parent, int viewType) {
        BaseVHStyle baseVHStyle;
        switch (viewType) {
            case VideoInfoEntity.VIDEO:
                baseVHStyle = new QuickVideoVHStyle(parent);
                break;
            case VideoInfoEntity.AD_STYLE_BIG_PIC:
                baseVHStyle = new AdQuickVideoVHStyleBigPic(parent, sogouAdsManager, activity, appName);
                break;
            case VideoInfoEntity.AD_STYLE_SMALL_PIC:
                baseVHStyle = new AdQuickVideoVHStyleSmallPic(parent, sogouAdsManager, activity, appName);
                break;
            case VideoInfoEntity.VIDEO_STYLE1:
                baseVHStyle = new QuickVideoVHStyle1(parent);
                break;
            // Unknown view types fall back to the plain video row.
            default:
                baseVHStyle = new QuickVideoVHStyle(parent);
        }
        return baseVHStyle;
    }

    @Override
    protected void onNewBindViewHolder(BaseVHStyle holder, int position) {
        // Any exception from setData, such as a failed cast to VideoInfoEntity, is caught and
        // ignored, leaving the row as it was last bound.
        try {
            holder.setData(get(position));
        } catch (Exception e) {
        }
    }

    public void setSogouAdsManager(SogouAdsManager sogouAdsManager) {
        this.sogouAdsManager = sogouAdsManager;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    protected BaseVHStyle createBaseVHStyle(ViewGroup parent, int viewType) {
        return null;
    }
}
