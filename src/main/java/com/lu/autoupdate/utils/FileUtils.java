/*
 * Holds the external storage root path, read once when the class loads.
 */
package com.lu.autoupdate.utils;

import android.os.Environment;

public class FileUtils {

	/**
	 * SD卡根目录, ending in "/"
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
}
