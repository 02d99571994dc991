/*
 * Persists SDK data two ways: string values go in the private "evrovan_feedads" preferences file,
 * and Serializable objects are written to files with Java serialization. isCacheValid judges a
 * file by its modification time, so writeObject, which overwrites the file, also refreshes its
 * age.
 */
package com.evrovan.feedads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SDK的缓存：键值存在 SharedPreferences，对象序列化到文件
 */
public class CacheUtils {
	private static final String PREF_NAME = "evrovan_feedads";

	public static String readValue(Context context, String key) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveValue(Context context, String key, String value) {
		// apply writes to disk asynchronously, but a readValue right after it already sees the new
		// value in memory.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/**
	 * 文件存在且写入不超过 maxAgeSec 秒
	 */
	public static boolean isCacheValid(String path, int maxAgeSec) {
		File file = new File(path);
		// The multiplication is done in long so that large ages do not overflow int. For example,
		// maxAgeSec 300 accepts files modified within the last 300000 ms.
		return file.isFile() && System.currentTimeMillis() - file.lastModified() <= maxAgeSec * 1000L;
	}

	/**
	 * @return 读出的对象，失败时为空
	 */
	public static Object readObject(String path) {
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(path));
			return in.readObject();
		} catch (Exception e) {
			// A missing file, a class mismatch or corrupt data all give null.
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * @return 0 成功，-1 失败
	 */
	public static int writeObject(Object object, String dir, String name) {
		ObjectOutputStream out = null;
		try {
			// The result of mkdirs is ignored because it also returns false when the folder
			// already exists.
			new File(dir).mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
			out.writeObject(object);
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception ignore) {
			}
		}
	}
}
