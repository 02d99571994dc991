/*
 * Binds one article as a row with a title, a source, comment and time line, and a right-side
 * thumbnail. Styling depends on the fromTag the adapter sets before binding. The news tag uses
 * read-mode resources and shows the frame only in DAY mode, and the calendar tag uses weather-news
 * colours and always shows the frame. Any other tag keeps the layout's default colours with the
 * frame hidden. The top divider is hidden on the first item after the adapter's headers.
 */
package com.lu.news.uc.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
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
 * Uc新闻单视图item Viewholder
 */
public class UcNewsVHStyle1 extends BaseVHStyle {
    private ImageView ivFrame;
    private ImageView ivRight;
    /**
     * This image is both Picasso's placeholder and its error image. Both tagged branches switch it
     * to the weather-news variant, and the field keeps that value for later binds.
     */
    private int ivDefaultId = R.drawable.loading_uc_news_small_default;

    public UcNewsVHStyle1(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
        super(parent, R.layout.item_ucnews_style1);
        mAdapter = adapter;
        ivLine = (ImageView) findView(R.id.ivLine);
        tvTitle = (TextView) findView(R.id.tvTitle);
        ivRight = (ImageView) findView(R.id.ivRight);
        tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
        ivFrame = (ImageView) findView(R.id.ivFrame);
    }

    public UcNewsVHStyle1(ViewGroup parent, AbstractAdapter adapter) {
        this(parent, adapter, false);
    }

    @Override
    public void setData(ItemType data) {
        // The frame is reset on every bind because holders are recycled across items and tags.
        ivFrame.setVisibility(View.GONE);
        if ("from_table_news".equals(fromTag)) {//目前用于UC 新闻页面
            if (ReadModeManager.readModeType == ReadModeType.DAY) {
                ivFrame.setVisibility(View.VISIBLE);
            }
            ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
            ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
            ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
            ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
        } else if ("from_table_calendar".equals(fromTag)) {//目前用于万年历 天气详情页
            NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
            NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
            NightDayUtils.setLineNewsWeatherNews(ivLine);

            ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
            ivFrame.setVisibility(View.VISIBLE);
        }
        // For example, with one header and adapter position 1, 1 - 1 = 0, so the divider is made
        // INVISIBLE, which keeps its space in the layout. Position 2 shows it.
        if (mAdapter != null && getAdapterPosition() - mAdapter.getHeaderSize() == 0) {//距顶部位置为0的 显示取消 顶部的分割线
            ivLine.setVisibility(View.INVISIBLE);
        } else {
            ivLine.setVisibility(View.VISIBLE);
        }
        ArticleItem articleItem = ((ArticleItemTypeEntity) data).getArticleItem();
        String descr = articleItem.title;
        // An empty title falls back to the summary, so a summary-only item still shows text.
        if (TextUtils.isEmpty(descr)) {
            descr = articleItem.summary;
        }

        tvTitle.setText(descr);
        String bottomDescr = "";
        // For example, a source name plus cmt_cnt 12 gives the source name, two spaces, then "12"
        // followed by the label_comment string. A cmt_cnt of 0 or less adds nothing.
        if (!(TextUtils.isEmpty(articleItem.source_name))) {
            bottomDescr += articleItem.source_name + "  ";
        }
        if (articleItem.cmt_cnt > 0) {
            bottomDescr += articleItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
        }
        tvBottomDescr.setText(bottomDescr);

        // Top news shows no publish time and hides the line when the line is empty. Other items
        // always get two spaces and the formatted publish_time appended, and stay visible.
        if (((ArticleItemTypeEntity) data).isTopNews()) {//顶部新闻 不显示发布时间+评论数 为空 则不显示；
            if (TextUtils.isEmpty(bottomDescr)) {
                tvBottomDescr.setVisibility(View.GONE);
            } else {
                tvBottomDescr.setVisibility(View.VISIBLE);
            }
        } else {
            tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), articleItem.publish_time));
            tvBottomDescr.setVisibility(View.VISIBLE);
        }
        List<Thumbnail> lists = articleItem.thumbnails;
        // Only the first thumbnail is loaded. RGB_565 uses 2 bytes per pixel instead of
        // ARGB_8888's 4, and fit().centerCrop() scales the image to ivRight's bounds.
        if (lists != null && !lists.isEmpty()) {
            Picasso.with(itemView.getContext()).load(lists.get(0).getUrl()).config(Bitmap.Config.RGB_565).placeholder(ivDefaultId).error(ivDefaultId).fit().centerCrop().into(ivRight);
        } else {
            ivRight.setImageResource(ivDefaultId);
        }
        /***设置字体大小**/
        Utils.setTextSize(tvTitle);
    }
}
