/*
 * Binds a text-only article item: a title line and a bottom line of source, comment count and
 * time, with read-mode colours applied on each bind. The constructor finds the three views, and
 * setData fills them without loading any image.
 */
package com.lu.browserlu.news.uc.adapter;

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
import com.lu.read.ReadModeUtils;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 功能描述：无图(无标签)
 */

public class UcNewsVHStyle4 extends BaseVHStyle {

    public UcNewsVHStyle4(ViewGroup parent, AbstractAdapter adapter) {
        super(parent, R.layout.item_ucnews_style4);
        mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        tvBottomDescr = findView(R.id.tvBottomDescr);
    }

    @Override
    public void setData(ItemType data) {
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);

        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);
        ArticleItem item = ((ArticleItemTypeEntity) data).getArticleItem();

        // Falls back to the summary when the title is null or empty, so a row without a title
        // still shows text.
        String descr = item.title;
        if (TextUtils.isEmpty(descr)) {
            descr = item.summary;
        }

        tvTitle.setText(descr);
        String bottomDes ="";
        if (!TextUtils.isEmpty(item.source_name)) {
            bottomDes = item.source_name + "  ";
        }
        if (item.cmt_cnt > 0) {
            bottomDes = bottomDes + item.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDes);

        // Top news hides the bottom line when it has neither source nor comments, and never shows
        // a time. Other items append two spaces and the formatted publish_time and are always made
        // visible, since a recycled holder may still be GONE.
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
        Utils.setTextSize(tvTitle);

    }
}
