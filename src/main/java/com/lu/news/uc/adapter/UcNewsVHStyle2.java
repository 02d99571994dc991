/*
 * Binds one article into a row with a title, a description line and a left thumbnail, styled by
 * which tab the list belongs to. setData first picks the frame's visibility, the colors and the
 * placeholder drawable from fromTag and the read mode. It then hides the divider for the first
 * item after headers and builds the description from source, comment count and time. Last, it
 * loads the first thumbnail, which uses the placeholder chosen in the first step, so the styling
 * step has to come before the image step.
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
 * 普通样式 左图
 */

public class UcNewsVHStyle2 extends BaseVHStyle {

	/**
	 * Placeholder, error and fallback drawable for the thumbnail; the news and calendar tabs
	 * switch it to the weather-news variant before the image step reads it.
	 */
	private int ivDefaultId = R.drawable.loading_uc_news_small_default;
	private TextView tvTitle;
	private ImageView ivLeft;

	private ImageView ivFrame;

	public UcNewsVHStyle2(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
		super(parent, R.layout.item_ucnews_style2);
		mAdapter = adapter;

		ivLine = (ImageView) findView(R.id.ivLine);
		tvTitle = (TextView) findView(R.id.tvTitle);
		ivLeft = (ImageView) findView(R.id.ivLeft);
		tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);

		ivFrame = (ImageView) findView(R.id.ivFrame);
	}

	public UcNewsVHStyle2(ViewGroup parent, AbstractAdapter adapter) {
		this(parent, adapter,false);
	}

	@Override
	public void setData(ItemType data) {
		// Hidden first on every binding so a frame shown for an earlier item does not carry over;
		// it becomes visible in the news tab only in day mode and in the calendar tab always.
		ivFrame.setVisibility(View.GONE);
		if("from_table_news".equals(fromTag)){
			if(ReadModeManager.readModeType == ReadModeType.DAY){
				ivFrame.setVisibility(View.VISIBLE);
			}
			ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
			ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
		}else if("from_table_calendar".equals(fromTag)){
			NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
			NightDayUtils.setLineNewsWeatherNews(ivLine);
			ivDefaultId = R.drawable.loading_uc_news_small_default_weather_news;
			ivFrame.setVisibility(View.VISIBLE);
		}

		// Zero only for the first data row, e.g. position 2 with 2 headers; INVISIBLE keeps the
		// divider's space. With a null adapter the divider always shows.
		if (mAdapter != null && (getAdapterPosition() - mAdapter.getHeaderSize() == 0)) {
			ivLine.setVisibility(View.INVISIBLE);
		} else {
			ivLine.setVisibility(View.VISIBLE);
		}

		ArticleItem newsItem = ((ArticleItemTypeEntity) data).getArticleItem();
		tvTitle.setText(newsItem.title);

		// e.g. source "Src" and 3 comments give "Src  3" followed by the label_comment text; no
		// source and zero comments leave it empty.
		String strDescr = "";
		//设置底 来源  评论  时间
		if (!TextUtils.isEmpty(newsItem.source_name)) {
			strDescr = newsItem.source_name + "  ";
		}
		if (newsItem.cmt_cnt > 0) {
			strDescr += newsItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
		}
		tvBottomDescr.setText(strDescr);

		// Top news shows no time and hides the line when the text is empty; other items always get
		// two spaces and the formatted publish_time appended.
		if (((ArticleItemTypeEntity) data).isTopNews()) {
			if (TextUtils.isEmpty(strDescr)) {
				tvBottomDescr.setVisibility(View.GONE);
			} else {
				tvBottomDescr.setVisibility(View.VISIBLE);
			}
		} else {
			tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), newsItem.publish_time));
			tvBottomDescr.setVisibility(View.VISIBLE);
		}

		List<Thumbnail> thumbnailsList = newsItem.thumbnails;
		if (thumbnailsList != null && !thumbnailsList.isEmpty()) {
			// Only the first thumbnail is used, decoded in RGB_565 at 2 bytes per pixel and scaled
			// to the view's measured bounds by fit() and centerCrop.
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(0).getUrl())
					.config(Bitmap.Config.RGB_565)
					.placeholder(ivDefaultId)
					.error(ivDefaultId)
					.fit()
					.centerCrop()
					.into(ivLeft);
		}else{
			ivLeft.setImageResource(ivDefaultId);
		}
		Utils.setTextSize(tvTitle);
	}


}
