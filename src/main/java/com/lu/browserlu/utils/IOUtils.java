/*
 * Stateless helpers: an extension-based MIME lookup through Android's MimeTypeMap and a close that
 * swallows failures.
 */
package com.lu.browserlu.utils;

import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

	/**
	 * MIME type from the file name's extension, e.g. "a.apk" gives
	 * "application/vnd.android.package-archive"; null when unknown.
	 */
	public static String getMimeType(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			return null;
		}
		// Takes the text after the last dot and lowercases it, e.g. "Setup.APK" looks up "apk".
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
	}

	public static void closeInputStream(InputStream input) {
		if (input != null) {
			// Close errors are logged and swallowed; a null stream is ignored.
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
