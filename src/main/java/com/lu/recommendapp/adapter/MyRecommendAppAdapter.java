/*
 * Fills a list view with recommended apps, one row per entity, showing its logo, name and
 * description. Tapping the row or its download button logs an analytics click and then starts that
 * app's download. getView reuses row views through a ViewHolder kept as the view tag, and binds a
 * fresh MyOnClickListener on every bind so the click always carries the entity the row currently
 * shows.
 */
package com.lu.recommendapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtetia.imgloader.ImageLoade;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.RecAppDownloadUtils;
import com.lu.recommendapp.R;

import java.util.HashMap;
import java.util.List;

public class MyRecommendAppAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference and does not copy it. getCount reads its size on each
     * call, so the list must be non-null.
     */
    private List<RecommendAppEntity> mData;
    private Context context;
    private LayoutInflater mInflater;

    public MyRecommendAppAdapter(Context context, List<RecommendAppEntity> mData) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Always returns null, and getItemId always returns 0. getView reads rows straight from
        // mData by position instead.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent. The holder lookups below run only for new views; the tag
            // lets recycled rows skip findViewById.
            convertView = mInflater.inflate(R.layout.listviewelementapp, null);
            holder.listViewElement = (RelativeLayout) convertView.findViewById(R.id.listViewElement);
            holder.AppLogo = (ImageView) convertView.findViewById(R.id.AppLogo);
            holder.AppName = (TextView) convertView.findViewById(R.id.AppName);
            holder.AppDescriptionContent = (TextView) convertView.findViewById(R.id.AppDescriptionContent);
            holder.AppDownload = (Button) convertView.findViewById(R.id.AppDownload);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendAppEntity recommendAppEntity = mData.get(position);
        // Created on each bind rather than once per view, so a recycled row never keeps the entity
        // it showed before. The same instance serves both the row and the download button.
        MyOnClickListener myOnClickListener = new MyOnClickListener(recommendAppEntity);
        holder.listViewElement.setOnClickListener(myOnClickListener);
        if (!TextUtils.isEmpty(recommendAppEntity.getAppLogoDownloadUrl())) {
            ImageLoade.getInstance().displayImage(recommendAppEntity.getAppLogoDownloadUrl(), holder.AppLogo, ImageLoade.getOption(R.drawable.ic_gray_frame));
        }
        String name = recommendAppEntity.getName(context);
        String description = recommendAppEntity.getAppDescriptionContent(context);
        holder.AppName.setText(name);
        holder.AppDescriptionContent.setText(description);
        holder.AppDownload.setOnClickListener(myOnClickListener);
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout listViewElement;
        public ImageView AppLogo;
        public TextView AppName;
        public TextView AppDescriptionContent;
        public Button AppDownload;
    }

    private class MyOnClickListener implements View.OnClickListener {
        private RecommendAppEntity recommendAppEntity;

        public MyOnClickListener(RecommendAppEntity recommendAppEntity) {
            this.recommendAppEntity = recommendAppEntity;
        }

        @Override
        public void onClick(View arg0) {
            // The event attributes carry the package name under a single key. The event is sent
            // before the download starts, and a new download helper is built on every click.
            HashMap<String, String> map = new HashMap<>();
            map.put("包名", recommendAppEntity.getPackagename());
            UmengUtils.addUmengCountListener(context, "AdWallClick", map);
            RecAppDownloadUtils recAppDownloadUtils = new RecAppDownloadUtils(context, recommendAppEntity);
            recAppDownloadUtils.downloadRecApp();
        }
    }
}
