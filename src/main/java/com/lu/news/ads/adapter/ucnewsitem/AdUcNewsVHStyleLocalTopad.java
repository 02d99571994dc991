/*
 * Shows the top-banner entries for the Local, Car and RealEstate channels of the news list and
 * counts their shows and clicks per channel. setData first decides on the white title style, then
 * remembers the bound article and passes that channel's static entry list to the parent's
 * setShowDates. The parent inflates one item per entry and calls back showUmCount and
 * clickUmCount. Channels outside these three leave the row as it was.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.view.ViewGroup;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.AppConstant;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.enums.UcChannel;

import zlc.season.practicalrecyclerview.ItemType;

public class AdUcNewsVHStyleLocalTopad extends BaseAdUcNewsTopAd {
    private ArticleItemTypeEntity articleItemTypeEntity;

    public AdUcNewsVHStyleLocalTopad(ViewGroup parentView) {
        super(parentView);
    }

    @Override
    public void setData(ItemType data) {

        // White styling is turned on for every origin except the news and calendar tables. It has
        // to be set before getChannelAdData, because the parent reads the flag while adding each
        // item.
        if (!"from_table_news".equals(fromTag)&&!"from_table_calendar".equals(fromTag)) {
            setIsShowWhiteTitle(true);
        }


        // Any other item type is ignored, so articleItemTypeEntity keeps its earlier value and the
        // count hooks keep using that earlier channel.
        if (data != null && data instanceof ArticleItemTypeEntity) {
            articleItemTypeEntity = (ArticleItemTypeEntity) data;
            getChannelAdData(articleItemTypeEntity.getUcChannel());
        }
    }

    private void getChannelAdData(UcChannel ucChannel) {
        if (ucChannel == UcChannel.Local) {
            // isVip is false in all three branches, so the parent never drops entries flagged as
            // ads; the change-city row is hidden for each of these channels.
            setShowDates(AppConstant.StaticVairable.ucLocalTopAd, false);
            setIsShowUpdateCity(false);
        } else if (ucChannel == UcChannel.Car) {
            setShowDates(AppConstant.StaticVairable.ucCarTopAd, false);
            setIsShowUpdateCity(false);
        } else if (ucChannel == UcChannel.RealEstate) {
            setShowDates(AppConstant.StaticVairable.ucRealsestateTopAd, false);
            setIsShowUpdateCity(false);
        }
    }


    @Override
    protected void showUmCount() {
        // The parent calls this once per added item, so three in-range entries send the
        // local-channel show event three times; nothing is sent before an article is bound or for
        // other channels.
        if (articleItemTypeEntity != null) {
            UcChannel ucChannel = articleItemTypeEntity.getUcChannel();
            if (ucChannel == UcChannel.Local) {
                //本地频道广告show
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_LocalChannel_AD_Show");
            } else if (ucChannel == UcChannel.Car) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_CarChannel_AD_Show");
            } else if (ucChannel == UcChannel.RealEstate) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_HouseChannel_AD_Show");
            }
        }
    }

    @Override
    protected void clickUmCount() {
        if (articleItemTypeEntity != null) {
            UcChannel ucChannel = articleItemTypeEntity.getUcChannel();
            if (ucChannel == UcChannel.Local) {
                //本地频道广告click
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_LocalChannel_AD_Click");
            } else if (ucChannel == UcChannel.Car) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_CarChannel_AD_Click");
            } else if (ucChannel == UcChannel.RealEstate) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_HouseChannel_AD_Click");
            }
        }
    }


}
