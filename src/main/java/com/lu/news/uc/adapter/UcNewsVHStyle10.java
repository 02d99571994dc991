/*
 * Binds one article as a title over a large centre image, with no description line. It follows the
 * same fromTag rules as the single-image row: read-mode resources and a DAY-only frame for the
 * news tag, weather-news colours and an always-shown frame for the calendar tag, and hidden frame
 * otherwise. The top divider is hidden on the first item after the adapter's headers.
 */
package com.lu.news.uc.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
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

/**
 * Uc新闻特大图 ViewHolder
 */
public class UcNewsVHStyle10 extends BaseVHStyle {
    private ImageView ivFrame;
    private ImageView ivCenter;
    /**
     * This big-image default serves as both placeholder and error image. Either tagged branch
     * replaces it with the weather-news variant for the rest of the holder's life.
     */
    private int ivDefaultId = R.drawable.loading_uc_news_big_default;

    public UcNewsVHStyle10(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style10);
        mAdapter = adapter;
        ivLine = (ImageView) findView(R.id.ivLine);
        tvTitle = (TextView) findView(R.id.tvTitle);
        ivCenter = (ImageView) findView(R.id.ivCenter);
        ivFrame = (ImageView) findView(R.id.ivFrame);
    }

    public UcNewsVHStyle10(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    @Override
    public void setData(ItemType data) {
        // The frame is reset on every bind so a recycled holder does not keep the visibility from
        // its previous tag.
        ivFrame.setVisibility(View.GONE);
        if ("from_table_news".equals(fromTag)) {//目前用于UC 新闻页面 控制 黑白背景 分割线 文字颜色
            if (ReadModeManager.readModeType == ReadModeType.DAY) {
                ivFrame.setVisibility(View.VISIBLE);
            }
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
            ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
            ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
        } else if ("from_table_calendar".equals(fromTag)) {//目前用于万年历 天气详情页
            NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
            NightDayUtils.setLineNewsWeatherNews(ivLine);

            ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
            ivFrame.setVisibility(View.VISIBLE);
        }
        // The divider is hidden when the position minus the header count is 0, for example
        // position 2 with two headers.
        if (mAdapter != null && getAdapterPosition() - mAdapter.getHeaderSize() == 0) {//距顶部位置为0的 显示取消 顶部的分割线
            ivLine.setVisibility(View.INVISIBLE);
        } else {
            ivLine.setVisibility(View.VISIBLE);
        }

        ArticleItem articleItem = ((ArticleItemTypeEntity) data).getArticleItem();
        // Unlike the single-image row there is no summary fallback, so an article with an empty
        // title shows an empty title.
        tvTitle.setText(articleItem.title);

        List<Thumbnail> lists = articleItem.thumbnails;
        // The first thumbnail, if any, fills ivCenter at RGB_565. Without thumbnails the default
        // image is shown.
        if (lists != null && !lists.isEmpty()) {
            Picasso.with(itemView.getContext()).load(lists.get(0).getUrl()).config(Bitmap.Config.RGB_565).placeholder(ivDefaultId).error(ivDefaultId).fit().centerCrop().into(ivCenter);
        } else {
            ivCenter.setImageResource(ivDefaultId);
        }
        /***设置字体大小**/
        Utils.setTextSize(tvTitle);
    }

}
