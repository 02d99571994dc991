/*
 * Binds a large-image article into a row with a title, a description line and a center image,
 * styled by fromTag and the read mode. setData sets the frame's visibility, the colors and the
 * placeholder drawable first. It then sets the divider and the description text, and loads the
 * image last, which reads the placeholder set in the first step.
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
 * 普通样式 大图
 */

public class UcNewsVHStyle3 extends BaseVHStyle {

	/**
	 * Placeholder, error and fallback drawable; the news and calendar tabs switch it to the
	 * weather-news big default before the image step uses it.
	 */
	private int ivDefaultId = R.drawable.loading_uc_news_big_default;
	private ImageView ivCenter;
	private ImageView ivFrame;

	public UcNewsVHStyle3(ViewGroup parent, AbstractAdapter adapter, boolean isVisPicFrame) {
		super(parent, R.layout.item_ucnews_style3);
		mAdapter = adapter;

		ivLine = (ImageView) findView(R.id.ivLine);
		tvTitle = (TextView) findView(R.id.tvTitle);
		ivCenter = (ImageView) findView(R.id.ivCenter);
		tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
		ivFrame = (ImageView) findView(R.id.ivFrame);
	}
	public UcNewsVHStyle3(ViewGroup parent, AbstractAdapter adapter) {
		this(parent, adapter,false);
	}

	@Override
	public void setData(ItemType data) {
		// Hidden first on every binding; it becomes visible in the news tab only in day mode and
		// in the calendar tab always, and stays hidden for any other tag.
		ivFrame.setVisibility(View.GONE);
		if("from_table_news".equals(fromTag)){
			if(ReadModeManager.readModeType == ReadModeType.DAY){
				ivFrame.setVisibility(View.VISIBLE);
			}
			ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
			ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
		}else if("from_table_calendar".equals(fromTag)){
			NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
			NightDayUtils.setLineNewsWeatherNews(ivLine);
			ivDefaultId = R.drawable.loading_uc_news_big_default_weather_news;
			ivFrame.setVisibility(View.VISIBLE);
		}
		// Hides the divider only on the first data row, where position minus header count is zero;
		// a null adapter leaves it visible.
		if (mAdapter != null && (getAdapterPosition() - mAdapter.getHeaderSize() == 0)) {
			ivLine.setVisibility(View.INVISIBLE);
		} else {
			ivLine.setVisibility(View.VISIBLE);
		}

		ArticleItem newsItem = ((ArticleItemTypeEntity) data).getArticleItem();
		tvTitle.setText(newsItem.title);

		// Holds the source, then the comment count, e.g. "Src  3" followed by the label_comment
		// text; it stays empty when there is no source and the count is zero.
		String strDescr = "";
		//设置底 来源  评论  时间
		if (!TextUtils.isEmpty(newsItem.source_name)) {
			strDescr = newsItem.source_name + "  ";
		}
		if (newsItem.cmt_cnt > 0) {
			strDescr += newsItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
		}
		tvBottomDescr.setText(strDescr);

		// Top news omits the time and hides the line when the text is empty; other items always
		// show it, with two spaces and the formatted publish_time appended.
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
			// No fit() or centerCrop here, so Picasso decodes the first thumbnail without resizing
			// it to the view, in RGB_565 at 2 bytes per pixel.
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(0).getUrl())
					.config(Bitmap.Config.RGB_565)
					.placeholder(ivDefaultId)
					.error(ivDefaultId)
					.into(ivCenter);
		}else {
			ivCenter.setImageResource(ivDefaultId);
		}
		Utils.setTextSize(tvTitle);
	}
}
