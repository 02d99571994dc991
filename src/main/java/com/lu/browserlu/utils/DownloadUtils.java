/*
 * Deletes the file behind one DownloadItem, or behind each item in a list. Missing files are
 * skipped, and the result of the delete is ignored.
 */
package com.lu.browserlu.utils;

import com.lu.browserlu.model.items.DownloadItem;

import java.io.File;
import java.util.List;

public class DownloadUtils {
	
	public static void deleteDownloadFile(DownloadItem item){
		File file = new File(item.getFilePath());
		if(file.exists()){
			file.delete();
		}
	}
	
	public static void deleteAllDownloadFile(List<DownloadItem> items){
		for(DownloadItem item : items){
			deleteDownloadFile(item);
		}
	}
}
