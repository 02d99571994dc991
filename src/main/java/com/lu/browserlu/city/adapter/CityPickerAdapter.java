/*
 * Feeds city entries to an indexed RecyclerView list. IndexableAdapter asks for two kinds of rows:
 * an index title row built from item_city_picker_title and a content row built from
 * item_city_picker. Both are held by the same TextHolder, which fills only the tvCityName view.
 * Title rows show the index string the library passes in, and content rows show the entity's
 * Chinese name.
 */
package com.lu.browserlu.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.city.bean.CityPickerEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 城市索引列表: a letter row before each group of cities, then one row per city name.
 */
public class CityPickerAdapter extends IndexableAdapter<CityPickerEntity> {

    private LayoutInflater mInflater;

    public CityPickerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new TextHolder(mInflater.inflate(R.layout.item_city_picker_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(mInflater.inflate(R.layout.item_city_picker, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tvName.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityPickerEntity entity) {
        ((TextHolder) holder).tvName.setText(entity.getNameChinese());
    }

    /**
     * Both layouts must contain a TextView with id tvCityName. The holder looks it up once, so
     * binding a row does no view search.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        TextHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvCityName);
        }
    }
}
