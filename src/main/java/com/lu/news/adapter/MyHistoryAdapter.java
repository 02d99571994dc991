/*
 * Adapts a list of read-history NewsMessage items into rows showing the title, a line of source,
 * comment count and time, and, at the start of each group, a date header with a count from the
 * history content resolver. Each row's holder first finds its views and picks checkbox drawables
 * by read mode and adapter type. On every bind it applies read-mode colors, decides header
 * visibility by comparing the item's group with the previous item's, and shows per-item and
 * per-group checkboxes only while editing. Deletion gathers the checked ids, asks for
 * confirmation, runs a background delete task and removes the rows only when that task reports
 * success.
 */
package com.lu.news.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.R;
import com.lu.news.adapter.base.BaseViewHolder;
import com.lu.news.adapter.base.IViewHolder;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.entity.NewsMessage;
import com.lu.news.task.DelHositoryByIdsTask;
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
 * 我的历史记录
 */
public class MyHistoryAdapter extends EditNewsBaseAdapter {

    /**
     * Read only in onFindViews, where "calendar" selects the calendar checkbox drawables outside
     * product mode and any other value selects the default ones; it starts empty so that equals
     * check has a non-null value.
     */
    private String type = "";
    /**
     * Source of the count shown in each date header.
     */
    private ContentResolveHistory contentResolve;

    public MyHistoryAdapter(Activity activity, ContentResolveHistory contentResolve) {
        super(activity);
        this.contentResolve = contentResolve;
    }

    /**
     * Because the type is read when views are found rather than on each bind, it affects only the
     * drawables chosen at that point.
     */
    public void setType(String type) {
        this.type = type;
    }

    private String getType() {
        return this.type;
    }

    @Override
    protected IViewHolder<NewsMessage> getViewHolderInstance() {
        // Each row gets its own NewsViewHolder, an inner class so it can read the adapter's edit
        // flag, padding and shared checkbox listener.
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
            // Product read mode uses its own checkbox drawable whatever the type; day, night and
            // every other mode fall to the default branch, where the type decides.
            switch (ReadModeManager.readModeType) {
            case PRODUCT:
                chkBox.setButtonDrawable(R.drawable.chkbox_sel_edit_product);
                chkBoxSection.setButtonDrawable(R.drawable.chkbox_sel_edit_product);
                break;

            default:
                if (getType().equals("calendar")) {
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
            // The three divider views are gathered so the read-mode helpers can style them in one
            // call.
            View[] lines = new View[] { findView(R.id.viewLine1), findView(R.id.viewLine2),
                    findView(R.id.viewLine3), };
         // 阅读模式
            switch (ReadModeManager.readModeType) {
            case PRODUCT:
                ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, llyDate);
                ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LINE, lines);
                ReadModeUtils.setBackgroundResource(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_LISTVIEW_BACKGROUND, linearLayout_item);
                ReadModeUtils.setTextColor(NewsLibReadModeResource.COLLECTION_HISTORY_FRAGMENT_TEXT_COLOR, tvTitle, tvDate, tvBottomDescr);
                break;
            case DAY:
                NightDayUtils.setBackgroundDay_f0(llyDate);
                linearLayout_item.setBackgroundResource(R.drawable.btn_sel_white_fa);
                NightDayUtils.setTxtColorDay(tvTitle);
                NightDayUtils.setTxtColor70(tvDate);
                NightDayUtils.setTxtColor99(tvBottomDescr);
                NightDayUtils.setLineBtmDay(lines);
                break;
            case NIGHT:
                // Night styling is applied only when night mode is switched on; otherwise this
                // branch leaves the views as they are.
                if (isOpenNightMode) {
                    NightDayUtils.setBackgroundNight_58(linearLayout_item);
                    NightDayUtils.setBackgroundNight(llyDate);
                    NightDayUtils.setTxtColorNight(tvTitle, tvDate, tvBottomDescr);
                    NightDayUtils.setLineNight(lines);
                }
                break;
            default:
                break;
            }

            // Date
            int position = m_adapter.getPosition(m_itemData);
            // A date header opens each group: it shows on the first row and on any row whose group
            // differs from the row before, so items of one group must be adjacent. Example: groups
            // 5, 5, 4 give headers at positions 0 and 2 only.
            if (position == 0) {
                llyDate.setVisibility(View.VISIBLE);
            } else {
                NewsMessage beforeNews = m_adapter.getItem(position - 1);
                if (m_itemData.group != beforeNews.group) {
                    llyDate.setVisibility(View.VISIBLE);
                } else {
                    llyDate.setVisibility(View.GONE);
                }
            }
            // Header text is built only for visible headers, so the count query runs once per
            // group rather than once per row.
            if (llyDate.getVisibility() == View.VISIBLE) {
                String curYMD = DateUtils.timestampToDate(String.valueOf(m_itemData.timestamp),
                        DateStyle.YYYY_MM_DD);
                // The count is looked up by this item's timestamp each time a header binds.
                int count = contentResolve.queryCount(m_itemData.timestamp);
                // Only the first row can be labelled as today; any later header uses the date
                // string instead.
                if (position == 0 && isToday(curYMD)) {
                    StringBuilder strBuilder = new StringBuilder(m_activity.getString(
                            R.string.label_today));
                    // Users outside the China/Taiwan check get the read label padded with spaces,
                    // as "<today> <read> <count text>"; the others get the read label and label_le
                    // joined with no spaces.
                    if (!Utils.isChinaContainsTWUser()) {
                        strBuilder.append(" ").append(m_activity.getString(R.string.label_read))
                                .append(" ");
                    } else {
                        strBuilder.append(m_activity.getString(R.string.label_read)).append(m_activity.getString(R.string.label_le));
                    }
                    strBuilder.append(
                            String.format(m_activity.getString(R.string.label_how_many_news), count));

                    tvDate.setText(strBuilder);
                } else {
                    // Older headers start from the yyyy-MM-dd date, and unlike the today branch
                    // the China/Taiwan form keeps a space between the date and the read label.
                    StringBuilder strBuilder = new StringBuilder(curYMD);
                    if (!Utils.isChinaContainsTWUser()) {
                        strBuilder.append(" ").append(m_activity.getString(R.string.label_read))
                                .append(" ");
                    } else {
                        strBuilder.append(" ").append(m_activity.getString(R.string.label_read)).append(m_activity.getString(R.string.label_le));
                    }
                    strBuilder.append(
                            String.format(m_activity.getString(R.string.label_how_many_news), count));

                    tvDate.setText(strBuilder);
                }
            }

            // DATA
            tvTitle.setText(m_itemData.title);
            // bottom descr
            String bottomDescr = "";
            // The line joins source, then comment count: resource "A" with cmtNum 3 gives "A  3"
            // followed by the comment label. The time is appended only when that string is
            // non-empty, so a row with no source and no comments hides the whole line, time
            // included.
            if (!TextUtils.isEmpty(m_itemData.resource)) {
                bottomDescr = m_itemData.resource + "  ";
            }
            if (m_itemData.cmtNum > 0) {
                bottomDescr += m_itemData.cmtNum + getParentActivity().getResources().getString(R.string.label_comment);
            }
            if (!TextUtils.isEmpty(bottomDescr)) {
                tvBottomDescr.setVisibility(View.VISIBLE);
                tvBottomDescr.setText(bottomDescr);
                tvBottomDescr.append("  " + Utils.changeRecodeTimeFormatShow(getParentActivity(), m_itemData.timestamp));
            } else {
                tvBottomDescr.setVisibility(View.GONE);
                tvBottomDescr.setText("");
            }
            // Delete button
            if (isEditAble) {
                // In edit mode the left padding is dropped while the checkbox is shown, and the
                // tag stores the row position for the shared listener.
                rlItemContent.setPadding(0, 0, padding, 0);
                chkBox.setVisibility(View.VISIBLE);
                chkBox.setTag(position);
                chkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                // The listener is attached before setChecked, so restoring a recycled box to this
                // item's state can fire it.
                chkBox.setChecked(m_itemData.isCheck());
            } else {
                rlItemContent.setPadding(padding, 0, padding, 0);
                // The listener is detached before unchecking, so resetting a recycled row reports
                // no change.
                chkBox.setOnCheckedChangeListener(null);
                chkBox.setChecked(false);
                chkBox.setVisibility(View.GONE);
            }
            // Delete section
            if (isEditAble && llyDate.getVisibility() == View.VISIBLE) {
                tvDate.setPadding(0, 0, padding, 0);
                chkBoxSection.setVisibility(View.VISIBLE);
                // The header box is tagged with the group's parent from getGroupParent and takes
                // its state from isGroupParentChecked, so one box stands for the whole group.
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
            // 字体大小
            Utils.setTextSize(tvTitle);
        }

    }

