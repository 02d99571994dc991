/*
 * Header section for the video play list that shows the current news title between two colored
 * side lines. createView inflates the layout once and caches its views. onBind, called after that,
 * writes the title from the NewsMessage given through setNewsMessage and applies the read-mode
 * colors to lines and texts.
 */
package com.lu.news.quickvideo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.entity.NewsMessage;
import com.lu.read.NewsLibReadModeResource;

import zlc.season.practicalrecyclerview.SectionItem;

public class VideoPlayHeadItem implements SectionItem {

    private NewsMessage newsMessage;

    /**
     * The cast to the caller's type is unchecked, and a null parent gives null instead of
     * throwing.
     */
    protected <T> T findView(View parent, int id) {
        if (parent != null) return (T) parent.findViewById(id);
        return null;
    }

    private TextView tvVideoTitle, tvRelative;
    private View viewHead;

    public void setNewsMessage(NewsMessage newsMessage) {
        this.newsMessage = newsMessage;
    }

    @Override
    public View createView(ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        viewHead = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_video_head_layout, parent, false);
        tvRelative = findView(viewHead, R.id.tvRelative);
        tvVideoTitle = findView(viewHead, R.id.tvVideoTitle);
        return viewHead;
    }

    @Override
    public void onBind() {
        // Does nothing until createView has run and a message has been set.
        if (viewHead == null || newsMessage == null) {
            return;
        }
        // An empty title keeps the text already in tvVideoTitle.
        if (!TextUtils.isEmpty(newsMessage.title)) {
            tvVideoTitle.setText(newsMessage.title);
        }
        updateDayAndNight();
    }


    private void updateDayAndNight() {
        if (viewHead == null) {
            return;
        }
        // Both side lines are optional and are skipped if the layout lacks them. lineRecomm and
        // viewDivide are used without a null check, so the layout must contain them.
        View left_line = viewHead.findViewById(R.id.view_share_left_line);
        if (left_line != null) {
            left_line.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_ITEM_LINE);
        }
        View right_line = viewHead.findViewById(R.id.view_share_right_line);
        if (right_line != null) {
            right_line.setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_ITEM_LINE);
        }

        viewHead.findViewById(R.id.lineRecomm).setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_LINE);
        viewHead.findViewById(R.id.viewDivide).setBackgroundResource(NewsLibReadModeResource.VIDEO_PALY_DIVIDE_LINE);

        tvVideoTitle.setTextColor(tvVideoTitle.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PALY_ITEM_TEXT));
        tvRelative.setTextColor(tvRelative.getContext().getResources().getColor(NewsLibReadModeResource.VIDEO_PALY_ITEM_TEXT));

    }


}
