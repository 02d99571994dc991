/*
 * Owns every mission: addDownloadMission queues one per url in mMissions and mWaiting,
 * startWaiting hands waiting ones to the thread pool while mRunning is under the limit, and
 * missions report back through missionStarted, missionProgress and missionEnded. All this state is
 * guarded by the service's lock. Each change is written to the database and pushed to the url's
 * BehaviorSubject, so a new subscriber gets the latest event first. A mission dropped from
 * mMissions by pause, cancel or delete is stale, and its later callbacks change nothing.
 */
package com.lu.rxdownload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lu.rxdownload.db.DataBaseHelper;
import com.lu.rxdownload.entity.DownloadEvent;
import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.entity.DownloadStatus;
import com.lu.rxdownload.function.DownloadApi;
import com.lu.rxdownload.function.RetrofitProvider;
import com.lu.rxdownload.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.subjects.BehaviorSubject;

//=============================================================================
//
// 后台下载服务: 任务排队, 同时最多下载 maxDownloadNumber 个, 状态和大小写入数据库,
// 每个下载地址的状态以事件流发出
//===========
public class DownloadService extends Service {

	private final DownloadBinder mBinder = new DownloadBinder();
	// 等待中和下载中的任务, 按地址
	private final Map<String, DownloadMission> mMissions = new HashMap<>();
	private final LinkedList<DownloadMission> mWaiting = new LinkedList<>();
	private final Map<String, BehaviorSubject<DownloadEvent>> mSubjects = new HashMap<>();
	/**
	 * Missions handed to the pool and not yet ended, stopped ones included; only missionEnded
	 * lowers it.
	 */
	private int mRunning;
	private int mMaxDownloadNumber = 3;
	private ExecutorService mExecutor;
	private DataBaseHelper mDataBaseHelper;
	private DownloadApi mDownloadApi;

