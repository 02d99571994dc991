/*
 * Shows download records as list rows that follow live download status and let the user start,
 * pause, cancel, select and delete them. Each row's holder subscribes to RxDownload status events
 * for its url, feeds them to a DownloadController and the progress views, and posts a message to a
 * main-thread handler that removes the row once its record is flagged COMPLETED. Row clicks go
 * through the controller, which calls back into start, pause or cancel, and each of these writes
 * the record's flag after the service call emits. Selection state lives on each DownloadEntity, is
 * shown only in edit mode, and feeds a batch delete. All row subscriptions share one
 * CompositeSubscription that unSubscription clears.
 */
package com.lu.news.download.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.R;
import com.lu.news.adapter.base.BaseViewHolder;
import com.lu.news.adapter.base.IViewHolder;
import com.lu.news.adapter.base.KListAdapter;
import com.lu.news.download.DownloadActivity;
import com.lu.news.download.DownloadController;
import com.lu.news.download.DownloadManagerActivity;
import com.lu.news.download.bean.DownloadEntity;
import com.lu.news.listener.OnClickCheckBoxListener;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.view.DialogAlertCustomUtils;
import com.lu.news.view.ToastShow;
import com.lu.read.ReadModeManager;
import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.RxDownload;
import com.lu.rxdownload.entity.DownloadEvent;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.utils.FileUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DownloadAdapter extends KListAdapter<DownloadEntity, IViewHolder<DownloadEntity>> {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Within this class both flags are only ever set to true, by the row click callbacks.
     */
    public boolean isPauseDownload = true;
    public boolean isStartDownload = true;
    /**
     * When true, each bound row shows its check box and drops the content's left margin.
     */
    protected boolean isEditAble = false;
    /**
     * Left margin in pixels, read once from the activity_vertical_margin dimension and applied to
     * a row's content outside edit mode.
     */
    public int mariginLeft;
    /**
     * Night colors are applied to a row only when this is true and the global read mode is NIGHT.
     */
    private boolean isOpenNightMode;

    /**
     * Shared by all rows. The constructor sets its context to the activity and its max download
     * number to 3.
     */
    private RxDownload mRxDownload;

    /**
     * 下载状态订阅, one per row
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * This releases the rows' status subscriptions. Call it when the list is torn down.
     */
    public void unSubscription() {
        mSubscriptions.clear();
    }

    public DownloadAdapter(Activity activity, boolean isOpenNightMode) {
        this.m_activity = activity;
        mariginLeft = activity.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        this.isOpenNightMode = isOpenNightMode;
        // Uses m_activity, so it must follow the assignment above.
        mRxDownload = RxDownload.getInstance().context(m_activity).maxDownloadNumber(3);
    }

    public void setEditAble(boolean isEditAble) {
        this.isEditAble = isEditAble;
        // Leaving edit mode clears every selection, and setCheckAll redraws the list. Entering
        // edit mode only redraws, so the check boxes appear with the state each entry kept.
        if (!isEditAble) {
            setCheckAll(false);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setCheckAll(boolean isChecked) {
        for (DownloadEntity entity : getObjects()) {
            // Only entries whose state differs are written, and the list is redrawn once after the
            // loop, even when the list is empty.
            if (entity.isCheck() != isChecked) {
                entity.setCheck(isChecked);
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckItem(int itemPos, boolean isChecked) {
        // No redraw here: the check box listener calls this, and its box already shows the new
        // state.
        DownloadEntity entity = getItem(itemPos);
        entity.setCheck(isChecked);
    }

    public boolean isHasCheck() {
        // Stops at the first checked entry. An empty list gives false.
        boolean isCheck = false;
        for (DownloadEntity entity : getObjects()) {
            if (entity.isCheck()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    public int getCheckNum() {
        int i = 0;
        for (DownloadEntity entity : getObjects()) {
            if (entity.isCheck()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns two comma-joined strings, record ids at index 0 and urls at index 1, in list order,
     * or null when no entry is checked. For checked records with ids 7 and 9 the loop builds
     * "7,9," and the trailing comma is cut to give "7,9".
     */
    protected String[] getCheckEntitys() {
        StringBuilder builderIds = new StringBuilder();
        StringBuilder builderUrls = new StringBuilder();

        for (DownloadEntity entity : getObjects()) {
            if (entity.isCheck()) {
                builderUrls.append(entity.getDownloadRecord().getUrl()).append(",");
                builderIds.append(entity.getDownloadRecord().getId()).append(",");
            }
        }
        String ids = builderIds.toString();
        String urls = builderUrls.toString();
        String[] strs = null;
        // Both builders are appended together, so they are empty or non-empty together.
        if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(urls)) {
            if (ids.length() > 0) ids = ids.substring(0, ids.length() - 1);
            if (urls.length() > 0) urls = urls.substring(0, urls.length() - 1);
            strs = new String[]{ids, urls};
        }
        return strs;
    }

    /**
     * Linear scan by record id. It gives the first matching position, or -1 when no row has that
     * id.
     */
    private int getItemPosition(long id) {
        int position = -1;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getDownloadRecord().getId() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void removeItem(long id, boolean isDeleteFile) {
        int position = getItemPosition(id);
        File[] files = null;
        // Files are looked up only when deletion is requested and the row exists.
        if (isDeleteFile && position > -1) {
            files = mRxDownload.getRealFiles(getItem(position).getDownloadRecord().getFileName(), getItem(position).getDownloadRecord().getFilePath());
        }
        // A failure while deleting files is printed, and the finally still removes the row when it
        // was found.
        try {
            if (files != null) {
                for (File f : files)
                    com.lu.downloadapp.utils.FileUtils.deleteFile(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (position > -1) remove(position);
        }
    }

    /**
     * Takes ids as the comma-joined string that getCheckEntitys builds.
     */
    protected void removeItems(String ids, boolean isDeleteFile) {
        if (!TextUtils.isEmpty(ids)) {
            try {
                String[] lists = ids.split(",");
                if (lists != null) {
                    // Notification is turned off while rows are removed one by one, so the single
                    // notifyDataSetChanged after the loop redraws the list.
                    setNotifyOnChange(false);
                    for (int i = 0; i < lists.length; i++) {
                        if (!TextUtils.isEmpty(lists[i]) && !TextUtils.isEmpty(lists[i])) {
                            // Each id is parsed with Integer.parseInt. A token it rejects throws
                            // into the catch below, which skips the remaining ids and the final
                            // redraw.
                            removeItem(Integer.parseInt(lists[i]), isDeleteFile);
                        }
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected IViewHolder<DownloadEntity> getViewHolderInstance() {
        // Each row view gets its own holder, with its own handler, controller and subscription.
        return new NewsViewHolder();
    }

    /**
     * Binds one row: its views, a controller that owns the status text, the row's current status
     * subscription, and a main-looper handler that removes finished rows.
     */
    private class NewsViewHolder extends BaseViewHolder<DownloadEntity> {
        CheckBox chkBox;
        private LinearLayout.LayoutParams layoutParams;
        TextView tvName;
        TextView tvDownloadStatus;
        TextView tvTotalSize;
        ProgressBar progressBar;
        LinearLayout llyContent;

        /**
         * Created in onFindViews around the status text, and asked on each click which callback to
         * run.
         */
        private DownloadController mDownloadController;
        private Subscription mSubscription;

        /**
         * Message code for the handler. onCompleted and a click send it at once, and a COMPLETED
         * event sends it after 500 ms.
         */
        public final int DELETE_ITEM = 101;
        /**
         * Bound to the main looper, so row removal and activity changes run on the UI thread even
         * when posted from subscriber callbacks.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DELETE_ITEM:
                        // This only acts once the record carries COMPLETED, the flag that onCompleted
                        // and a COMPLETED event set, and while the row is still listed: both post this
                        // message. A click routed here for any other flag does nothing.
                        if (m_itemData.getDownloadRecord().getFlag() == DownloadFlag.COMPLETED && getItemPosition(m_itemData.getDownloadRecord().getId()) > -1) {
                            removeItem(m_itemData.getDownloadRecord().getId(), false);
                            // Once the last row is removed the screen closes. A DownloadActivity
                            // not already acting as the manager first opens
                            // DownloadManagerActivity, reusing its own intent with the new target
                            // class.
                            if (getCount() == 0 && m_activity != null) {
                                if (m_activity instanceof DownloadActivity) {
                                    if (!((DownloadActivity) m_activity).isDownloadManagerAct) {
                                        Intent intent = m_activity.getIntent();
                                        intent.setClass(m_activity, DownloadManagerActivity.class);
                                        m_activity.startActivity(intent);
                                    }
                                }
                                m_activity.finish();
                            }
                        }
                        break;
                }
            }
        };

        @Override
        protected int onGetViewResourceId() {
            return R.layout.item_download_manager;
        }

        @Override
        protected void onFindViews() {
            chkBox = (CheckBox) findView(R.id.chkBox);
            // Kept so onBindView can set the content's left margin for each mode.
            layoutParams = (LinearLayout.LayoutParams) findView(R.id.llyContent).getLayoutParams();
            tvName = (TextView) findView(R.id.tvName);
            tvDownloadStatus = (TextView) findView(R.id.tvDownloadStatus);
            tvTotalSize = (TextView) findView(R.id.tvTotalSize);
            progressBar = (ProgressBar) findView(R.id.progressBar);
            llyContent = (LinearLayout) findView(R.id.llyContent);
            mDownloadController = new DownloadController(tvDownloadStatus);
            // Only NIGHT changes colors, and only when the adapter was built with night mode on.
            // Other modes keep the layout's colors.
            switch (ReadModeManager.readModeType) {
                case NIGHT:
                    if (isOpenNightMode) {
                        NightDayUtils.setTxtColorNight(new TextView[]{tvName, tvDownloadStatus, tvTotalSize});
                        NightDayUtils.setLineNight(findView(R.id.lineView));
                    }
                    break;
            }
        }

        @Override
        protected void onBindView() {
            // The position becomes the check box tag, which the shared listener uses to find the
            // entry.
            final int position = m_adapter.getPosition(m_itemData);
            tvName.setText(m_itemData.getDownloadRecord().getShowName());

            // Each row holds its own status subscription. A bind drops the row's previous one
            // before subscribing to this row's url.
            mSubscriptions.remove(mSubscription);
            mSubscriptions.add(mSubscription = mRxDownload.receiveDownloadStatus(m_itemData.getDownloadRecord().getUrl())
                    .subscribe(new Subscriber<DownloadEvent>() {
                        @Override
                        public void onCompleted() {
                            // The stream has ended: show a toast, put the controller in its
                            // Completed state, and flag the record so the posted DELETE_ITEM
                            // removes the row.
                            Log.i(TAG, "---onCompleted---");
                            ToastShow.showToast(m_activity, R.string.label_download_comlete);
                            mDownloadController.setState(new DownloadController.Completed());
                            m_itemData.getDownloadRecord().setFlag(DownloadFlag.COMPLETED);
                            handler.sendEmptyMessage(DELETE_ITEM);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only switch the controller to its Failed state, and the
                            // record's flag is left as it was.
                            Log.w(TAG, e);
                            mDownloadController.setState(new DownloadController.Failed());
                        }

                        @Override
                        public void onNext(DownloadEvent event) {
                            // The controller sees the event first, and updateProgressStatus may
                            // then overwrite the status text with a percent.
                            mDownloadController.setEvent(event);
                            Log.i(TAG, "event.getFlag()=" + event.getFlag());
                            updateProgressStatus(event);
                        }
                    }));
            if (isEditAble) {
                chkBox.setVisibility(View.VISIBLE);
                layoutParams.setMargins(0, 0, 0, 0);
                // The listener is detached before setChecked, so restoring a recycled view's state
                // does not call setCheckItem or the outer listener with a stale tag.
                chkBox.setOnCheckedChangeListener(null);
                chkBox.setChecked(m_itemData.isCheck());
                chkBox.setTag(position);
                chkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            } else {
                layoutParams.setMargins(mariginLeft, 0, 0, 0);
                // Same detach, then the box is cleared and hidden so no selection shows outside
                // edit mode.
                chkBox.setOnCheckedChangeListener(null);
                chkBox.setChecked(false);
                chkBox.setVisibility(View.GONE);
            }
            llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DownloadController.handleClick calls back into one of these four methods.
                    mDownloadController.handleClick(new DownloadController.Callback() {
                        @Override
                        public void startDownload() {
                            if (!isPauseDownload) {
                                isPauseDownload = true;
                            }
                            Log.i(TAG, " =startDownload=");
                            start(m_itemData.getDownloadRecord());
                        }

                        @Override
                        public void pauseDownload() {
                            Log.i(TAG, " =pauseDownload=");
                            if (!isStartDownload) {
                                isStartDownload = true;
                            }
                            pause(m_itemData.getDownloadRecord());
                        }

                        @Override
                        public void cancelDownload() {
                            cancel(m_itemData.getDownloadRecord());
                        }

                        @Override
                        public void click() {
                            // A click posts DELETE_ITEM. The handler removes the row only when its
                            // flag is COMPLETED.
                            handler.sendEmptyMessage(DELETE_ITEM);
                            Log.i(TAG, " click event.getFlag()=" + m_itemData.getDownloadRecord().getFlag());
                        }
                    });
                }
            });

        }

        private void updateProgressStatus(DownloadEvent downloadEvent) {
            Log.i(TAG, "=updateProgressStatus=");
            // The bar turns indeterminate for chunked downloads. Sizes are cast to int for the
            // ProgressBar.
            progressBar.setIndeterminate(downloadEvent.getDownloadStatus().isChunked);
            progressBar.setMax((int) downloadEvent.getDownloadStatus().getTotalSize());
            progressBar.setProgress((int) downloadEvent.getDownloadStatus().getDownloadSize());
            tvTotalSize.setText(downloadEvent.getDownloadStatus().getFormatTotalSize());

            // Only STARTED events update the text. The percent is parsed back from its formatted
            // string, so "100.50%" gives 100.5 and is shown as "100%". A value of 0 or less leaves
            // the text unchanged.
            if (downloadEvent.getFlag() == DownloadFlag.STARTED) {
                double d = downloadEvent.getDownloadStatus().getPercentNum();
                String percent = downloadEvent.getDownloadStatus().getPercent(d, 2);
                String num = percent.replace("%", "");
                d = Double.parseDouble(num);
                if (d > 0 && d <= 100) {
                    tvDownloadStatus.setText(percent);
                } else if (d > 100) {
                    tvDownloadStatus.setText("100%");
                }
            } else if (downloadEvent.getFlag() == DownloadFlag.COMPLETED) {
                // A COMPLETED event flags the record and posts DELETE_ITEM after 500 ms, which
                // removes the row.
                m_itemData.getDownloadRecord().setFlag(DownloadFlag.COMPLETED);
                handler.sendEmptyMessageDelayed(DELETE_ITEM, 500);
            }
        }
    }

    /**
     * Shared by all rows. It reads the entry position from the box's tag and ignores boxes without
     * a tag.
     */
    protected CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (buttonView instanceof CheckBox && buttonView.getTag() != null) {
                setCheckItem((Integer) buttonView.getTag(), isChecked);
                // The outer listener is optional and may be null.
                if (onClickCheckBoxListener != null) {
                    onClickCheckBoxListener.onClickCheckListener(buttonView, isChecked);
                }
            }
        }
    };


    public void deleteItemDatas(final OnTaskFinishedListener<Boolean> onTaskFinishedListener) {
        // A non-null result always has two elements. With a selection, the user is asked to
        // confirm, and only the dialog's right button starts the service delete. With nothing
        // checked, a toast is shown instead.
        final String[] strArr = getCheckEntitys();
        if (strArr != null && strArr.length > 1) {
            DialogAlertCustomUtils alertUtils = new DialogAlertCustomUtils(m_activity);
            alertUtils.alertDialog(R.string.notice_delete_item, R.string.cancel, R.string.ok);
            alertUtils.setOnClcikRightListener(new DialogAlertCustomUtils.OnClcikRightListener() {
                @Override
                public void onClickRight() {
                    mRxDownload.deleteServiceDownloadByIds(strArr[0], strArr[1], new OnTaskFinishedListener<Boolean>() {
                        @Override
                        public void onTaskFinished(Boolean data) {
                            // A true result removes the rows and their files. False or null shows
                            // a failure toast and keeps the rows.
                            if (data != null && data) {
                                ToastShow.showToast(m_activity, m_activity.getString(R.string.delete_complete),
                                        Toast.LENGTH_LONG);
                                removeItems(strArr[0], true);
                            } else {
                                ToastShow.showToast(m_activity, m_activity.getString(R.string.failed),
                                        Toast.LENGTH_LONG);
                            }
                            // The caller's listener, when set, gets the same outcome, with null
                            // turned into false.
                            if (onTaskFinishedListener != null) {
                                onTaskFinishedListener.onTaskFinished(data == null ? false : data);
                            }
                        }
                    }).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {

                        }
                    });
                }
            });
        } else {
            ToastShow.showToast(m_activity, R.string.notice_no_selected);
        }
    }


    /**
     * This pauses only rows flagged NORMAL, WAITING or STARTED, and leaves every other row as it is.
     */
    public void pauseDownloadAll() {
        for (DownloadEntity entity : getObjects()) {
            switch (entity.getDownloadRecord().getFlag()) {
                case DownloadFlag.NORMAL:
                case DownloadFlag.WAITING:
                case DownloadFlag.STARTED:
                    pause(entity.getDownloadRecord());
                    break;
            }
        }
    }

    /**
     * This starts rows flagged FAILED, PAUSED or CANCELED.
     */
    public void startDownloadAll() {
        for (DownloadEntity entity : getObjects()) {
            switch (entity.getDownloadRecord().getFlag()) {
                case DownloadFlag.FAILED:
                case DownloadFlag.PAUSED:
                case DownloadFlag.CANCELED:
                    start(entity.getDownloadRecord());
                    break;
            }
        }
    }

    /**
     * Storage permission is requested first, and a denial becomes an error in the stream instead
     * of a download. The try only covers building the chain. The flag becomes STARTED on each value
     * emitted after subscribing.
     */
    private void start(final DownloadRecord downloadRecord) {
        Log.i(TAG, " =start=");
        // Returns before asking for permission when there is no record or no url.
        if (downloadRecord == null || TextUtils.isEmpty(downloadRecord.getUrl())) return;

        try {
            RxPermissions.getInstance(m_activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (!granted) {
                                // This error goes to the error action below, which only logs it.
                                throw new RuntimeException("no permission");
                            }
                        }
                    })
                    .compose(mRxDownload.transformService(downloadRecord.getUrl(),
                            downloadRecord.getShowName(),
                            downloadRecord.getFileName(),
                            downloadRecord.getFilePath()))
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The row's events may have told of the completion already.
                            if (downloadRecord.getFlag() != DownloadFlag.COMPLETED) {
                                downloadRecord.setFlag(DownloadFlag.STARTED);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors from the permission step or the download end here and are
                            // only logged, and the flag is not changed.
                            Log.w(TAG, throwable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The flag becomes PAUSED once the pause call emits. A null record or an empty url does nothing.
     */
    private void pause(final DownloadRecord downloadRecord) {
        Log.i(TAG, " =pause=");
        if (downloadRecord == null || TextUtils.isEmpty(downloadRecord.getUrl())) return;
        mRxDownload.pauseServiceDownload(downloadRecord.getUrl()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                downloadRecord.setFlag(DownloadFlag.PAUSED);
            }
        });
    }

    /**
     * The flag becomes CANCELED once the cancel call emits. A null record or an empty url does
     * nothing.
     */
    private void cancel(final DownloadRecord downloadRecord) {
        if (downloadRecord == null || TextUtils.isEmpty(downloadRecord.getUrl())) return;

        mRxDownload.cancelServiceDownload(downloadRecord.getUrl()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                downloadRecord.setFlag(DownloadFlag.CANCELED);
            }
        });
    }

    /**
     * Optional outer listener, told of every check change, and may stay null.
     */
    private OnClickCheckBoxListener onClickCheckBoxListener;

    public void setOnCheckedChangeListener(OnClickCheckBoxListener onClickCheckBoxListener) {
        this.onClickCheckBoxListener = onClickCheckBoxListener;
    }
}
