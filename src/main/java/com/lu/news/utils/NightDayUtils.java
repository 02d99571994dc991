/*
 * Static helpers that switch views between a night look and a day look by applying color or
 * drawable resources as backgrounds, text colors, image sources and tab colors. Most methods take
 * one view or a varargs list, and every method checks its input for null first: a null array and
 * null elements are skipped. Callers can therefore pass optional views without checking them.
 * There is no shared state, so when the mode changes the caller must call the night or day method
 * for each view, and the last call on a view wins.
 */
package com.lu.news.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.news.R;

public class NightDayUtils {

	/**
	 * Each non-null view gets the night background. A WebView takes the resolved black color
	 * through setBackgroundColor, and any other view takes the color resource. For example,
	 * (webView, null, textView) paints the WebView black, skips the null and gives the TextView
	 * the night resource.
	 */
	public static void setBackgroundNight(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					if(v instanceof WebView){
						((WebView) v).setBackgroundColor(v.getResources().getColor(R.color.black));
					}else{
						v.setBackgroundResource(R.color.color_bg_news_night);
					}
				}
			}
		}
	}

	/**
	 * Same branching as setBackgroundNight, but non-WebView views get the _40 night resource. The
	 * same resource is returned as an int by getTitleNightColor.
	 */
	public static void setBackgroundTitleNight(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					if(v instanceof WebView){
						((WebView) v).setBackgroundColor(v.getResources().getColor(R.color.black));
					}else{
						v.setBackgroundResource(R.color.color_bg_news_night_40);
					}
				}
			}
		}
	}

	/**
	 * Has no WebView branch, so a WebView passed here gets the resource background like any other
	 * view.
	 */
	public static void setBackgroundNight_66(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					v.setBackgroundResource(R.color.color_bg_news_night_66);
				}
			}
		}
	}

	/**
	 * Same loop as setBackgroundNight_66, using the _60 night resource.
	 */
	public static void setBackgroundNight_60(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					v.setBackgroundResource(R.color.color_bg_news_night_60);
				}
			}
		}
	}

	/**
	 * Same loop again, using the _58 night resource.
	 */
	public static void setBackgroundNight_58(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					v.setBackgroundResource(R.color.color_bg_news_night_58);
				}
			}
		}
	}

	/**
	 * Sets a drawable, not a plain color, as the channel item background.
	 * setBackgroundChannelItemDay is its day counterpart.
	 */
	public static void setBackgroundChannelItemNight(TextView view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.bg_channel_item_night_normal);
		}
	}

	public static void setBackgroundChannelItemDay(TextView view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.bg_channel_item_normal);
		}
	}

	/**
	 * Day counterpart of setBackgroundNight. Both branches use color_bg_white, resolved to an int
	 * for a WebView and passed as a resource id otherwise.
	 */
	public static void setBackgroundDay(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					if(v instanceof WebView){
						((WebView) v).setBackgroundColor(v.getResources().getColor(R.color.color_bg_white));
					}else{
						v.setBackgroundResource(R.color.color_bg_white);
					}
				}
			}
		}
	}

	/**
	 * Day background loop using color_bg, with no WebView branch.
	 */
	public static void setBackgroundDay_f5(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					v.setBackgroundResource(R.color.color_bg);
				}
			}
		}
	}

	/**
	 * Day background loop using color_bg_f0, with no WebView branch.
	 */
	public static void setBackgroundDay_f0(View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					v.setBackgroundResource(R.color.color_bg_f0);
				}
			}
		}
	}

	/**
	 * Changes the image source, not the background, of the back button. setBtnBackDay restores the
	 * day drawable.
	 */
	public static void setBtnBackNight(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.pic_btn_back_night);
		}
	}

	public static void setCloseBtnNight(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.new_discuss_close_night);
		}
	}

	public static void setBtnBackDay(ImageView imageView) {
		if (imageView != null) {
			imageView.setImageResource(R.drawable.pic_btn_back_news);
		}
	}

	/**
	 * Each TextView resolves the night color through its own context, so views from different
	 * contexts each use their own resources.
	 */
	public static void setTxtColorNight(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources().getColor(
							R.color.color_text_night_e0));
				}
			}
		}
	}

	/**
	 * Takes an already resolved color int and does no resource lookup. A value of 0 is a fully
	 * transparent color, so the text disappears.
	 */
	public static void setTxtColor(@ColorInt int color,TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(color);
				}
			}
		}
	}

	public static void setTxtColorNight_cd(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources().getColor(
							R.color.color_text_night_cd));
				}
			}
		}
	}

	/**
	 * Night color for a channel text. setTxtChannelColorDay_blue is the day counterpart.
	 */
	public static void setTxtChannelColorNight_blue(TextView textView) {
		if (textView != null) {
			textView.setTextColor(textView.getContext().getResources()
					.getColor(R.color.color_text_night_blue68));
		}
	}

	public static void setTxtChannelColorDay_blue(TextView textView) {
		if (textView != null) {
			textView.setTextColor(textView.getContext().getResources()
					.getColor(R.color.color_text_blue03a9f4));
		}
	}

	/**
	 * Day text color loop using color_text33. The methods below follow the same pattern, each with
	 * a different color resource.
	 */
	public static void setTxtColorDay(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text33));
				}
			}
		}
	}

	public static void setTxtColorDay_bb(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text));
				}
			}
		}
	}

	public static void setTxtColorDay_aa(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_aa));
				}
			}
		}
	}

	public static void setTxtColorDay_Gray_c3(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_gray_c3c6d3));
				}
			}
		}
	}

	public static void setTxtUcTitleColorDay(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_uc_title));
				}
			}
		}
	}

	/**
	 * Same per-view lookup, with color_text50.
	 */
	public static void setTxtColor50(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text50));
				}
			}
		}
	}
	public static void setTxtColor70(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_70));
				}
			}
		}
	}

	public static void setTxtColor66(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text66));
				}
			}
		}
	}


	public static void setTxtColor99(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text99));
				}
			}
		}
	}

	public static void setTxtUcDescColorDay(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_uc_desc));
				}
			}
		}
	}

	/**
	 * Uses color_text_white, the same resource as setTxtVideoTitleColorWeatherNews.
	 */
	public static void setTxtVideoTitleColorDay(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_white));
				}
			}
		}
	}

	/**
	 * Night and day red text colors, used as a pair with setTxtRedColorDay.
	 */
	public static void setTxtRedColorNight(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_night_redff99));
				}
			}
		}
	}

	public static void setTxtRedColorDay(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_red59));
				}
			}
		}
	}

	/**
	 * Divider lines are colored through their background resource, not a text color.
	 */
	public static void setLineNight(View... viewLine) {
		if (viewLine != null) {
			for (View  view : viewLine) {
				if (view != null) {
				view.setBackgroundResource(R.color.color_line_night);
				}
			}

		}
	}
	/**
	 * Takes a single view, unlike the other line setters.
	 */
	public static void setLineTitleDay(View viewLine) {
		if (viewLine != null) {
			viewLine.setBackgroundResource(R.color.color_line_title_dd);
		}
	}

	/**
	 * Bottom divider day color, color_line_ee.
	 */
	public static void setLineBtmDay(View... viewLine) {
		if (viewLine != null) {
			for (View  view : viewLine) {
				if (view != null) {
					view.setBackgroundResource(R.color.color_line_ee);
				}
			}

		}
	}

	public static void setLineNewsDay(View... viewLine) {
		if (viewLine != null) {
			for (View  view : viewLine) {
				if (view != null) {
					view.setBackgroundResource(R.color.color_line_uc);
				}
			}

		}
	}
	/**
	 * General day divider color, color_line_e8.
	 */
	public static void setLineDay(View... viewLine) {
		if (viewLine != null) {
			for (View  view : viewLine) {
				if (view != null) {
					view.setBackgroundResource(R.color.color_line_e8);
				}
			}

		}
	}

	/**
	 * Passes the same color as both the normal and the selected text color, so tab labels look the
	 * same whether selected or not. Only the indicator, set below to that color too, marks the
	 * selection.
	 */
	public static void setTabDay(TabLayout tabLayout) {
		if (tabLayout != null) {
			tabLayout.setTabTextColors(tabLayout
							.getContext()
							.getResources()
							.getColor(R.color.color_text_white),
					tabLayout
							.getContext()
							.getResources()
							.getColor(R.color.color_text_white));
			tabLayout.setSelectedTabIndicatorColor(tabLayout
					.getContext().getResources()
					.getColor(R.color.color_text_white));
		}
	}

	/**
	 * Night version of setTabDay. Normal text, selected text and indicator all use
	 * color_text_night_e0.
	 */
	public static void setTabNight(TabLayout tabLayout) {
		if (tabLayout != null) {
			tabLayout.setTabTextColors(tabLayout
							.getContext()
							.getResources()
							.getColor(R.color.color_text_night_e0),
					tabLayout
							.getContext()
							.getResources()
							.getColor(R.color.color_text_night_e0));
			tabLayout.setSelectedTabIndicatorColor(tabLayout
					.getContext().getResources()
					.getColor(R.color.color_text_night_e0));
		}
	}

	/**
	 * Sets the search-field drawable, then reuses setTxtColorNight, so the night text color comes
	 * from the same place as other night text.
	 */
	public static void setBackgroundEdtTxtNight(TextView view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.bg_night_edt_search);
			setTxtColorNight(view);
		}
	}

	/**
	 * Inlines the color_text_70 lookup, which gives the same result as calling setTxtColor70 on
	 * this view.
	 */
	public static void setBackgroundEdtTxtDay(TextView view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.bg_gray_edt_search);
			view.setTextColor(view.getContext().getResources()
					.getColor(R.color.color_text_70));
		}
	}

	/**
	 * Sets the drawable as the background, leaving any image source unchanged. The other button
	 * helpers here replace the image source instead.
	 */
	public static void setBtnAddChannelNight(ImageView view) {
		if (view != null) {
			view.setBackgroundResource(R.drawable.pic_add_channel_night);
		}
	}

	public static void setBtnMoreNight(ImageView view) {
		if (view != null) {
			view.setImageResource(R.drawable.uc_news_share_night);
		}
	}

	public static void setBtnNewsDetailColNight(ImageView view) {
		if (view != null) {
			view.setImageResource(R.drawable.collection_night);
		}
	}

	public static void setBtnNewsDetailColDay(ImageView view) {
		if (view != null) {
			view.setImageResource(R.drawable.collection);
		}
	}

	public static void setBtnNewsDetailDownNight(ImageView view) {
		if (view != null) {
			view.setImageResource(R.drawable.btn_sel_download_night);
		}
	}

	public static void setBtnNewsDetailDownDay(ImageView view) {
		if (view != null) {
			view.setImageResource(R.drawable.btn_sel_download);
		}
	}

	/**
	 * Weather-news variant of the day title color loop.
	 */
	public static void setTxtUcTitleColorWeatherNews(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_uc_title_weather_news_day));
				}
			}
		}
	}

	public static void setTxtUcDescColorWeatherNews(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_uc_desc_weather_news_day));
				}
			}
		}
	}

	/**
	 * Weather-news variant of the day divider color.
	 */
	public static void setLineNewsWeatherNews(View... viewLine) {
		if (viewLine != null) {
			for (View  view : viewLine) {
				if (view != null) {
					view.setBackgroundResource(R.color.color_line_uc_weather_news_day);
				}
			}

		}
	}

	public static void setTxtVideoTitleColorWeatherNews(TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources()
							.getColor(R.color.color_text_white));
				}
			}
		}
	}

	/**
	 * Returns a resolved color int for callers that need a value instead of a view update. A null
	 * context yields 0, which is a transparent color.
	 */
	public static int getTitleNightColor(Context context) {
		return context == null ? 0 :context.getResources().getColor(R.color.color_bg_news_night_40);
	}
	/**
	 * Day counterpart of getTitleNightColor. It also returns 0 for a null context.
	 */
	public static int getTitleDayColor(Context context) {
		return context == null ? 0 :context.getResources().getColor(R.color.color_bg_white);
	}

	public static void setAdCloseViewDayBg(ImageView imageView){
		if(imageView!=null){
			imageView.setImageResource(R.drawable.ad_uc_close_day);
		}
	}
	public static void setAdCloseViewNightBg(ImageView imageView){
		if(imageView!=null){
			imageView.setImageResource(R.drawable.ad_uc_close_night);
		}
	}

	/**
	 * Styles the ad tag with both a drawable background and a text color. The night method below
	 * sets the same two properties, so switching modes fully replaces both.
	 */
	public static void setAdTagViewDayBg(TextView tagView){
		if(tagView!=null){
			tagView.setBackgroundResource(R.drawable.ad_tag_day_bg);
			tagView.setTextColor(tagView.getContext().getResources()
					.getColor(R.color.color_text_uc_desc_weather_news_day));

		}
	}

	public static void setAdTagViewNightBg(TextView tagView){
		if(tagView!=null){
			tagView.setBackgroundResource(R.drawable.ad_tag_night_bg);
			tagView.setTextColor(tagView.getContext().getResources()
					.getColor(R.color.color_text_night_e0));
		}
	}

	/**
	 * Colors a bottom line through its background resource.
	 */
	public static void setUcChanelBottomLineDay(View viewLine){
		if(viewLine!=null){
			viewLine.setBackgroundResource(R.color.news_app_blue_statusbur_color);
		}
	}

}
