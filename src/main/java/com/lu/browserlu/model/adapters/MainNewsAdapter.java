/*
 * Builds the home-page news list, where each row shows one group of news: a top story with a
 * heading bar, up to three smaller stories and a load-more area. The group for row position p is
 * read from the map under key p + 1, so keys are expected to start at 1, and getCount counts every
 * map entry. Titles are set directly and pictures are fetched by DownloadImageTask, keyed by news
 * id. Taps on a story or on load-more reach the hosting MainActivity through skip2NewsDetail.
 */
package com.lu.browserlu.model.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.news.DownloadImageTask;
import com.lu.browserlu.news.NewsInfo;
import com.lu.browserlu.news.NewsList;
import com.lu.browserlu.ui.activities.MainActivity;
import com.lu.browserlu.ui.view.MainNewsListView;
import com.lu.browserlu.utils.ParamUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页面新闻列表适配器
 * 
 * 
 */
public class MainNewsAdapter extends BaseAdapter {

	/**
	 * Cast to MainActivity when a story is tapped, so the adapter must be built with that
	 * activity.
	 */
	private Context context;
	private Map<Integer, List<NewsInfo>> listMap;

	public MainNewsAdapter(Context context, Map<Integer, List<NewsInfo>> listMap) {
		super();
		this.context = context;
		this.listMap = listMap;
	}

