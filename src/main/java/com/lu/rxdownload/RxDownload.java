/*
 * Process-wide entry point over DownloadService; context must be set first, since binding and the
 * record reads use mContext. Each service call goes through callService: getService binds the
 * service once per application context, caches it in an AsyncSubject that replays it to every
 * later subscriber, and pushes the current download limit into it; the call then runs on an io
 * thread and its result is delivered on the main thread. Record lists are read from the database
 * directly, also on io.
 */
package com.lu.rxdownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lu.listener.OnTaskFinishedListener;
import com.lu.rxdownload.db.DataBaseHelper;
import com.lu.rxdownload.entity.DownloadEvent;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

//=============================================================================
//
// 下载入口: 把下载任务交给 DownloadService, 接收下载状态, 读取下载记录
//===========
public class RxDownload {

	private static final RxDownload INSTANCE = new RxDownload();

	private Context mContext;
	private int mMaxDownloadNumber = 3;
	/**
	 * Holds the bound service for every subscriber once connected; null until the next getService
	 * binds.
	 */
	private AsyncSubject<DownloadService> mServiceSubject;

	private RxDownload() {
	}

	public static RxDownload getInstance() {
		return INSTANCE;
	}

	public synchronized RxDownload context(Context context) {
		Context appContext = context.getApplicationContext();
		if (mContext != appContext) {
			mContext = appContext;
			// A different application context drops the cached service, so the next getService
			// binds again with the new one.
			mServiceSubject = null;
		}
		return this;
	}

	/**
	 * 同时下载的最大个数, 其余的任务等待
	 */
	public RxDownload maxDownloadNumber(int maxDownloadNumber) {
		// Read by the next getService call, which passes it to the service.
		mMaxDownloadNumber = maxDownloadNumber;
		return this;
	}

	/**
	 * For each item of the upstream, adds the download of url to the service and saves its record,
	 * then emits once on the main thread.
	 *
	 * @param savePath the folder, null for the public Download folder
	 */
	public <T> Observable.Transformer<T, Object> transformService(final String url, final String showName,
			final String fileName, final String savePath) {
		return new Observable.Transformer<T, Object>() {
			@Override
			public Observable<Object> call(Observable<T> upstream) {
				return upstream.flatMap(new Func1<T, Observable<Object>>() {
					@Override
					public Observable<Object> call(T t) {
						final DownloadRecord record = new DownloadRecord();
						record.setUrl(url);
						record.setShowName(showName);
						record.setFileName(fileName);
						record.setFilePath(savePath == null ? getDefaultSavePath() : savePath);
						// Every upstream item adds the mission; repeated items for the same url
						// get back the existing record.
						return callService(new Func1<DownloadService, Object>() {
							@Override
							public Object call(DownloadService service) {
								return service.addDownloadMission(record);
							}
						});
					}
				});
			}
		};
	}

