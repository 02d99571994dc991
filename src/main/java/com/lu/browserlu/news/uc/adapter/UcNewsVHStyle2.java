/*
 * Binds one article item into a row with a small picture on the left, a title, and a bottom line
 * of source, comment count and publish time. The constructor finds the views once. On each bind,
 * setData first sets the frame overlay and read-mode colours, then fills the text and loads the
 * first thumbnail with Picasso. Top news rows leave out the publish time and hide the bottom line
 * when it has nothing to show.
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
 * 功能描述：左边有小图(无标签)
 */

public class UcNewsVHStyle2 extends BaseVHStyle {

    private ImageView ivLeft;
    private TextView tvTitle;

    private ImageView ivFrame ;
    private boolean isVisPicFrame  ;

    public UcNewsVHStyle2(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    public UcNewsVHStyle2(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style2);
        this.isVisPicFrame = isVisPicFrame ;
        mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivLeft = findView(R.id.ivLeft);
        tvBottomDescr = findView(R.id.tvBottomDescr);
        ivFrame = findView(R.id.ivFrame);
    }

    @Override
    public void setData(ItemType data) {
        ivFrame.setVisibility(View.GONE);
        switch (ReadModeManager.readModeType){
            case DAY: if(isVisPicFrame ){
                ivFrame.setVisibility(View.VISIBLE);
            }
                break;
        }
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);

        UcNewsAdapter.setTopLineHide(ivLine,getAdapterPosition(),mAdapter,channelItemEntity);
        ArticleItem item = ((ArticleItemTypeEntity)data).getArticleItem();
        tvTitle.setText(item.title);
        // Built up piece by piece. With source "Daily" and cmt_cnt 12 it becomes "Daily  12"
        // followed by the label_comment string. With no source and cmt_cnt 0 it stays empty.
        String bottomDes =""  ;
        if (!TextUtils.isEmpty(item.source_name)) {
            bottomDes = item.source_name + "  ";
        }

        if (item.cmt_cnt > 0) {
            bottomDes = bottomDes + item.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDes);

        // For top news the time is left out, so an empty bottomDes hides the view. Every other
        // item gets two spaces and the formatted publish_time appended and is made visible, even
        // when bottomDes was empty, which also undoes a GONE left by an earlier bind.
        if(((ArticleItemTypeEntity)data).isTopNews()){
            if(TextUtils.isEmpty(bottomDes)){
                tvBottomDescr.setVisibility(View.GONE);
            }else {
                tvBottomDescr.setVisibility(View.VISIBLE);
            }
        }else {
            tvBottomDescr.append("  "+Utils.changeTimeFormatShow(itemView.getContext(),item.publish_time));
            tvBottomDescr.setVisibility(View.VISIBLE);
        }
        List<Thumbnail> lists = item.thumbnails;

        // Only the first thumbnail is loaded. It is decoded as RGB_565 and scaled with
        // fit().centerCrop() to the view bounds. The small default drawable shows while loading,
        // on failure, and when the list is null or empty, so a recycled holder never keeps an old
        // picture.
        if(lists !=null && !lists.isEmpty()){
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_small_default)
                    .error(R.drawable.loading_uc_news_small_default)
                    .fit().centerCrop()
                    .into(ivLeft);
        }else {
            ivLeft.setImageResource(R.drawable.loading_uc_news_small_default);
        }

        Utils.setTextSize(tvTitle);
    }
}
