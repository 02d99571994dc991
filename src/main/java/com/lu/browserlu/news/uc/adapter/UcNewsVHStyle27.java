/*
 * Binds one article item into a medium-picture row with the text below the image at full width.
 * Unlike the neighbouring styles, it has no frame overlay and no top-news branch. setData applies
 * read-mode colours, sets the title, builds the bottom line and always appends the publish time,
 * then loads the first thumbnail.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.utils.Utils;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 功能描述：有中图(文字底部全宽)（含标签）
 */

public class UcNewsVHStyle27 extends BaseVHStyle {

    private ImageView ivCenter;

    public UcNewsVHStyle27(ViewGroup parent, AbstractAdapter adapter) {
        super(parent, R.layout.item_ucnews_style27);
        mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        tvTitle = findView(R.id.tvTitle);
        ivCenter = findView(R.id.ivCenter);
        tvBottomDescr = findView(R.id.tvBottomDescr);
    }

    @Override
    public void setData(ItemType data) {
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_ITEM_LINE, ivLine);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
        ReadModeUtils.setTextColor(AshionBrowserReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);

        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter,channelItemEntity);
        ArticleItem item = ((ArticleItemTypeEntity) data).getArticleItem();
        tvTitle.setText(item.title);
        // The source name plus two spaces, then the comment count and label_comment when cmt_cnt
        // is above zero. For example, no source and 5 comments gives "5" followed by the label.
        String bottomDes = "";
        if (!TextUtils.isEmpty(item.source_name)) {
            bottomDes = item.source_name + "  ";
        }

        if (item.cmt_cnt > 0) {
            bottomDes = bottomDes + item.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDes);


        // Appended unconditionally, so with no source and no comments the bottom line is two
        // spaces and then the formatted time. This class never changes the view's visibility.
        tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), item.publish_time));


        List<Thumbnail> lists = item.thumbnails;

        // The first thumbnail loads with the video default drawable as its placeholder and error
        // image. A null or empty list sets the big news default instead.
        if (lists != null && !lists.isEmpty()) {
            Picasso.with(itemView.getContext())
                    .load(lists.get(0).getUrl())
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.loading_video_default)
                    .error(R.drawable.loading_video_default)
                    .centerCrop()
                    .into(ivCenter);
        } else {
            ivCenter.setImageResource(R.drawable.loading_uc_news_big_default);
        }
        Utils.setTextSize(tvTitle);
    }
}
