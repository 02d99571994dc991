/*
 * Fetches an XML descriptor over HTTP on a worker thread, parses it into a MeinvShowEntity, and
 * then either launches the installed app named in it or hands its URL to RecAppDownloadUtils for
 * download. init posts a status toast to the UI thread, installs the static listener and only then
 * starts NetConnect. NetConnect reports only through that shared listener, so the listener must be
 * set before the thread runs. onFinish runs on the worker thread, while onFail posts its toast
 * back to the UI thread.
 */
package com.lu.downloadapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.entity.MeinvShowEntity;
import com.lu.downloadapp.entity.RecommendAppEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MeinvShowDownLoadUtils {

	/**
	 * Shared by init and NetConnect, and the worker thread reports only through this field; a
	 * later init call replaces it for any fetch still running.
	 */
	private static MeinvShowListener onMeinvShowListener;// 监听

	/**
	 * Runs off the UI thread, so anything onFinish does happens on this worker thread.
	 */
	static class NetConnect extends Thread implements Runnable {

		@Override
		public void run() {
			InputStream is = null;
			try {
				final BasicHttpParams httpParams = new BasicHttpParams();
				// Only the connect phase is bounded, at 3000 ms; no read timeout is set here.
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
				HttpClient mHttpClient = new DefaultHttpClient(httpParams);
				HttpResponse res = mHttpClient.execute(new HttpGet(
						"http://www.app-host.example/backgrounds/meinvxiu_cn.xml"));
				int statusCode = res.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == statusCode) {
					is = res.getEntity().getContent();
					// Lines are rejoined with "\n" so the XML text keeps its line breaks; the
					// buffer size of 8 chars only sets the read chunk size.
					BufferedReader bufr = new BufferedReader(
							new InputStreamReader(is, "utf-8"), 8);
					StringBuilder sb = new StringBuilder();
					String ss = "";
					while ((ss = bufr.readLine()) != null) {
						sb.append(ss + "\n");
					}
					is.close();
					String xmlString = sb.toString();
					MeinvShowEntity entity = xml2Entity(xmlString);
					// xml2Entity never throws, so a malformed document still arrives here as an
					// entity with unset fields.
					onMeinvShowListener.onFinish(entity);
				} else {
					onMeinvShowListener.onFail();
				}
			} catch (Exception e) {
				// Any failure ends in onFail, including exceptions thrown by onFinish itself,
				// since it is called inside this try.
				e.printStackTrace();
				onMeinvShowListener.onFail();
			} finally {
				// Closes the stream when an exception stopped the body read before the close
				// inside the try block.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * The two outcomes of one fetch: a parsed entity, or failure from a non-200 status or an
	 * exception.
	 */
	private interface MeinvShowListener {
		void onFinish(MeinvShowEntity entity);

		void onFail();
	}

	/**
	 * Toasts are posted to the UI thread, so init may be called from any thread; the network check
	 * runs there to pick the toast and again below to decide whether to fetch.
	 */
	public static void init(final Activity mContext) {

		mContext.runOnUiThread(new Runnable() {
			public void run() {
				if (!NetworkUtils.isNetworkConnected(mContext)) {
					Toast.makeText(mContext, R.string.no_net_words,
							Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(mContext, R.string.download_video_plugin,
						Toast.LENGTH_SHORT).show();
			}
		});

		// Captures this activity: if the package is installed and its launch intent starts, the
		// app opens; otherwise the app is downloaded.
		onMeinvShowListener = new MeinvShowListener() {

			@Override
			public void onFinish(MeinvShowEntity entity) {
				if (isAppInstalled(mContext, entity.getPackageName())) {
					// If the package has no launch intent or starting it throws, the catch path
					// downloads the app again.
					try {
						// 打开已经安装的应用
						Intent appIntent = mContext.getPackageManager()
								.getLaunchIntentForPackage(
										entity.getPackageName());
						mContext.startActivity(appIntent);
					} catch (Exception e) {
						// 重新下载应用
						downLoadApp(mContext, entity);
					}
				} else {
					downLoadApp(mContext, entity);
				}
			}

			@Override
			public void onFail() {
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, R.string.download_failed,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		};
		// With no connection the listener is still replaced but no request is made, so neither
		// callback fires.
		if (NetworkUtils.isNetworkConnected(mContext)) {
			new NetConnect().start();
		}
	}

	// 检测应用是否已安装
	private static boolean isAppInstalled(Context context,
			String uri) {
		// getPackageInfo throws for an unknown package name, and any exception counts as not
		// installed.
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Parses the archive at path fp; if that fails (null info or an exception), the file is
	 * deleted and false is returned, so callers must not expect the file to remain.
	 */
	private static boolean isApkCanInstall(Context context, String fp) {
		boolean canInstall = true;
		try {
			PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(
					fp, PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				new File(fp).delete();
				canInstall = false;
			}
		} catch (Exception e) {
			new File(fp).delete();
			canInstall = false;
		}
		return canInstall;
	}

	private static void installApk(Context mContext, File apk) {
		if (apk.exists()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apk.toString()),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * xml格式的实体解析
	 */
	static MeinvShowEntity xml2Entity(String xml) {
		MeinvShowEntity entity = new MeinvShowEntity();
		try {
			StringReader sr = new StringReader(xml);
			InputSource is = new InputSource(sr);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// A parser that rejects these features only logs the error, and parsing continues
				// with its defaults.
				e.printStackTrace();
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(is);
			Element doc = document.getDocumentElement();
			NodeList childNodes = doc.getChildNodes();
			// Scans two levels, each child of the root and then that child's element children;
			// e.g. <r><item><id>7</id><url>u</url></item></r> gives id "7" and url "u", and if
			// several items hold the same tag the last one wins.
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node item = childNodes.item(i);
				for (Node node = item.getFirstChild(); node != null; node = node
						.getNextSibling()) {
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						if ("id".equals(node.getNodeName())) {
							// An empty tag such as <id/> has no first child, so this throws; the
							// outer catch keeps the fields already set and returns the partial
							// entity.
							entity.setId(node.getFirstChild().getNodeValue());
						}
						if ("repeat".equals(node.getNodeName())) {
							entity.setRepeat(node.getFirstChild().getNodeValue());
						}
						
						if ("image".equals(node.getNodeName())) {
							entity.setImage(node.getFirstChild().getNodeValue());
						}
						
						if ("package".equals(node.getNodeName())) {
							entity.setPackageName(node.getFirstChild().getNodeValue());
						}
						
						if ("url".equals(node.getNodeName())) {
							entity.setUrl(node.getFirstChild().getNodeValue());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * One instance shared by every download and overwritten on each call, so a RecAppDownloadUtils
	 * built earlier holds the same object and sees the new id and package name, though it keeps
	 * its own copied URLs.
	 */
	static RecommendAppEntity recommendAppEntity;
	private static void downLoadApp(final Activity mContext, final MeinvShowEntity entity) {
		String url = entity.getUrl();
		if (recommendAppEntity == null) {
			recommendAppEntity = new RecommendAppEntity();
		}
		recommendAppEntity.setId(entity.getId());
		recommendAppEntity.setPackagename(entity.getPackageName());
		recommendAppEntity.setApkDownloadUrl(url);
		// The descriptor holds a single URL, so it fills both the primary and the backup slot.
		recommendAppEntity.setApkBakDownloadUrl(url);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("包名", entity.getPackageName());
		// Counts the click event, with the package name, before the download starts.
		UmengUtils.addUmengCountListener(mContext, "AdWallClick", map);
		
		// 下载应用
		RecAppDownloadUtils recAppDownloadUtils = new RecAppDownloadUtils(
				mContext, recommendAppEntity);
		recAppDownloadUtils.downloadRecApp();
	}
}
