/*
 * Lists the stories of one news group after its first, for a nested list view. The group is read
 * from the shared map under newsPosition on each call, so changes to the map show up on the next
 * refresh. Row n shows group element n + 1: its title, plus a picture loaded by DownloadImageTask
 * only when the view's id tag changes.
 */
package com.lu.browserlu.model.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.browserlu.MyApplication;
import com.lu.browserlu.R;
import com.lu.browserlu.news.DownloadImageTask;
import com.lu.browserlu.news.NewsInfo;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

/**
 * 主页面中间新闻listview的item的子item所在的listview的adapter
 *
 */
public class MainNewsListViewItemAdapter extends BaseAdapter {

    private Map<Integer, List<NewsInfo>> childListMap;
    private int newsPosition;

    public MainNewsListViewItemAdapter(Map<Integer, List<NewsInfo>> childListMap, int newsPosition) {
        super();
        this.childListMap = childListMap;
        this.newsPosition = newsPosition;
    }

    @Override
    public int getCount() {
        // One less than the group size because element 0 is not listed, so a group of four stories
        // gives three rows. The group under newsPosition must be present in the map.
        return childListMap.get(newsPosition).size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View
                    .inflate(parent.getContext(), R.layout.news_listview_item_listview_item, null);

            viewHolder = new ViewHolder();

            viewHolder.tv_child_listview_news_title = (TextView) convertView
                    .findViewById(R.id.tv_child_listview_news_title);
            viewHolder.iv_news_pic_small = (ImageView) convertView
                    .findViewById(R.id.iv_news_pic_small);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        List<NewsInfo> list = childListMap.get(newsPosition);
        // The offset skips the top story: row 0 shows element 1 and row 2 shows element 3.
        NewsInfo newsInfo = list.get(position + 1);

        if (newsInfo != null) {
            viewHolder.tv_child_listview_news_title.setText(newsInfo.getTitle());
            String picTag = "" + newsInfo.getId();
            // The news id as text is kept in the picture tag, so rebinding the same story to a
            // recycled view starts no second download. The task is given the application context
            // rather than an activity.
            if (!picTag.equals(viewHolder.iv_news_pic_small.getTag())) {
                viewHolder.iv_news_pic_small.setTag(picTag);
                SoftReference<DownloadImageTask> downLoadImageTask = new SoftReference<DownloadImageTask>(
                        new DownloadImageTask(MyApplication.getContextObject(),
                                viewHolder.iv_news_pic_small, picTag));
                // Arguments are news_image_ followed by the id, then the picture address.
                downLoadImageTask.get().execute("news_image_" + picTag, newsInfo.getUrlImage());
            }
        } else {
            viewHolder.iv_news_pic_small.setTag("");
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_child_listview_news_title;
        private ImageView iv_news_pic_small;
    }
}
