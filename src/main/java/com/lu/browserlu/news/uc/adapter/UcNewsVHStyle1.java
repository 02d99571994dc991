/*
 * Binds a UC ArticleItem into a row with a title, a description line and one picture on the right.
 * Each bind resets the frame, read-mode colors, divider, texts and image, so a recycled row keeps
 * nothing from its previous item. The picture frame is shown only in day read mode and only when
 * the holder was created with the frame flag.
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

public class UcNewsVHStyle1 extends BaseVHStyle {
    private ImageView ivRight, ivFrame;

    /**
     * Fixed at construction; the two-argument constructor leaves it false.
     */
    private boolean isVisPicFrame;

    public UcNewsVHStyle1(ViewGroup parent, AbstractAdapter mAdapter) {
        this(parent, mAdapter, false);
    }

    public UcNewsVHStyle1(ViewGroup parent, AbstractAdapter mAdapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style1);

        this.isVisPicFrame = isVisPicFrame;

        this.mAdapter = mAdapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivRight = findView(R.id.ivRight);
        tvBottomDescr = findView(R.id.tvBottomDescr);
        ivFrame = findView(R.id.ivFrame);
    }

    @Override
    public void setData(ItemType data) {
        // Hidden first so a row bound in another read mode does not keep a visible frame; only DAY
        // turns it back on.
        ivFrame.setVisibility(View.GONE);
        switch (ReadModeManager.readModeType) {
            case DAY:
                if (isVisPicFrame)
                    ivFrame.setVisibility(View.VISIBLE);
                break;
        }
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);
        // The cast assumes the adapter binds only ArticleItemTypeEntity to this style.
        ArticleItem articleItem = ((ArticleItemTypeEntity) data).getArticleItem();
        String title = articleItem.title;
        // Falls back to the summary when the title is null or empty.
        if (TextUtils.isEmpty(title)) title = articleItem.summary;
        tvTitle.setText(title);
        // Built from parts that may be absent: with source A and 5 comments it becomes A, two
        // spaces, 5 and the comment label; with neither part it stays empty.
        String descr = "";
        if (!TextUtils.isEmpty(articleItem.source_name))
            descr += articleItem.source_name + "  ";
        if (articleItem.cmt_cnt > 0)
            descr += articleItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        tvBottomDescr.setText(descr);
        // Top news shows no time and hides the line entirely when there is nothing to show; other
        // rows always append two spaces and the formatted publish time, and stay visible.
        if (((ArticleItemTypeEntity) data).isTopNews()) {
            tvBottomDescr.setVisibility(TextUtils.isEmpty(descr) ? View.GONE : View.VISIBLE);
        } else {
            tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), articleItem.publish_time));
            tvBottomDescr.setVisibility(View.VISIBLE);
        }
        List<Thumbnail> lists = articleItem.thumbnails;
        // Only the first thumbnail is used; without any, the placeholder is set directly so a
        // recycled row's old picture is replaced.
        if (lists != null && !lists.isEmpty())
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_small_default)
                    .error(R.drawable.loading_uc_news_small_default)
                    .fit()
                    .centerCrop()
                    .into(ivRight);
        else
            ivRight.setImageResource(R.drawable.loading_uc_news_small_default);

//        适配字号大小
        Utils.setTextSize(tvTitle);
    }
}
