/*
 * Checks how RecAppDownloadUtils.downloadRecApp handles an app-wall entry by the kind of link it
 * has: a market link starts the store, a page link opens WebDowloadActivity, and an APK link on
 * mobile data asks first, then downloads and starts the installer. It also checks that a page's
 * APK link downloads again each time it is tapped, and that cancelling one of two running
 * downloads from its notification drops only that one. Each test gets fresh storage,
 * FileUtils.SDPATH under it and a Wi-Fi connection unless the test switches to mobile data.
 */
package com.lu.downloadapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lu.activity.MyWebViewDownLoadListener;
import com.lu.activity.WebDowloadActivity;
import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.FreshStorage;
import com.lu.downloadapp.entity.RecommendAppEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.Await;
import standin.StandInServer;

/** An app-wall entry's download button, by the kind of link the entry has; the download notification's cancel button. */
@RunWith(RobolectricTestRunner.class)
public class RecAppDownloadUtilsTest {

	/**
	 * Host for the download calls; only its context, its dialogs and the intents it starts are
	 * used.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		FreshStorage.use();
		// Downloads are saved under FileUtils.SDPATH, so it is pointed at the external storage
		// directory, which the expected paths in the assertions build on.
		FileUtils.SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi by default, so APK links download without asking; the first test switches to
		// mobile data for the asking case.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * The id is also used as the package name, and the expected paths such as
	 * downloads/first/first.apk show that it names the download folder.
	 */
	private static RecommendAppEntity entity(String id, String url) {
		RecommendAppEntity entity = new RecommendAppEntity();
		entity.setId(id);
		entity.setPackagename(id);
		entity.setApkDownloadUrl(url);
		return entity;
	}

	@Test
	public void storeLinkApkLinkAndWebPage() throws Exception {
		// A market link must go straight to the store with the link unchanged as the intent data.
		new RecAppDownloadUtils(activity, entity("com.lu.newsbanner", "market://details?id=com.lu.newsbanner")).downloadRecApp();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.lu.newsbanner", store.getDataString());

		// A link to a page rather than an APK must open WebDowloadActivity with the whole entity
		// as a serializable extra.
		new RecAppDownloadUtils(activity, entity("page", "http://www.app-host.example/app.html")).downloadRecApp();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebDowloadActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.app-host.example/app.html",
				((RecommendAppEntity) page.getSerializableExtra(WebDowloadActivity.ENTITY)).getApkDownloadUrl());

		// on mobile data an APK link asks first; Continue downloads
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		new RecAppDownloadUtils(activity, entity("com.lu.newsbanner", "http://download.example/APP-INF/com.lu.newsbanner/apk.apk")).downloadRecApp();
		Dialog question = ShadowDialog.getLatestDialog();
		assertTrue(question.isShowing());
		assertEquals(activity.getString(R.string.label_tips), ((TextView) question.findViewById(R.id.tvTitle)).getText());
		assertEquals(activity.getString(R.string.n_wifi_download_hit), ((TextView) question.findViewById(R.id.tvContent)).getText());
		// The right button continues; the download then runs while the test waits for the
		// installer intent.
		question.findViewById(R.id.btnRightOne).performClick();
		Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets a content URI rather than a file path.
		assertEquals("content", install.getData().getScheme());
		// The saved APK must match the source file under stubs/data in byte length.
		File apk = new File(FileUtils.SDPATH + "galteTia/app/downloads/com.lu.newsbanner/com.lu.newsbanner.apk");
		assertEquals(new File("stubs/data/download.example/APP-INF/com.lu.newsbanner/apk.apk").length(), apk.length());
	}

	@Test
	public void webPageApkLinkDownloadsEachTimeItIsTapped() throws Exception {
		new RecAppDownloadUtils(activity, entity("page", "http://www.app-host.example/app.html")).downloadRecApp();
		WebDowloadActivity page = Robolectric.buildActivity(WebDowloadActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		DownloadListener link = shadowOf((WebView) page.findViewById(R.id.webkit)).getDownloadListener();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two rounds: a second tap on the same link must download again rather than be skipped.
		for (int i = 0; i < 2; i++) {
			// Calls the page's download listener as the WebView would for an APK link, with the
			// file name given in the content disposition.
			link.onDownloadStart("http://download.example/APP-INF/com.lu.newsbanner/apk.apk", "", "attachment; filename=news.apk",
					MyWebViewDownLoadListener.MIME_TYPE_APP, 0);
			// A round ends when the installer has been started and no notification is left.
			Await.until(() -> shadowOf(page).peekNextStartedActivity() != null && shadowOf(notifications).size() == 0);
			assertEquals("application/vnd.android.package-archive", shadowOf(page).getNextStartedActivity().getType());
			// Idling lets the completion toast post on the main thread before its text is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void notificationCancelStopsThatDownloadOnly() throws Exception {
		// a server that holds both downloads until the first one's cancel button is pressed
		byte[] apk = Files.readAllBytes(new File("stubs/data/download.example/APP-INF/com.lu.newsbanner/apk.apk").toPath());
		// The latch holds every response until released, so both downloads are still running when
		// the cancel button is pressed.
		CountDownLatch release = new CountDownLatch(1);
		// Port 0 picks a free port, and the backlog of 2 admits both connections.
		ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("localhost"));
		// One thread per expected connection: each reads request lines up to the blank line ending
		// the headers, waits on the latch, then answers with a minimal HTTP/1.0 response carrying
		// the APK bytes; any exception is ignored.
		for (int i = 0; i < 2; i++) {
			new Thread(() -> {
				try (Socket socket = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					while (!request.readLine().isEmpty()) {
					}
					release.await();
					OutputStream out = socket.getOutputStream();
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + apk.length + "\r\n\r\n").getBytes("UTF-8"));
					out.write(apk);
				} catch (Exception ignored) {
				}
			}).start();
		}
		String url = "http://localhost:" + server.getLocalPort() + "/";
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		new RecAppDownloadUtils(activity, entity("first", url + "first.apk")).downloadRecApp();
		// Waiting for the first notification before starting the second makes index 0 the first
		// download's notification.
		Await.until(() -> shadowOf(notifications).size() == 1);
		Notification first = shadowOf(notifications).getAllNotifications().get(0);
		new RecAppDownloadUtils(activity, entity("second", url + "second.apk")).downloadRecApp();
		Await.until(() -> shadowOf(notifications).size() == 2);

		// The first notification's content view is inflated into a throwaway parent, and its
		// delete view is clicked.
		first.contentView.apply(activity, new FrameLayout(activity)).findViewById(R.id.delete).performClick();
		// Idling runs the cancel before the latch opens, so the first download is stopped before
		// any bytes arrive.
		shadowOf(Looper.getMainLooper()).idle();
		release.countDown();
		// Both notifications must go away: the cancelled one and the one for the second download,
		// which finishes.
		Await.until(() -> shadowOf(notifications).size() == 0);
		server.close();
		// Only the second download reaches the installer, and the first leaves no file behind.
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("second/second.apk"));
		assertFalse(new File(FileUtils.SDPATH + "galteTia/app/downloads/first/first.apk").exists());
	}
}
