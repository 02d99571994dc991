/*
 * Binds one article item into a row with a medium picture, a title, and a bottom line of source,
 * comments and time. setData runs on each bind. It resets the frame overlay and shows it only in
 * DAY read mode when the holder was built with isVisPicFrame, then applies read-mode colours,
 * fills the text and loads the first thumbnail.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.utils.Utils;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 功能描述：有中图(无标签)
 */

public class UcNewsVHStyle3 extends BaseVHStyle {

    private ImageView ivCenter;
    private ImageView ivFrame;
    /**
     * Set once by the constructor. The two-argument form passes false.
     */
    private boolean isVisPicFrame;

    public UcNewsVHStyle3(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    public UcNewsVHStyle3(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style3);
        mAdapter = adapter;
        this.isVisPicFrame = isVisPicFrame;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivCenter = findView(R.id.ivCenter);
        tvBottomDescr = findView(R.id.tvBottomDescr);
        ivFrame = findView(R.id.ivFrame);
    }

    @Override
    public void setData(ItemType data) {
        // Hidden first so every bind starts from the same state. Modes other than DAY match no
        // case and leave the frame GONE.
        ivFrame.setVisibility(View.GONE);
        switch (ReadModeManager.readModeType) {
            case DAY:
                if (isVisPicFrame) {
                    ivFrame.setVisibility(View.VISIBLE);
                }
                break;
        }
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);

        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);
        ArticleItem item = ((ArticleItemTypeEntity) data).getArticleItem();
        tvTitle.setText(item.title);
        // For example, source "News" with cmt_cnt 0 yields "News  ". The comment part is added
        // only for a positive count.
        String bottomDes = "";
        if (!TextUtils.isEmpty(item.source_name)) {
            bottomDes = item.source_name + "  ";
        }
        if (item.cmt_cnt > 0) {
            bottomDes = bottomDes + item.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDes);

        // Top news never shows a time, and its view is hidden when bottomDes is empty. Every other
        // item gets the time appended and is forced visible, undoing a GONE left by an earlier
        // top-news bind of this holder.
        if (((ArticleItemTypeEntity) data).isTopNews()) {
            if (TextUtils.isEmpty(bottomDes)) {
                tvBottomDescr.setVisibility(View.GONE);
            } else {
                tvBottomDescr.setVisibility(View.VISIBLE);
            }
        } else {
            tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), item.publish_time));
            tvBottomDescr.setVisibility(View.VISIBLE);
        }

        List<Thumbnail> lists = item.thumbnails;

        // This request has no fit() or centerCrop(), so Picasso decodes the image at its own size
        // and the ImageView's scale type decides how it is drawn. The big default drawable covers
        // loading, failure, and a null or empty list.
        if (lists != null && !lists.isEmpty()) {
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_big_default)
                    .error(R.drawable.loading_uc_news_big_default)
                    .into(ivCenter);
        } else {
            ivCenter.setImageResource(R.drawable.loading_uc_news_big_default);
        }
        Utils.setTextSize(tvTitle);

    }
}
