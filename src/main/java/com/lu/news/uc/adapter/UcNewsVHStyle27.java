/*
 * Binds a gallery-style article into a row with a title, a description line and one large center
 * image. Styling is picked from fromTag, the divider is hidden for the first item after headers,
 * and the description always ends with the formatted publish time, with no top-news branch.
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
import com.lu.read.ReadModeUtils;
import com.squareup.picasso.Picasso;
import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

/**
 * 图集
 */

public class UcNewsVHStyle27 extends BaseVHStyle {

	private ImageView ivCenter;

	public UcNewsVHStyle27(ViewGroup parent, AbstractAdapter adapter) {
		super(parent, R.layout.item_ucnews_style27);
		mAdapter = adapter;

		ivLine = (ImageView) findView(R.id.ivLine);
		tvTitle = (TextView) findView(R.id.tvTitle);
		ivCenter = (ImageView) findView(R.id.ivCenter);
		tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
	}

	@Override
	public void setData(ItemType data) {
		// The news tab takes colors from the read-mode resources and the calendar tab from the
		// weather-news helpers; any other tag leaves the views' current colors.
		if("from_table_news".equals(fromTag)) {
			ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
			ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_DESCRIDE_TEXT_COLOR, tvBottomDescr);
		}else if("from_table_calendar".equals(fromTag)){
			NightDayUtils.setTxtUcTitleColorWeatherNews(tvTitle);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvBottomDescr);
			NightDayUtils.setLineNewsWeatherNews(ivLine);
		}
		// Zero only for the first data row after the adapter's headers; that row's divider goes
		// INVISIBLE but keeps its space.
		if (mAdapter != null && (getAdapterPosition() - mAdapter.getHeaderSize() == 0)) {
			ivLine.setVisibility(View.INVISIBLE);
		} else {
			ivLine.setVisibility(View.VISIBLE);
		}

		ArticleItem articleItem = ((ArticleItemTypeEntity) data).getArticleItem();
		tvTitle.setText(articleItem.title);
		String strDescr = "";
		if (!TextUtils.isEmpty(articleItem.source_name)) {
			strDescr += articleItem.source_name + "  ";
		}
		if (articleItem.cmt_cnt > 0) {
			strDescr += articleItem.cmt_cnt + itemView.getContext().getString(R.string.label_comment);
		}
		tvBottomDescr.setText(strDescr);


		// Appended for every item, so with no source and no comments the line reads two spaces
		// followed by the time.
		tvBottomDescr.append("  " + Utils.changeTimeFormatShow(itemView.getContext(), articleItem.publish_time));


		List<Thumbnail> thumbnailsList = articleItem.thumbnails;
		// Only the first thumbnail is loaded, fitted and center-cropped in RGB_565. A failed load
		// shows the video placeholder, while a null or empty list shows the big news default
		// instead.
		if (thumbnailsList != null && !thumbnailsList.isEmpty()) {
			Picasso.with(itemView.getContext())
					.load(thumbnailsList.get(0).getUrl())
					.fit()
					.config(Bitmap.Config.RGB_565)
					.placeholder(R.drawable.loading_video_default)
					.error(R.drawable.loading_video_default)
					.centerCrop()
					.into(ivCenter);
		}else{
			ivCenter.setImageResource(R.drawable.loading_uc_news_big_default);
		}
		Utils.setTextSize(tvTitle);
	}
}
