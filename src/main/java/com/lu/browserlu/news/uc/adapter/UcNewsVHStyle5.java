/*
 * Binds one article item into a row with three small pictures under the title, plus a bottom line
 * of source, comments and time. setData is called on each bind. It first shows the frame layout
 * only in DAY read mode for holders built with isVisPicFrame, then applies read-mode colours,
 * fills the text, and loads the first three thumbnails. The pictures load only as a set: a list
 * with fewer than three entries shows the default in all three slots.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 功能描述：有3小图(无标签)
 */

public class UcNewsVHStyle5 extends BaseVHStyle {

    private ImageView ivCenter1 ;
    private ImageView ivCenter2 ;
    private ImageView ivCenter3 ;
    /**
     * Only its visibility is toggled. The two-argument constructor sets isVisPicFrame to false,
     * which keeps it hidden.
     */
    private LinearLayout llyFrame ;
    private boolean isVisPicFrame  ;

    public UcNewsVHStyle5(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    public UcNewsVHStyle5(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style5);
        this.isVisPicFrame = isVisPicFrame ;
        mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivCenter1 = findView(R.id.ivCenter1);
        ivCenter2 = findView(R.id.ivCenter2);
        ivCenter3 = findView(R.id.ivCenter3);
        tvBottomDescr = findView(R.id.tvBottomDescr);
        llyFrame = findView(R.id.llyFrame);
    }

    @Override
    public void setData(ItemType data) {
        // Reset on every bind. The switch re-shows it only for DAY, so other read modes keep it
        // hidden.
        llyFrame.setVisibility(View.GONE);
        switch (ReadModeManager.readModeType){
            case DAY:if(isVisPicFrame ){
                llyFrame.setVisibility(View.VISIBLE);
            }
                break;
        }
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);

        UcNewsAdapter.setTopLineHide(ivLine,getAdapterPosition(),mAdapter,channelItemEntity);
        ArticleItem item = ((ArticleItemTypeEntity)data).getArticleItem();

        tvTitle.setText(item.title);
        // With source "Daily" and cmt_cnt 3, this becomes "Daily  3" followed by label_comment. An
        // empty source with zero comments leaves it empty.
        String bottomDes =""  ;
        if (!TextUtils.isEmpty(item.source_name)) {
            bottomDes = item.source_name + "  ";
        }

        if (item.cmt_cnt > 0) {
            bottomDes = bottomDes + item.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDes);

        // Top news omits the time and hides an empty bottom line. Other items append the time and
        // are forced visible, which restores a view hidden by an earlier bind.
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

        // Needs at least three thumbnails, since indexes 0 to 2 are read. With exactly two
        // entries, or a null list, all three slots get the small default drawable. Thumbnails
        // beyond the third are ignored.
        if(lists !=null && lists.size() > 2){
            // Each request decodes as RGB_565, which uses two bytes per pixel instead of the four
            // of ARGB_8888, and is cropped to fit its view. The small default drawable shows while
            // loading and on failure.
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_small_default)
                    .error(R.drawable.loading_uc_news_small_default)
                    .fit().centerCrop()
                    .into(ivCenter1);

            Picasso.with(itemView.getContext())
                    .load(lists.get(1).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_small_default)
                    .error(R.drawable.loading_uc_news_small_default)
                    .fit().centerCrop()
                    .into(ivCenter2);

            Picasso.with(itemView.getContext())
                    .load(lists.get(2).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_uc_news_small_default)
                    .error(R.drawable.loading_uc_news_small_default)
                    .fit().centerCrop()
                    .into(ivCenter3);
        }else {
            ivCenter1.setImageResource(R.drawable.loading_uc_news_small_default);
            ivCenter2.setImageResource(R.drawable.loading_uc_news_small_default);
            ivCenter3.setImageResource(R.drawable.loading_uc_news_small_default);
        }

        Utils.setTextSize(tvTitle);
    }
}
