/*
 * Lazily creates one scheduled pool of three threads on first use; the method is synchronized, so
 * concurrent first calls share that pool.
 */
package com.dradelio.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

	static ExecutorService executor;

	public synchronized static void execute(Runnable task) {
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(3);
		}
		executor.execute(task);
	}

}
