/*
 * Downloads one url on a pool thread: download picks a start offset from the partial file,
 * confirmed by canResume, then save streams the body into the partial file and renames it onto the
 * final file. File writes and status changes happen under the mission's lock, which stop and
 * copyStatus also take, so no byte lands after stop returns and a copied status is never
 * half-updated. The service hears progress through missionStarted and missionProgress, and run
 * always ends with missionEnded.
 */
package com.lu.rxdownload;

import android.util.Log;

import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadRecord;
import com.lu.rxdownload.entity.DownloadStatus;
import com.lu.rxdownload.function.DownloadApi;
import com.lu.rxdownload.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

//=============================================================================
//
// 一个下载任务: 在后台线程中把一个地址下载到文件, 有临时文件时用 Range 续传
//===========
class DownloadMission implements Runnable {

	private static final String TAG = "DownloadMission";
	private static final long PROGRESS_INTERVAL = 200; // 进度事件的最小间隔(ms)

	final DownloadRecord record;
	private final DownloadService service;
	private final DownloadApi api;
	private boolean stopped; // guarded by this

	DownloadMission(DownloadService service, DownloadApi api, DownloadRecord record) {
		this.service = service;
		this.api = api;
		this.record = record;
	}

	/**
	 * After this returns the mission writes nothing more to its files.
	 */
	synchronized void stop() {
		stopped = true;
	}

	/**
	 * The copy is made under the lock, so the service can save and emit it while the write loop
	 * keeps changing the record's own status.
	 */
	synchronized DownloadStatus copyStatus() {
		DownloadStatus status = record.getStatus();
		return new DownloadStatus(status.isChunked, status.getDownloadSize(), status.getTotalSize());
	}

	@Override
	public void run() {
		int flag;
		try {
			flag = download() ? DownloadFlag.COMPLETED : 0;
		} catch (Exception e) {
			Log.w(TAG, "download failed: " + record.getUrl(), e);
			flag = DownloadFlag.FAILED;
		}
		// Reached on success, stop and failure alike, so the service always frees the slot this
		// mission held.
		service.missionEnded(this, flag);
	}

	/**
	 * @return true when the file is complete, false when the mission was stopped
	 */
	private boolean download() throws IOException {
		final File[] files = FileUtils.getRealFiles(record.getFileName(), record.getFilePath());
		File dir = files[1].getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		long length = files[1].length();
		// Resume only when bytes are on disk and the server still serves the rest: with 1000 bytes
		// and a 206, the request asks for bytes=1000-; otherwise it starts at 0.
		final long start = length > 0 && canResume(length, files[2]) ? length : 0;
		// The body is read inside the stream: the call is cancelled, and its connection closed, as
		// soon as the stream ends.
		return api.download("bytes=" + start + "-", record.getUrl())
				.map(new Func1<Response<ResponseBody>, Boolean>() {
					@Override
					public Boolean call(Response<ResponseBody> response) {
						try {
							return save(response, start, files);
						} catch (IOException e) {
							// The IOException leaves the Func1 wrapped as an unchecked exception
							// and reaches run's catch through the blocking first().
							throw Exceptions.propagate(e);
						}
					}
				}).toBlocking().first();
	}

	/**
	 * Writes the body to the partial download from start (or from 0 when the server sends the whole
	 * file), then moves it to the file.
	 */
	private boolean save(Response<ResponseBody> response, long start, File[] files) throws IOException {
		File file = files[0];
		File temp = files[1];
		File lmf = files[2];
		if (!response.isSuccessful()) {
			throw new IOException("HTTP " + response.code());
		}
		if (response.code() != 206) {
			start = 0; // the server sends the whole file
		}
		ResponseBody body = response.body();
		long length = body.contentLength();
		synchronized (this) {
			if (stopped) {
				body.close();
				return false;
			}
			if (start == 0) {
				// Only a fresh download stores the validator; a resumed one keeps the
				// Last-Modified of the bytes already on disk.
				writeLastModified(lmf, response.headers().get("Last-Modified"));
			}
			DownloadStatus status = record.getStatus();
			status.isChunked = length < 0;
			// A negative contentLength means the size is unknown, so the total stays 0 until the
			// end; otherwise start 1000 and a 4000-byte body give a total of 5000.
			status.setTotalSize(length < 0 ? 0 : start + length);
			status.setDownloadSize(start);
		}
		// Called outside the mission's lock: the service holds its own lock when it calls stop or
		// copyStatus, so taking the two locks in the other order could deadlock.
		service.missionStarted(this);

		InputStream in = body.byteStream();
		RandomAccessFile out;
		synchronized (this) {
			if (stopped) {
				body.close();
				return false;
			}
			out = new RandomAccessFile(temp, "rw");
		}
		try {
			synchronized (this) {
				if (stopped) {
					return false;
				}
				// Cuts off anything past start, such as bytes left after the resume point, or the
				// whole old partial file when start is 0.
				out.setLength(start);
				out.seek(start);
			}
			byte[] buffer = new byte[8192];
			long lastEvent = System.currentTimeMillis();
			for (int n; (n = in.read(buffer)) != -1; ) {
				synchronized (this) {
					if (stopped) {
						return false;
					}
					out.write(buffer, 0, n);
					record.getStatus().setDownloadSize(record.getStatus().getDownloadSize() + n);
				}
				long now = System.currentTimeMillis();
				if (now - lastEvent >= PROGRESS_INTERVAL) {
					lastEvent = now;
					service.missionProgress(this);
				}
			}
		} finally {
			out.close();
			body.close();
		}
		synchronized (this) {
			if (stopped) {
				return false;
			}
			DownloadStatus status = record.getStatus();
			// A chunked body's total is only known now; a sized one that ended short, say 3000 of
			// 5000, fails and leaves the partial file for a later resume.
			if (status.isChunked) {
				status.setTotalSize(status.getDownloadSize());
			} else if (status.getDownloadSize() != status.getTotalSize()) {
				throw new IOException("connection closed at " + status.getDownloadSize() + " of " + status.getTotalSize());
			}
			// Any old file is deleted first, since renameTo may not replace it; this is inside the
			// lock so a stopped mission never moves its file.
			if (file.exists() && !file.delete() || !temp.renameTo(file)) {
				throw new IOException("cannot move the download to " + file);
			}
		}
		lmf.delete();
		return true;
	}

	/**
	 * Asks for the rest of the file (with If-Range when the Last-Modified of the partial download is
	 * known): 206 means the part on disk can be continued, anything else that the file changed or
	 * the server has no ranges.
	 */
	private boolean canResume(long start, File lmf) throws IOException {
		String range = "bytes=" + start + "-";
		String lastModified = readLastModified(lmf);
		Response<Void> response = (lastModified == null
				? api.getHttpHeader(range, record.getUrl())
				: api.getHttpHeaderWithIfRange(range, lastModified, record.getUrl())).toBlocking().first();
		return response.code() == 206;
	}

	private static void writeLastModified(File lmf, String lastModified) throws IOException {
		// With no header the old file is removed, so a later resume probe does not send a stale
		// If-Range date.
		if (lastModified == null) {
			lmf.delete();
			return;
		}
		FileOutputStream out = new FileOutputStream(lmf);
		try {
			out.write(lastModified.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	private static String readLastModified(File lmf) throws IOException {
		if (!lmf.isFile()) {
			return null;
		}
		byte[] data = new byte[(int) lmf.length()];
		FileInputStream in = new FileInputStream(lmf);
		try {
			int read = 0;
			for (int n; read < data.length && (n = in.read(data, read, data.length - read)) != -1; ) {
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} finally {
			in.close();
		}
	}
}
