/*
 * Binds a multi-image article into a row with a title, a description line and three thumbnails,
 * styled by fromTag and the read mode. setData first sets the frame's visibility, the colors and
 * the placeholder drawable. It then sets the divider and the description, and loads the three
 * images last, each using the placeholder picked in the first step. Images load only when at least
 * three thumbnails exist; otherwise every slot shows the placeholder.
 */
package com.lu.news.uc.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 多图样式
 */

public class UcNewsVHStyle5 extends BaseVHStyle {

	/**
	 * Shared placeholder, error and fallback drawable for all three slots; the news and calendar
	 * tabs switch it to the weather-news small default before the image step.
	 */
	private int ivDefaultId = R.drawable.loading_uc_news_small_default;
	private ImageView ivCenter1;
	private ImageView ivCenter2;
	private ImageView ivCenter3;
	private LinearLayout llyFrame;

	public UcNewsVHStyle5(ViewGroup parent,AbstractAdapter adapter, boolean isVisPicFrame) {
		super(parent, R.layout.item_ucnews_style5);
		mAdapter = adapter;

		ivLine = (ImageView) findView(R.id.ivLine);
		tvTitle = (TextView) findView(R.id.tvTitle);
		ivCenter1 = (ImageView) findView(R.id.ivCenter1);
		ivCenter2 = (ImageView) findView(R.id.ivCenter2);
		ivCenter3 = (ImageView) findView(R.id.ivCenter3);
		tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);

		llyFrame = (LinearLayout) findView(R.id.llyFrame);
	}

	public UcNewsVHStyle5(ViewGroup parent,AbstractAdapter adapter) {
		this(parent,adapter,false);
	}

	@Override
	public void setData(ItemType data) {
		// Hidden on each binding first so an earlier state does not linger; it is shown in the
		// news tab only in day mode and in the calendar tab always, and stays hidden for any other
		// tag.
		llyFrame.setVisibility(View.GONE);
		if("from_table_news".equals(fromTag)) {
			if(ReadModeManager.readModeType == ReadModeType.DAY){
				llyFrame.setVisibility(View.VISIBLE);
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
			llyFrame.setVisibility(View.VISIBLE);
		}
		// Zero only for the first data row after the headers, e.g. position 1 with one header,
		// whose divider goes INVISIBLE.
		if (mAdapter != null && (getAdapterPosition() - mAdapter.getHeaderSize() == 0)) {
			ivLine.setVisibility(View.INVISIBLE);
		} else {
			ivLine.setVisibility(View.VISIBLE);
		}

		ArticleItem newsItem = ((ArticleItemTypeEntity) data).getArticleItem();
		tvTitle.setText(newsItem.title);

		String strDescr = "";
		//设置底 来源  评论  时间
		if (!TextUtils.isEmpty(newsItem.source_name)) {
			strDescr = newsItem.source_name + "  ";
		}
		if (newsItem.cmt_cnt > 0) {
			strDescr += newsItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
		}
		tvBottomDescr.setText(strDescr);

		// With source "Src" and 3 comments the line reads "Src  3" followed by the label_comment
		// text. Top news stops there, or is hidden when the text is empty; other items get two
		// spaces and the formatted publish_time appended.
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
		// size() > 2 means at least three; with one or two thumbnails none are loaded and all
		// three slots show the placeholder, and any beyond the third are ignored.
		if (thumbnailsList != null && thumbnailsList.size() > 2) {
			// Indexes 0, 1 and 2 go to ivCenter1, ivCenter2 and ivCenter3 in order, each fitted
			// and center-cropped to its own bounds in RGB_565.
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(0).getUrl())
					.config(Bitmap.Config.RGB_565)
					.placeholder(ivDefaultId)
					.error(ivDefaultId)
					.fit()
					.centerCrop()
					.into(ivCenter1);
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(1).getUrl())
					.config(Bitmap.Config.RGB_565)
					.placeholder(ivDefaultId)
					.error(ivDefaultId)
					.fit()
					.centerCrop()
					.into(ivCenter2);
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(2).getUrl())
					.config(Bitmap.Config.RGB_565)
					.placeholder(ivDefaultId)
					.error(ivDefaultId)
					.fit()
					.centerCrop()
					.into(ivCenter3);
		}else {
			ivCenter1.setImageResource(ivDefaultId);
			ivCenter2.setImageResource(ivDefaultId);
			ivCenter3.setImageResource(ivDefaultId);
		}
		Utils.setTextSize(tvTitle);
	}
}
