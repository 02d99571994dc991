/*
 * Call use() before the code under test builds any file path or FileProvider URI.
 */
package com.lu.autoupdate.utils;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test its own external storage, while the app (FileUtils.SDPATH) and
 * FileProvider (its path cache) take it once a process: point both at this test's storage.
 */
public final class FreshStorage {

	private FreshStorage() {
	}

	public static void use() throws Exception {
		FileUtils.SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";
		// The private static cache map is reached by reflection and emptied, so the next lookup
		// rebuilds it.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
