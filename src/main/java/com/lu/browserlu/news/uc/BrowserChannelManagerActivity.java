/*
 * Channel manager screen extended with a hot-city section, backed by the shared list mCityLists.
 * Cities tapped in the grid, or chosen on the picker screen, are moved into the user's channels.
 * Deleted city channels return to the city grid, and other deleted channels return to the
 * recommended list. The city list is saved to preferences during cache updates when
 * isUpdateChannelCityPf is set, and again on destroy. Each add or delete is reported through
 * sendAddMessage or sendDeleteMessage, with the entity under the key Entity.
 */
package com.lu.browserlu.news.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.city.HotCityUtils;
import com.lu.browserlu.city.activity.CityPickerActivity;
import com.lu.feedback.util.DeviceUtil;
import com.lu.news.adapter.ChannelAdapter;
import com.lu.news.listener.OnRecyclerItemClickListener;
import com.lu.news.uc.activity.ChannelManagerActivity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.utils.PreferenceUtils;
import com.lu.news.view.recyclerview.MyGridLayoutManager;
import com.lu.read.ReadModeManager;

import java.util.List;

public class BrowserChannelManagerActivity extends ChannelManagerActivity {

    private TextView btnCityMore;
    private RecyclerView recyclerView;
    /**
     * Backing list of the city grid; every change to it here is followed by notifying adapterCity.
     */
    private List<ChannelItemEntity> mCityLists;
    private ChannelAdapter adapterCity;
    private ScrollView scrollViewChannel;
    /**
     * Marks the saved city list as stale: it is raised on create and after each city is added, and
     * cleared once updateDataCached writes the list.
     */
    public boolean isUpdateChannelCityPf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCity();

        tvNewsTitle.setTextColor(getResources().getColor(R.color.color_text33));
        tvNewsTitle.setTextSize(20);

        findViewById(R.id.rlTitle).setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        lineView.setBackgroundColor(getResources().getColor(R.color.color_line_cc));


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();

        layoutParams.width = DeviceUtil.dip2px(this, 40);
        layoutParams.height = DeviceUtil.dip2px(this, 40);
        layoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);

        backBtn.setLayoutParams(layoutParams);
        backBtn.setImageResource(R.drawable.pic_btn_back);

        updateDayAndNight();

        scrollViewChannel = (ScrollView) findViewById(R.id.scrollViewChannel);

        // Raised here so the first updateDataCached call saves the city list even if nothing
        // changes.
        isUpdateChannelCityPf = true;
    }

    /**
     * Loads the hot cities, reveals the city section, and wires the grid and the more-cities
     * button; a city chosen on the picker comes back through onActivityResult with request code 1.
     */
    private void initCity() {
        mCityLists = HotCityUtils.getHotCity(this);

        findViewById(R.id.viewLine2).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_city).setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.rvChannelCity);
        recyclerView.setVisibility(View.VISIBLE);
        btnCityMore = (TextView) findViewById(R.id.btnCityMore);
        btnCityMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BrowserChannelManagerActivity.this, CityPickerActivity.class), 1);
            }
        });

        adapterCity = new ChannelAdapter(R.layout.item_channel_gridview, mCityLists);

        MyGridLayoutManager manager2 = new MyGridLayoutManager(this, 4);
        manager2.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager2);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapterCity);


        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout is pending. The size
                // check only bounds it from above, so get(-1) throws, is caught, leaves entity
                // null, and the click is ignored.
                int position = vh.getAdapterPosition();
                if (mCityLists.size() > position) {
                    ChannelItemEntity entity = null;
                    try {
                        entity = mCityLists.get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (entity != null) {


                        // Moves the tapped city from the city grid to the user's channels,
                        // refreshes both grids, marks the city list for saving and reports the
                        // addition.
                        mMyLists.add(entity);
                        mCityLists.remove(entity);

                        adapterMy.notifyDataSetChangedAdapter();
                        adapterCity.notifyDataSetChangedAdapter();

                        isUpdateChannelCityPf = true;

                        Intent intent = new Intent();
                        intent.putExtra("Entity", entity);
                        sendAddMessage(intent);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the city picker, is handled, and only when it returned RESULT_OK
        // with a non-null city extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String city = data.getExtras().getString("city");
                    if (city != null) {
                        ChannelItemEntity entity = new ChannelItemEntity();
                        entity.setId(Long.valueOf("200"));
                        // The new channel's name is the picked name with a city prefix, e.g.
                        // Shanghai becomes cityShanghai. removeCity matches the plain name, so the
                        // hot-city entry for the same city leaves the grid.
                        entity.setName("city" + city);

                        mMyLists.add(entity);
                        removeCity(city);

                        isUpdateChannelCityPf = true;
                        adapterMy.notifyDataSetChangedAdapter();
                        adapterCity.notifyDataSetChangedAdapter();

                        scrollViewChannel.scrollTo(0, 0);

                        Intent intent = new Intent();
                        intent.putExtra("Entity", entity);
                        sendAddMessage(intent);

                    }
                    break;
            }
        }
    }

    /**
     * Removes only the first city whose name equals cityName and stops right after, so the loop
     * never runs on shifted indices; no match leaves the list unchanged.
     */
    private void removeCity(String cityName) {
        for (int i = 0; i < mCityLists.size(); i++) {
            if (cityName.equals(mCityLists.get(i).getName())) {
                mCityLists.remove(i);
                break;
            }
        }
    }

    @Override
    protected void deleteChannelMy(int position) {
        // Positions outside 1 to size minus 1 are ignored, so the channel at index 0 is never
        // removed here; with three channels, only positions 1 and 2 can be deleted.
        if(position <= 0 || position >= mMyLists.size()) {
            return;
        }

        ChannelItemEntity entity = mMyLists.get(position);
        // City channels go back to the head of the city grid and all others to the head of the
        // recommended list, before leaving the user's list.
        if (entity.getNameType().contains("city")) {
            mCityLists.add(0, entity);
            adapterCity.notifyDataSetChanged();
        } else {
            mRecommendLists.add(0, entity);
            adapterRecomm.notifyDataSetChangedAdapter();
        }

        mMyLists.remove(entity);
        adapterMy.notifyDataSetChangedAdapter();

        Intent intent = new Intent();
        intent.putExtra("Entity", entity);
        sendDeleteMessage(intent);
    }

    @Override
    protected void updateDataCached() {
        super.updateDataCached();
        // Writes the city list only when it changed since the last write, then clears the flag so
        // repeated cache updates don't rewrite it.
        if (isUpdateChannelCityPf) {
            isUpdateChannelCityPf = false;

            PreferenceUtils.writeChannelCityList(this, mCityLists);
        }
    }

    @Override
    protected void updateDayAndNight() {
        switch (ReadModeManager.readModeType) {

            case NIGHT:
                findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
                findViewById(R.id.viewModeLayer).setBackgroundColor(getResources().getColor(R.color.coverFrame_color));
                break;
            default:
                findViewById(R.id.viewModeLayer).setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the city list on every destroy, whatever the flag says.
        PreferenceUtils.writeChannelCityList(this, mCityLists);
    }
}
