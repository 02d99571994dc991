/*
 * Handles a WebView download request in three steps. It first checks whether the URL already has a
 * download record. For a new URL it fills a record with the URL, file name and show name. It then
 * asks for storage write permission and hands the record to RxDownload. Start and failure are
 * reported through toasts and an optional FileDownloadListener. The single record field is
 * overwritten for each new URL. start() drops any earlier subscription before it makes a new one,
 * so one listener tracks one live chain until unSubscribe.
 */
package com.lu.news.listener;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;

import com.lu.listener.FileDownloadListener;
import com.lu.listener.OnTaskFinishedListener;
import com.lu.news.R;
import com.lu.news.view.ToastShow;
import com.lu.rxdownload.RxDownload;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.utils.FileUtils;
import com.lu.task.ReadDownloadRecordTask;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscription;
import rx.functions.Action1;

public class WebViewFileDownloadListener implements DownloadListener {
    private final String TAG = getClass().getSimpleName();
    private RxDownload mRxDownload;
    private Context mContext;
    private Subscription mSubscription;
    private DownloadRecord mFileInfoBean;
    /**
     * Passed to RxDownload as its maximum number of downloads. It is read only in the constructor,
     * so changing it later has no effect.
     */
    private int MAX_DOWNLOAD_NUM = 3;
    private FileDownloadListener downloadListener;
    private int downloadingNum;

    /**
     * The record may be null. A non-null record is reused and overwritten for every new URL,
     * though its existing show name may be kept.
     */
    public WebViewFileDownloadListener(Context mContext, DownloadRecord mFileInfoBean, int downloadingNum) {
        this.mContext = mContext;
        this.downloadingNum = downloadingNum;
        this.mFileInfoBean = mFileInfoBean;
        mRxDownload = RxDownload.getInstance().context(mContext).maxDownloadNumber(MAX_DOWNLOAD_NUM);
    }

    public RxDownload getRxDownload() {
        return mRxDownload;
    }


    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, final String mimetype, long contentLength) {
        doDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    }

    /**
     * The record lookup runs before anything is downloaded. A URL is downloaded only when the
     * lookup returns no record, or a record with an empty URL. Any other result shows the "already
     * exists" toast and nothing else.
     */
    private void doDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, final long contentLength) {
        new ReadDownloadRecordTask(mContext, url, new OnTaskFinishedListener<DownloadRecord>() {
            @Override
            public void onTaskFinished(DownloadRecord data) {
                if (data == null || TextUtils.isEmpty(data.getUrl())) {
                    // A record passed to the constructor is reused. Its URL and file name are
                    // overwritten, but a non-empty show name not taken from the previous URL is kept.
                    if (mFileInfoBean == null) mFileInfoBean = new DownloadRecord();

                    // Read before setUrl overwrites it, because the show-name check below compares
                    // against the name taken from the old URL.
                    String previousUrl = mFileInfoBean.getUrl();
                    //存储信息,开始下载
                    mFileInfoBean.setUrl(url);
//             获取文件名称
                    StringBuilder name = new StringBuilder();
                    String fileName = FileUtils.getFileNameByUrl(url);
                    name.append(fileName);
                    // The mimetype's extension is appended only when the file name taken from the
                    // URL gives no known type.
                    if (TextUtils.isEmpty(FileUtils.getMimeType(fileName)) && !TextUtils.isEmpty(mimetype)
                            && MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype) != null) {
                        // Example: suppose getFileNameByUrl gives "report" and getMimeType finds
                        // no type for it. A mimetype of application/pdf maps to the extension pdf,
                        // so the stored name becomes "report.pdf".
                        name.append(".").append(MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype));
                    }
                    mFileInfoBean.setFileName(name.toString());

                    String showName = mFileInfoBean.getShowName();
                    // Example: if an earlier download set the show name to what getFileNameByUrl
                    // gave for its URL, a new URL replaces that name. A name set by the caller
                    // that differs from it stays.
                    if (TextUtils.isEmpty(showName) || (!TextUtils.isEmpty(previousUrl)
                            && showName.equals(FileUtils.getFileNameByUrl(previousUrl)))) {
                        mFileInfoBean.setShowName(FileUtils.getFileNameByUrl(url));
                    }

                    start();
                } else {
                    //  已经下载的链接或者已经添加到下载列表中
                    ToastShow.showToast(mContext, R.string.notice_download_exist);
                }
            }
        }).execute();


    }


    private void start() {
        // Drops any subscription this listener holds from an earlier start, so the callbacks of
        // that earlier chain no longer run.
        FileUtils.unSubscribe(mSubscription);

        mSubscription = RxPermissions.getInstance(mContext)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean flag) {
                        // Throwing turns a denied permission into an onError. The value never
                        // reaches the RxDownload transformer, and the error callback runs instead.
                        if (!flag) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(mRxDownload.transformService(mFileInfoBean.getUrl(),
                        mFileInfoBean.getShowName(),
                        mFileInfoBean.getFileName(), null))
                .subscribe(
                        new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Runs for each item the transformed stream emits. Each item shows the
                            // "started" toast and notifies the optional listener.
                            ToastShow.showToast(mContext, R.string.notice_download_started);
                            if (downloadListener != null) {
                                downloadListener.startDownload();
                            }
                        }
                    }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            // Every error, including the permission failure above, shows the same
                            // "exists" toast and reports completeDownload to the listener.
                            ToastShow.showToast(mContext, R.string.notice_download_exist);
                            if (downloadListener != null) {
                                downloadListener.completeDownload();
                            }
                        }
                    });
    }


    /**
     * Call this when the owner goes away, so that callbacks holding the context no longer run.
     */
    public void unSubscribe() {

        FileUtils.unSubscribe(mSubscription);

    }

    /**
     * Optional. When it is null, the start and error callbacks only show toasts.
     */
    public void setDownloadListener(FileDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
