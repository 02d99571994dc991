/*
 * Helpers for downloaded files. They end an Rx subscription, derive a file name and MIME type from
 * a URL or name, and open a finished file in another app. They also lay out the three files a
 * download uses: the target file, plus a partial file and its Last-Modified file in a ".cache"
 * folder beside it.
 */
package com.lu.rxdownload.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import rx.Subscription;

//=============================================================================
//
// 下载文件工具类
//===========
public class FileUtils {

	private static final String TAG = "FileUtils";
	private static final String CACHE_DIR = ".cache";
	private static final String TEMP_SUFFIX = ".tmp";
	private static final String LMF_SUFFIX = ".lmf";

	public static void unSubscribe(Subscription subscription) {
		// Skips a null or already ended subscription, so calling this twice is harmless.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	/**
	 * 下载地址的最后一段路径作为文件名 (不含参数)
	 */
	public static String getFileNameByUrl(String url) {
		Uri uri = Uri.parse(url);
		// For a path such as "/dl/app.apk" with a query after it, this is "app.apk"; the query is
		// not part of the path.
		String name = uri.getLastPathSegment();
		// A URL that ends at its host has no path segment, so the host name is used instead.
		if (TextUtils.isEmpty(name)) {
			name = uri.getHost();
		}
		// A string with neither a path nor a host gives "" rather than null.
		return name == null ? "" : name;
	}

	/**
	 * 按文件名的后缀得到 MIME 类型, 未知时返回 null
	 */
	public static String getMimeType(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		// A name without a dot, or ending in one such as "file.", has no extension to look up.
		if (dot < 0 || dot == fileName.length() - 1) {
			return null;
		}
		// The extension is lower-cased first, so "Photo.JPG" is looked up as "jpg".
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.US));
	}

	/**
	 * 用能打开该类型的应用打开下载好的文件
	 */
	public static void openDownloadFile(Activity activity, String fileName, File file) {
		// The type comes from fileName, not from the File, so the display name decides which apps
		// are offered.
		String mimeType = getMimeType(fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		// From Android 7.0, the file is shared as a content URI. The authority built here must
		// match a FileProvider declared for this package, or getUriForFile throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 7.0起file://不能交给其他应用
			uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		}
		intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
		// Lets the receiving app read the content URI without holding storage permission itself.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w(TAG, "no activity opens " + file, e);
		}
	}

	/**
	 * {the file, its partial download, the Last-Modified of that partial download}. The last two
	 * live in a ".cache" folder beside the file.
	 */
	public static File[] getRealFiles(String fileName, String savePath) {
		// For example, "a.apk" in "dir" gives dir/a.apk, dir/.cache/a.apk.tmp and
		// dir/.cache/a.apk.lmf. No directory is created here.
		File cacheDir = new File(savePath, CACHE_DIR);
		return new File[]{new File(savePath, fileName),
				new File(cacheDir, fileName + TEMP_SUFFIX),
				new File(cacheDir, fileName + LMF_SUFFIX)};
	}
}
