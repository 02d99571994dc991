/*
 * Base view holder for a feed row that shows one native ad. The constructor binds the shared views
 * and wires the close button and the action-view text watcher. Each setData call hides the row,
 * stops early for a closed item or when isHideAd is set, styles the row for the hosting screen,
 * fills adParameter and starts loadAd. The load callback then shows or hides the row. Subclasses
 * supply the action-view hooks and the page name passed to the loader.
 */
package com.lu.news.ads.adapter.ucnewsitem;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.figerflyads.bean.MediaInfo;
import com.lu.figerflyads.listener.OnLoadAdListener;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.news.R;
import com.lu.news.ads.utils.LoadAdUtils;
import com.lu.news.utils.BaseTextWatcher;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.AppConstant;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.ItemType;

public abstract class BaseAdUcNewsVHStyleReforce extends BaseAdUcNewsVHStyle {

	protected String appName;
	protected TextView content, native_ads_word_mark_tv;
        protected ImageView close, ivCenter, ivCenter2, ivCenter3;

        public BaseAdUcNewsVHStyleReforce(ViewGroup parent, @LayoutRes int res, AbstractAdapter adapter,
			SogouAdsManager sogouAdsManager, Activity activity, String appName) {
		super(parent, res);
		this.sogouAdsManager = sogouAdsManager;
		this.activity = activity;
		this.appName = appName;
		this.mAdapter = adapter;
		ivLine = findView(R.id.ivLine);
		rootView = findView(R.id.ad_rl_view);
		content = findView(R.id.tv_content);
		tvTitle = findView(R.id.tv_title);
		native_ads_word_mark_tv = findView(R.id.native_ads_word_mark_tv);
		downView = findView(R.id.tv_down);
		close = findView(R.id.iv_close);
		//设置关闭按钮点击事件
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the item makes every later setData for it return before loading, so a
				// closed ad stays hidden when the row is recycled and rebound; a click before any
				// data is bound does nothing.
				if (item != null) {
					item.is_wemedia = true;//借用is_wemedia来控制当前UC资讯是否显示
					rootView.setVisibility(View.GONE);
				}
			}
		});

		//设置文字监听
		downView.addTextChangedListener(new BaseTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String downloadText = activity.getResources().getString(R.string.ad_download_immediately);
				String phoneText = activity.getResources().getString(R.string.ad_dial_immediately);
				downView.setVisibility(View.VISIBLE);
				showDownView();
			}
		});
	}

	@Override
	public void setData(ItemType data) {
		super.setData(data);
		// Hidden first so a recycled row never shows the previous ad while the new load is
		// pending; only loadSuccess makes it visible again.
		rootView.setVisibility(View.GONE);
		if (item.is_wemedia || AppConstant.StaticVairable.isHideAd) {
			return;
		}
		setWeatherNewsView();
		Utils.setTextSize(content);
		// Both fields must be on adParameter before loadAd hands it to the loader.
		adParameter.reforceAdBean = articleItemTypeEntity.getReforceAdBean();
		adParameter.ivDefaultId = this.ivDefaultId;//设置加载失败图
		loadAd();
	}

	protected abstract void showDownView();

	protected abstract void hideDownView();

	/**
	 * Chooses one of three styles by fromTag: read-mode resources for the news table, day/night
	 * helpers for the calendar, fixed white-based colours otherwise; only the first two frame the
	 * centre images.
	 */
	protected void setWeatherNewsView() {
		if ("from_table_news".equals(fromTag)) {
                    ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.UC_ITEM_LINE, ivLine);
                    ReadModeUtils.setTextColor(NewsLibReadModeResource.UC_ITEM_TITLE_TEXT_COLOR, tvTitle);
                    ReadModeUtils.setTextColor(NewsLibReadModeResource.AD_DESCRIDE_TEXT_COLOR, content);
                    ReadModeUtils.setImageResource(close, NewsLibReadModeResource.AD_CLOSE_BACKGROUND);
                    ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.AD_TAG_BACKGROUND, native_ads_word_mark_tv);


                    ReadModeUtils.setTextColor(NewsLibReadModeResource.AD_TAG_TEXT_COLOR, native_ads_word_mark_tv);
                    addImageViewBroad();
		} else if ("from_table_calendar".equals(fromTag)) {
			NightDayUtils.setTxtUcTitleColorWeatherNews(content);
			NightDayUtils.setTxtUcDescColorWeatherNews(tvTitle);
			NightDayUtils.setLineNewsWeatherNews(ivLine);
			NightDayUtils.setAdCloseViewDayBg(close);
			NightDayUtils.setAdTagViewDayBg(native_ads_word_mark_tv);
			addImageViewBroad();
		} else {
			ivLine.setBackgroundResource(R.color.color_line_bbe0ff);
			content.setTextColor(Color.WHITE);
			// Colours are #AARRGGBB: 7f is white at about 50% opacity (127/255), and 4d below is
			// about 30% (77/255).
			tvTitle.setTextColor(Color.parseColor("#7fffffff"));
			native_ads_word_mark_tv.setTextColor(Color.parseColor("#4dffffff"));
			native_ads_word_mark_tv.setBackgroundResource(R.drawable.ad_uc_tag_bg_weather_page);
			close.setImageResource(R.drawable.ad_uc_close_weather_page);
		}
	}

	/**
	 * This class never assigns the three centre image fields, so each may be null and is then
	 * skipped.
	 */
	private void addImageViewBroad() {
		if (ivCenter != null)
			ivCenter.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
		if (ivCenter2 != null)
			ivCenter2.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
		if (ivCenter3 != null)
			ivCenter3.setBackgroundResource(R.drawable.bg_pic_frame_color_e8);
	}

	/**
	 * 拉取廣告
	 */
	private void loadAd() {
		// On success the row is shown and addRootViewScrooListener receives the loaded MediaInfo;
		// on failure it stays gone.
		LoadAdUtils.load(activity, sogouAdsManager, null, adParameter,
				nativeAdsInfo, new OnLoadAdListener<MediaInfo>() {

					@Override
					public void loadSuccess(MediaInfo data) {
						if (rootView != null) {
							rootView.setVisibility(View.VISIBLE);
						}
						addRootViewScrooListener(data);
					}

					@Override
					public void loadFailed() {
						if (rootView != null) {
							rootView.setVisibility(View.GONE);
						}
					}
				}, getPageName());
	}

	/**
	 * Passed as the loader's last argument; each concrete holder returns its own.
	 */
	protected abstract String getPageName();
}