	@Override
	public int getCount() {
		return listMap.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ArrayList<NewsInfo> recreationInfos;
	ArrayList<NewsInfo> newsInfos;
	ArrayList<NewsInfo> sportsInfos;
	NewsList newsList;
	int listCount = 1;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果正在测量，则在要展示listview的高度时，不执行下面的刷数据的操作。
		if ((parent instanceof MainNewsListView) && ((MainNewsListView) parent).isOnMeasure()){
			// While measuring, a blank inflated row is enough to size the list. Binding here would
			// start picture downloads through setNewsInformation for rows that may never be shown.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.news_listview_item,
						null);
			}
			return convertView;
		}

		int newsPosition = position + 1; // 第多少个新闻

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.news_listview_item,
					null);
		}
		// The holder is found by tag rather than by convertView being null, so a row inflated
		// during measuring, which carries no tag, still gets its holder here.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		if (viewHolder == null) {
			viewHolder = new ViewHolder();

			viewHolder.tv_bar = (TextView) convertView.findViewById(R.id.tv_bar);
			viewHolder.tv_news_title = (TextView) convertView
					.findViewById(R.id.tv_news_title);
			viewHolder.iv_news_title_pic = (ImageView) convertView
					.findViewById(R.id.iv_news_title_pic);
			viewHolder.ll_news_top = (LinearLayout) convertView
					.findViewById(R.id.ll_news_top);

			viewHolder.tv_child_listview_news_title1 = (TextView) convertView
					.findViewById(R.id.tv_child_listview_news_title1);
			viewHolder.iv_news_pic_small1 = (ImageView) convertView
					.findViewById(R.id.iv_news_small_pic1);

			viewHolder.tv_child_listview_news_title2 = (TextView) convertView
					.findViewById(R.id.tv_child_listview_news_title2);
			viewHolder.iv_news_pic_small2 = (ImageView) convertView
					.findViewById(R.id.iv_news_small_pic2);

			viewHolder.tv_child_listview_news_title3 = (TextView) convertView
					.findViewById(R.id.tv_child_listview_news_title3);
			viewHolder.iv_news_pic_small3 = (ImageView) convertView
					.findViewById(R.id.iv_news_small_pic3);
			
			viewHolder.rl_small_news1 = (RelativeLayout) convertView
					.findViewById(R.id.rl_small_news1);
			viewHolder.rl_small_news2 = (RelativeLayout) convertView
					.findViewById(R.id.rl_small_news2);
			viewHolder.rl_small_news3 = (RelativeLayout) convertView
					.findViewById(R.id.rl_small_news3);

			viewHolder.rl_loadmore =(RelativeLayout) convertView
					.findViewById(R.id.rl_loadmore);
			
			convertView.setTag(viewHolder);
		}

		// Position 0 reads key 1 and position 4 reads key 5. When no group is stored under the
		// key, the story slots are left untouched and only load-more is rebound.
		List<NewsInfo> newsList = listMap.get(newsPosition);

		if (newsList != null) {
			try {
				// Index 0 is the top story and indexes 1 to 3 are the small stories. An index past
				// the list end throws and its catch clears that slot. For example, a group of two
				// stories shows the top story and one small story, with small slots 2 and 3
				// blanked.
				final NewsInfo topNewsInfo = newsList.get(0);

				if (topNewsInfo != null) {

					// The top story's type serves as the heading for the whole group.
					viewHolder.tv_bar.setText(topNewsInfo.getType());

					setNewsInformation(topNewsInfo, viewHolder.tv_news_title,
							viewHolder.iv_news_title_pic);
					
					viewHolder.ll_news_top.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							skip2NewsDetail(topNewsInfo);
						}
					});
				}
			} catch (Exception c) {
				// 新闻数据可能不足，取不到时出错
				c.printStackTrace();
				// Clearing matters because the row may be recycled: otherwise the slot would keep
				// the text, picture and click target of the group it showed before.
				viewHolder.tv_bar.setText("");
				clearNewsSlot(viewHolder.tv_news_title, viewHolder.iv_news_title_pic,
						viewHolder.ll_news_top);
			}

			try {
				final NewsInfo newsInfo1 = newsList.get(1);

				if (newsInfo1 != null) {
					setNewsInformation(newsInfo1,
							viewHolder.tv_child_listview_news_title1,
							viewHolder.iv_news_pic_small1);
					
					viewHolder.rl_small_news1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							skip2NewsDetail(newsInfo1);
						}
					});
				}
			} catch (Exception c) {
				// 新闻数据可能不足，取不到时出错
				c.printStackTrace();
				clearNewsSlot(viewHolder.tv_child_listview_news_title1,
						viewHolder.iv_news_pic_small1, viewHolder.rl_small_news1);
			}
			
			try {
				final NewsInfo newsInfo2 = newsList.get(2);

				if (newsInfo2 != null) {
					setNewsInformation(newsInfo2,
							viewHolder.tv_child_listview_news_title2,
							viewHolder.iv_news_pic_small2);
					
					viewHolder.rl_small_news2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							skip2NewsDetail(newsInfo2);
						}
					});
				}
			} catch (Exception c) {
				// 新闻数据可能不足，取不到时出错
				c.printStackTrace();
				clearNewsSlot(viewHolder.tv_child_listview_news_title2,
						viewHolder.iv_news_pic_small2, viewHolder.rl_small_news2);
			}
			try {
				final NewsInfo newsInfo3 = newsList.get(3);

				if (newsInfo3 != null) {
					setNewsInformation(newsInfo3,
							viewHolder.tv_child_listview_news_title3,
							viewHolder.iv_news_pic_small3);
					viewHolder.rl_small_news3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							skip2NewsDetail(newsInfo3);
						}
					});
					
				}
			} catch (Exception c) {
				// 新闻数据可能不足，取不到时出错
				c.printStackTrace();
				clearNewsSlot(viewHolder.tv_child_listview_news_title3,
						viewHolder.iv_news_pic_small3, viewHolder.rl_small_news3);
			}
		}
		
		//加载更多
		viewHolder.rl_loadmore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Load-more builds a NewsInfo on the spot with id 101 and the address read from
				// the local parameter NEWS_APK_DOWNLOAD_URL, then opens it like a story.
				String newsLoadUrl=ParamUtils.getParamLocal(context, "NEWS_APK_DOWNLOAD_URL");
				NewsInfo newsInfo = new NewsInfo();
				newsInfo.setId(101);
				newsInfo.setUrlDetail(newsLoadUrl);
				skip2NewsDetail(newsInfo);
				
			}
		});
		
		return convertView;
	}

	/**
	 * 设置新闻内容
	 * @param newsInfo
	 * @param tv_news_title_pic
	 * @param iv_news_title_pic
	 */
	private void setNewsInformation(NewsInfo newsInfo, TextView tv_news_title_pic,
			ImageView iv_news_title_pic) {
		// The picture view's tag holds the news id as text. A download starts only when the tag
		// differs, so binding the same story to the same view again fetches nothing. A view bound
		// to a different story gets the new tag, which is also passed to the task.
		if (newsInfo != null) {
			tv_news_title_pic.setText(newsInfo.getTitle());
			String picTag = "" + newsInfo.getId();
			if (!picTag.equals(iv_news_title_pic.getTag())) {
				iv_news_title_pic.setTag(picTag);
				SoftReference<DownloadImageTask> downLoadImageTask = new SoftReference<DownloadImageTask>(
						new DownloadImageTask(context, iv_news_title_pic, picTag));
				// The first argument is news_image_ followed by the id, so id 42 gives
				// news_image_42. The second is the picture address.
				downLoadImageTask.get().execute("news_image_" + picTag,
						newsInfo.getUrlImage());
			}
		} else {
			// An empty tag makes the next story bound to this view count as new, so its picture is
			// fetched.
			iv_news_title_pic.setTag("");
		}
	}
	
	/**
	 * Empties one story slot, including its title, picture, picture tag and click handler. A slot
	 * without data then neither shows nor opens a story left from an earlier bind.
	 */
	private void clearNewsSlot(TextView titleView, ImageView picView, View clickView) {
		titleView.setText("");
		picView.setImageDrawable(null);
		picView.setTag("");
		clickView.setOnClickListener(null);
	}

	/**
	 * The context must be a MainActivity; any other context makes this cast throw
	 * ClassCastException on tap.
	 */
	private void skip2NewsDetail(NewsInfo newsInfo){
		((MainActivity) context).bigNewsItemClick_Server(newsInfo);
	}
 

	class ViewHolder {
		private TextView tv_bar;
		private TextView tv_news_title;// 新闻标题
		private ImageView iv_news_title_pic;// 新闻图标
		private LinearLayout ll_news_top; // 新闻第一条内容

		private ImageView iv_news_pic_small1;
		private TextView tv_child_listview_news_title1;

		private ImageView iv_news_pic_small2;
		private TextView tv_child_listview_news_title2;

		private ImageView iv_news_pic_small3;
		private TextView tv_child_listview_news_title3;
		
		private RelativeLayout rl_small_news1;
		private RelativeLayout rl_small_news2;
		private RelativeLayout rl_small_news3;

		private RelativeLayout rl_loadmore;

		private ListView news_listview_item_listview;// listview子item中的listview
	}

	/**
	 * Attaches a nested list over the group at newsPosition, using MainNewsListViewItemAdapter,
	 * which lists the stories after the first. A tap at nested position n opens group element n +
	 * 1, matching that adapter's offset of one.
	 */
	private void setNewsListViewItemListView(ListView newsListViewItemListView,
			final Map<Integer, List<NewsInfo>> childListMap,final int newsPosition) {
		newsListViewItemListView
				.setAdapter(new MainNewsListViewItemAdapter(childListMap, newsPosition));
		newsListViewItemListView
				.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						List<NewsInfo> list = childListMap.get(newsPosition);
						NewsInfo newsInfo = list.get(position + 1);

						((MainActivity) context).bigNewsItemClick_Server(newsInfo);

					}

				});
	}
	
}