    @Override
    public void deleteItemDatas(final OnTaskFinishedListener<Boolean> onTaskFinishedListener) {
        // All checked entries' ids come as one string; when it is empty a notice is shown and the
        // listener is not called.
        final String ids = getCheckEntitysId();
        if (TextUtils.isEmpty(ids)) {
            ToastShow.showToast(m_activity, R.string.notice_no_selected);
        } else {
            DialogAlertCustomUtils alertUtils = new DialogAlertCustomUtils(m_activity);
            alertUtils.alertDialog(R.string.notice_delete_item,
                    R.string.cancel,
                    R.string.ok);
            // Only the dialog's right button starts deletion; any other way out of the dialog
            // leaves the selection as it is and never calls the listener.
            alertUtils.setOnClcikRightListener(new DialogAlertCustomUtils.OnClcikRightListener() {
                @Override
                public void onClickRight() {

                    DelHositoryByIdsTask delTask = new DelHositoryByIdsTask(m_activity,
                            ids, new OnTaskFinishedListener<Boolean>() {

                                @Override
                                public void onTaskFinished(Boolean isSuccess) {
                                    // Rows are removed from the adapter only after the task
                                    // reports success, so a failed delete keeps them on screen.
                                    if (isSuccess) {
                                        removeItems(ids);
                                        ToastShow.showToast(m_activity, R.string.delete_complete, Toast.LENGTH_LONG);
                                    } else {
                                        ToastShow.showToast(m_activity, R.string.failed, Toast.LENGTH_LONG);
                                    }
                                    // The caller is told the result on both success and failure,
                                    // after the rows and toast are handled.
                                    onTaskFinishedListener.onTaskFinished(isSuccess);
                                }
                            });
                    delTask.execute();
                }

            });
        }
    }

}
