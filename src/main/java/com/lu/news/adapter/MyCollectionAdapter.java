/*
 * Shows saved ("collected") news in date sections, using the base adapter's day grouping and check
 * logic. Each row's view holder themes itself for the current read mode. A row shows a date header
 * with a count from the collection content resolver when it starts a new day group. In edit mode
 * the row shows an item checkbox and, on header rows, a section checkbox, both wired to the shared
 * listener. deleteItemDatas asks for confirmation, deletes the checked ids through
 * DelCollectByIdsTask, and on success removes them from the list before reporting the result to
 * the caller.
 */
package com.lu.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.R;
import com.lu.news.adapter.base.BaseViewHolder;
import com.lu.news.adapter.base.IViewHolder;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.task.DelCollectByIdsTask;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.DialogAlertCustomUtils;
import com.lu.news.view.ToastShow;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.DateStyle;
import com.lu.recommendapp.utils.DateUtils;

/**
 * 我的收藏列表适配器
 * 
 */
public class MyCollectionAdapter extends EditNewsBaseAdapter {

	private ContetResolveCollection contentResolve;
	/**
	 * The value "calendar" selects a separate checkbox drawable. It is read when row views are
	 * created, so it must be set before the list first builds its rows and must not be null.
	 */
	private String type = "";

	public void setType(String type) {
		this.type = type;
	}

	private String getType() {
		return type;
	}

	public MyCollectionAdapter(Activity activity, ContetResolveCollection contentResolve) {
		super(activity);
		this.contentResolve = contentResolve;
	}

	@Override
	protected IViewHolder<NewsMessage> getViewHolderInstance() {
		return new NewsViewHolder();
	}

	public class NewsViewHolder extends BaseViewHolder<NewsMessage> {
		LinearLayout llyDate;
		TextView tvTitle;
		TextView tvDate;
		CheckBox chkBox;
		CheckBox chkBoxSection;
		LinearLayout linearLayout_item;
		TextView tvBottomDescr;
		RelativeLayout rlItemContent;

		@Override
		protected int onGetViewResourceId() {
			return R.layout.item_mycollection;
		}

		@Override
		protected void onFindViews() {
			llyDate = (LinearLayout) findView(R.id.llyDate);
			tvTitle = (TextView) findView(R.id.tvTitle);
			tvDate = (TextView) findView(R.id.tvDate);
			chkBox = (CheckBox) findView(R.id.chkBox);
			chkBoxSection = (CheckBox) findView(R.id.chkBoxSection);
			// The checkbox drawable is chosen once, when the holder finds its views, not on each
			// bind.
			switch (ReadModeManager.readModeType) {
			case PRODUCT:
				chkBox.setButtonDrawable(R.drawable.chkbox_sel_edit_product);
				chkBoxSection.setButtonDrawable(R.drawable.chkbox_sel_edit_product);
				break;
			default:
				if (MyCollectionAdapter.this.getType().equals("calendar")) {
					chkBox.setButtonDrawable(R.drawable.chkbox_sel_edit_calendar);
					chkBoxSection.setButtonDrawable(R.drawable.chkbox_sel_edit_calendar);
				} else {
					chkBox.setButtonDrawable(R.drawable.chkbox_sel_edit);
					chkBoxSection.setButtonDrawable(R.drawable.chkbox_sel_edit);
				}
				break;
			}
			linearLayout_item = (LinearLayout) findView(R.id.linearLayout_item);
			tvBottomDescr = (TextView) findView(R.id.tvBottomDescr);
			rlItemContent = (RelativeLayout) findView(R.id.rlItemContent);
		}

		@Override
		protected void onBindView() {
			View[] line = new View[] { findView(R.id.viewLine1), findView(R.id.viewLine2), findView(R.id.viewLine3) };

			// In NIGHT mode the night styling is applied only when isOpenNightMode is set;
			// otherwise no styling call is made for this row.
			switch (ReadModeManager.readModeType) {
			case PRODUCT:
				ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, llyDate);
				ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, line);
				ReadModeUtils.setBackgroundResource(
						NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND, linearLayout_item);
				ReadModeUtils.setTextColor(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR, tvTitle,
						tvDate, tvBottomDescr);
				break;
			case DAY:
				NightDayUtils.setBackgroundDay_f0(llyDate);
				linearLayout_item.setBackgroundResource(R.drawable.btn_sel_white_fa);
				NightDayUtils.setTxtColorDay(tvTitle);
				NightDayUtils.setTxtColor70(tvDate);
				NightDayUtils.setTxtColor99(tvBottomDescr);
				NightDayUtils.setLineBtmDay(line);
				break;
			case NIGHT:
				if (isOpenNightMode) {
					NightDayUtils.setBackgroundNight_58(linearLayout_item);
					NightDayUtils.setBackgroundNight(llyDate);
					NightDayUtils.setTxtColorNight(tvTitle, tvDate, tvBottomDescr);
					NightDayUtils.setLineNight(line);
				}
				break;
			default:
				break;
			}

			// A header is shown on the first row and wherever the group differs from the preceding
			// row, which relies on groups being numbered in list order.
			int pos = m_adapter.getPosition(m_itemData);
			if (pos == 0) {
				llyDate.setVisibility(View.VISIBLE);
			} else {
				NewsMessage preNews = m_adapter.getItem(pos - 1);
				if (m_itemData.group != preNews.group) {
					llyDate.setVisibility(View.VISIBLE);
				} else {
					llyDate.setVisibility(View.GONE);
				}
			}

