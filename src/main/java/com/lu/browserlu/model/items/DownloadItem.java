/*
 * Runs one HTTP download and mirrors its state into a notification, a stored row and download
 * events. startDownload resets the counters, shows the notification, writes the row, then starts a
 * thread that runs download. That thread streams the response into getFilePath() and reports each
 * new whole percentage. At the end it posts the outcome to the main looper, where the flags, the
 * row, the notification and the finished event are updated in that order.
 */
package com.lu.browserlu.model.items;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lu.browserlu.events.EventController;
import com.lu.browserlu.providers.DownloadsProviderWrapper;
import com.lu.browserlu.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * One download: fetched on its own thread into the SD card's download folder, with a progress
 * notification, its stored row (DownloadsProviderWrapper) and EventController events. Start and
 * finish are reported on the UI thread, progress on the download thread.
 */
public class DownloadItem {

	private static final String DOWNLOAD_DIR = "download/";

	private Context mContext;
	private String mId;
	private String mUrl;
	private String mFileName;
	private long mFileSize;
	private long mLoadFileSize;
	/**
	 * Volatile because the UI thread sets it while the download thread reads it between chunks.
	 */
	private volatile boolean mIsAborted;
	private boolean mIsFinished;
	private boolean mFromTableFlag;
	private Date mDownloadTime;
	private NotificationItem mNotificationItem;
	/** The thread of the current run; a thread left by a restart stops on its own. */
	private volatile Thread mThread;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * True once the item has a stored row, so later changes update it instead of inserting one.
	 */
	public void setFromTableFlag(boolean fromTableFlag) {
		mFromTableFlag = fromTableFlag;
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileSize(long fileSize) {
		mFileSize = fileSize;
	}

	public long getLoadFileSize() {
		return mLoadFileSize;
	}

	public void setLoadFileSize(long loadFileSize) {
		mLoadFileSize = loadFileSize;
	}

	public boolean isAborted() {
		return mIsAborted;
	}

	public void setIsAborted(boolean isAborted) {
		mIsAborted = isAborted;
	}

	public boolean isFinished() {
		return mIsFinished;
	}

	public void setIsFinished(boolean isFinished) {
		mIsFinished = isFinished;
	}

	public void setDownloadTime(Date downloadTime) {
		mDownloadTime = downloadTime;
	}

	public NotificationItem getNotificationItem() {
		return mNotificationItem;
	}

	public String getFilePath() {
		return FileUtils.SDPATH + DOWNLOAD_DIR + mFileName;
	}

	/**
	 * Percentage loaded, 0 while the size is unknown.
	 */
	public int getProgress() {
		// Long arithmetic, so large files do not overflow: 3145728 bytes loaded of 8388608 gives
		// 37.
		return mFileSize > 0 ? (int) (mLoadFileSize * 100 / mFileSize) : 0;
	}

	public String getLoadFileSizeFormat() {
		return formatSize(mLoadFileSize);
	}

	public String getFileSizeFormat() {
		return formatSize(mFileSize);
	}

	/**
	 * E.g. 512 gives "512B", 1536 gives "1.5K", 3670016 gives "3.5M".
	 */
	private static String formatSize(long size) {
		// A negative size is, for example, the -1 that getContentLength gives when the server
		// sends no length.
		if (size < 0) {
			return "?";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1fK", size / 1024f);
		}
		return String.format("%.1fM", size / (1024f * 1024f));
	}

	/**
	 * Downloads the file from the start, on a new thread.
	 */
	public void startDownload() {
		// A restart begins again from zero; download reopens the output file with
		// FileOutputStream, which truncates it.
		mIsAborted = false;
		mIsFinished = false;
		mLoadFileSize = 0;
		if (mNotificationItem == null) {
			mNotificationItem = new NotificationItem(mContext);
		}
		mNotificationItem.createNotification(mFileName);
		// The first start inserts the row and later starts update it, so a restarted item keeps a
		// single row.
		if (mFromTableFlag) {
			DownloadsProviderWrapper.updateDownload(mContext.getContentResolver(), this);
		} else {
			DownloadsProviderWrapper.insertRecord(mContext.getContentResolver(), this);
			mFromTableFlag = true;
		}
		// The new thread becomes mThread before it starts. Any earlier thread of this item then
		// sees mThread != self and stops.
		mThread = new Thread() {
			@Override
			public void run() {
				download(this);
			}
		};
		mThread.start();
		EventController.getInstance().fireDownloadEvent("EVT_DOWNLOAD_ON_START", this);
	}

	public void reStartDownload() {
		startDownload();
	}

	/**
	 * The download thread stops at its next read and reports the item as aborted.
	 */
	public void abortDownload() {
		mIsAborted = true;
	}

	private void download(Thread self) {
		boolean done = false;
		InputStream input = null;
		OutputStream output = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			mFileSize = connection.getContentLength();
			input = connection.getInputStream();
			File file = new File(getFilePath());
			// Creates the download folder if it is missing.
			file.getParentFile().mkdirs();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			// -1 can never equal a percentage, so the first chunk always reports.
			int progress = -1;
			int len;
			// The loop ends at end of stream, on an abort, or when a newer run of this item has
			// taken over mThread.
			while (!mIsAborted && mThread == self && (len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
				mLoadFileSize += len;
				// The notification and the event are sent once per whole percentage. With an
				// unknown size the progress stays 0, so only the first chunk reports.
				if (getProgress() != progress) {
					progress = getProgress();
					mNotificationItem.updateNotificationProgress(progress);
					EventController.getInstance().fireDownloadEvent("EVT_DOWNLOAD_ON_PROGRESS", this);
				}
			}
			// True only when the stream ended by itself. An abort or a takeover leaves it false,
			// and so does an IOException, which skips this line.
			done = !mIsAborted && mThread == self;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(input);
			close(output);
		}
		// A superseded run reports nothing, because the newer run owns the notification, the row
		// and the events.
		if (mThread != self) {
			return;
		}
		if (done) {
			// The loaded byte count becomes the size, so a download without a Content-Length still
			// ends with a known size.
			mFileSize = mLoadFileSize;
		}
		final boolean finished = done;
		// The outcome is applied on the main thread, where the flags change before the row, the
		// notification and the listeners read them. A failed transfer is reported as aborted.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (finished) {
					mIsFinished = true;
				} else {
					mIsAborted = true;
				}
				DownloadsProviderWrapper.updateDownload(mContext.getContentResolver(), DownloadItem.this);
				mNotificationItem.updateNotificationOnEnd(DownloadItem.this);
				EventController.getInstance().fireDownloadEvent("EVT_DOWNLOAD_ON_FINISHED", DownloadItem.this);
			}
		});
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
