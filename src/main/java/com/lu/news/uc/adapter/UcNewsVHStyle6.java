/*
 * Binds an article entity to a list row showing one large cover image. It first picks the divider
 * styling, the frame visibility and the placeholder drawable from the inherited fromTag. It then
 * hides the divider on the first row after the headers and loads the first thumbnail through
 * Picasso, or shows the placeholder when there is none. The placeholder id is a field, so a value
 * set during a tagged bind stays for every later bind on this holder.
 */
package com.lu.news.uc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeType;
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public class UcNewsVHStyle6 extends BaseVHStyle {

    private ImageView ivCenter;//底部封面

    private ImageView ivFrame;
    /**
     * Starts as the standard big placeholder. setData switches it to the weather-news placeholder
     * for the two known tags and never switches it back.
     */
    private int ivDefaultId = R.drawable.loading_uc_news_big_default;

    public UcNewsVHStyle6(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style6);
        // Kept so setData can subtract the adapter's header count from the raw position.
        this.mAdapter = adapter;
        ivLine = findView(R.id.ivLine);
        ivCenter = findView(R.id.ivCenter);
        ivFrame = findView(R.id.ivFrame);
    }

    public UcNewsVHStyle6(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    @Override
    public void setData(ItemType baseEntity) {
        // Hidden at the start of every bind so a recycled holder does not keep an earlier frame
        // state. Only the two tag branches below can show it again.
        ivFrame.setVisibility(View.GONE);
        if ("from_table_news".equals(fromTag)) {
            // For the news table the frame appears only in day read mode, while the calendar
            // branch shows it in any mode.
            if (ReadModeManager.readModeType == ReadModeType.DAY) {
                ivFrame.setVisibility(View.VISIBLE);
            }
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
            ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
        } else if ("from_table_calendar".equals(fromTag)) {
            NightDayUtils.setLineNewsWeatherNews(ivLine);
            ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
            ivFrame.setVisibility(View.VISIBLE);
        }

        // getAdapterPosition counts header rows, so subtracting getHeaderSize gives the index
        // among content rows. For example, with one header, position 1 is content row 0, and its
        // divider becomes INVISIBLE (it still takes space). With no adapter the divider is always
        // shown.
        int position = getAdapterPosition();
        if (mAdapter == null) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            if (position - mAdapter.getHeaderSize() == 0) {
                ivLine.setVisibility(View.INVISIBLE);
            } else {
                ivLine.setVisibility(View.VISIBLE);
            }
        }

        // The cast assumes only ArticleItemTypeEntity instances are bound to this holder.
        ArticleItem item = ((ArticleItemTypeEntity)baseEntity).getArticleItem();
        List<Thumbnail> lists = item.thumbnails;
        if (lists != null && !lists.isEmpty()) {
            // Only the first thumbnail is used. RGB_565 stores 2 bytes per pixel instead of 4, and
            // fit plus centerCrop scale to the view's measured size and crop the overflow. The
            // same placeholder covers both the loading state and a failed load.
            Picasso.with(itemView.getContext()).load(lists.get(0).getUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(ivDefaultId)
                    .error(ivDefaultId)
                    .fit()
                    .centerCrop()
                    .into(ivCenter);
        } else {
            // With no thumbnails the placeholder is set directly, so the view does not keep an
            // older article's image.
            ivCenter.setImageResource(ivDefaultId);
        }
    }
}
