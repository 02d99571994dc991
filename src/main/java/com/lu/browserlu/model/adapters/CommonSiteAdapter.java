/*
 * Feeds a list of common-site entries into a list view, one row per entry showing its icon and
 * display name. Rows come from one of two layouts chosen by LanguageUtils.isChinaContainsTWUser.
 * They are recycled through a Holder kept in the row tag, and a tap on a row hands the entry and
 * its position to the hosting MainActivity.
 */
package com.lu.browserlu.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.model.CommonSiteEntity;
import com.lu.browserlu.ui.activities.MainActivity;
import com.lu.browserlu.utils.FileUtils;
import com.lu.utils.LanguageUtils;

import java.util.List;

/**
 * 常用网站列表适配器
 *
 */
public class CommonSiteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<CommonSiteEntity> mData;
	
	/**
	 * Used for the inflater and, on row clicks, cast to MainActivity, so the adapter must be built
	 * with that activity as its context.
	 */
	private Context context;


	/**
	 * 构造方法
	 * @param context
	 * @param mData
	 */
	public CommonSiteAdapter(Context context, List<CommonSiteEntity> mData) {
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
		this.mData = mData;
	}

	private class Holder {
		public RelativeLayout relativeLayout;
		public ImageButton imageButton;
		public TextView textView;
		
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();

			// The layout is chosen only when a row is first inflated; a recycled row keeps
			// whichever layout it was built with.
			if (LanguageUtils.isChinaContainsTWUser()) {
				convertView = mInflater.inflate(R.layout.common_site_item, null);
			}else{
				convertView = mInflater.inflate(R.layout.common_site_item_en, null);
			}
			
			

			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.RelativeLayout_Item);
			holder.imageButton = (ImageButton) convertView
					.findViewById(R.id.common_item_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.common_item_text);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final CommonSiteEntity commonSiteEntity = mData.get(position);

		// The icon drawable is looked up through FileUtils by the entry's icon name, not by its
		// icon address.
		holder.imageButton.setImageDrawable(FileUtils.getDrawable(commonSiteEntity.getCommonSiteIconName()));
		holder.textView.setText(commonSiteEntity.getCommonSiteName());

		// A fresh listener is set on every bind so a recycled row reports the entry and position
		// it shows now, not the ones it was first built for.
		holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MainActivity)context).commonSiteItemClick_Server(commonSiteEntity, position);
			}
		});
		
		return convertView;
	}


}
