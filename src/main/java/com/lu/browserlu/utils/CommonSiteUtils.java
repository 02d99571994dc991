/*
 * Builds the home-page "common sites" list. The icon folder and the primary and backup XML feed
 * URLs are chosen from the default locale. A background thread then reads a cached XML file from
 * external storage and fetches a fresh feed from the network, parses both into entity lists, and
 * publishes one of them to AppConstant.CommonSiteConstant.commonSiteList. Icons are then
 * downloaded on a three-thread pool, and commonSiteIconDownNum is increased for each icon found on
 * disk or written. getCommonSite must run first, because every later step reads the ICON_PATH and
 * URLs it sets.
 */
package com.lu.browserlu.utils;

import android.text.TextUtils;

import com.lu.net.NetUtils;
import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.browserlu.AppConstant;
import com.lu.browserlu.model.CommonSiteEntity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonSiteUtils {
	/**
	 * Created lazily by download on first use and then reused, so at most three icon downloads run
	 * at once for the rest of the process.
	 */
	private static ExecutorService executorService = null;
	/**
	 * Filled by parseObject with flag PARSE_FLAG_LOCAL. It stays null when the cached XML text is
	 * empty, because getCommonSiteInfo nulls it before parsing.
	 */
	public static List<CommonSiteEntity> commonSiteLocalList = null;
	/**
	 * Filled by parseObject for any flag other than PARSE_FLAG_LOCAL. It stays null when the web
	 * text is empty, for example after a failed fetch.
	 */
	private static List<CommonSiteEntity> commonSiteWebList = null;
	private static String BROWSER_XML_URL;
	private static String BROWSER_XML_URL_BACK;
	/**
	 * Raw cached XML, or "" when the cache file is missing or unreadable. checkLocalToWeb compares
	 * it character for character with xmlContentWeb.
	 */
	public static String xmlContentLocal;
	private static String xmlContentWeb;

	public static final int PARSE_FLAG_LOCAL = 1;//本地 
	private static final int PARSE_FLAG_WEB = 2;//网络

	private static Locale loc;
	
	/**
	 * Only the language part of the locale is checked, so zh_CN and zh_TW both get the zhcn folder
	 * and feed. Any unlisted language, or a null locale, falls back to the en folder and the
	 * default feed. The file and network work is queued on ThreadPoolUtils, so the caller returns
	 * at once.
	 */
	public static void getCommonSite(){
		loc = Locale.getDefault();
		if(loc!=null){
			if (loc.getLanguage().equals("zh")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/zhcn/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_zhcn_new.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_zhcn_new.xml";
				
			}else if (loc.getLanguage().equals("de")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/de/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_de.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_de.xml";
				
			}else if (loc.getLanguage().equals("ar")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/ar/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_ar.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_ar.xml";
				
			}else if (loc.getLanguage().equals("es")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/es/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_es.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_es.xml";
				
			}else if (loc.getLanguage().equals("fr")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/fr/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_fr.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_fr.xml";
				
			}else if (loc.getLanguage().equals("it")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/it/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_it.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_it.xml";
				
			}else if (loc.getLanguage().equals("ja")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/ja/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_ja.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_ja.xml";
				
			}else if (loc.getLanguage().equals("ko")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/ko/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_ko.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_ko.xml";
				
			}else if (loc.getLanguage().equals("tr")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/tr/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_tr.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_tr.xml";
				
			}else if (loc.getLanguage().equals("pt")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/pt/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_pt.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_pt.xml";
				
			}else if (loc.getLanguage().equals("ru")) {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/ru/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home_ru.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home_ru.xml";
				
			}else {
				AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/en/";
				BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home.xml";
				BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home.xml";
			}
		}else{
			AppConstant.CommonSiteConstant.ICON_PATH = "ashionbrowser/commonsite/en/";
			BROWSER_XML_URL = "http://www.homesites.example/backgrounds/browser_home.xml";
			BROWSER_XML_URL_BACK = "http://mirror.homesites.example/browser_home.xml";
		}

		   // The static paths above are assigned before the task is queued, so the background run
		   // always sees the locale-specific values.
		   ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {
				@Override
				public void run() {
					getCommonSiteInfo();
				}
			});
	}
	
	/**
	 * Both lists and the icon counter are reset first, so a source that yields nothing leaves null
	 * rather than a list from an earlier run. The cache is read before the web feed, so the
	 * comparison in checkLocalToWeb uses the file as it was before downloadIconWeb overwrites it.
	 */
	private static void getCommonSiteInfo(){
		
		commonSiteLocalList = null;
		commonSiteWebList = null;
		AppConstant.CommonSiteConstant.commonSiteIconDownNum = 0;
		
		xmlContentLocal = getLocalFileContent();
		parseObject(xmlContentLocal, PARSE_FLAG_LOCAL);

		xmlContentWeb = getWebFileContent();
		parseObject(xmlContentWeb, PARSE_FLAG_WEB);
		
		checkLocalToWeb();
	}
 
	private static void checkLocalToWeb(){

		// The cached list is used only when both lists are non-empty and the raw texts match
		// exactly. Because both readers end every line with "\n", the same bytes on disk and
		// online produce equal strings.
		if(commonSiteWebList!=null && commonSiteWebList.size() > 0 && commonSiteLocalList!=null && commonSiteLocalList.size() > 0 && (!TextUtils.isEmpty(xmlContentLocal) && xmlContentLocal.equals(xmlContentWeb))){
			AppConstant.CommonSiteConstant.commonSiteList = commonSiteLocalList;
			downloadIconLocal();
			
		}else{
			// Any difference means the web list wins and all icons are refreshed. The cached list
			// is only a fallback when the web parse gave nothing, and null is published when
			// neither source has a site.
			if (commonSiteWebList != null && commonSiteWebList.size() > 0) {
				AppConstant.CommonSiteConstant.commonSiteList = commonSiteWebList;
				downloadIconWeb();

			} else if (commonSiteLocalList != null && commonSiteLocalList.size() > 0) {
				AppConstant.CommonSiteConstant.commonSiteList = commonSiteLocalList;
				downloadIconLocal();

			} else {
				AppConstant.CommonSiteConstant.commonSiteList = null;
			}
		}
		
	}
	
	/**
	 * Counts icons already on disk and downloads only the missing ones. Downloads finish
	 * asynchronously, so the counter reaches the list size only after the pool tasks complete.
	 */
	private static void downloadIconLocal(){
		for(CommonSiteEntity commonSiteEntity : AppConstant.CommonSiteConstant.commonSiteList){
			File file = new File(FileUtils.SDPATH + AppConstant.CommonSiteConstant.ICON_PATH + commonSiteEntity.getCommonSiteIconName());
				if(!file.exists()){
					downloadIcon(commonSiteEntity);
				}else{
					AppConstant.CommonSiteConstant.commonSiteIconDownNum++;
				}
		}
	}

	/**
	 * Returns false at the first missing icon. Every present icon passed before that still adds
	 * one to commonSiteIconDownNum, which is not reset here. commonSiteList must be non-null.
	 */
	public static boolean isLocalIconExist(){
		for(CommonSiteEntity commonSiteEntity : AppConstant.CommonSiteConstant.commonSiteList){
			File file = new File(FileUtils.SDPATH + AppConstant.CommonSiteConstant.ICON_PATH + commonSiteEntity.getCommonSiteIconName());
				if(!file.exists()){
					return false;
				}else{
					AppConstant.CommonSiteConstant.commonSiteIconDownNum++;
				}
		}
		return true;
	}
	
	/**
	 * The web XML is saved as the new cache before icons are fetched. An IOException is only
	 * logged, and the icon downloads still go ahead.
	 */
	private static void downloadIconWeb() {
		try {
			FileUtils.createSDdir(AppConstant.CommonSiteConstant.ICON_PATH);
			File file = FileUtils.createSDfile(AppConstant.CommonSiteConstant.ICON_PATH + "common_site_xml.xml");
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write(xmlContentWeb);
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		for (CommonSiteEntity commonSiteEntity : AppConstant.CommonSiteConstant.commonSiteList) {
			File file = new File(FileUtils.SDPATH + AppConstant.CommonSiteConstant.ICON_PATH + commonSiteEntity.getCommonSiteIconName());
			// Existing icons are deleted so that every icon is replaced by the one at the feed's
			// current URL.
			if (file.exists()) {
				file.delete();
			}
			downloadIcon(commonSiteEntity);
		}
	}
	
	/**
	 * Nothing is downloaded, and the counter is not increased, when FileUtils reports no SD card.
	 */
	private static void downloadIcon(CommonSiteEntity commonSiteEntity){
		boolean sdCardExist = FileUtils.isSDcardExist();
		if (sdCardExist) {
			boolean isExist = FileUtils.isDirExist(AppConstant.CommonSiteConstant.ICON_PATH);
			if (!isExist) {
				FileUtils.createSDdir(AppConstant.CommonSiteConstant.ICON_PATH);
			}
			download(commonSiteEntity.getCommonSiteIconName(), commonSiteEntity.getCommonSiteIconUrl());
		}
	}

	/**
	 * fileName is the generated icon name, and url comes from the site's icon element. The task
	 * only has a 3-second connect timeout. The counter is increased only after write2SD returns,
	 * so a failed download is logged and not counted.
	 */
	private static void download(final String fileName, final String url) {

		try {
			if (executorService == null) {
				executorService = Executors.newFixedThreadPool(3);
			}
			executorService.submit(new Runnable() {

				@Override
				public void run() {
					InputStream inputStream;
					
					try {
						URL _url = new URL(url);
						HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
						conn.setConnectTimeout(3000);
						conn.setInstanceFollowRedirects(true);
						inputStream = conn.getInputStream();
						FileUtils.write2SD(AppConstant.CommonSiteConstant.ICON_PATH, fileName, inputStream);
						AppConstant.CommonSiteConstant.commonSiteIconDownNum++;

					} catch (Exception e) {
						
								e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static boolean checkLocalAndWebList(){
		boolean isSame = false;
		
		if(commonSiteLocalList.size() == commonSiteWebList.size()){
			

			for(int i=0; i<commonSiteWebList.size();i++){
				CommonSiteEntity localEntity = commonSiteLocalList.get(i);
				CommonSiteEntity webEntity = commonSiteWebList.get(i);
				if(!localEntity.equals(webEntity)){
					return isSame;
				}
			}
			isSame = true;
		}
			
		return isSame;
	}
	 
	/**
	 * A null response from NetUtils.executeOrNull is treated as status 0, so any failure or
	 * non-200 status from the primary URL leads to one request to the backup URL, whose status is
	 * not checked. Any exception along either path gives "".
	 */
	private static String getWebFileContent() {
		String xmlResult = "";
		try {
			 BasicHttpParams httpParams = new BasicHttpParams();
	        HttpClient httpclient = new DefaultHttpClient(httpParams);
	        HttpGet httpget = new HttpGet(BROWSER_XML_URL);
	        
	        HttpResponse response = NetUtils.executeOrNull(httpclient, httpget);
	        
	    	HttpEntity entity;
	    	int code = response == null ? 0 : response.getStatusLine().getStatusCode();
	    	if(code == 200){
	    		entity = response.getEntity();
	    	}else{
	    		 response = httpclient.execute(new HttpGet(BROWSER_XML_URL_BACK));
	    		 entity = response.getEntity();
	    	}
	        
			InputStream in = entity.getContent();
			// An 8-character buffer; each line is re-terminated with "\n", matching
			// getLocalFileContent.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"), 8);
			StringBuilder str = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				str.append(line + "\n");
			}
			in.close();
			xmlResult = str.toString();
		} catch (Exception e) {
			try {
				e.printStackTrace();
				xmlResult = "";
				return xmlResult;
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}
		return xmlResult;
	}
	
	/**
	 * Reads the cache file written by downloadIconWeb, joining lines with "\n". Returns "" when
	 * the file does not exist or reading throws.
	 */
	public static String getLocalFileContent() {
		String xmlResult = "";
		File file = new File(FileUtils.SDPATH + AppConstant.CommonSiteConstant.ICON_PATH + "common_site_xml.xml");
		try {
			if(file.exists()){
				BufferedReader reader = new BufferedReader(new FileReader(file));
				StringBuilder str = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					str.append(line + "\n");
				}
				reader.close();
				xmlResult = str.toString();
			}
		} catch (Exception e) {
		}
		return xmlResult;
	}
	
	/**
	 * Expects a flat list of site elements, each with id, name, icon and url children whose text
	 * follows the start tag directly. An exception inside a site switches to skip mode until the
	 * next closing site tag, so that site is dropped and the parse goes on with the next one.
	 */
	public static void parseObject(String xmlContent, int flag) {
		int id = 0;
		CommonSiteEntity commonSiteEntity = null;
		boolean finished = false;
		
		if(xmlContent!=null && xmlContent.length() > 0){
			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				XmlPullParser parser = factory.newPullParser();
				 // The string is re-encoded to UTF-8 bytes and parsed with that same encoding
				 // declared, so characters survive the round trip.
				 parser.setInput(new ByteArrayInputStream(xmlContent.getBytes("UTF-8")), "UTF-8");
				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					try {
						// Skip mode: events are consumed without effect until a closing site tag,
						// which is also consumed, so the broken entity is never added.
						if (finished) {
							if (eventType == XmlPullParser.END_TAG
									&& parser.getName().equals("site")) {
								finished = false;
							}
							eventType = parser.next();
							continue;
						}
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							if (flag == PARSE_FLAG_LOCAL) {
								commonSiteLocalList = new ArrayList<CommonSiteEntity>();
							} else {
								commonSiteWebList = new ArrayList<CommonSiteEntity>();
							}
							break;
						case XmlPullParser.START_TAG:
							if (parser.getName().equals("site")) {
								commonSiteEntity = new CommonSiteEntity();
							} else if (parser.getName().equals("id")) {
								// next() moves to the element's text. For an empty element this is
								// the END_TAG, whose text is null, so parseInt throws and the site
								// is skipped.
								eventType = parser.next();// 获取text
								String idStr = parser.getText();
								// A non-numeric id throws NumberFormatException, which sends the
								// parser into skip mode for this site.
								commonSiteEntity.setId(Integer.parseInt(idStr));
							} else if (parser.getName().equals("name")) {
								eventType = parser.next();// 获取text
								String nameStr = parser.getText();
								commonSiteEntity.setCommonSiteName(nameStr);
							} else if (parser.getName().equals("icon")) {
								eventType = parser.next();// 获取text
								String iconStr = parser.getText();
								commonSiteEntity.setCommonSiteIconUrl(iconStr);
							} else if (parser.getName().equals("url")) {
								eventType = parser.next();// 获取text
								String infoStr = parser.getText();
								commonSiteEntity.setCommonSiteUrl(infoStr);
							}
							break;
						case XmlPullParser.END_TAG:
							if (parser.getName().equals("site")) {
								// id counts only completed sites, so icon names stay consecutive
								// even when a site is skipped. For example, with sites A, broken,
								// C, the names are ic_common_site_01 and ic_common_site_02.
								id++;
								// The id is appended after a literal "0", so the tenth site
								// becomes ic_common_site_010.
								commonSiteEntity.setCommonSiteIconName("ic_common_site_0"+id);
								if (flag == PARSE_FLAG_LOCAL) {
									commonSiteLocalList.add(commonSiteEntity);
								} else {
									commonSiteWebList.add(commonSiteEntity);
								}
								commonSiteEntity = null;
							}
							break;
						}
						eventType = parser.next();
					} catch (Exception e) {
						// 解析出错时跳过，直到当前site结束
						finished = true;
						// If next() itself throws here, the outer catch ends parsing, and the list
						// keeps the sites added so far.
						eventType = parser.next();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
