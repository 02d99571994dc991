/*
 * Answers whether an app, or any package listed as an alternate of it, is installed on the device.
 * Alternates come from an XML list of app groups, each holding package names, which parsePkgsInfo
 * turns into a list of groups. init fills the static cache from the bundled raw resource on a pool
 * thread. getSameApkPkgList reads that cache, or parses the raw resource again while the cache is
 * still empty. The install check then asks PackageManager about each name of the group in turn.
 */
package com.lu.figerflyads.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.figerflyads.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SameApkPkgListUtils {
	/**
	 * Shared by all callers and written from the pool thread started by init; null or empty means
	 * not loaded yet.
	 */
	private static List<List<String>> sameApkPkgLists;
	
	public static void init(final Context context) {
		if (sameApkPkgLists == null || sameApkPkgLists.size() == 0) {
			ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {				
				@Override
				public void run() {
					// Checked again inside the task, so a task that runs after an earlier one has
					// stored the lists skips parsing.
					if (sameApkPkgLists == null || sameApkPkgLists.size() == 0) {
						sameApkPkgLists = getInfoFromRaw(context);
					}		
				}
			});
		}
	}
	
	private static List<List<String>> getInfoFromWeb(Context context) {
		List<List<String>> sameApkPkgLists = null;
		InputStream inputStream = null;
		try {
			// The fetched text is written to the same directory and file name that
			// getInfoFromLocXml reads, even when parsing returns null.
			inputStream = Utils.getHttpInputStream("http://www.apps-host.example/backgrounds/same_app_pkg_list.xml", 
					"http://backgrounds.mirror-host.example/same_app_pkg_list.xml");
			String xmlString = Utils.getInputStreamContent(inputStream);
			sameApkPkgLists = parsePkgsInfo(context, 
					xmlString);
			String path = "galteTia/app/downloads/ads/bannerad/";
			String fileName = "same_app_pkg_list";			
			FileUtils.writeStr2SD(path, fileName, xmlString, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(inputStream);
		}
		return sameApkPkgLists;
	}
	
	private static List<List<String>> getInfoFromLocXml(Context context) {
		List<List<String>> sameApkPkgLists = null;
		
		String path = FileUtils.SDPATH + "galteTia/app/downloads/ads/bannerad/";
		String fileName = "same_app_pkg_list";
		File file =new File(path + fileName);
		// Without the cached file this returns null, the same as a parse failure.
		if(!file.exists()) {
			return sameApkPkgLists;
		}
		
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			String response = Utils.getInputStreamContent(is);
			sameApkPkgLists = parsePkgsInfo(context, response);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(is);
		}
		return sameApkPkgLists;
	}
	
	private static List<List<String>> getInfoFromRaw(Context context) {
		List<List<String>> sameApkPkgLists = null;
		InputStream inputStream = null;
		try {
			// Reads the list bundled in the app's resources, so this source is present even
			// offline; any read or parse error gives null.
			inputStream = context.getResources()
					.openRawResource(R.raw.same_app_pkg_list);
			String xmlString = Utils.getInputStreamContent(inputStream);
			sameApkPkgLists = parsePkgsInfo(context, xmlString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Utils.closeInputStream(inputStream);
		}
		return sameApkPkgLists;
	}

	public static boolean isRingtoneInstalled(Context context) {
		return isAppAnyPkgInstalled(context, "com.lu.ringharris");
	}
	
	public static boolean isNewsInstalled(Context context) {
		return isAppAnyPkgInstalled(context, "com.lu.newsbanner");
	}
	
	public static boolean isBrowserInstalled(Context context) {
		return isAppAnyPkgInstalled(context, "com.lu.browserlu");
	}
	
	public static boolean isAppAnyPkgInstalled(Context mContext, 
		String appPkgName) {
		boolean isAppPkgInstalled = false;
		// Never empty: at least appPkgName itself is checked.
		List<String> sameApkPkgList = getSameApkPkgList(mContext, appPkgName);
		
		for (String app : sameApkPkgList) {
			boolean appInstalled = isAppInstalled(mContext, app);
			if (appInstalled) {
				isAppPkgInstalled = true;
				break;
			}
		}
		
		return isAppPkgInstalled;
	}
	
	/**
	 * installedPkgName needs at least one slot; slot 0 receives the first installed name of the
	 * group and is left untouched when none is found.
	 */
	public static boolean isAppAnyPkgInstalled(Context mContext, 
		String appPkgName, String []installedPkgName) {
		boolean isAppPkgInstalled = false;
		List<String> sameApkPkgList = getSameApkPkgList(mContext, appPkgName);
		
		for (String app : sameApkPkgList) {
			boolean appInstalled = isAppInstalled(mContext, app);
			if (appInstalled) {
				isAppPkgInstalled = true;
				installedPkgName[0] = app;
				break;
			}
		}
		
		return isAppPkgInstalled;
	}
	
	private static List<String> getSameApkPkgList(Context mContext, 
      	 String appPkgName) {
		 List<String> sameApkPkgList = null;
		 
		 try {
			// While the cache is empty the raw resource is parsed on every call and the result is
			// not stored, so only init fills the cache.
			if (sameApkPkgLists == null || sameApkPkgLists.size() == 0) {
				List<List<String>> localSameApkPkgLists = getInfoFromRaw(mContext);
				
				if (localSameApkPkgLists == null || localSameApkPkgLists.size() == 0) {
					// nothing
				} else {					
					// Takes the first group that contains appPkgName; with groups [a, b] and [c],
					// asking for b returns [a, b], and both a and b are then checked.
					for (List<String> its : localSameApkPkgLists) {
						boolean isFind = false;
						for (String it : its) {
							if (it.equals(appPkgName)) {
								sameApkPkgList = its;
								isFind = true;
								break;
							}
						}
						
						if (isFind) {
							break;
						}
					}
				}
			} else {					
				for (List<String> its : sameApkPkgLists) {
					boolean isFind = false;
					for (String it : its) {
						if (it.equals(appPkgName)) {
							sameApkPkgList = its;
							isFind = true;
							break;
						}
					}
					
					if (isFind) {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A name found in no group becomes a group of its own, so callers still check that one
		// package.
		if (sameApkPkgList == null) {
			sameApkPkgList = new ArrayList<String>();
			sameApkPkgList.add(appPkgName);
		}

		return sameApkPkgList;
	}

	public static boolean isAppInstalled(Context context, String pkgName) {
	    boolean installed = false;
	    PackageManager pm = context.getPackageManager();
	    try {
	        // getPackageInfo throws for a package that is not installed; any exception counts as
	        // not installed.
	        pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
	        installed = true;
	    } catch(Exception e) {
	        installed = false;
	    }
	    
	    return installed;
	} 
	
	public static List<List<String>> parsePkgsInfo(Context context, String xml) {
		// Null or empty text, or an error outside a single element, returns null rather than an
		// empty list.
		if (!TextUtils.isEmpty(xml)) {
			try {
				List<List<String>> sameApkPkgLists = new ArrayList<List<String>>();
				XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();  
		        XmlPullParser parser = parserFactory.newPullParser();  
		        InputStream inputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));  
		        parser.setInput(inputStream, "UTF-8");
		        
		        List<String> sameApkPkgList = null; 
		        int event = parser.getEventType();  
		        while(event != XmlPullParser.END_DOCUMENT) {  
		            try {
		            switch (event) {  
		                case XmlPullParser.START_TAG:
		                	if (parser.getName().equals("app")) {
		                		sameApkPkgList = new ArrayList<String>();
		                	} else if (parser.getName().equals("package")) {
		                		// Moves onto the element's text so getText returns the package
		                		// name; a package tag before any app tag makes the add throw,
		                		// which the inner catch skips.
		                		parser.next();  
		                		String packageName = parser.getText();
		                		sameApkPkgList.add(packageName);
		                	}
		                	
		                    break; 
		                case XmlPullParser.END_TAG:
		                	if (parser.getName().equals("app")) {
		                		// A group joins the result only at its closing tag; an app element
		                		// holding one package x yields [[x]].
		                		sameApkPkgLists.add(sameApkPkgList);
		                	} 
		                	
		                    break;
		            } // end switch
		            } catch (Exception e) {
		            	// a malformed entry is skipped and parsing goes on
		            }
		            
		            event = parser.next(); //将当前解析器的光标向下一步遍  
		        }  
		        
		        return sameApkPkgLists;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
}
