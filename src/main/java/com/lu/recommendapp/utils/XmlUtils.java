/*
 * Fetches and parses the app-wall list. parseRecommendApp picks the address pair for the default
 * locale with getXmlUrls and downloads the text with getXmlContent. parseApps turns the text into
 * RecommendAppEntity objects, which are stored in RecommendAppSetting.recommendAppList before
 * RecommendAppDownUtils is asked to fetch the logos. The network calls block, so the calling
 * thread should not be the UI thread.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.net.NetUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.recommendapp.AppConstant.RecommendAppSetting;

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

/**
 * 推荐应用(应用墙)的XML: one <app> per app with <id>, <name>, <packagename>, <description>,
 * <icon> (logo URL), <url> (APK, store or web link) and <bakurl>.
 */
public class XmlUtils {

	/**
	 * Receives the final result of parseRecommendApp. When a list was parsed, the result comes
	 * after the logo download.
	 */
	public interface GetContentListener {
		void onFailedToLoad();

		void onLoaded();
	}

	/**
	 * Downloads the app-wall XML of the user's language (backup address on failure), puts its apps
	 * into RecommendAppSetting.recommendAppList and then saves their logos. Runs on the caller's
	 * thread. With no network, or no app in the answer, the list stays as it was and the listener
	 * fails.
	 */
	public static void parseRecommendApp(Context context, final GetContentListener listener) {
		List<RecommendAppEntity> list = null;
		if (NetworkUtils.isNetworkConnected(context)) {
			String[] urls = getXmlUrls(context);
			// urls[0] is tried first, and urls[1] only when the first fails.
			list = parseApps(getXmlContent(urls[0], urls[1]));
		}
		// A null list means no network or no text came back; an empty list means the XML had no
		// complete app element.
		if (list == null || list.isEmpty()) {
			listener.onFailedToLoad();
			return;
		}
		// Stored before the logo download starts, so the list is in place even if that download
		// then fails.
		RecommendAppSetting.recommendAppList = list;
		RecommendAppDownUtils.downloadImage(context, new RecommendAppDownUtils.RecommendAppDownloadListener() {
			@Override
			public void onLoaded() {
				listener.onLoaded();
			}

			@Override
			public void onFailedToLoad() {
				listener.onFailedToLoad();
			}
		});
	}

	/** The address and its backup for the default locale. */
	private static String[] getXmlUrls(Context context) {
		Locale loc = Locale.getDefault();
		String language = loc.getLanguage();
		// Taiwan Chinese is checked before other Chinese, because both have the language code zh.
		if ("zh".equals(language) && "TW".equals(loc.getCountry())) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_ZHTW, RecommendAppSetting.RECOMMEND_APP_XML_URL_ZHTW_BACK};
		} else if ("zh".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL, RecommendAppSetting.RECOMMEND_APP_XML_URL_BACK};
		} else if ("de".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_DE, RecommendAppSetting.RECOMMEND_APP_XML_URL_DE_BACK};
		} else if ("es".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_ES, RecommendAppSetting.RECOMMEND_APP_XML_URL_ES_BACK};
		} else if ("fr".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_FR, RecommendAppSetting.RECOMMEND_APP_XML_URL_FR_BACK};
		} else if ("it".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_IT, RecommendAppSetting.RECOMMEND_APP_XML_URL_IT_BACK};
		} else if ("ja".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_JA, RecommendAppSetting.RECOMMEND_APP_XML_URL_JA_BACK};
		} else if ("ko".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_KO, RecommendAppSetting.RECOMMEND_APP_XML_URL_KO_BACK};
		} else if ("pt".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_PT, RecommendAppSetting.RECOMMEND_APP_XML_URL_PT_BACK};
		} else if ("ru".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_RU, RecommendAppSetting.RECOMMEND_APP_XML_URL_RU_BACK};
		} else if ("tr".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_TR, RecommendAppSetting.RECOMMEND_APP_XML_URL_TR_BACK};
		} else if ("ar".equals(language)) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_AR, RecommendAppSetting.RECOMMEND_APP_XML_URL_AR_BACK};
		} else if (DeviceUtil.getChannelName(context).toLowerCase(Locale.ENGLISH).contains("googleplay")) {
			return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_EN_GP, RecommendAppSetting.RECOMMEND_APP_XML_URL_EN_GP_BACK};
		}
		return new String[] {RecommendAppSetting.RECOMMEND_APP_XML_URL_EN, RecommendAppSetting.RECOMMEND_APP_XML_URL_EN_BACK};
	}

	/** The text at url, or at backupUrl when url does not answer 200; null on failure. */
	private static String getXmlContent(String url, String backupUrl) {
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			// This 3000 ms limit applies to connecting only; no read limit is set here.
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpResponse response = NetUtils.executeOrNull(httpclient, new HttpGet(url));
			// A null response from executeOrNull, like a status other than 200, sends the request
			// to the backup address.
			if (response == null || response.getStatusLine().getStatusCode() != 200) {
				// Any exception from this call ends in the catch below, which gives null.
				response = httpclient.execute(new HttpGet(backupUrl));
				if (response.getStatusLine().getStatusCode() != 200) {
					return null;
				}
			}
			InputStream in = response.getEntity().getContent();
			// The body is read as UTF-8 whatever the server's header says, one line at a time, and
			// each line gets its \n back.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
			StringBuilder builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line).append('\n');
			}
			in.close();
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<RecommendAppEntity> parseApps(String xmlContent) {
		if (xmlContent == null) {
			return null;
		}
		List<RecommendAppEntity> list = new ArrayList<RecommendAppEntity>();
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// The text is turned back into UTF-8 bytes for the parser, the same encoding it was
			// read with.
			parser.setInput(new ByteArrayInputStream(xmlContent.getBytes("UTF-8")), "UTF-8");
			RecommendAppEntity app = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// <app> starts a new entity; child tags outside an open app are skipped.
					if (name.equals("app")) {
						app = new RecommendAppEntity();
					} else if (app != null) {
						// nextText reads the element's text and moves to its end tag. An element
						// holding child tags makes it throw, which ends the parse with the apps
						// completed so far. Tags not named below are read and dropped.
						String text = parser.nextText().trim();
						if (name.equals("id")) {
							app.setId(text);
						} else if (name.equals("name")) {
							app.setName(text);
						} else if (name.equals("packagename")) {
							app.setPackagename(text);
						} else if (name.equals("description")) {
							app.setAppDescriptionContent(text);
						} else if (name.equals("icon")) {
							app.setAppLogoDownloadUrl(text);
						} else if (name.equals("url")) {
							app.setApkDownloadUrl(text);
						} else if (name.equals("bakurl")) {
							app.setApkBakDownloadUrl(text);
						}
					}
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("app") && app != null) {
					list.add(app);
					app = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parse errors keep the apps already completed, so once the text is not null the result
		// may be empty but never null.
		return list;
	}
}
