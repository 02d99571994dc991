/*
 * Shows downloaded files in a list, where each row wraps one download record together with a
 * selection flag. In edit mode each row shows a checkbox, and a change to it writes the flag back
 * to the entry at the row's tagged position before the external listener is told. Outside edit
 * mode, tapping a row opens the first real file that the download client resolves for that record.
 * getCheckEntitys gathers the selected rows into comma-joined id and url strings, and removeItems
 * takes such an id string back to drop those rows and, if asked, delete their files. Night colours
 * are applied only when the global read mode is NIGHT and the constructor flag is set.
 */
package com.lu.news.download.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.downloadapp.utils.FileUtils;
import com.lu.news.R;
import com.lu.news.adapter.base.BaseViewHolder;
import com.lu.news.adapter.base.IViewHolder;
import com.lu.news.adapter.base.KListAdapter;
import com.lu.news.download.bean.DownloadEntity;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.ReadModeManager;
import com.lu.rxdownload.RxDownload;

import java.io.File;
import java.util.List;

public class DownloadedFileAdapter extends KListAdapter<DownloadEntity,
        IViewHolder<DownloadEntity>> {

    /**
     * <p/>
     * 日志输出标志
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Created in the constructor with the activity context and a limit of 3 concurrent downloads;
     * here it is used only to resolve the on-disk files for a record's file name and path.
     */
    private RxDownload mRxDownload;

    /**
     * Left margin in pixels for the row content when the checkbox is hidden, so the text keeps its
     * indent; in edit mode the margin is 0 because the checkbox takes that space.
     */
    public int mariginLeft;

    /**
     * Read on every bind and again inside each row's click handler at the moment of the click.
     */
    protected boolean isEditAble;

    /**
     * Only consulted in onFindViews, together with the global read mode.
     */
    private boolean isOpenNightMode;

    public DownloadedFileAdapter(Activity activity, boolean isNightMode) {
        m_activity = activity;
        mariginLeft = activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        isOpenNightMode = isNightMode;
        mRxDownload = RxDownload.getInstance().context(m_activity).maxDownloadNumber(3);
    }

    /**
     * 获取左边距
     */
    public int getMariginLeft() {
        return mariginLeft;
    }

    // 设置编辑是否可用
    public void setEditAble(boolean isEditAble) {
        // Both branches end in exactly one refresh, because setCheckAll notifies on its own;
        // leaving edit mode also clears every selection so that nothing stale stays checked.
        this.isEditAble = isEditAble;
        if (!isEditAble) {
            setCheckAll(false);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置全选
     */
    public void setCheckAll(boolean isCheckAll) {
        List<DownloadEntity> downloadEntitys = getObjects();
        for (DownloadEntity downloadEntity : downloadEntitys) {
            // Only flags that differ are written, and the list is refreshed once after the loop
            // rather than once per entry.
            if (downloadEntity.isCheck() != isCheckAll) {
                downloadEntity.setCheck(isCheckAll);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中项
     *
     * @param itemid  项的位置
     * @param isCheck T或者F
     */
    public void setCheckItem(int itemid, boolean isCheck) {
        // Does not refresh the list; the checkbox listener calls this when the checkbox already
        // shows the new state.
        getItem(itemid).setCheck(isCheck);
    }

    /**
     * 判断是否有选中项
     *
     * @return T有F没有
     */
    public boolean isHasCheck() {
        // Stops at the first checked entry, so an empty list or a list with no selection yields
        // false.
        boolean result = false;
        List<DownloadEntity> downloadEntitys = getObjects();
        for (DownloadEntity downloadEntity : downloadEntitys) {
            if (downloadEntity.isCheck()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 获取被选中项的个数
     */
    public int getCheckNum() {
        int num = 0;
        List<DownloadEntity> downloadEntitys = getObjects();
        for (DownloadEntity downloadEntity : downloadEntitys) {
            if (downloadEntity.isCheck()) {
                num++;
            }
        }
        return num;
    }

    /**
     * 选择后的item集合 以String数组的形式返回
     */
    public String[] getCheckEntitys() {
        // Stays null when nothing is checked; otherwise it becomes {ids, urls}, joined in list
        // order, e.g. checked ids 4 and 9 give "4,9".
        String[] ss = null;
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderUrls = new StringBuilder();
        List<DownloadEntity> downloadEntitys = getObjects();
        for (DownloadEntity downloadEntity : downloadEntitys) {
            if (downloadEntity.isCheck()) {
                builderUrls.append(downloadEntity.getDownloadRecord().getUrl());
                builderUrls.append(",");
                builderIds.append(downloadEntity.getDownloadRecord().getId());
                builderIds.append(",");
            }
        }

        String id = builderIds.toString();
        String url = builderUrls.toString();

        // Each append leaves a trailing comma, which is cut here, so "4,9," becomes "4,9".
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
            if (id.length() > 0) {
                id = id.substring(0, id.length() - 1);
            }
            if (url.length() > 0) {
                url = url.substring(0, url.length() - 1);
            }
            ss = new String[]{id, url};
        }
        return ss;
    }

    private int getItemPostion(long id) {
        // Linear scan by record id; -1 means no row holds that id.
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getDownloadRecord().getId() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * File deletion is attempted first; a failure is only logged, and the finally block still
     * removes the row when its id was found.
     */
    private void removeItem(long id, boolean isDeleteFile) {
        int position = getItemPostion(id);
        File[] files = null;
        if (isDeleteFile) {
            files = mRxDownload.getRealFiles(getItem(position).getDownloadRecord().getFileName(), getItem(position).getDownloadRecord().getFilePath());
        }
        try {
            if (files != null) {
                for (File mFile : files) {
                    com.lu.downloadapp.utils.FileUtils.deleteFile(mFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (position > -1) {
                remove(position);
            }
        }
    }

    /**
     * Expects the id format built by getCheckEntitys. Auto-notify is turned off so that each
     * removal does not refresh on its own, and one refresh follows the loop. Empty segments such
     * as the middle of "4,,9" are skipped, while a non-numeric segment throws and is caught below,
     * which leaves the later ids unprocessed.
     */
    public void removeItems(String ids, boolean isDeleteFile) {
        if (!TextUtils.isEmpty(ids)) {
            try {
                String[] lists = ids.split(",");
                if (lists != null) {
                    setNotifyOnChange(false);
                    for (int i = 0; i < lists.length; i++) {
                        if (TextUtils.isEmpty(lists[i]) || TextUtils.isEmpty(lists[i])) {
                            continue;
                        }
                        int id = Integer.parseInt(lists[i]);
                        removeItem(id, isDeleteFile);
                    }
                    notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RxDownload getmRxDownload() {
        return mRxDownload;
    }

    /**
     * Every row is built by NewsViewHolder.
     */
    protected IViewHolder<DownloadEntity> getViewHolderInstance() {
        return new NewsViewHolder();
    }

    /**
     * Optional; it is called after the entry's flag has been updated.
     */
    private OnClickCheckBoxListener onClickCheckBoxListener;

    public void setOnCheckedChangeListener(OnClickCheckBoxListener onClickCheckBoxListener) {
        this.onClickCheckBoxListener = onClickCheckBoxListener;
    }

    /**
     * 条目view的填充器
     */
    private class NewsViewHolder extends BaseViewHolder<DownloadEntity> {

        CheckBox chkBox;
        private LinearLayout.LayoutParams layoutParams;
        TextView tvName;
        TextView tvDownloadStatus;
        TextView tvTotalSize;
        ProgressBar progressBar;
        LinearLayout llyContent;

        @Override
        protected int onGetViewResourceId() {
            return R.layout.item_download_manager;
        }

        @Override
        protected void onFindViews() {
            chkBox = (CheckBox) findView(R.id.chkBox);
            // The content container's layout params are kept so that each bind can change its left
            // margin in place.
            layoutParams = (LinearLayout.LayoutParams) findView(R.id.llyContent).getLayoutParams();
            tvName = (TextView) findView(R.id.tvName);
            tvDownloadStatus = (TextView) findView(R.id.tvDownloadStatus);
            // Status text and progress bar are hidden for this list; only the name and the total
            // size are bound.
            tvDownloadStatus.setVisibility(View.GONE);
            tvTotalSize = (TextView) findView(R.id.tvTotalSize);
            progressBar = (ProgressBar) findView(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
            llyContent = (LinearLayout) findView(R.id.llyContent);

            // Night colours are set once per holder, when its views are found, rather than on
            // every bind.
            switch (ReadModeManager.readModeType) {
                case DAY:
                    break;
                case NIGHT:
                    if (isOpenNightMode) {
                        // 仅仅 item 项开启状态才为夜间模式
                        NightDayUtils.setTxtColorNight(new TextView[]{tvName, tvDownloadStatus, tvTotalSize});
                        NightDayUtils.setLineNight(findView(R.id.lineView));
                    }
                    break;
            }
        }

        @Override
        protected void onBindView() {
            // The position is looked up from the item data on each bind and stored as the checkbox
            // tag, so the shared listener knows which entry to update.
            final int position = m_adapter.getPosition(m_itemData);

            tvName.setText(m_itemData.getDownloadRecord().getShowName());
            if (isEditAble) {
                chkBox.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
                // The listener is detached before setChecked so that restoring the saved flag does
                // not fire the change callback and notify the caller.
                chkBox.setOnCheckedChangeListener(null);
                chkBox.setChecked(m_itemData.isCheck());
                chkBox.setTag(position);
                chkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                layoutParams.setMargins(mariginLeft, 0, 0, 0);
                // The same detach happens here, so that clearing the hidden checkbox does not
                // reach setCheckItem.
                chkBox.setOnCheckedChangeListener(null);
                chkBox.setChecked(false);
                chkBox.setVisibility(View.GONE);
            }

            // isEditAble is checked when the click happens, so a mode change applies even to rows
            // that were bound earlier; the file opened is element 0 of the resolved files.
            llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEditAble) {
                        // 点击打开文件
                        com.lu.rxdownload.utils.FileUtils.openDownloadFile(m_activity,
                                m_itemData.getDownloadRecord().getFileName(),
                                getmRxDownload().getRealFiles
                                        (m_itemData.getDownloadRecord().getFileName(), m_itemData.getDownloadRecord().getFilePath())[0]); //可访问的文件

                    }
                }
            });

            // 文件大小
            tvTotalSize.setText(m_itemData.getDownloadRecord().getStatus().getFormatTotalSize());
        }
    }

    /**
     * One listener is shared by all rows; buttons without a tag are ignored.
     */
    protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView instanceof CheckBox && buttonView.getTag() != null) {
                CheckBox chk = (CheckBox) buttonView;
                // The tag holds the boxed position set in onBindView.
                setCheckItem((Integer) chk.getTag(), isChecked);
                if (onClickCheckBoxListener != null) {
                    onClickCheckBoxListener.onClickCheckListener(buttonView, isChecked);
                }
            }
        }
    };
}
