/*
 * Browser-side file helpers: names are joined onto SDPATH, which is read once when the class
 * loads, and card checks and stream copies are forwarded to the downloadapp FileUtils. The
 * creation helpers return the File whatever the outcome, so callers test it themselves.
 */
package com.lu.browserlu.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.lu.browserlu.AppConstant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * SD卡文件操作. Paths given as "dir" or "fileName" are relative to SDPATH.
 */
public class FileUtils {

	/**
	 * Root of the external storage, ending in "/".
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";

	public static boolean isSDcardExist() {
		return com.lu.downloadapp.utils.FileUtils.isSDcardExist();
	}

	public static boolean isDirExist(String dirName) {
		// False both when nothing exists there and when the path is a plain file.
		return new File(SDPATH + dirName).isDirectory();
	}

	/**
	 * Creates the folder and any missing parents.
	 */
	public static File createSDdir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public static File createSDfile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// Returns the File even when it already existed, with its content kept; throws IOException
		// if its folder is missing, so call createSDdir first.
		file.createNewFile();
		return file;
	}

	/**
	 * Copies the stream into SDPATH + dir + fileName. Returns the file, or null when writing fails.
	 */
	public static File write2SD(String dir, String fileName, InputStream input) {
		return com.lu.downloadapp.utils.FileUtils.write2SD(dir, fileName, input);
	}

	/**
	 * Copies the stream into the file, replacing it and making its folder; the stream stays open
	 * for the caller.
	 */
	public static boolean writeFile(File file, InputStream input) {
		// Makes the folder first so the helper's FileOutputStream can open the file.
		file.getParentFile().mkdirs();
		return com.lu.downloadapp.utils.FileUtils.writeFile(file, input);
	}

	/**
	 * A home-page site icon saved under CommonSiteConstant.ICON_PATH; null when it is missing.
	 */
	public static Drawable getDrawable(String iconName) {
		return Drawable.createFromPath(SDPATH + AppConstant.CommonSiteConstant.ICON_PATH + iconName);
	}
}
