/*
 * Shows search results in a ListView, one item_city_picker row per CityInfo showing its Chinese
 * name. The adapter keeps the caller's list itself, not a copy, so after refilling it the caller
 * must call notifyDataSetChanged for the view to follow.
 */
package com.lu.browserlu.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.city.CityInfo;

import java.util.List;

/**
 * 城市搜索结果: the Chinese names of the given list, which the caller refills.
 */
public class CityPickerSearchListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<CityInfo> mList;

    public CityPickerSearchListAdapter(Context context, List<CityInfo> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so a row's id changes whenever the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_city_picker, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvCityName)).setText(mList.get(position).getNameChinese());
        return convertView;
    }
}