	/**
	 * The url's state and progress on the main thread; completes when the download has completed.
	 */
	public Observable<DownloadEvent> receiveDownloadStatus(final String url) {
		// The service methods take its lock and touch the database, so they run on io, not on the
		// thread that delivered the service.
		return getService().observeOn(Schedulers.io())
				.flatMap(new Func1<DownloadService, Observable<DownloadEvent>>() {
					@Override
					public Observable<DownloadEvent> call(DownloadService service) {
						return service.receiveDownloadStatus(url);
					}
				})
				.onBackpressureLatest()
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Observable<Object> pauseServiceDownload(final String url) {
		return callService(new Func1<DownloadService, Object>() {
			@Override
			public Object call(DownloadService service) {
				service.pauseDownload(url);
				// The url is emitted so subscribers see when the call is done.
				return url;
			}
		});
	}

	public Observable<Object> cancelServiceDownload(final String url) {
		return callService(new Func1<DownloadService, Object>() {
			@Override
			public Object call(DownloadService service) {
				service.cancelDownload(url);
				return url;
			}
		});
	}

	/**
	 * Stops and deletes the records with these ids (comma-joined, e.g. "3,7"); urls names the same
	 * records, but a url may itself hold a comma, so the ids decide. The listener gets the result on
	 * the main thread. Runs when subscribed.
	 */
	public Observable<Boolean> deleteServiceDownloadByIds(String ids, String urls,
			final OnTaskFinishedListener<Boolean> listener) {
		// Null or empty ids give an empty array, so nothing is read or deleted and the result is
		// true; "3,7" gives {"3", "7"}.
		final String[] idArray = TextUtils.isEmpty(ids) ? new String[0] : ids.split(",");
		return callService(new Func1<DownloadService, Boolean>() {
			@Override
			public Boolean call(DownloadService service) {
				return service.deleteDownloads(idArray);
			}
		}).onErrorReturn(new Func1<Throwable, Boolean>() {
			@Override
			public Boolean call(Throwable throwable) {
				return false;
			}
		}).doOnNext(new Action1<Boolean>() {
			@Override
			public void call(Boolean result) {
				if (listener != null) {
					listener.onTaskFinished(result);
				}
			}
		});
	}

	/**
	 * 所有未完成的记录 (主线程)
	 */
	public Observable<List<DownloadRecord>> getDownloadUnCompleteRecords() {
		// Taken when the method is called, so context must have been set before.
		final DataBaseHelper dataBaseHelper = DataBaseHelper.getSingleton(mContext);
		return readRecords(new Callable<List<DownloadRecord>>() {
			@Override
			public List<DownloadRecord> call() {
				return dataBaseHelper.readUnCompleteRecords();
			}
		});
	}

	/**
	 * 某个状态的记录 (主线程), flag 为 0 时为全部记录
	 */
	public Observable<List<DownloadRecord>> getDownloadRecordsByFlag(final int flag) {
		final DataBaseHelper dataBaseHelper = DataBaseHelper.getSingleton(mContext);
		return readRecords(new Callable<List<DownloadRecord>>() {
			@Override
			public List<DownloadRecord> call() {
				return dataBaseHelper.readRecordsByFlag(flag);
			}
		});
	}

	/**
	 * {the file, its partial download, the Last-Modified of that partial download}
	 *
	 * @param savePath the folder, null for the public Download folder
	 */
	public File[] getRealFiles(String fileName, String savePath) {
		return FileUtils.getRealFiles(fileName, savePath == null ? getDefaultSavePath() : savePath);
	}

	private static String getDefaultSavePath() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
	}

	private static Observable<List<DownloadRecord>> readRecords(Callable<List<DownloadRecord>> read) {
		// fromCallable defers the read: it runs on io once per subscription.
		return Observable.fromCallable(read).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Runs call with the service off the main thread and emits its result on the main thread.
	 */
	private <R> Observable<R> callService(Func1<DownloadService, R> call) {
		// The AsyncSubject emits on the main thread when the connection arrives, or on the
		// subscriber's thread afterwards, so the call is moved to io.
		return getService().observeOn(Schedulers.io()).map(call).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Binds the service once per application context; emits it once it is connected.
	 */
	private synchronized Observable<DownloadService> getService() {
		if (mServiceSubject == null) {
			final AsyncSubject<DownloadService> subject = AsyncSubject.create();
			mServiceSubject = subject;
			// BIND_AUTO_CREATE creates the service if needed and keeps it alive while this binding
			// lasts.
			mContext.bindService(new Intent(mContext, DownloadService.class), new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder binder) {
					// The cast holds because DownloadService returns a DownloadBinder from onBind.
					subject.onNext(((DownloadService.DownloadBinder) binder).getService());
					subject.onCompleted();
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					synchronized (RxDownload.this) {
						// Only the current binding clears the cache, so a disconnect of one
						// dropped by a context change cannot clear a newer one.
						if (mServiceSubject == subject) {
							mServiceSubject = null;
						}
					}
				}
			}, Context.BIND_AUTO_CREATE);
		}
		// Captured now, so each returned stream applies the limit set when it was built.
		final int maxDownloadNumber = mMaxDownloadNumber;
		return mServiceSubject.doOnNext(new Action1<DownloadService>() {
			@Override
			public void call(DownloadService service) {
				service.setMaxDownloadNumber(maxDownloadNumber);
			}
		});
	}
}