			if (llyDate.getVisibility() == View.VISIBLE) {
				final String currYMD = DateUtils
						.timestampToDate(String.valueOf(m_itemData.timestamp), DateStyle.YYYY_MM_DD);
				int count = contentResolve.queryCount(m_itemData.timestamp);
				String playTime;
				// The "today" label is used only for the first row when its day is today; other
				// headers show the date. When Utils.isChinaContainsTWUser() is true, the words are
				// joined without spaces and label_le is inserted; otherwise they are separated by
				// single spaces.
				if (pos == 0 && isToday(currYMD)) {
					playTime = m_activity.getString(R.string.label_today);
					if (!Utils.isChinaContainsTWUser()) {
						playTime = playTime
								+ " "
								+ m_activity.getString(R.string.label_collect)
								+ " "
								+ String.format(m_activity.getString(R.string.label_how_many_news), (count));
					} else {
						playTime = playTime
								+ m_activity.getString(R.string.label_collect)
								+ m_activity.getString(R.string.label_le)
								+ String.format(m_activity.getString(R.string.label_how_many_news), (count));
					}
					tvDate.setText(playTime);
				} else {
					playTime = currYMD;
					if (!Utils.isChinaContainsTWUser()) {
						playTime = playTime
								+ " "
								+ m_activity.getString(R.string.label_collect)
								+ " "
								+ String.format(m_activity.getString(R.string.label_how_many_news), (count));
					} else {
						playTime = playTime
								+ " "
								+ m_activity.getString(R.string.label_collect)
								+ m_activity.getString(R.string.label_le)
								+ String.format(m_activity.getString(R.string.label_how_many_news), (count));
					}
					tvDate.setText(playTime);
				}
			}

			tvTitle.setText(m_itemData.title);

			// Example: resource "X" and 5 comments give "X  5" followed by the label_comment text.
			// The record time is appended only when some description exists; otherwise the line is
			// hidden.
			String descr = "";

			if (!TextUtils.isEmpty(m_itemData.resource)) {
				descr = m_itemData.resource + "  ";
			}
			if (m_itemData.cmtNum > 0) {
				descr += m_itemData.cmtNum
						+ MyCollectionAdapter.this.getParentActivity().getResources()
								.getString(R.string.label_comment);
			}
			if (!TextUtils.isEmpty(descr)) {
				tvBottomDescr.setVisibility(View.VISIBLE);
				tvBottomDescr.setText(descr);
				tvBottomDescr
						.append("  "
								+ Utils.changeRecodeTimeFormatShow(
										MyCollectionAdapter.this.getParentActivity(), m_itemData.timestamp));
			} else {
				tvBottomDescr.setVisibility(View.GONE);
				tvBottomDescr.setText("");
			}

			if (isEditAble) {
				// The position tag is set before the listener, and the listener before setChecked,
				// so the base listener can resolve the row. Its equality check stops this
				// bind-time setChecked from changing the model again.
				rlItemContent.setPadding(0, 0, padding, 0);
				chkBox.setVisibility(View.VISIBLE);
				chkBox.setTag(pos);
				chkBox.setOnCheckedChangeListener(onCheckedChangeListener);
				chkBox.setChecked(m_itemData.isCheck());
			} else {
				rlItemContent.setPadding(padding, 0, padding, 0);
				// The listener is detached before the reused checkbox is cleared, so clearing it
				// cannot uncheck the model item.
				chkBox.setOnCheckedChangeListener(null);
				chkBox.setChecked(false);
				chkBox.setVisibility(View.GONE);
			}

			if (isEditAble && llyDate.getVisibility() == View.VISIBLE) {
				tvDate.setPadding(0, 0, padding, 0);
				chkBoxSection.setVisibility(View.VISIBLE);
				// The tag is the day group object, which is null when groupInsertNews has not
				// built that index; a null tag matches neither branch in the base listener.
				chkBoxSection.setTag(getGroupParent(m_itemData.group));
				chkBoxSection.setOnCheckedChangeListener(onCheckedChangeListener);
				chkBoxSection.setChecked(isGroupParentChecked(m_itemData.group));
			} else {
				tvDate.setPadding(padding, 0, padding, 0);
				chkBoxSection.setVisibility(View.GONE);
				chkBoxSection.setOnCheckedChangeListener(null);
				chkBoxSection.setChecked(false);
				chkBoxSection.setVisibility(View.GONE);
			}

			Utils.setTextSize(tvTitle);
		}
	}

	@Override
	public void deleteItemDatas(final OnTaskFinishedListener<Boolean> lisitener) {
		// 执行删除数据
		final String ids = getCheckEntitysId();
		// With nothing checked, only a toast is shown and the callback passed in is never called.
		if (TextUtils.isEmpty(ids)) {
			ToastShow.showToast(m_activity, R.string.notice_no_selected);
		} else {
			// 确认是否删除对话结果
			DialogAlertCustomUtils alertUtils = new DialogAlertCustomUtils(m_activity);
			alertUtils.alertDialog(R.string.notice_delete_item, R.string.cancel, R.string.ok);
			alertUtils.setOnClcikRightListener(new DialogAlertCustomUtils.OnClcikRightListener() {
				@Override
				public void onClickRight() {
					new DelCollectByIdsTask(MyCollectionAdapter.this.m_activity, ids,
							new OnTaskFinishedListener<Boolean>() {
								@Override
								public void onTaskFinished(Boolean aBoolean) {
									if (aBoolean) {
										// The same id string sent to the task is removed locally,
										// so the list reflects the deletion without reloading. The
										// caller's callback runs whether the task succeeded or
										// failed.
										removeItems(ids);
										ToastShow.showToast(m_activity, R.string.delete_complete, 1);
									} else {
										ToastShow.showToast(m_activity, R.string.failed, 1);
									}
									lisitener.onTaskFinished(aBoolean);
								}
							}).execute();
				}
			});
		}
	}
}
