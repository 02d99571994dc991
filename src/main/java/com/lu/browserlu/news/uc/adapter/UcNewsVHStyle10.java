/*
 * Binds one article item into a big-picture row. The constructor looks up the row's views once,
 * and setData runs on every bind. setData first applies the frame overlay and read-mode colours,
 * then sets the title and loads the first thumbnail. The frame over the picture appears only when
 * the holder was built with isVisPicFrame true and the read mode is DAY.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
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
 * 功能描述：有大图(无标签)
 */

public class UcNewsVHStyle10 extends BaseVHStyle {

    private ImageView ivCenter;

    private ImageView ivFrame ;
    /**
     * Fixed for the life of the holder at construction. The two-argument constructor passes false,
     * so holders built that way never show the frame.
     */
    private boolean isVisPicFrame  ;

    public UcNewsVHStyle10(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    public UcNewsVHStyle10(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style10);
        this.isVisPicFrame = isVisPicFrame ;
        mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivCenter = findView(R.id.ivCenter);
        ivFrame = findView(R.id.ivFrame);
    }

    @Override
    public void setData(ItemType data) {
        // Reset to GONE on every bind so that a recycled holder, or one bound after the read mode
        // has left DAY, does not keep the frame visible. Any mode other than DAY matches no case
        // and leaves the frame hidden.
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
        List<Thumbnail> lists = item.thumbnails;

        // Only the first thumbnail is used. A null or empty list shows the default big picture
        // instead, which also replaces whatever image a recycled holder last displayed.
        if(lists !=null && !lists.isEmpty()){
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_big_default)
                    .error(R.drawable.loading_uc_news_big_default)
                    .fit().centerCrop()
                    .into(ivCenter);
        }else {
            ivCenter.setImageResource(R.drawable.loading_uc_news_big_default);
        }
        Utils.setTextSize(tvTitle);

    }
}
