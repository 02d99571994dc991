/*
 * Stores strings on disk as one UTF-8 file per key, under a single folder inside the app's cache
 * directory, through one lazily created shared instance. put writes the whole value, getAsString
 * reads the whole file back, and remove and clear delete files. All of them are synchronized on
 * the instance, so a read never overlaps a write made through it. Keys go through getFile, which
 * URL-encodes them into file names.
 */
package com.lu.news.cash;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A small string cache on disk: one file per key, named after the key, in the app's cache
 * folder "ACache". Values stay until they are removed or the system clears the cache folder.
 */
public class ACache {

	private static final String CACHE_DIR = "ACache";
	private static ACache instance;
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized ACache get(Context context) {
		if (instance == null) {
			// The application context is used, so the singleton holds no Activity.
			File dir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR);
			dir.mkdirs();
			instance = new ACache(dir);
		}
		return instance;
	}

	/**
	 * Stores value under key, replacing any earlier value. A failed write leaves no value.
	 */
	public synchronized void put(String key, String value) {
		File file = getFile(key);
		OutputStream out = null;
		try {
			// Recreates the folder in case it was removed after get() created it.
			cacheDir.mkdirs();
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		} finally {
			close(out);
		}
	}

	/**
	 * The value stored under key, or null when there is none.
	 */
	public synchronized String getAsString(String key) {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized to the file length. The loop repeats because one read may return
			// fewer bytes, and it stops early at end of stream so that only the bytes actually
			// read are decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Returns true if a value was stored under key.
	 */
	public synchronized boolean remove(String key) {
		return getFile(key).delete();
	}

	/**
	 * Removes every value.
	 */
	public synchronized void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * The key, encoded so that any key is a plain file name.
	 */
	private File getFile(String key) {
		try {
			// URL encoding turns '/' into %2F, so a key like "a/b" becomes the single file a%2Fb
			// in cacheDir, not a subfolder.
			return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
	}

	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
