/*
 * RecyclerView adapter for the channel list that shows each channel name, with a delete icon only
 * in edit mode. The list passed in is held by reference, so callers who change it must notify the
 * adapter themselves. setEditAble redraws all rows only while auto-notify is on;
 * notifyDataSetChangedAdapter redraws and turns auto-notify back on. The recommend channel is
 * always drawn in the blue text color and never shows its delete icon.
 */
package com.lu.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.enums.UcChannel;
import com.lu.read.NewsLibReadModeResource;

import java.util.List;

/**
 * 频道Adapter
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private final String TAG = this.getClass().getSimpleName();
    private int item_layout;
    private List<ChannelItemEntity> mDataList;
    private boolean mIsEditAble;
    /**
     * When false, setEditAble only records the flag without redrawing. Calling
     * setNotifyOnChange(false) defers the refresh until notifyDataSetChangedAdapter runs.
     */
    private boolean mNotifyOnChange;
    private View.OnClickListener onClickListener;
    private boolean isFirstSpecial;

    public ChannelAdapter(int item_layout, List<ChannelItemEntity> dataList) {
        this.item_layout = item_layout;
        mDataList = dataList;
        mIsEditAble = false; //一进来是正常的图标显示
        setNotifyOnChange(true);
    }

    public ChannelAdapter(int item_layout, List<ChannelItemEntity> dataList, boolean isFirstSpecial) {
        this(item_layout, dataList);
        this.isFirstSpecial = isFirstSpecial;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public List<ChannelItemEntity> getDataList(){
        return mDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tvChannelName);
            // The read-mode background is applied once, when the holder is created, not on each
            // bind.
            mTextView.setBackgroundResource(NewsLibReadModeResource.CHANNEL_BUTTON_BACKGROUD);
            mImageView = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }

    @Override
    public ChannelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChannelItemEntity model = mDataList.get(position);
        // A null or unnamed entry leaves the recycled holder's previous text in place.
        if (model != null && !TextUtils.isEmpty(model.getName())) {
            holder.mTextView.setText(model.getName());
        }
        // The position tag lets the shared delete listener tell which row was tapped. It is reset
        // on every bind because holders are reused.
        holder.mImageView.setTag(position);
        if (mIsEditAble) {
            //从正常状态进入编辑状态时，推荐选项隐藏删除图标
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mImageView.setOnClickListener(onClickListener);
        } else {
            holder.mImageView.setVisibility(View.GONE);
        }

        // The id is compared as a long against the enum's value. A match hides the delete icon
        // even in edit mode.
        if (model != null && model.getId() == (long)(UcChannel.Recommend.getValue()))
        {
            holder.mTextView.setTextColor(holder.mTextView.getContext().getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT_BLUE));
            if (holder.mImageView.getVisibility() == View.VISIBLE){
                holder.mImageView.setVisibility(View.GONE);
            }
        }else{
            holder.mTextView.setTextColor(holder.mTextView.getContext().getResources().getColor(NewsLibReadModeResource.CHANNEL_TEXT));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 频道正常状态 = false 频道编辑状态 = true
     */
    public void setEditAble(boolean isEditAble) {
        this.mIsEditAble = isEditAble;
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public boolean isEditDelete() {
        return mIsEditAble;
    }

    /**
     * 刷新数据，并恢复编辑状态变化时的自动刷新
     */
    public void notifyDataSetChangedAdapter() {
        notifyDataSetChanged();
        setNotifyOnChange(true);
    }

    public void setOnClickDeleteListener(View.OnClickListener onClickDeleteListener) {
        this.onClickListener = onClickDeleteListener;
    }
}
