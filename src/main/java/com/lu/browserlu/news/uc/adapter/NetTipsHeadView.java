/*
 * Builds the network-tip header for a sectioned list: createView inflates the tip layout and keeps
 * its TextView, and onBind passes the stored WifiConnStatus to NetWifiUtils to update that text,
 * so setStatus has to run before onBind for the current status to show.
 */
package com.lu.browserlu.news.uc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.enums.WifiConnStatus;
import com.lu.utils.NetWifiUtils;

import zlc.season.practicalrecyclerview.SectionItem;

/**
 * uc新闻界面头部网络提示View
 */
public class NetTipsHeadView implements SectionItem {

    private TextView tvNetTips;
    private WifiConnStatus netStatus;

    public void setStatus(WifiConnStatus status) {
        this.netStatus = status;
    }

    public WifiConnStatus getNetStatus() {
        return netStatus;
    }

    @Override
    public View createView(ViewGroup parent) {
        // With no parent there is no context to inflate from, so no view is returned and tvNetTips
        // stays unset.
        if (parent == null)
            return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_nonet_tip, parent, false);
        tvNetTips = (TextView) view.findViewById(R.id.tvNetTips);
        tvNetTips.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onBind() {
        NetWifiUtils.changeWifiStatus(netStatus, tvNetTips);
    }

}
