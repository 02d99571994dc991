/*
 * Finds update information for one package by downloading an XML feed and parsing it into the
 * shared AppConstant.appInfoEntity. getXmlAppInfo reuses that entity when it already has a URL;
 * otherwise it picks a feed by locale and channel, fetches it through getXmlContent with a backup
 * source, and passes the text to parseObject. Each call ends in one XmlParseListener callback, and
 * every failure clears the shared entity.
 */
package com.lu.autoupdate.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lu.net.NetUtils;
import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.entity.AppInfoEntity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
	/**
	 * Both callbacks run on the calling thread while the lock on the shared entity is held.
	 */
	public interface XmlParseListener {
		public void onXmlParseSuccess(AppInfoEntity entity);

		public void onXmlParseFail();
	}

	public static void getXmlAppInfo(Context context, String packageName, XmlParseListener xmlParserListener) {
		// An empty entity gives the synchronized block a non-null monitor; without a URL it still
		// counts as not cached.
		if (null == AppConstant.appInfoEntity) {
			AppConstant.appInfoEntity = new AppInfoEntity();
		}

		synchronized (AppConstant.appInfoEntity) {
			if (AppConstant.appInfoEntity != null && AppConstant.appInfoEntity.getUrl() != null) {
				xmlParserListener.onXmlParseSuccess(AppConstant.appInfoEntity);
			} else {
				String xmlContent = "";
				Locale loc = Locale.getDefault();
				// Only language zh with country CN selects the zhcn feed; every other locale gets
				// the default feed.
				if (loc != null && loc.getLanguage().equals("zh") && loc.getCountry().equals("CN")) {
					xmlContent = getXmlContent("http://www.updates.example/backgrounds/update_zhcn.xml",
							"http://backup.updates.example/update_zhcn.xml");
				} else {
					xmlContent = getXmlContent("http://www.updates.example/backgrounds/update.xml",
							"http://backup.updates.example/update.xml");
				}
				// A channel name containing googleplay in any letter case replaces the locale feed
				// with the gp feed; missing metadata or a missing channel entry throws here and
				// keeps the locale feed.
				try {
					ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
							context.getPackageName(), PackageManager.GET_META_DATA);
					String actualChannelName = appInfo.metaData.getString("UMENG_CHANNEL");
					if (actualChannelName.toLowerCase(Locale.ENGLISH).contains("googleplay")) {
						xmlContent = getXmlContent("http://www.updates.example/backgrounds/update_gp.xml",
								"http://backup.updates.example/update_gp.xml");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				parseObject(xmlContent, packageName, xmlParserListener);
			}
		}
	}

	/**
	 * Returns the response body as text, trying url first and backupUrl when that gives no
	 * response or a status other than 200; any exception yields an empty string, which parseObject
	 * reports as failure.
	 */
	private static String getXmlContent(String url, String backupUrl) {
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpGet httpget = new HttpGet(url);
			HttpResponse response = NetUtils.executeOrNull(httpclient, httpget);

			if (response == null || response.getStatusLine().getStatusCode() != 200) {
				httpget = new HttpGet(backupUrl);
				response = httpclient.execute(httpget);
			}

			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
			StringBuilder builder = new StringBuilder();
			String line = null;

			// readLine strips line endings, so each line gets \n back, including the last one.
			while ((line = reader.readLine()) != null) {
				builder.append(line + "\n");
			}

			in.close();

			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Fills a fresh AppInfoEntity for each app element from its child tags and reports success at
	 * the first one whose package equals packageName; no match, empty content or an unrecoverable
	 * parse error clears the shared entity and calls onXmlParseFail.
	 */
	private static void parseObject(String xmlContent, String packageName,
			XmlParseListener xmlParserListener) {
		if (null != xmlContent && xmlContent.length() > 0) {
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser xmlPullParser = factory.newPullParser();
				xmlPullParser.setInput(new ByteArrayInputStream(xmlContent.getBytes("UTF-8")), "UTF-8");
				int eventType = xmlPullParser.getEventType();

				// While jumpFlag is set every event is ignored until an end tag named site, so app
				// boundaries inside that stretch are not seen.
				boolean jumpFlag = false;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					try {
						if (jumpFlag) {
							if (eventType == XmlPullParser.END_TAG) {
								if (xmlPullParser.getName().equals("site")) {
									jumpFlag = false;
								}
							}
						} else {
							switch (eventType) {
							case XmlPullParser.START_TAG:
								if (xmlPullParser.getName().equals("app")) {
									AppConstant.appInfoEntity = new AppInfoEntity();
								} else if (xmlPullParser.getName().equals("version")) {
									// Each value tag steps one event forward and reads that
									// event's text, so the value must be plain text directly
									// inside the tag.
									xmlPullParser.next();
									String versionString = xmlPullParser.getText();
									AppConstant.appInfoEntity.setVersionCode(Integer.parseInt(versionString));
								} else if (xmlPullParser.getName().equals("url")) {
									xmlPullParser.next();
									String url = xmlPullParser.getText();
									AppConstant.appInfoEntity.setUrl(url);
								} else if (xmlPullParser.getName().equals("bakurl")) {
									xmlPullParser.next();
									String bakUrl = xmlPullParser.getText();
									AppConstant.appInfoEntity.setBakurl(bakUrl);
								} else if (xmlPullParser.getName().equals("package")) {
									xmlPullParser.next();
									String pkgName = xmlPullParser.getText();
									AppConstant.appInfoEntity.setPackageName(pkgName);
								} else if (xmlPullParser.getName().equals("updatelog")) {
									xmlPullParser.next();
									String logString = xmlPullParser.getText();
									AppConstant.appInfoEntity.setUpdateLog(logString);
								} else if (xmlPullParser.getName().equals("force_update_version")) {
									// Versions are joined by hyphens, so 3-5-7 becomes the list
									// [3, 5, 7].
									xmlPullParser.next();
									String forceVersion = xmlPullParser.getText();
									AppConstant.appInfoEntity.setForcedUpdate(true);

									List<Integer> versionList = new ArrayList<Integer>();
									for (String v : forceVersion.split("-")) {
										versionList.add(Integer.parseInt(v));
									}
									AppConstant.appInfoEntity.setForceVersionList(versionList);
								}
								break;
							case XmlPullParser.END_TAG:
								// A finished entity is kept only if its package equals
								// packageName; otherwise it is dropped and the next app element
								// starts over.
								if (xmlPullParser.getName().equals("app")) {
									if (packageName.equals(AppConstant.appInfoEntity.getPackageName())) {
										xmlParserListener.onXmlParseSuccess(AppConstant.appInfoEntity);

										return;
									} else {
										AppConstant.appInfoEntity = null;
									}
								}
								break;
							}
						}
						eventType = xmlPullParser.next();
					} catch (Exception e) {
						// a broken entry makes the parser skip ahead to the closing "site" tag
						jumpFlag = true;
						eventType = xmlPullParser.next();
					}
				}
			} catch (Exception e) {
				AppConstant.appInfoEntity = null;
				e.printStackTrace();
			}
		}
		
		// Reached whenever no match was reported; clearing the entity makes the next getXmlAppInfo
		// call download again.
		AppConstant.appInfoEntity = null;
		xmlParserListener.onXmlParseFail();
	}

}
