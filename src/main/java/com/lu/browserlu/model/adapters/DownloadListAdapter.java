/*
 * Shows download items as rows with a type icon, decoded file name, progress bar, size text and
 * state label. Each getView call binds one item into a recycled row through ViewHolder. It then
 * records that row's progress bar, size text and state label in three maps keyed by the item.
 * Through the getters, other code can reach the widgets that currently display a given item.
 */
package com.lu.browserlu.model.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.model.items.DownloadItem;
import com.lu.browserlu.utils.IOUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 下载列表
 * 
 *
 */
public class DownloadListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<DownloadItem> mDownloads; // 下载列表集合

	private Map<DownloadItem, ProgressBar> mBarMap; // 根据downloadItem映射相应的ProgressBar
	private Map<DownloadItem, TextView> mFileSizeMap; // 根据downloadItem映射相应的fileSizeText
	private Map<DownloadItem, TextView> mStopStartView; // 根据downloadItem映射相应的stopStartView

	public DownloadListAdapter(Context context, List<DownloadItem> downloads) {
		mContext = context;
		mDownloads = downloads;

		// Entries are added in getView. When a row is recycled, the entry of the item it showed
		// before is removed first, so each set of widgets belongs to one item.
		mBarMap = new Hashtable<DownloadItem, ProgressBar>();
		mFileSizeMap = new Hashtable<DownloadItem, TextView>();
		mStopStartView = new Hashtable<DownloadItem, TextView>();

		try {
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
		}

	}

	/**
	 * Returns the live map itself, whose entries change each time a row is rebound.
	 */
	public Map<DownloadItem, ProgressBar> getBarMap() {
		return mBarMap;
	}

	public Map<DownloadItem, TextView> getFileSizeMap() {
		return mFileSizeMap;
	}

	public Map<DownloadItem, TextView> getStopStartView() {
		return mStopStartView;
	}

	@Override
	public int getCount() {
		return mDownloads.size();
	}

	@Override
	public Object getItem(int position) {
		return mDownloads.get(position);
	}

	/**
	 * The id is the position itself, so it names the same item only while the list order stays
	 * unchanged.
	 */
	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.download_row, null);

			viewHolder.downloadRelatedImage = (ImageView) convertView
					.findViewById(R.id.DownloadRow_RelatedImage);
			viewHolder.fileNameView = (TextView) convertView
					.findViewById(R.id.DownloadRow_FileName);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.DownloadRow_ProgressBar);
			viewHolder.fileSizeView = (TextView) convertView
					.findViewById(R.id.DownloadRow_FileSize);
			viewHolder.stopStartView = (TextView) convertView
					.findViewById(R.id.DownloadRow_StopStart);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DownloadItem item = mDownloads.get(position);

		// There are three display states. Finished and not aborted shows the complete label.
		// Aborted, finished or not, shows the stop label. Anything else shows a determinate bar on
		// a 0 to 100 scale. The aborted test comes second, so an item that is both finished and
		// aborted fails the first test and shows Download_Stop.
		if (item.isFinished() && !item.isAborted()) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.stopStartView.setText(R.string.Download_Complete);
		} else if (item.isAborted()) {
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.stopStartView.setText(R.string.Download_Stop);
		} else {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setIndeterminate(false);
			viewHolder.progressBar.setMax(100);
			viewHolder.progressBar.setProgress(item.getProgress());
		}

		// Loaded size and total size, each already formatted by the item, are joined with a slash.
		viewHolder.fileSizeView.setText(item.getLoadFileSizeFormat() + "/"
				+ item.getFileSizeFormat());
		// Uri.decode turns percent escapes in the stored name back into characters, so %20 is
		// shown as a space.
		viewHolder.fileNameView.setText(Uri.decode(item.getFileName()));

		// The icon is chosen by substring tests on the MIME type guessed from the file name, in
		// the order image, audio, video, text, application. Within application, the Android
		// package type gets its own icon. If there is no type or none of these words matches, the
		// icon is not set in this bind.
		String fileMimeType = IOUtils.getMimeType(item.getFileName());

		if (fileMimeType != null && fileMimeType.length() > 0) {
			if (fileMimeType.contains("image")) {
				viewHolder.downloadRelatedImage
						.setImageResource(R.drawable.download_type_01);
			} else if (fileMimeType.contains("audio")) {
				viewHolder.downloadRelatedImage
						.setImageResource(R.drawable.download_type_02);
			} else if (fileMimeType.contains("video")) {
				viewHolder.downloadRelatedImage
						.setImageResource(R.drawable.download_type_03);
			} else if (fileMimeType.contains("text")) {
				viewHolder.downloadRelatedImage
						.setImageResource(R.drawable.download_type_04);
			} else if (fileMimeType.contains("application")) {
				if (fileMimeType.equals("application/vnd.android.package-archive")) {
					viewHolder.downloadRelatedImage
							.setImageResource(R.drawable.download_type_05);
				}else{
					viewHolder.downloadRelatedImage
							.setImageResource(R.drawable.download_type_06);
				}
			}
		}

		// Removal goes through values() because the item this widget showed before is not known
		// here. Each widget is mapped to at most one item, so a single removal detaches it.
		mBarMap.values().remove(viewHolder.progressBar);
		mFileSizeMap.values().remove(viewHolder.fileSizeView);
		mStopStartView.values().remove(viewHolder.stopStartView);
		// put replaces any widget already mapped to this item, so an item moved to another row is
		// tracked only at its latest row.
		mBarMap.put(item, viewHolder.progressBar);
		mFileSizeMap.put(item, viewHolder.fileSizeView);
		mStopStartView.put(item, viewHolder.stopStartView);
		return convertView;
	}

	private class ViewHolder {
		public ImageView downloadRelatedImage;
		public TextView fileNameView;
		public ProgressBar progressBar;
		public TextView fileSizeView;
		public TextView stopStartView;
	}

}