	public class DownloadBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDataBaseHelper = DataBaseHelper.getSingleton(this);
		// Rows left waiting or started by an earlier process have no mission now, so they become
		// paused.
		mDataBaseHelper.pauseUnfinishedRecords();
		mDownloadApi = RetrofitProvider.getInstance().create(DownloadApi.class);
		mExecutor = Executors.newCachedThreadPool();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			for (DownloadMission mission : mMissions.values()) {
				mission.stop();
				// Saved as paused with the bytes written so far, so a later add continues the
				// partial file.
				mDataBaseHelper.updateRecord(mission.record.getUrl(), DownloadFlag.PAUSED, mission.copyStatus());
			}
			mMissions.clear();
			mWaiting.clear();
		}
		mExecutor.shutdown();
		super.onDestroy();
	}

	synchronized void setMaxDownloadNumber(int maxDownloadNumber) {
		mMaxDownloadNumber = maxDownloadNumber;
		// Raising the limit starts waiting missions at once; lowering it stops none, running ones
		// just finish first.
		startWaiting();
	}

	/**
	 * Queues the download of record's url. A url that has a record already keeps that record's file
	 * and continues its partial download; one that is waiting or running is left as it is.
	 */
	synchronized DownloadRecord addDownloadMission(DownloadRecord record) {
		String url = record.getUrl();
		DownloadMission mission = mMissions.get(url);
		if (mission != null) {
			return mission.record;
		}
		DownloadRecord saved = mDataBaseHelper.readSingleRecord(url);
		if (saved == null) {
			record.setFlag(DownloadFlag.WAITING);
			mDataBaseHelper.insertRecord(record);
			saved = record;
		} else {
			saved.setFlag(DownloadFlag.WAITING);
			mDataBaseHelper.updateRecord(url, DownloadFlag.WAITING);
		}
		mission = new DownloadMission(this, mDownloadApi, saved);
		mMissions.put(url, mission);
		mWaiting.add(mission);
		emit(url, DownloadFlag.WAITING, mission.copyStatus());
		startWaiting();
		return saved;
	}

	synchronized void pauseDownload(String url) {
		// With no mission, the stored status is kept, e.g. when pausing a failed download; an
		// unknown url changes nothing.
		DownloadStatus status = stopMission(url);
		if (status == null) {
			DownloadRecord record = mDataBaseHelper.readSingleRecord(url);
			if (record == null) {
				return;
			}
			status = record.getStatus();
		}
		mDataBaseHelper.updateRecord(url, DownloadFlag.PAUSED, status);
		emit(url, DownloadFlag.PAUSED, status);
	}

	/**
	 * Stops the download and drops what it fetched so far; the record stays.
	 */
	synchronized void cancelDownload(String url) {
		stopMission(url);
		DownloadRecord record = mDataBaseHelper.readSingleRecord(url);
		if (record == null) {
			return;
		}
		File[] files = FileUtils.getRealFiles(record.getFileName(), record.getFilePath());
		// Only the partial file and its Last-Modified are removed; a finished file at files[0]
		// stays.
		files[1].delete();
		files[2].delete();
		DownloadStatus status = new DownloadStatus();
		mDataBaseHelper.updateRecord(url, DownloadFlag.CANCELED, status);
		emit(url, DownloadFlag.CANCELED, status);
	}

	/**
	 * Stops the downloads of these records and deletes the records; their files are the caller's.
	 */
	synchronized boolean deleteDownloads(String[] ids) {
		List<DownloadRecord> records = mDataBaseHelper.readRecordsByIds(ids);
		for (DownloadRecord record : records) {
			stopMission(record.getUrl());
			// The subject is dropped after its DELETED event, so a later subscriber starts over
			// from the database.
			BehaviorSubject<DownloadEvent> subject = mSubjects.remove(record.getUrl());
			if (subject != null) {
				subject.onNext(new DownloadEvent(DownloadFlag.DELETED, new DownloadStatus()));
			}
		}
		mDataBaseHelper.deleteRecordsByIds(ids);
		return true;
	}

	/**
	 * The url's events: first its current state, then each change; it completes once the download
	 * has completed.
	 */
	synchronized Observable<DownloadEvent> receiveDownloadStatus(String url) {
		BehaviorSubject<DownloadEvent> subject = mSubjects.get(url);
		if (subject == null) {
			DownloadRecord record = mDataBaseHelper.readSingleRecord(url);
			// The new subject starts with the stored state, or a default event for a url with no
			// record.
			subject = subject(url);
			subject.onNext(record == null ? new DownloadEvent() : new DownloadEvent(record.getFlag(), record.getStatus()));
		}
		return subject.asObservable();
	}

	synchronized void missionStarted(DownloadMission mission) {
		if (isActive(mission)) {
			DownloadStatus status = mission.copyStatus();
			mDataBaseHelper.updateRecord(mission.record.getUrl(), DownloadFlag.STARTED, status);
			emit(mission.record.getUrl(), DownloadFlag.STARTED, status);
		}
	}

	synchronized void missionProgress(DownloadMission mission) {
		if (isActive(mission)) {
			emit(mission.record.getUrl(), DownloadFlag.STARTED, mission.copyStatus());
		}
	}

	/**
	 * @param flag COMPLETED or FAILED, 0 when the mission was stopped (its new state is set already)
	 */
	synchronized void missionEnded(DownloadMission mission, int flag) {
		// Lowered for every mission, stale ones too, since each one that ran took a slot.
		mRunning--;
		// With flag 0 or a stale mission, pause, cancel or delete already stored the state, so
		// nothing is written.
		if (flag != 0 && isActive(mission)) {
			String url = mission.record.getUrl();
			mMissions.remove(url);
			DownloadStatus status = mission.copyStatus();
			mDataBaseHelper.updateRecord(url, flag, status);
			emit(url, flag, status);
			if (flag == DownloadFlag.COMPLETED) {
				// The subject exists here because emit just created it if needed; completing it
				// ends every subscriber's stream.
				mSubjects.remove(url).onCompleted();
			}
		}
		startWaiting();
	}

	private boolean isActive(DownloadMission mission) {
		// Compared by identity: after a pause and a new add, the url maps to a new mission and the
		// old one is stale.
		return mMissions.get(mission.record.getUrl()) == mission;
	}

	private void startWaiting() {
		// With a limit of 3, two running and four waiting, one more starts.
		while (mRunning < mMaxDownloadNumber && !mWaiting.isEmpty()) {
			mRunning++;
			mExecutor.execute(mWaiting.poll());
		}
	}

	/**
	 * @return the stopped mission's status, null when none was waiting or running
	 */
	private DownloadStatus stopMission(String url) {
		DownloadMission mission = mMissions.remove(url);
		if (mission == null) {
			return null;
		}
		// A waiting mission is removed so it never starts; a running one is stopped, and since
		// stop waits for the chunk being written, the copied status is final.
		mWaiting.remove(mission);
		mission.stop();
		return mission.copyStatus();
	}

	private void emit(String url, int flag, DownloadStatus status) {
		subject(url).onNext(new DownloadEvent(flag, status));
	}

	private BehaviorSubject<DownloadEvent> subject(String url) {
		BehaviorSubject<DownloadEvent> subject = mSubjects.get(url);
		if (subject == null) {
			subject = BehaviorSubject.create();
			mSubjects.put(url, subject);
		}
		return subject;
	}
}
