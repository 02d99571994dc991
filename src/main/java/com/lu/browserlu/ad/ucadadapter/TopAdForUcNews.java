/*
 * Shows a top banner ad for the local, car and real estate news channels. setData accepts only
 * ArticleItemTypeEntity items, stores the entity, picks an ad list for its channel through
 * LoadBottomTableAdEntityUtils, and hands that list to setShowDates. The stored entity also
 * decides which Umeng show and click events the base class's hooks report. The local channel
 * additionally shows a city-update view, which opens the city picker with the channel entity.
 */
package com.lu.browserlu.ad.ucadadapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.browserlu.MyApplication;
import com.lu.browserlu.R;
import com.lu.browserlu.city.activity.CityPickerActivity;
import com.lu.news.ads.adapter.ucnewsitem.BaseAdUcNewsTopAd;
import com.lu.news.ads.utils.LoadBottomTableAdEntityUtils;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.recommendapp.bean.BottomTableAdEntity;

import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;

/**
 * Uc 本地,车,房频道广告
 */
public class TopAdForUcNews extends BaseAdUcNewsTopAd {

    private ArticleItemTypeEntity articleItemTypeEntity;
    /**
     * Field initializers run after super(parent) returns, so this lookup happens after the base
     * constructor and before the click listener below is attached.
     */
    private View view = findView(R.id.rl_update_city);
    public TopAdForUcNews(ViewGroup parent) {
        super(parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplication.getContextObject(), CityPickerActivity.class);
                intent.putExtra("channelItemEntity",channelItemEntity);
                // An activity started from the application context rather than from an Activity
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getContextObject().startActivity(intent);
            }
        });
    }

    @Override
    protected void showUmCount() {
        // No show event is sent before setData has stored an entity, or for any channel other than
        // the three checked.
        if(articleItemTypeEntity != null){
            UcChannel ucChannel = articleItemTypeEntity.getUcChannel();
            if(ucChannel == UcChannel.Local) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_LocalChannel_AD_Show");
            }else if(ucChannel == UcChannel.Car) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_CarChannel_AD_Show");
            }else if(ucChannel == UcChannel.RealEstate) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_HouseChannel_AD_Show");
            }
        }
    }

    @Override
    protected void clickUmCount() {
        // Same channel mapping as showUmCount, reporting the click events instead.
        if(articleItemTypeEntity != null){
            UcChannel ucChannel = articleItemTypeEntity.getUcChannel();
            if(ucChannel == UcChannel.Local) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_LocalChannel_AD_Click");
            }else if(ucChannel == UcChannel.Car) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_CarChannel_AD_Click");
            }else if(ucChannel == UcChannel.RealEstate) {
                UmengUtils.addUmengCountListener(rootLayout.getContext(), "UCNews_HouseChannel_AD_Click");
            }
        }
    }

    @Override
    public void setData(ItemType data) {
        // Null and other item types are ignored, which leaves the previous entity and ads in
        // place.
        if(data != null && data instanceof ArticleItemTypeEntity){
            articleItemTypeEntity = (ArticleItemTypeEntity) data;
            getChannelAdData(articleItemTypeEntity.getUcChannel());
        }
    }

    /**
     * uc频道广告显示
     * @param ucChannel
     */
    private void getChannelAdData(UcChannel ucChannel){
        // Stays null for any channel other than the three below, and setShowDates is still called
        // with that null list.
        List<BottomTableAdEntity> bottomTableAdEntityList = null;
        //获取本地频道广告数据
        if(ucChannel == UcChannel.Local){
            // Only the local channel makes the city-update view visible.
            view.setVisibility(View.VISIBLE);
            bottomTableAdEntityList = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_local_top_ad");
        }else if(ucChannel == UcChannel.Car){
            bottomTableAdEntityList = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_car_top_ad");
        }else if(ucChannel == UcChannel.RealEstate){
            bottomTableAdEntityList = LoadBottomTableAdEntityUtils.getBottomTableAdEntityList("uc_realestate_top_ad");
        }
        setShowDates(bottomTableAdEntityList,false);
    }
}
