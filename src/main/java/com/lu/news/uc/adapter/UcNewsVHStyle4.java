/*
 * Binds a text-only article into a row with a title and a description line, with no image. Colors
 * come from fromTag, the divider is hidden for the first item after headers, and the description
 * is built from source, comment count and, except for top news, the publish time.
 */
package com.lu.news.uc.adapter;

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
import com.lu.read.ReadModeUtils;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 普通样式
 */

public class UcNewsVHStyle4 extends BaseVHStyle {

	public UcNewsVHStyle4(ViewGroup parent, AbstractAdapter adapter) {
		super(parent, R.layout.item_ucnews_style4);
		mAdapter = adapter;

		ivLine = (ImageView) findView(R.id.ivLine);
		tvTitle = (TextView) findView(R.id.tvTitle);
		tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
	}

	@Override
	public void setData(ItemType data) {
		if("from_table_news".equals(fromTag)) {
			ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
		}else if("from_table_calendar".equals(fromTag)){
			NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
			NightDayUtils.setLineNewsWeatherNews(ivLine);
		}
		// Position minus header count is zero only for the first data row, whose divider goes
		// INVISIBLE; a null adapter keeps every divider visible.
		if (mAdapter != null && (getAdapterPosition() - mAdapter.getHeaderSize() == 0)) {
			ivLine.setVisibility(View.INVISIBLE);
		} else {
			ivLine.setVisibility(View.VISIBLE);
		}

		ArticleItem newsItem = ((ArticleItemTypeEntity) data).getArticleItem();

		String title = newsItem.title;
		// Falls back to the summary when the title is null or empty, so a row without a title
		// still shows text.
		if (TextUtils.isEmpty(title)) {
			title = newsItem.summary;
		}
		tvTitle.setText(title);
		String strDescr = "";
		//设置底 来源  评论  时间
		if (!TextUtils.isEmpty(newsItem.source_name)) {
			strDescr = newsItem.source_name + "  ";
		}
		if (newsItem.cmt_cnt > 0) {
			strDescr += newsItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
		}
		tvBottomDescr.setText(strDescr);

		// e.g. top news with no source and zero comments leaves strDescr empty, so the line is
		// hidden; a normal item always shows two spaces and the formatted time after its text.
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

		Utils.setTextSize(tvTitle);
	}
}
