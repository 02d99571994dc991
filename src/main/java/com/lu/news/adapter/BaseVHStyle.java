/*
 * Base view holder for channel rows on the practicalrecyclerview library. It holds view and data
 * fields for subclasses to fill, and setters let the caller supply the source tag and channel
 * item.
 */
package com.lu.news.adapter;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.news.uc.bean.ChannelItemEntity;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.AbstractViewHolder;
import zlc.season.practicalrecyclerview.ItemType;

public abstract class BaseVHStyle extends AbstractViewHolder<ItemType> {

    protected ChannelItemEntity channelItemEntity;
    protected AbstractAdapter mAdapter;
    protected String fromTag;
    protected TextView tvTitle;
    protected ImageView ivLine;
    protected TextView tvBottomDescr;
    protected int ivDefaultId;

    public BaseVHStyle(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    /**
     * The unchecked cast lets callers assign the result to any view type. A wrong type fails with
     * ClassCastException at the assignment.
     */
    protected <T> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public void setChannelItemEntity(ChannelItemEntity entity){
        this.channelItemEntity = entity;
    }
}
