/*
 * Shows the user's video downloads as a list: finished records fill the adapter rows, and
 * unfinished ones are gathered into one header row that is added or removed as needed. loadData
 * runs from onResume while isFirstRefresh_ is set; it splits the records and refreshes the header,
 * the rows and the empty view. Edit mode is toggled by the edit button and by back presses through
 * onBack. In edit mode the header checkbox and the adapter's row checkboxes feed
 * onCheckedAllEditUiChange, which keeps the select-all and delete labels in step. Deleting asks
 * for confirmation, then removes service records and, for the header, the files on disk.
 */
package com.lu.news.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.downloadapp.utils.FileUtils;
import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.download.adapter.DownloadedFileAdapter;
import com.lu.news.download.bean.DownloadEntity;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.view.DialogAlertCustomUtils;
import com.lu.news.view.ToastShow;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener {
    ImageButton mImageButton_back;
    TextView mImageButton_edit;
    ListView mListView_show;
    public LinearLayout llyBottomEdt, llyDownload;
    View viewNightMode;
    public TextView tvCheckedAll, tvDelete;
    public CheckBox chkBoxDownload;
    /**
     * isEditStatus mirrors the adapter's edit flag and is flipped only through setEditStatus.
     * isFirstRefresh_ makes onResume reload; loadData clears it, and opening DownloadActivity sets
     * it again so returning here reloads.
     */
    public boolean isEditStatus = false,isFirstRefresh_;
    /**
     * Layout params of the header's content block, kept so edit mode can change its left margin in
     * place.
     */
    private LinearLayout.LayoutParams layoutParams;
    private View viewLine;
    private TextView tvTitle, tvDownloadedName, tvDownloadedDesc,
            tvDownloadName, tvDownloadSpeed;
    private RelativeLayout rlTopTitleBar;
    public LinearLayout emptyView;
    private ProgressBar progressBar;
    private int titleColor, titleBgColor, statusBarColor;
    private boolean isShowStatus;
    private int backBtnResId = R.drawable.pic_btn_back;
    private int underlineColor;
    private boolean isOpenNightMode;
    public DownloadedFileAdapter mAdapter;
    private double cachingSize;
    /**
     * Unfinished records behind the single header row; loadData refills it and
     * loadDownloadingDatas replaces it, and changeHeadViewToListView's Other case shows the header
     * only while it is non-empty.
     */
    private List<DownloadRecord> downloadingRecords=new ArrayList<DownloadRecord>();
    /**
     * The one header view for the downloading entry; every header count check in this class treats
     * any list header as this view.
     */
    private View headview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode", false);
        }
        // Forces the first onResume to load the records.
        isFirstRefresh_=true;
    }

    @Override
    public void initView() {
        mImageButton_back = (ImageButton) findViewById(R.id.imageButton_back);
        mImageButton_edit = (TextView) findViewById(R.id.imageButton_edit);
        viewNightMode = findViewById(R.id.viewModeLayer);
        llyBottomEdt = (LinearLayout) findViewById(R.id.llyBottomEdt);
        tvCheckedAll = (TextView) findViewById(R.id.tvCheckedAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        TextView tvEmptyDescr = (TextView) findViewById(R.id.tvEmptyDescr);
        tvEmptyDescr.setText(R.string.label_empty_cached_video);
        ImageView ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        ivEmpty.setImageResource(R.drawable.pic_empty_video);
        emptyView = (LinearLayout) findViewById(R.id.llyNoData);
        mListView_show = (ListView) findViewById(R.id.listView_show);
        viewLine = findViewById(R.id.viewLine);
        rlTopTitleBar = (RelativeLayout) findViewById(R.id.rlTopTitleBar);
        // titleBgColor is passed as a resource id here and to getColor in updateReadMode, so the
        // extra must hold a color resource id, not a color value.
        rlTopTitleBar.setBackgroundResource(titleBgColor);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.label_my_video);
        tvTitle.setTextColor(titleColor);
        mImageButton_edit.setTextColor(titleColor);
        mImageButton_back.setImageResource(backBtnResId);
        findViewById(R.id.viewLineTop).setBackgroundResource(underlineColor);
        initListView();
        // Runs after initListView because the read-mode styling touches views inside the header.
        updateReadMode();
    }

    private void initListView() {
        // Inflated with no parent so it can later be attached through addHeaderView and detached
        // again.
        headview = LayoutInflater.from(this).inflate(R.layout.layout_manager_video_headview, null);
        llyDownload = (LinearLayout) headview.findViewById(R.id.llyDownload);
        chkBoxDownload = (CheckBox) headview.findViewById(R.id.chkBoxDownload);
        layoutParams = (LinearLayout.LayoutParams) headview
                .findViewById(R.id.llyContent).getLayoutParams();
        progressBar = (ProgressBar) headview.findViewById(R.id.progressBar);
        tvDownloadName = (TextView) headview.findViewById(R.id.tvDownloadName);
        // Appends to the text the layout already gives this view.
        tvDownloadName.append("...");
        tvDownloadSpeed = (TextView) headview
                .findViewById(R.id.tvDownloadSpeed);
        // The adapter owns the download client that every load and delete in this class goes
        // through via getmRxDownload.
        mAdapter = new DownloadedFileAdapter(this,isOpenNightMode);
        mListView_show.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mImageButton_edit.setOnClickListener(this);
        mImageButton_back.setOnClickListener(this);
        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        llyDownload.setOnClickListener(this);
        chkBoxDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked header, or any checked row, needs the count recomputed; only when
                // neither holds are the labels reset to the unchecked state.
                if (isChecked || mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                }

            }
        });
        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {

            @Override
            public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
                // Reads as: reset to unchecked only when this row was just unchecked, the header
                // is unchecked and the adapter reports no checked row; every other case recomputes
                // the count.
                if (!(!isChecked && !chkBoxDownload.isChecked() && !mAdapter.isHasCheck())) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                }

            }
        });

    }

    @Override
    public void initAd() {

    }


    private void loadData() {
        // The map step runs before the subscriber, so downloadingRecords is already refilled when
        // the header is updated below.
        mAdapter.getmRxDownload().getDownloadRecordsByFlag(0).map(downloadRecords -> {
            List<DownloadEntity> result = new ArrayList<DownloadEntity>();
            downloadingRecords.clear();
            for (DownloadRecord each : downloadRecords) {

                // records with flag COMPLETED are listed as finished, the rest go to the downloading header
                if (each.getFlag() == DownloadFlag.COMPLETED) {
                    DownloadEntity entity = new DownloadEntity();
                    entity.setDownloadRecord(each);
                    result.add(entity);
                    Log.i(getClass().getSimpleName(), "DownloadEntity=" + entity.toString());
                } else {
                    downloadingRecords.add(each);
                }
            }
            return result;
        }).subscribe(downloadBeens -> {
            // The header is set first so setEmptyViewVisible below sees the current header count.
            changeHeadViewToListView(ChangeHeadViewStatus.Other);
            mAdapter.clear();
            // Notification is turned off so addAll does not refresh per item; the single
            // notifyDataSetChanged afterwards redraws once, including when the list stays empty.
            mAdapter.setNotifyOnChange(false);
            if (downloadBeens != null && !downloadBeens.isEmpty()) {
                mAdapter.addAll(downloadBeens);
            }
            mAdapter.notifyDataSetChanged();
            setEmptyViewVisible();
            isFirstRefresh_=false;
        });

    }

    private void setEmptyViewVisible() {
        // The empty view shows only when there are no finished rows and no downloading header; in
        // that case the edit button is disabled and dimmed.
        if (mAdapter.getCount() == 0 && mListView_show.getHeaderViewsCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            mImageButton_edit.setEnabled(false);
            mImageButton_edit.setAlpha(0.3f);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            getSharedPreferences("pref", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reloads only after the first start or after returning from DownloadActivity, not on
        // every resume.
        if (isFirstRefresh_) {
            loadData();
        }
    }

    /**
     * Add attaches the header as a selectable row and Delete detaches it, each only if the header
     * count allows it; Other decides from downloadingRecords and attaches the header as
     * non-selectable with no data.
     */
    private void changeHeadViewToListView(ChangeHeadViewStatus status) {
        switch (status) {
            case Add:
                if (mListView_show.getHeaderViewsCount() == 0) {
                    mListView_show.addHeaderView(headview);
                }
                break;
            case Delete:
                if (mListView_show.getHeaderViewsCount() > 0) {
                    mListView_show.removeHeaderView(headview);
                }
                break;
            case Other:
                if (!downloadingRecords.isEmpty()) {
                    if (mListView_show.getHeaderViewsCount() == 0) {
                        mListView_show.addHeaderView(headview, null, false);
                    }
                } else if (mListView_show.getHeaderViewsCount() > 0) {
                    mListView_show.removeHeaderView(headview);
                }
                break;
        }
    }



    /**
     * Joins the records' ids and urls into two comma-separated strings, returned as {ids, urls}
     * with the trailing comma cut. Example: ids 3 and 7 with urls a and b give "3,7" and "a,b"; an
     * empty list gives two empty strings.
     */
    private String[] getCheckEntitys(List<DownloadRecord> downloadBeens) {
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderUrls = new StringBuilder();
        for (DownloadRecord entity : downloadBeens) {
            Log.i(getClass().getSimpleName(), "entity==" + entity.toString());
            builderUrls.append(entity.getUrl()).append(",");
            builderIds.append(entity.getId()).append(",");
        }
        String ids = builderIds.toString();
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        String urls = builderUrls.toString();
        if (urls.length() > 0) {
            urls = urls.substring(0, urls.length() - 1);
        }
        String[] idsAndUrls = new String[]{ids, urls};
        return idsAndUrls;
    }

    /**
     * For each record, asks the download client for the files matching its name and path and
     * deletes each one.
     */
    private void deleteDownloadFile(List<DownloadRecord> downloadBeens) {
        for (DownloadRecord entity : downloadBeens) {
            File[] files = mAdapter.getmRxDownload().getRealFiles(entity.getFileName(), entity.getFilePath());
            for (File item : files) {
                FileUtils.deleteFile(item);
            }
        }
    }

    private enum ChangeHeadViewStatus {
        Add, Delete, Other
    }

    @Override
    public void onBackPressed() {
        // In edit mode a back press only leaves edit mode; the activity finishes on a later press.
        if (onBack()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == R.id.imageButton_edit) {
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);

        } else if (clickId == R.id.imageButton_back) {
            if (onBack()) {
                finish();
            }
        } else if (clickId == R.id.tvCheckedAll) {
            // The select-all label decides the action: while it reads select-all, a click checks
            // everything, otherwise it clears everything.
            if (TextUtils.equals(tvCheckedAll.getText().toString(),
                    getString(R.string.label_select_all))) {
                // The header checkbox is checked only when the header is shown, so a hidden
                // downloading entry is not counted.
                chkBoxDownload.setChecked(mListView_show.getHeaderViewsCount() > 0);
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
            } else {
                chkBoxDownload.setChecked(false);
                mAdapter.setCheckAll(false);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
            }
        } else if (clickId == R.id.tvDelete) {
            deleteItemDatas();
        } else if (clickId == R.id.llyDownload) {
            // Opening the downloading screen is ignored in edit mode, where the header row is a
            // checkbox target instead.
            if (!isEditStatus){
                isFirstRefresh_=true;
                // Reuses this activity's intent, so the theming extras pass on to DownloadActivity
                // along with the flag.
                Intent intent = getIntent();
                intent.putExtra("Is_DownloadManager_Act",true);
                intent.setClass(this,DownloadActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps the adapter's edit flag and this screen's controls in step; both must be changed
     * together.
     */
    private void setEditStatus(boolean isEditStatus) {
        mAdapter.setEditAble(isEditStatus);
        setEditStatusUI(isEditStatus);
    }

    private void setEditStatusUI(boolean isEditStatus) {
        if (isEditStatus) {
            mImageButton_edit.setText(getString(R.string.cancel));
            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvCheckedAll.setText(getString(R.string.label_select_all));
            chkBoxDownload.setVisibility(View.VISIBLE);
            // Edit mode drops the header content's left margin to zero; leaving it restores the
            // adapter's margin so the header lines up with the rows.
            layoutParams.setMargins(0, 0, 0, 0);
            tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
            tvDelete.setText(getResources().getString(R.string.label_delete));
        } else {
            mImageButton_edit.setText(getString(R.string.edit));
            llyBottomEdt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            // Unchecked before hiding so the header does not stay selected for the next edit
            // session.
            chkBoxDownload.setChecked(false);
            chkBoxDownload.setVisibility(View.GONE);
            layoutParams.setMargins(mAdapter.getMariginLeft(), 0, 0, 0);
        }
    }

    /**
     * Returns true when the caller may finish; in edit mode it leaves edit mode and returns false.
     * The delete callbacks also call it to leave edit mode after a delete.
     */
    private boolean onBack() {
        boolean result = false;
        if (isEditStatus) {
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);

        } else {
            result = true;
        }
        return result;
    }

    public void deleteItemDatas() {
        // Captured before the dialog, so the delete uses the selection at the moment of the click.
        // Index 0 is passed as the ids and index 1 as the urls, the same layout getCheckEntitys
        // builds.
        final String[] checkedEntitys = mAdapter.getCheckEntitys();
        final boolean isCheckDownloading = chkBoxDownload.isChecked();
        // Proceeds when the header is checked or the adapter returned an ids-and-urls pair;
        // otherwise only a no-selection toast is shown.
        if (isCheckDownloading || checkedEntitys != null && checkedEntitys.length > 1) {
            DialogAlertCustomUtils alertUtils = new DialogAlertCustomUtils(this);
            alertUtils.alertDialog(R.string.notice_delete_item,
                    R.string.cancel, R.string.ok);
            alertUtils
                    .setOnClcikRightListener(() -> {
                        // Always called on confirm; with false it only refreshes
                        // downloadingRecords, with true it also deletes the unfinished downloads.
                        loadDownloadingDatas(isCheckDownloading);
                        if (checkedEntitys != null && checkedEntitys.length > 1) {
                            // The outcome arrives through the listener; the returned observable
                            // gets an empty subscriber.
                            mAdapter.getmRxDownload().deleteServiceDownloadByIds(checkedEntitys[0], checkedEntitys[1], new OnTaskFinishedListener<Boolean>() {
                                @Override
                                public void onTaskFinished(Boolean data) {
                                    if (data == null || !data) {
                                        ToastShow.showToast(DownloadManagerActivity.this, getString(R.string.failed), 1);
                                    } else {
                                        // Rows are removed by the same comma-joined ids sent to
                                        // the service, and only when the service reports true; a
                                        // null or false result shows the failure toast.
                                        mAdapter.removeItems(checkedEntitys[0], true);
                                        ToastShow.showToast(DownloadManagerActivity.this, getString(R.string.delete_complete), 1);
                                    }
                                    onBack();
                                    setEmptyViewVisible();
                                }
                            }).subscribe(o -> {
                            });
                        }
                    });
        } else {
            ToastShow.showToast(this, R.string.notice_no_selected);
        }
    }

    private void loadDownloadingDatas(final boolean isDelete) {
        // Fetches the unfinished records afresh instead of using downloadingRecords, which may be
        // stale since loadData.
        mAdapter.getmRxDownload().getDownloadUnCompleteRecords().map(downloadRecords -> downloadRecords).subscribe(new Action1<List<DownloadRecord>>() {
            @Override
            public void call(List<DownloadRecord> beens) {
                downloadingRecords.clear();
                downloadingRecords = beens;
                if (isDelete) {
                    if (downloadingRecords != null) {
                        String[] checkedEntitys = getCheckEntitys(downloadingRecords);
                        // Deletes all unfinished records from the service by their joined ids and
                        // urls; the header row stands for all of them at once.
                        mAdapter.getmRxDownload().deleteServiceDownloadByIds(checkedEntitys[0], checkedEntitys[1], new OnTaskFinishedListener<Boolean>() {
                            @Override
                            public void onTaskFinished(Boolean data) {
                                // Only a true result removes the header, leaves edit mode and
                                // deletes the files on disk; any other result changes nothing.
                                if (data != null && data) {
                                    changeHeadViewToListView(ChangeHeadViewStatus.Delete);
                                    setEmptyViewVisible();
                                    onBack();
                                    // Runs after the service delete reports success, so files are
                                    // removed only for records the service dropped.
                                    deleteDownloadFile(downloadingRecords);
                                }
                            }
                        }).subscribe(o -> {
                        });
                    } else {
                        changeHeadViewToListView(ChangeHeadViewStatus.Delete);
                        setEmptyViewVisible();
                        onBack();
                    }
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "视频下载管理页面";
    }

    @Override
    public void updateReadMode() {
        // DAY only tints the status bar; NIGHT restyles the screen only when the night-mode extra
        // was set; PRODUCT restyles with the product colors and hides the night overlay.
        switch (ReadModeManager.readModeType) {
            case DAY:
                if (isShowStatus) {
                    // A statusBarColor of 0 falls back to the title background color; otherwise
                    // that color resource is used with alpha 255.
                    if (statusBarColor == 0) {
                        StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                    } else {
                        StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                    }
                }
                break;

            case NIGHT:
                if (isOpenNightMode) {
                    View[] viewBg = new View[]{(View) findView(R.id.rlAll), llyBottomEdt};
                    TextView[] textViews = new TextView[]{tvTitle, tvCheckedAll, mImageButton_edit, tvDownloadName};
                    NightDayUtils.setBackgroundNight(viewBg);
                    NightDayUtils.setBackgroundTitleNight(rlTopTitleBar);
                    NightDayUtils.setTxtColorNight(textViews);
                    // The header's divider is included, so the header must already be inflated
                    // when this runs.
                    View[] viewLines = new View[]{viewLine, headview.findViewById(R.id.lineView), findViewById(R.id.viewLineTop)};
                    NightDayUtils.setLineNight(viewLines);
                    NightDayUtils.setBtnBackNight(mImageButton_back);
                    viewNightMode.setVisibility(View.VISIBLE);
                    if (isShowStatus) {
                        StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    }
                }
                break;

            case PRODUCT:
                View[] viewBg = new View[]{(View) findView(R.id.rlAll), llyBottomEdt};
                TextView[] textViews = new TextView[]{tvTitle, tvCheckedAll, mImageButton_edit, tvDownloadName};
                ReadModeUtils.setBackgroundResource(R.color.product_bg, viewBg);
                ReadModeUtils.setBackgroundResource(R.color.product_bg, rlTopTitleBar);
                ReadModeUtils.setTextColor(R.color.product_text, textViews);
                View[] viewLines = new View[]{viewLine, headview.findViewById(R.id.lineView), findViewById(R.id.viewLineTop)};
                ReadModeUtils.setBackgroundResource(R.color.product_line, viewLines);
                NightDayUtils.setBtnBackDay(mImageButton_back);
                viewNightMode.setVisibility(View.GONE);
                if (isShowStatus) {
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the select-all and delete labels from the header checkbox and the adapter's
     * checked rows; NormalChecked defers to AllChecked when everything turns out to be selected.
     */
    private void onCheckedAllEditUiChange(OnCheckedChangeStatus status) {
        switch (status) {
            case AllUnchecked:
                // Nothing selected: the delete label loses its count and color, and select-all is
                // offered again.
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            case AllChecked:
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                // The cancel and select-all strings are joined so the label no longer equals
                // select-all, which makes the next tvCheckedAll click clear the selection.
                tvCheckedAll.setText(getString(R.string.cancel));
                tvCheckedAll.append(getString(R.string.label_select_all));
                // The count adds one for the checked downloading header entry, e.g. 4 finished rows
                // give a delete label of 5.
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), mAdapter.getCount() + (chkBoxDownload.isChecked() ? 1 : 0)));
                break;
            case NormalChecked:
                int count = mAdapter.getCheckNum();
                // Everything counts as selected only when every list row is checked and the header
                // checkbox, if the header is shown, is checked too; otherwise the header adds one to
                // the count, e.g. 2 rows plus the header shows 3.
                if (count == mAdapter.getCount() && (chkBoxDownload.isChecked() || mListView_show.getHeaderViewsCount() == 0)) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                } else {
                    // Adds the header's entry to the row count only when it is checked.
                    count = chkBoxDownload.isChecked() ? count + 1 : count;
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                    tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), count));
                    tvCheckedAll.setText(getString(R.string.label_select_all));
                }
                break;
        }
    }

}
