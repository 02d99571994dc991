/*
 * A section header for a PracticalRecyclerView list that shows a network tip. createView inflates
 * the tip layout and makes its text visible. onBind passes the stored connection status and that
 * text view to NetWifiUtils.changeWifiStatus. onBind relies on createView having run first, and it
 * uses whatever status setStatus stored last, which is null before any call.
 */
package com.lu.news.quickvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.enums.WifiConnStatus;
import com.lu.news.R;
import com.lu.utils.NetWifiUtils;

import zlc.season.practicalrecyclerview.SectionItem;

public class NetTipsHeadView implements SectionItem {
    private WifiConnStatus netStatus;

    private TextView tvNetTips;

    public void setStatus(WifiConnStatus status) {
        this.netStatus = status;
    }

    public WifiConnStatus getNetStatus() {
        return netStatus;
    }

    @Override
    public View createView(ViewGroup parent) {
        if (parent == null) return null;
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
