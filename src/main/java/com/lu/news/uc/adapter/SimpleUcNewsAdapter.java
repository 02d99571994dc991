/*
 * Maps ArticleItemTypeEntity items to view holders by view type. A subclass hook,
 * createBaseVHStyle, is tried first; if it returns null, a fixed table of article styles, ad
 * styles and one quick-video row is used. Settings such as the ads manager, activity, fromTag,
 * appName, appLogo, channel id and channel entity arrive through setters and are read when a
 * holder is created, so they should be set before the list is shown. Only one quick-video holder
 * is tracked at a time; its subscriptions are dropped when it is replaced or when clear() runs.
 */
package com.lu.news.uc.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.ads.adapter.ucnewsitem.AdUcNewsVHStyleBigPic;
import com.lu.news.ads.adapter.ucnewsitem.AdUcNewsVHStyleLocalTopad;
import com.lu.news.ads.adapter.ucnewsitem.AdUcNewsVHStyleSmallPic;
import com.lu.news.ads.adapter.ucnewsitem.AdUcNewsVHStyleThreeSmallPic;
import com.lu.news.quickvideo.adapter.QuickVideoInsertUcVHStyle;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.bean.ChannelItemEntity;

import java.util.ArrayList;
import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;

public class SimpleUcNewsAdapter extends AbstractAdapter<ArticleItemTypeEntity, BaseVHStyle> {
    protected SogouAdsManager sogouAdsManager;
    protected Activity activity;

    protected String fromTag;

    /**
     * The value stays -1 until setChannelQVId is called and is passed to every quick-video holder
     * this adapter creates.
     */
    protected long channelQVId = -1;
    /**
     * This same list object is handed to each quick-video holder. clearData empties it, while
     * clear also sets the field to null.
     */
    protected List<VideoInfoEntity> listsVideo = new ArrayList();


    protected QuickVideoInsertUcVHStyle insertUcVHStyle;
    protected String appName;
    protected int appLogo;
    protected ChannelItemEntity channelItemEntity;


    @Override
    protected BaseVHStyle onNewCreateViewHolder(ViewGroup parent, int viewType) {
        // A subclass override wins. Only a null result falls back to the built-in table.
        BaseVHStyle baseVHStyle = createBaseVHStyle(parent, viewType);
        if (baseVHStyle == null) {
            baseVHStyle = getBaseVHStyle(parent, viewType);
        }
        // fromTag is pushed to every holder, whichever path built it, because the holders' setData
        // styling branches on it.
        baseVHStyle.setFromTag(fromTag);
        return baseVHStyle;
    }

    private BaseVHStyle getBaseVHStyle(ViewGroup parent, int viewType) {
        BaseVHStyle vHStyle = null;
        // Any view type missing from the table, for example 7, falls back to UcNewsVHStyle4.
        switch (viewType) {
            //UC 新闻
            case 1:
                vHStyle = new UcNewsVHStyle1(parent, this);
                break;
            case 2:
                vHStyle = new UcNewsVHStyle2(parent, this);
                break;
            case 3:
                vHStyle = new UcNewsVHStyle3(parent, this);
                break;
            case 4:
                vHStyle = new UcNewsVHStyle4(parent, this);
                break;
            case 5:
                vHStyle = new UcNewsVHStyle5(parent, this);
                break;
            case 6:
                vHStyle = new UcNewsVHStyle6(parent, this);
                break;
            case 10:
                vHStyle = new UcNewsVHStyle10(parent, this);
                break;
            case 27:
                vHStyle = new UcNewsVHStyle27(parent, this);
                break;

            //UC 广告
            case 111:
                vHStyle = new AdUcNewsVHStyleBigPic(parent, this, sogouAdsManager, activity, appName);
                break;
            case 112:
                vHStyle = new AdUcNewsVHStyleThreeSmallPic(parent, this, sogouAdsManager, activity, appName);
                break;
            case 113:
                vHStyle = new AdUcNewsVHStyleSmallPic(parent, this, sogouAdsManager, activity, appName);
                break;
            case 114:
                vHStyle = new AdUcNewsVHStyleLocalTopad(parent);
                break;

            case 1000:
                // The previous quick-video holder is unsubscribed before a new one replaces it in
                // insertUcVHStyle.
                if (insertUcVHStyle != null) {
                    insertUcVHStyle.unsubscribeAll();
                }
                vHStyle = insertUcVHStyle =
                        new QuickVideoInsertUcVHStyle(parent, viewType, channelQVId, listsVideo, channelItemEntity, appName, appLogo, fromTag);
                break;
            default:
                vHStyle = new UcNewsVHStyle4(parent, this);
                break;
        }
        return vHStyle;
    }

    /**
     * Subclasses override this to supply holders for their own view types. The base version
     * returns null.
     */
    protected BaseVHStyle createBaseVHStyle(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    protected void onNewBindViewHolder(BaseVHStyle holder, int position) {
        // An exception from setData is caught and ignored, so the row keeps whatever it showed
        // before instead of the adapter failing.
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

    public void setChannelQVId(long channelQVId) {
        this.channelQVId = channelQVId;
    }

    public long getChannelQVId() {
        return channelQVId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLogo(int appLogo) {
        this.appLogo = appLogo;
    }

    public void setChannelItemEntity(ChannelItemEntity channelItemEntity) {
        this.channelItemEntity = channelItemEntity;
    }

    private void cleaVideoList() {
        if (listsVideo != null) {
            listsVideo.clear();
        }
    }

    @Override
    public void clear() {
        // clear() also releases the video list and the quick-video holder. clearData below only
        // empties the list and keeps both references for reuse.
        super.clear();
        cleaVideoList();
        listsVideo = null;
        if (insertUcVHStyle != null) {
            insertUcVHStyle.unsubscribeAll();
            insertUcVHStyle = null;
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        cleaVideoList();
    }
}
