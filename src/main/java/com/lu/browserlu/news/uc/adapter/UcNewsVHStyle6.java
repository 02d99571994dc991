/*
 * Binds one news article to a list row that shows a single large picture, a divider line and an
 * optional frame image. The constructor inflates the row layout, stores the adapter and finds the
 * three image views. On every bind, setData sets the frame for the current read mode, styles the
 * divider and lets UcNewsAdapter decide whether to hide it for this position. It then loads the
 * article's first thumbnail, or shows the default drawable when there is none.
 */
package com.lu.browserlu.news.uc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lu.browserlu.R;
import com.lu.browserlu.utils.AshionBrowserReadModeResource;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class UcNewsVHStyle6 extends BaseVHStyle {

    private ImageView ivCenter;
    private ImageView ivFrame;
    /**
     * Fixed at construction; the frame can only become visible when this is true and the read mode
     * is DAY.
     */
    private boolean isVisPicFrame;

    public UcNewsVHStyle6(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    public UcNewsVHStyle6(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style6);
        this.isVisPicFrame = isVisPicFrame;
        mAdapter = adapter;
        ivLine = (ImageView) findView(R.id.ivLine);
        ivCenter = (ImageView) findView(R.id.ivCenter);
        ivFrame = (ImageView) findView(R.id.ivFrame);
    }

    @Override
    public void setData(ItemType data) {
        // Rows are reused, so the frame is hidden first; otherwise a row bound earlier in day mode
        // would keep its frame in night mode or when the flag is off.
        ivFrame.setVisibility(View.GONE);
        switch (ReadModeManager.readModeType) {
            case DAY:
                if (isVisPicFrame) {
                    ivFrame.setVisibility(View.VISIBLE);
                }
                break;
            case NIGHT:
                break;
        }
        ReadModeUtils.setBackgroundResource(AshionBrowserReadModeResource.UC_LINE, ivLine);
        UcNewsAdapter.setTopLineHide(ivLine, getAdapterPosition(), mAdapter, channelItemEntity);
        // Assumes the item is an ArticleItemTypeEntity; any other ItemType makes this cast throw.
        ArticleItem articleItem = ((ArticleItemTypeEntity) data).getArticleItem();
        List<Thumbnail> thumbnails = articleItem.thumbnails;
        // 加载图片
        if (thumbnails != null && !thumbnails.isEmpty()) {
            // Only the first thumbnail is shown; RGB_565 halves bitmap memory compared with
            // ARGB_8888, and fit().centerCrop() scales the image to ivCenter's measured size.
            Picasso.with(itemView.getContext()).load(thumbnails.get(0).getUrl()).config(Bitmap.Config.RGB_565).placeholder(R.drawable.loading_uc_news_big_default).error(R.drawable.loading_uc_news_big_default).fit().centerCrop()
                    .into(ivCenter);
        } else {
            // A null or empty list also replaces any picture left over from the row's previous
            // article.
            ivCenter.setImageResource(R.drawable.loading_uc_news_big_default);
        }
    }
}
