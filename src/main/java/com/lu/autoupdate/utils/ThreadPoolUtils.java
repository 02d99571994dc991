/*
 * Lazily builds one ThreadPoolExecutor. The synchronized getter makes concurrent first calls share
 * a single instance.
 */
package com.lu.autoupdate.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One background pool shared by the whole app, created on first use.
 */
public class ThreadPoolUtils {

	private static final int CORE_POOL_SIZE = 5;
	private static final long KEEP_ALIVE_SECONDS = 30;

	private static ThreadPoolExecutor threadPoolExecutor;

	/**
	 * Tasks beyond the core threads wait in an unbounded queue; idle threads end after 30 s.
	 */
	public static synchronized ThreadPoolExecutor getThreadPoolExecutor() {
		if (threadPoolExecutor == null) {
			// Core and maximum size are both 5. With an unbounded queue the pool never grows past
			// that, so at most five tasks run at once and the rest wait in order.
			threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE,
					KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			threadPoolExecutor.allowCoreThreadTimeOut(true);
		}
		return threadPoolExecutor;
	}
}
