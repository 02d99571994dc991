/*
 * Shows the unfinished downloads as a list with a header of start-all and pause-all buttons, an
 * edit mode for multi-select deletion, and colors chosen by the current read mode. Intent extras
 * read in initData drive the title bar, status bar and night-mode styling applied in initView and
 * updateReadMode. Records are loaded on resume through RxDownload, wrapped into DownloadEntity
 * items and handed to DownloadAdapter, which owns checking, deleting and the bulk start and pause
 * actions. isFirstRefresh_ ties loading to the lifecycle: it is set true at creation and on every
 * stop and cleared once a load is delivered, so the list reloads only after the activity has been
 * stopped. Edit mode is toggled by the edit button and is left by back or after a delete.
 */
package com.lu.news.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.download.adapter.DownloadAdapter;
import com.lu.news.download.bean.DownloadEntity;
import com.lu.news.enums.OnCheckedChangeStatus;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.view.ToastShow;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.rxdownload.RxDownload;
import com.lu.rxdownload.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class DownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * True while the list is in multi-select mode; onClick and onBack flip it and always pass the
     * new value to setEditStatus, so the adapter and the bottom bar stay in step.
     */
    public boolean isEditStatus = false;
    /**
     * Gate for loadData in onResume: set true by initData and onStop, and set false when the load
     * result arrives.
     */
    public boolean isFirstRefresh_;
    ImageButton mImageButton_back;
    TextView mImageButton_edit;
    ListView mListView_show;
    View viewNightMode;

    public DownloadAdapter mAdapter;

    public LinearLayout llyBottomEdt;

    public TextView tvCheckedAll;
    public TextView tvDelete;


    private int titleColor;
    private int titleBgColor;
    private int statusBarColor;
    private boolean isShowStatus;
    /**
     * Default back icon, replaced only when the intent carries backBtnResId.
     */
    private int backBtnResId = R.drawable.pic_btn_back;
    public boolean isDownloadManagerAct;

    /**
     * Intent extra key read into isDownloadManagerAct, which defaults to true when the extra is
     * absent.
     */
    public static final String Is_DownloadManager_Act = "Is_DownloadManager_Act";
    //底部多选的分割线
    private View viewLine;
    //顶部的分割线
    private int underlineColor;
    //是否开启夜间模式
    private boolean isOpenNightMode;

    private RelativeLayout rlTopTitleBar;
    private TextView tvTitle;
    private Button btnStartAllDownload;
    private Button btnPauseAllDownload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // titleColor is a color value, while titleBgColor, underlineColor and statusBarColor
            // are resource ids that go through setBackgroundResource or getResources().getColor; a
            // statusBarColor of 0 means the title background color is reused.
            titleColor = intent.getIntExtra("titleColor", getResources().getColor(android.R.color.white));
            titleBgColor = intent.getIntExtra("titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
            isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
            backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
            isDownloadManagerAct = getIntent().getBooleanExtra(Is_DownloadManager_Act, true);
            underlineColor = intent.getIntExtra("underlineColor", 0);
            isOpenNightMode = intent.getBooleanExtra("is_open_night_mode", false);
        }
        // Ensures the first onResume loads the list.
        isFirstRefresh_ = true;
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        textView.setText(R.string.label_downloading);
        mImageButton_back = (ImageButton) findViewById(R.id.imageButton_back);
        mImageButton_edit = (TextView) findViewById(R.id.imageButton_edit);
        mListView_show = (ListView) findViewById(R.id.listView_show);
        viewNightMode = findViewById(R.id.viewModeLayer);
        llyBottomEdt = (LinearLayout) findViewById(R.id.llyBottomEdt);
        tvCheckedAll = (TextView) findViewById(R.id.tvCheckedAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        viewLine = findViewById(R.id.viewLine);


        rlTopTitleBar = (RelativeLayout) findViewById(R.id.rlTopTitleBar);
        rlTopTitleBar.setBackgroundResource(titleBgColor);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(titleColor);
        mImageButton_edit.setTextColor(titleColor);
        mImageButton_back.setImageResource(backBtnResId);
        // With the default underlineColor of 0, setBackgroundResource(0) leaves the top line with
        // no background.
        findViewById(R.id.viewLineTop).setBackgroundResource(underlineColor);
        // Order matters: initListener uses the mAdapter created in initListView, and
        // updateReadMode colors the header buttons that initListView inflates.
        initListView();
        initListener();
        updateReadMode();
    }

    public void initListView() {
        TextView tvEmptyDescr = (TextView) findViewById(R.id.tvEmptyDescr);
        tvEmptyDescr.setText(R.string.label_empty_cached_video);
        ImageView ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        ivEmpty.setImageResource(R.drawable.pic_empty_video);
        View llyNoData = findViewById(R.id.llyNoData);
        // The ListView shows this view whenever the adapter has no items, which covers the
        // empty-list case without further code.
        mListView_show.setEmptyView(llyNoData);

        View headview = LayoutInflater.from(this).inflate(R.layout.layout_downloading_headview, null);
        btnStartAllDownload = (Button) headview.findViewById(R.id.btnStartAllDownload);
        btnPauseAllDownload = (Button) headview.findViewById(R.id.btnPauseAllDownload);
        btnStartAllDownload.setOnClickListener(this);
        btnPauseAllDownload.setOnClickListener(this);
        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts item positions in the list by one.
        mListView_show.addHeaderView(headview);


        mAdapter = new DownloadAdapter(this, isOpenNightMode);
        mListView_show.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        mImageButton_edit.setOnClickListener(this);
        mImageButton_back.setOnClickListener(this);
        tvCheckedAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mAdapter.setOnCheckedChangeListener(new OnClickCheckBoxListener() {
            @Override
            public void onClickCheckListener(CompoundButton buttonView, boolean isChecked) {
                // Unchecking a box while no box is left checked resets the bottom bar; every other
                // change goes through NormalChecked, which recounts and may promote to AllChecked.
                if (!isChecked && !mAdapter.isHasCheck()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
                } else {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.NormalChecked);
                }

            }
        });
    }

    @Override
    public void initAd() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.imageButton_edit) {
            // The edit button toggles edit mode both ways, and setEditStatusUI switches its label
            // between edit and cancel.
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);

        } else if (i == R.id.imageButton_back) {
            if (onBack()) {
                finish();
            }

        } else if (i == R.id.tvCheckedAll) {
            // The current label decides the action: it reads the select-all text unless everything
            // is checked, when AllChecked has set it to cancel plus select-all, so a second tap
            // unchecks all.
            if (TextUtils.equals(tvCheckedAll.getText().toString(), getString(R.string.label_select_all))) {
                mAdapter.setCheckAll(true);
                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
            } else {
                mAdapter.setCheckAll(false);

                onCheckedAllEditUiChange(OnCheckedChangeStatus.AllUnchecked);
            }

        } else if (i == R.id.tvDelete) {
            // After the adapter finishes deleting, onBack is called only to leave edit mode; its
            // return value is ignored, so the page stays open.
            mAdapter.deleteItemDatas(new OnTaskFinishedListener<Boolean>() {
                @Override
                public void onTaskFinished(Boolean isSuccess) {
                    onBack();
                }
            });

        } else if (i == R.id.btnStartAllDownload) {
            // The toast shows on every tap, but the bulk start runs only when the adapter's
            // isStartDownload flag allows it; it then clears that flag and sets isPauseDownload,
            // so the next effective tap has to be pause-all.
            ToastShow.showToast(this, R.string.notice_download_started);
            if (mAdapter.isStartDownload) {
                mAdapter.isStartDownload = false;
                mAdapter.isPauseDownload = true;
                mAdapter.startDownloadAll();
            }


        } else if (i == R.id.btnPauseAllDownload) {
            // Mirror of start-all: pausing runs only while isPauseDownload is set, and it
            // re-enables start-all afterwards.
            ToastShow.showToast(this, R.string.label_download_pause);
            if (mAdapter.isPauseDownload) {
                mAdapter.isPauseDownload = false;
                mAdapter.isStartDownload = true;
                mAdapter.pauseDownloadAll();
            }

        }
    }

    /**
     * Keeps the adapter's editable flag and the on-screen edit controls in the same state.
     */
    private void setEditStatus(boolean b) {
        mAdapter.setEditAble(b);
        setEditStatusUI(b);
    }

    private void setEditStatusUI(boolean b) {
        // Entering edit mode resets the bottom bar to its nothing-selected look: the select-all
        // label and the grey delete text without a count.
        if (b) {
            mImageButton_edit.setText(getString(R.string.cancel));
            llyBottomEdt.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvCheckedAll.setText(getString(R.string.label_select_all));
            tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
            tvDelete.setText(getResources().getString(R.string.label_delete));
        } else {
            mImageButton_edit.setText(getString(R.string.edit));
            llyBottomEdt.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause and resume without a stop does not reload, since isFirstRefresh_ is set true
        // again only in onStop.
        if (isFirstRefresh_) {
            loadData();
        }
    }

    private void loadData() {
        // Fetches the records of downloads that have not completed and wraps each one unchanged in
        // a new DownloadEntity, keeping the record order.
        RxDownload.getInstance()
                .context(this)
                .getDownloadUnCompleteRecords()
                .map(new Func1<List<DownloadRecord>, List<DownloadEntity>>() {
                    @Override
                    public List<DownloadEntity> call(List<DownloadRecord> downloadRecords) {
                        List<DownloadEntity> list = new ArrayList<>();
                        for (DownloadRecord record : downloadRecords) {
                            DownloadEntity entity = new DownloadEntity();
                            entity.setDownloadRecord(record);
                            list.add(entity);
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<DownloadEntity>>() {
                    @Override
                    public void call(List<DownloadEntity> downloadBeen) {
                        // Replaces the adapter contents rather than appending, so a reload after
                        // onStop does not duplicate rows.
                        mAdapter.clear();
                        mAdapter.addAll(downloadBeen);
                        // An empty result disables the edit button and dims it to 30 percent
                        // opacity; a non-empty result leaves its state as it is.
                        if (mAdapter.getCount() == 0) {
                            mImageButton_edit.setEnabled(false);
                            mImageButton_edit.setAlpha(0.3f);
                        }
                        // Cleared only when data arrives, so if no result is delivered, the next
                        // onResume tries again.
                        isFirstRefresh_ = false;
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, back only leaves edit mode and consumes the key by returning true; outside
        // edit mode the activity finishes and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBack()) {
                finish();
            } else {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when the page may close; in edit mode it leaves that mode instead and returns
     * false.
     */
    private boolean onBack() {
        boolean isFinish = false;
        if (isEditStatus) {
            isEditStatus = !isEditStatus;
            setEditStatus(isEditStatus);
        } else {
            isFinish = true;
        }
        return isFinish;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the list stale so the next onResume reloads it, for example after returning from
        // another screen.
        isFirstRefresh_ = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Lets the adapter release its download subscriptions when the page goes away; the
            // null check covers destruction before initView has created the adapter.
            mAdapter.unSubscription();
        }
    }

    @Override
    public String getPageName() {
        return "视频下载页面";
    }


    @Override
    public void updateReadMode() {
        // NIGHT restyles the page only when the intent enabled night mode, DAY only sets the
        // status bar, and PRODUCT applies the product palette and hides the night overlay layer.
        switch (ReadModeManager.readModeType) {
            case NIGHT:
                if (isOpenNightMode) {
                    View[] viewBg = {
                            (View) findView(R.id.rlAll),
                            llyBottomEdt,
                    };
                    TextView[] textViews = {
                            tvTitle,
                            tvCheckedAll,
                            mImageButton_edit,
                            btnPauseAllDownload,
                            btnStartAllDownload

                    };
                    NightDayUtils.setBackgroundNight_66(btnPauseAllDownload, btnStartAllDownload);
                    NightDayUtils.setBackgroundNight(viewBg);
                    NightDayUtils.setBackgroundTitleNight(rlTopTitleBar);
                    NightDayUtils.setTxtColorNight(textViews);
                    View[] viewLines = {
                            viewLine,
                            findViewById(R.id.viewLineTop)
                    };
                    NightDayUtils.setLineNight(viewLines);
                    NightDayUtils.setBtnBackNight(mImageButton_back);
                    viewNightMode.setVisibility(View.VISIBLE);
                    if (isShowStatus) {
                        // The status bar takes the night title color only when isShowStatus is
                        // true, to match the title bar styled above.
                        StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    }
                }
                break;
            case DAY:
                if (isShowStatus) {
                    // A statusBarColor of 0 means no extra was given, so the status bar matches
                    // the title background; otherwise the given resource is used fully opaque,
                    // with alpha 255.
                    if (statusBarColor == 0) {
                        StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                    } else {
                        StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                    }
                }
                break;
            case PRODUCT:
                View[] viewBg = {
                        (View) findView(R.id.rlAll),
                        llyBottomEdt,
                };
                TextView[] textViews = {
                        tvTitle,
                        tvCheckedAll,
                        mImageButton_edit,
                        btnPauseAllDownload,
                        btnStartAllDownload,
                };
                ReadModeUtils.setBackgroundResource(R.color.product_line,btnPauseAllDownload,btnStartAllDownload);
                ReadModeUtils.setBackgroundResource(R.color.product_bg, viewBg);
                ReadModeUtils.setBackgroundResource(R.color.product_bg, rlTopTitleBar);
                ReadModeUtils.setTextColor(R.color.product_text, textViews);
                View[] viewLines1 = {
                        viewLine,
                        findViewById(R.id.viewLineTop)
                };
                ReadModeUtils.setBackgroundResource(R.color.product_line, viewLines1);
                NightDayUtils.setBtnBackDay(mImageButton_back);
                viewNightMode.setVisibility(View.GONE);
                if (isShowStatus) {
                    // PRODUCT mode reuses the night title color for the status bar.
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                }
                break;
        }
    }

    /**
     * Updates the select-all and delete labels after a selection change; the delete label shows a
     * count formatted into label_delete_item.
     */
    private void onCheckedAllEditUiChange(OnCheckedChangeStatus status) {
        switch (status) {
            case AllUnchecked:
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_unsel));
                tvDelete.setText(getResources().getString(R.string.label_delete));
                tvCheckedAll.setText(getString(R.string.label_select_all));
                break;
            case AllChecked:
                tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                tvCheckedAll.setText(getString(R.string.cancel));
                tvCheckedAll.append(getString(R.string.label_select_all));
                // In the all-checked case the count is the adapter's full item count, so 5 rows
                // give a delete label formatted with 5.
                tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), mAdapter.getCount()));
                break;
            case NormalChecked:
                int count = mAdapter.getCheckNum();//选中了多少个
                // Example: with 4 rows, checking the fourth recurses into AllChecked; with 2 of 4
                // checked, the delete label is formatted with 2 and select-all stays on offer.
                if (count == mAdapter.getCount()) {
                    onCheckedAllEditUiChange(OnCheckedChangeStatus.AllChecked);
                } else {
                    tvDelete.setTextColor(getResources().getColor(R.color.color_text_delete_sel));
                    tvDelete.setText(String.format(getResources().getString(R.string.label_delete_item), count));
                    tvCheckedAll.setText(getString(R.string.label_select_all));
                }
                break;
        }
    }
}
