/*
 * Loads the banner ad list into the shared AdsSetting.StaticVriable.adsList. When the network is
 * connected it fetches XML from a remote address and saves a copy on external storage; otherwise
 * it reads that saved copy back. The XML text is pull-parsed into AdsInfo entries, and each entry
 * gets a local icon path plus an icon download when that file is missing. The same
 * LanguageUtils.isChinaContainsTWUser test picks both the remote address and the local file name,
 * so offline reads find what the matching online fetch saved.
 */
package com.lu.figerflyads.utils;

import android.content.Context;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.bean.AdsInfo;
import com.lu.figerflyads.listener.TaskExecListener;
import com.lu.figerflyads.setting.AdsSetting;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
	
	/**
	 * The listener, if given, hears success whenever the shared list is non-empty afterwards,
	 * whether it was filled by this call or an earlier one, and failure otherwise.
	 */
	public static void parseAds(final Context context,final TaskExecListener listener){
		String content;
		if(NetworkUtils.isNetworkConnected(context)){
			content = getWebXMLContent(getXmlUrl(),getXmlUrlBack());
		}
		else{
			content = getLocXMLContent();
		}
		
		// Parsing runs only while the shared list is empty, and inside a lock on that list. A
		// later call after a successful load keeps the existing entries rather than appending the
		// same ads again.
		if(AdsSetting.StaticVriable.adsList == null){
			AdsSetting.StaticVriable.adsList = new ArrayList<AdsInfo>();
		}
		
		synchronized (AdsSetting.StaticVriable.adsList) {
			if(AdsSetting.StaticVriable.adsList.size() == 0)
				parseAdsInfo(context,content);
		}
		
		// A null or empty content string leaves the list empty, because parseAdsInfo returns at
		// once, so this path reports failure.
		if(listener != null){
			if(!Utils.isCollectionNull(AdsSetting.StaticVriable.adsList)){
				listener.onTaskExecSuccess();				
			}else{
				listener.onTaskExecFail();
			}
		}
	}
	/**
	 * 获取网络XML内容
	 * @param url <code>String</code>
	 * @return <code>String</code>
	 */
	private static String getWebXMLContent(final String url,final String sinaFolderDir){	
		InputStream is = null;
		String content = null;
		// Content is returned even if saving it fails. It stays null only when the fetch or read
		// throws first, and the stream is closed in every case.
		try {
			is = Utils.getHttpInputStream(url,sinaFolderDir);
			content = Utils.getInputStreamContent(is);
			String xmlName;
			if(LanguageUtils.isChinaContainsTWUser()){
				xmlName = "self_banner_ad";
			}
			else{
				xmlName = "self_banner_ad_en";
			}
			// This folder and file name must match the ones getLocXMLContent reads, or offline
			// loads find nothing.
			FileUtils.writeStr2SD("galteTia/app/downloads/ads/bannerad/", xmlName,content,null);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			Utils.closeInputStream(is);
		} 
		return content;
	}
	/**
	 * 获取本地XML内容
	 * @return <code>String</code>
	 */
	private static String getLocXMLContent(){
		String localContent = null;
		InputStream ins = null;
		try {
			String xmlName;
			if(LanguageUtils.isChinaContainsTWUser()){
				xmlName = "self_banner_ad";
			}
			else{
				xmlName = "self_banner_ad_en";
			}
			File file = new File(FileUtils.SDPATH + "galteTia/app/downloads/ads/bannerad/" + xmlName);
			// A missing file returns null, which parseAdsInfo treats as nothing to parse.
			if(file.exists()){
				ins = new FileInputStream(file);
				localContent = Utils.getInputStreamContent(ins);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			Utils.closeInputStream(ins);
		}
		return localContent;
	}
	
	public static void parseAdsInfo(final Context context, String parseUrl){
		// parseUrl holds the XML text itself, which is decoded as UTF-8 bytes; null or empty
		// returns without touching the list.
		if(parseUrl == null || parseUrl.length() <= 0)
			return;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			
			parser.setInput(new ByteArrayInputStream(parseUrl.getBytes("UTF-8")),"UTF-8");
			
			int event = parser.getEventType();
			AdsInfo adsInfo = null;
			// After any exception inside an element, events are skipped until the next closing app
			// tag. The broken entry is therefore never added, and parsing resumes with the
			// following app element.
			boolean hasException = false;
			while (event != XmlPullParser.END_DOCUMENT){
				try{
					if(hasException){
						if (event == XmlPullParser.END_TAG 
								&& parser.getName().equals("app"))
							hasException = false;
						
						event = parser.next();
						continue;
					}
					
					switch(event){
					case XmlPullParser.START_TAG:
						if(parser.getName().equals("app")) {	
							adsInfo = new AdsInfo();
						}else if(parser.getName().equals("id")) {	
							// Each leaf tag advances one event and takes its text; an empty
							// element yields the text of its end tag, which is null.
							event = parser.next();
							String id = parser.getText();
							adsInfo.setId(id);
						}else if(parser.getName().equals("packagename")) {
							event = parser.next();
							String packagename = parser.getText();
							adsInfo.setPackagename(packagename);
						}else if(parser.getName().equals("icon")) {	
							event = parser.next();
							String icon = parser.getText();
							adsInfo.setIconDownloadUrl(icon);
						}else if(parser.getName().equals("url")) {
							event = parser.next();
							String url = parser.getText();
							adsInfo.setApkDownloadUrl(url);
						}else if(parser.getName().equals("bakurl")) {
							event = parser.next();
							String bakurl = parser.getText();
							adsInfo.setApkBakDownloadUrl(bakurl);
						}
						break;
					case XmlPullParser.END_TAG:
						if(parser.getName().equals("app")) {
							// On a closing app tag the icon file name is MD5Utils.MD5 of the icon
							// download URL, placed in the shared banner folder. A download starts
							// only if that file is absent, and the entry joins the shared list
							// before its icon exists.
							String iconPath = FileUtils.SDPATH + "galteTia/app/downloads/ads/bannerad/";
							String iconName = MD5Utils.MD5(adsInfo.getIconDownloadUrl());
							adsInfo.setIconPath(iconPath);
							adsInfo.setIconName(iconName);
							File iconIsExist = new File(iconPath+iconName);
							if(!iconIsExist.exists()){
								DownloadUtils.downAdsIcon(adsInfo);
							}
							AdsSetting.StaticVriable.adsList.add(adsInfo);
							adsInfo = null;
						}
						break;
					}
					event = parser.next();
				}catch (Exception e) {
					hasException = true;
					// If next() itself throws here, the exception escapes to the outer catch,
					// which ends parsing but keeps the entries already added.
					event = parser.next();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getXmlUrl(){
		String XML_URL;
		// getXmlUrl and getXmlUrlBack use the same language test, so the two addresses passed
		// together always belong to one language.
		if(LanguageUtils.isChinaContainsTWUser()){
			XML_URL = "http://www.adhost.example/backgrounds/bannerad_zhcn.xml";
		}
		else{
			XML_URL = "http://www.adhost.example/backgrounds/bannerad.xml";
		}
		return XML_URL;
	}
	
	private static String getXmlUrlBack(){
		String XML_URL;
		if(LanguageUtils.isChinaContainsTWUser()){
			XML_URL = "http://backup.adhost.example/bannerad_zhcn.xml";
		}
		else{
			XML_URL = "http://backup.adhost.example/bannerad.xml";
		}
		return XML_URL;
	}
	
}
