/*
 * Chooses the UC news row holder for each view type and gives every holder the adapter's current
 * channel. Article styles receive the adapter itself, and ad styles also get the ads manager and
 * activity. Type 1000 gets the channel's video id and the adapter's video list, so inserted video
 * rows work from that list. setTopLineHide is the shared rule that holders call while binding to
 * hide the divider above the first rows.
 */
package com.lu.browserlu.news.uc.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lu.browserlu.ad.ucadadapter.AdUcNewsVHStyleBigPic;
import com.lu.browserlu.ad.ucadadapter.AdUcNewsVHStyleSmallPic;
import com.lu.browserlu.ad.ucadadapter.AdUcNewsVHStyleThreeSmallPic;
import com.lu.browserlu.ad.ucadadapter.TopAdForUcNews;
import com.lu.news.AppConstant;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.adapter.SimpleUcNewsAdapter;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.enums.UcChannel;

import zlc.season.practicalrecyclerview.AbstractAdapter;

public class UcNewsAdapter extends SimpleUcNewsAdapter {

    @Override
    protected BaseVHStyle createBaseVHStyle(ViewGroup parent, int viewType) {
        BaseVHStyle baseVHStyle = getBaseVHStyle(parent, viewType);
        // Set once at creation, so a holder keeps the channel that was current when it was made.
        baseVHStyle.setChannelItemEntity(channelItemEntity);
        return baseVHStyle;
    }

    private BaseVHStyle getBaseVHStyle(ViewGroup parent, int viewType) {
        BaseVHStyle baseVHStyle;
        // Types 1, 2, 3, 5, 6 and 10 pass true as a third argument while 4 and 27 do not; 111 to
        // 114 are ad rows, and any unlisted type falls back to style 4.
        switch (viewType) {
            case 1:
                baseVHStyle = new UcNewsVHStyle1(parent, this, true);
                break;
            case 2:
                baseVHStyle = new UcNewsVHStyle2(parent, this, true);
                break;
            case 3:
                baseVHStyle = new UcNewsVHStyle3(parent, this, true);
                break;
            case 4:
                baseVHStyle = new UcNewsVHStyle4(parent, this);
                break;
            case 5:
                baseVHStyle = new UcNewsVHStyle5(parent, this, true);
                break;
            case 6:
                baseVHStyle = new UcNewsVHStyle6(parent, this, true);
                break;
            case 10:
                baseVHStyle = new UcNewsVHStyle10(parent, this, true);
                break;
            case 27:
                baseVHStyle = new UcNewsVHStyle27(parent, this);
                break;
            case 111:
                baseVHStyle = new AdUcNewsVHStyleBigPic(parent, this, sogouAdsManager, activity);
                break;
            case 112:
                baseVHStyle = new AdUcNewsVHStyleThreeSmallPic(parent, this, sogouAdsManager, activity);
                break;
            case 113:
                baseVHStyle = new AdUcNewsVHStyleSmallPic(parent, this, sogouAdsManager, activity);
                break;
            case 114:
                baseVHStyle = new TopAdForUcNews(parent);
                break;
            case 1000:
                baseVHStyle = new QuickVideoInsertUcVHStyle(parent, viewType, channelQVId, listsVideo, channelItemEntity);
                break;
            default:
                baseVHStyle = new UcNewsVHStyle4(parent, this);
                break;
        }
        return baseVHStyle;
    }

    /**
     * 设置第一个item的上面分割线隐藏
     */
    public static void setTopLineHide(View ivLine, int position, AbstractAdapter mAdapter, ChannelItemEntity channelItemEntity) {
        // Position minus header count is the index among data rows; for example, with one header,
        // adapter position 1 is data row 0 and its divider is hidden, while INVISIBLE keeps the
        // divider's space so row heights stay the same.
        if (ivLine != null && mAdapter != null) {
            if (mAdapter != null && position - mAdapter.getHeaderSize() == 0)
                ivLine.setVisibility(View.INVISIBLE);
            else
                ivLine.setVisibility(View.VISIBLE);
            // In the Local channel, when the local top ad list is null or empty, data row 1 also
            // loses its divider; with one header that is adapter position 2.
            if (channelItemEntity != null && UcChannel.parse(channelItemEntity.getId()) == UcChannel.Local && mAdapter != null && (position - mAdapter.getHeaderSize()) == 1 && (AppConstant.StaticVairable.ucLocalTopAd == null || AppConstant.StaticVairable.ucLocalTopAd.size() == 0)) {
                if (ivLine != null)
                    ivLine.setVisibility(View.INVISIBLE);
            }
        }
    }
}
