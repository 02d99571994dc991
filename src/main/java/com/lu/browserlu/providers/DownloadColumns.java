/*
 * Names of the downloads table columns and the string codes stored in download_state, shared by
 * DownloadsProviderWrapper for queries and writes.
 */
package com.lu.browserlu.providers;

public class DownloadColumns {
	public static final String ID = "id";

	public static final String FILE_NAME = "file_name";

	public static final String FILE_SIZE = "file_size";

	public static final String FILE_LOAD_SIZE = "file_load_size";

	public static final String DOWNLOAD_STATE = "download_state";

	public static final String URL = "url";

	public static final String DOWNLOAD_TIME = "download_time";
	
	/**
	 * On read, only codes 2 and 3 map directly to a flag; 1 or any other value falls through to
	 * each reader's own handling.
	 */
	public static final String DOWNLOAD_STATE_LOADING = "1";
	
	public static final String DOWNLOAD_STATE_LOADING_ABORT = "2";
	
	public static final String DOWNLOAD_STATE_LOADING_FINISH = "3";
}
