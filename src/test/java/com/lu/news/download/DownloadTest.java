/*
 * Covers downloads from three places: a WebView link in NewsDetailActivity, DownloadActivity's
 * list of unfinished records, and DownloadManagerActivity's list of finished files. setUp mounts
 * external storage, puts the public folders inside it, grants the write permission and loads the
 * expected bytes of guide.txt, so finished files can be compared byte for byte. Records are seeded
 * straight into the DataBaseHelper singleton through insert. Rows are then found by their visible
 * name with row and status, because list positions shift as records finish and leave. stalledLink
 * adds a local server that stops halfway through the body, so a download can be caught while it is
 * running.
 */
package com.lu.news.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.autoupdate.utils.FreshStorage;
import com.lu.news.NewsDetailActivity;
import com.lu.news.R;
import com.lu.rxdownload.RxDownload;
import com.lu.rxdownload.db.DataBaseHelper;
import com.lu.rxdownload.entity.DownloadFlag;
import com.lu.rxdownload.entity.DownloadRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Await;
import standin.StandInServer;

/** Downloads from article pages: start from a link, the list of unfinished downloads, the manager of finished files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Base of every download URL; insert takes a record's file name from the part after the last
	 * slash.
	 */
	static final String FILES = "http://download.example/files/";
	private byte[] guide;
	private File downloads;
	private DataBaseHelper db;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// public folders inside the external storage, as on a device
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		FreshStorage.use();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Expected content of guide.txt, read from the folder named by the standin.data system
		// property, or stubs/data when it is unset.
		guide = Files.readAllBytes(new File(System.getProperty("standin.data", "stubs/data"), "download.example/files/guide.txt").toPath());
		// Every seeded record uses this folder as its path, and every finished file is looked for
		// here.
		downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		db = DataBaseHelper.getSingleton(RuntimeEnvironment.getApplication());
	}

	@Test
	public void articleLinkStartsDownloadOnceAndBadgeCountsUnfinished() throws Exception {
		Intent intent = new Intent().putExtra("URL", "http://toutiao.eastday.com/video/1.html").putExtra("Title", "Clip")
				.putExtra("is_web_download", true).putExtra("is_show_downLoad_bt", true);
		ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup();
		NewsDetailActivity activity = controller.get();
		DownloadListener link = shadowOf((WebView) activity.findViewById(R.id.webkit)).getDownloadListener();

		// The last argument is the content length; the user agent and content disposition are
		// empty.
		link.onDownloadStart(FILES + "guide.txt", "", "", "text/plain", guide.length);
		File file = new File(downloads, "guide.txt");
		Await.until(() -> file.length() == guide.length);
		// The record's display name comes from the activity's Title extra, not from the file name.
		assertEquals("Clip", db.readSingleRecord(FILES + "guide.txt").getShowName());
		// A second start of the same URL does not download again; the notice_download_exist toast
		// is awaited instead.
		link.onDownloadStart(FILES + "guide.txt", "", "", "text/plain", guide.length);
		Await.until(() -> activity.getString(R.string.notice_download_exist).equals(ShadowToast.getTextOfLatestToast()));
		// a link the server doesn't have fails and stays unfinished
		link.onDownloadStart(FILES + "gone", "", "", "video/mp4", 0);
		Await.until(() -> db.readSingleRecord(FILES + "gone") != null && db.readSingleRecord(FILES + "gone").getFlag() == DownloadFlag.FAILED);
		// The file name gains the extension of the video/mp4 MIME type: the link's last segment
		// gone becomes gone.mp4.
		assertEquals("gone.mp4", db.readSingleRecord(FILES + "gone").getFileName());
		assertEquals(2, db.readRecordsByFlag(0).size());

		controller.pause().resume();
		TextView badge = (TextView) activity.findViewById(R.id.tvDownloadNum);
		// The badge is refreshed on resume and shows 1, which counts only the failed download; the
		// finished guide.txt is not counted.
		Await.until(() -> "1".equals(badge.getText().toString()));
		activity.findViewById(R.id.imageButtonDownload).performClick();
		assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void listPausesResumesStartsAllPausesAllAndDeletes() throws Exception {
		// One record in each state: paused (on the stalling server), waiting, cancelled and
		// failed.
		String stalled = stalledLink();
		insert(stalled, "Guide", DownloadFlag.PAUSED);
		insert(FILES + "picture.png", "Picture", DownloadFlag.NORMAL);
		insert(FILES + "gone.mp4", "Gone", DownloadFlag.CANCELED);
		insert(FILES + "lost.mp4", "Lost", DownloadFlag.FAILED);
		// Element 1 of getRealFiles is the file the test treats as the part file of lost.mp4; it
		// is created empty so the delete step can show that deleting the record removes it too.
		File lostPart = RxDownload.getInstance().getRealFiles("lost.mp4", downloads.getPath())[1];
		lostPart.getParentFile().mkdirs();
		new FileOutputStream(lostPart).close();
		DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView_show);
		// Lost is the last row checked, and its status appears only once the list has loaded; the
		// other rows are read after it without waiting.
		Await.until(() -> "Download failed".equals(status(list, "Lost")));
		// With no extras the activity shows the unfinished list under this title.
		assertEquals("Downloading", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("Paused", status(list, "Guide"));
		assertEquals("Waiting", status(list, "Picture"));
		assertEquals("Cancelled", status(list, "Gone"));

		// the row pauses its running download and resumes it from where it stopped
		File guidePart = RxDownload.getInstance().getRealFiles("guide.txt", downloads.getPath())[1];
		// The first click starts Guide; the stalling server sends exactly 1000 bytes and then
		// holds the connection, so the row reads Downloading... and the part file stays at 1000
		// bytes.
		row(list, "Guide").findViewById(R.id.llyContent).performClick();
		Await.until(() -> "Downloading...".equals(status(list, "Guide")) && guidePart.length() == 1000);
		// A second click pauses it, keeping 1000 as progress out of the full length that the
		// server announced in Content-Length.
		row(list, "Guide").findViewById(R.id.llyContent).performClick();
		Await.until(() -> "Paused".equals(status(list, "Guide")));
		ProgressBar progress = (ProgressBar) row(list, "Guide").findViewById(R.id.progressBar);
		assertEquals(1000, progress.getProgress());
		assertEquals(guide.length, progress.getMax());
		// A third click resumes with a new request. stalledLink answers it by closing the stalled
		// socket and redirecting to FILES guide.txt, so the download completes, the row leaves the
		// list and the file matches guide byte for byte.
		row(list, "Guide").findViewById(R.id.llyContent).performClick();
		Await.until(() -> row(list, "Guide") == null);
		assertArrayEquals(guide, Files.readAllBytes(new File(downloads, "guide.txt").toPath()));

		// pause all: the waiting row, not the cancelled one; start all: the paused and the cancelled rows
		list.findViewById(R.id.btnPauseAllDownload).performClick();
		Await.until(() -> "Paused".equals(status(list, "Picture")));
		// Pause-all changed the waiting row but left the cancelled record's flag as it was.
		assertEquals(DownloadFlag.CANCELED, db.readSingleRecord(FILES + "gone.mp4").getFlag());
		list.findViewById(R.id.btnStartAllDownload).performClick();
		// Start-all finishes Picture, which then leaves the list, while Gone is restarted and
		// fails again.
		Await.until(() -> row(list, "Picture") == null && "Download failed".equals(status(list, "Gone")));
		assertTrue(new File(downloads, "picture.png").isFile());

		// Edit mode shows a checkbox on every row; the wait is for Lost's checkbox to become
		// visible before ticking it.
		activity.findViewById(R.id.imageButton_edit).performClick();
		Await.until(() -> row(list, "Lost").findViewById(R.id.chkBox).isShown());
		row(list, "Lost").findViewById(R.id.chkBox).performClick();
		activity.findViewById(R.id.tvDelete).performClick();
		// Delete asks for confirmation in a dialog, and only btn_sure goes on with it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		Await.until(() -> row(list, "Lost") == null);
		// Deletion removes both the part file and the database record, and only for the ticked
		// row.
		assertFalse(lostPart.exists());
		assertNull(db.readSingleRecord(FILES + "lost.mp4"));
		assertTrue(row(list, "Gone") != null);
	}

	@Test
	public void completedDownloadMovesToManagerWhichOpensIt() throws Exception {
		insert(FILES + "guide.txt", "Guide", DownloadFlag.PAUSED);
		Intent intent = new Intent().putExtra(DownloadActivity.Is_DownloadManager_Act, false);
		DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView_show);
		Await.until(() -> row(rows, "Guide") != null);
		row(rows, "Guide").findViewById(R.id.llyContent).performClick();
		Await.until(list::isFinishing);
		assertArrayEquals(guide, Files.readAllBytes(new File(downloads, "guide.txt").toPath()));

		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, next).setup().get();
		ListView files = (ListView) manager.findViewById(R.id.listView_show);
		Await.until(() -> row(files, "Guide") != null);
		assertEquals("3.21KB", ((TextView) row(files, "Guide").findViewById(R.id.tvTotalSize)).getText().toString());
		row(files, "Guide").findViewById(R.id.llyContent).performClick();
		Intent open = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("text/plain", open.getType());
		assertEquals("content://com.lu.browserlu.fileprovider/download/guide.txt", open.getDataString());
	}

	/**
	 * Seeds a record directly, bypassing any download; for example FILES + picture.png gives the
	 * file name picture.png, and the path is always downloads.
	 */
	private void insert(String url, String name, int flag) {
		DownloadRecord record = new DownloadRecord();
		record.setUrl(url);
		record.setShowName(name);
		record.setFileName(url.substring(url.lastIndexOf('/') + 1));
		record.setFilePath(downloads.getPath());
		record.setFlag(flag);
		db.insertRecord(record);
	}

	/** The list row showing name, null when none does. */
	private static View row(ListView list, String name) {
		// Only child views are searched, so a row scrolled out of the list reads as absent.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tvName);
			// contentEquals compares by characters, so the match works whatever CharSequence type
			// the TextView holds.
			if (text != null && name.contentEquals(text.getText())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The status text of the list row showing name, null when none does. */
	private static String status(ListView list, String name) {
		View row = row(list, name);
		return row == null ? null : ((TextView) row.findViewById(R.id.tvDownloadStatus)).getText().toString();
	}

	/**
	 * A link whose server sends the head of guide.txt and then stalls until the next request comes;
	 * it sends every later request on to the stand-in server.
	 */
	private String stalledLink() throws Exception {
		// Port 0 takes any free port, with a backlog of 5, on the address in standin.address or
		// loopback by default.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")));
		Thread thread = new Thread(() -> {
			// A one-element array, because the lambda cannot reassign a local variable.
			Socket[] first = {null};
			try {
				while (true) {
					Socket socket = server.accept();
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// The request headers are read up to the blank line and ignored; every request
					// gets the same treatment whatever it asks for.
					while (!request.readLine().isEmpty()) {
					}
					OutputStream out = socket.getOutputStream();
					if (first[0] == null) {
						first[0] = socket;
						// The header announces the full length but only 1000 bytes follow, so the
						// client keeps waiting for the rest until this socket is closed.
						out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + guide.length + "\r\n\r\n").getBytes());
						out.write(guide, 0, 1000);
						out.flush();
					} else {
						// Any later request first ends the stalled transfer, then gets a 307 that
						// sends the client to FILES guide.txt.
						first[0].close();
						out.write(("HTTP/1.1 307 Temporary Redirect\r\nLocation: " + FILES + "guide.txt\r\nConnection: close\r\n\r\n").getBytes());
						socket.close();
					}
				}
			} catch (Exception e) {
				// ends with the test's process
			}
		});
		// Daemon, so the thread, which loops on accept with no way out, never keeps the JVM
		// running.
		thread.setDaemon(true);
		thread.start();
		// The port in the link is the one the server socket above is bound to.
		return "http://download.example:" + server.getLocalPort() + "/files/guide.txt";
	}
}
