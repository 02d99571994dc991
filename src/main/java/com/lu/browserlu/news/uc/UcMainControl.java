/*
 * Channel controller that builds the fragment for each channel and points channel management at
 * the browser's own manager screen. Each fragment gets the ads manager by setter. Its channel,
 * location, ad settings and source tag go in through its arguments bundle.
 */
package com.lu.browserlu.news.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.fragment.AbsFragment;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.news.uc.utils.SimpleUcMainControl;
import com.lu.news.uc.utils.UcMainView;

public class UcMainControl extends SimpleUcMainControl {

    public UcMainControl(FragmentActivity fragmentActivity,
                         UcMainView ucMainView,
                         FragmentManager fragmentManager,
                         double latitude,
                         double longitude,
                         String cityName,
                         SogouAdsManager sogouAdsManager) {
        super(fragmentActivity, ucMainView, fragmentManager, latitude, longitude, cityName, sogouAdsManager);
    }

    @Override
    protected boolean putChannelDataMy(UcChannel ucChannel, ChannelItemEntity channelItemEntity) {

        // Delegates unchanged to the base implementation.
        return super.putChannelDataMy(ucChannel, channelItemEntity);
    }

    @Override
    protected Intent createChannelManagerActivityIntent() {
        return new Intent(mFragmentActivity, BrowserChannelManagerActivity.class);
    }

    @Override
    public AbsFragment createAbsFragment(ChannelItemEntity entity) {
        // Stays null for the quick play channel, so callers get null for that entity and must
        // handle it.
        AbsFragment absFragment = null;
        // getValue is cast to Long and unboxed, so the channel id is compared as a primitive long
        // rather than by object reference.
        if(entity.getId() == ((Long)UcChannel.QuickPlay.getValue()).longValue()) {
            // No fragment is created for the quick play channel
        } else {
            absFragment = new ResponseFragment();
            // The ads manager is handed to the fragment by setter, outside the bundle; the channel
            // entity, coordinates and city name are bundle entries.
            Bundle bundle = new Bundle();

            ((ResponseFragment) absFragment).setSogouAdsManager(sogouAdsManager);

            bundle.putSerializable("Entity", entity);
            bundle.putDouble("location_latitude", latitude);
            bundle.putDouble("location_longitude", longitude);
            bundle.putString("location_city_name", cityName);

            // The listener is set before setArguments, and the bundle is attached last, once every
            // key is in.
            locationFragmentSetListener((ResponseFragment) absFragment, entity);

            bundle.putString("ad_Algorithm", adAlgorithm);
            bundle.putString("appName",appName);
            bundle.putInt("applogo",appLogo);
            bundle.putString("from_tag",fromTag);
            absFragment.setArguments(bundle);
        }
        return absFragment;
    }


}
