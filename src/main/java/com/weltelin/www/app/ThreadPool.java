/*
 * Runs background tasks on one shared pool of daemon threads named csb-pool-0, csb-pool-1 and so
 * on; execute hands a task to it and shutdown stops it from taking new ones.
 */
package com.weltelin.www.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPool {
	private static volatile ThreadPool instance;
	private final ThreadFactory threadFactory;
	private final ExecutorService executor;

	public static ThreadPool getInstance() {
		if (instance == null) {
			synchronized (ThreadPool.class) {
				if (instance == null) {
					instance = new ThreadPool();
				}
			}
		}
		return instance;
	}

	private ThreadPool() {
		threadFactory = new com.google.common.util.concurrent.ThreadFactoryBuilder().setNameFormat("csb-pool-%d").setDaemon(true).build();
		// Up to 15 threads run tasks; further tasks wait in a queue of 1024, and extra threads
		// start only once that queue is full.
		executor = new ThreadPoolExecutor(15, Integer.MAX_VALUE,
				0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(1024),
				threadFactory,
				new ThreadPoolExecutor.AbortPolicy());
	}

	public ThreadPool execute(Runnable command) {
		if (command != null && !executor.isShutdown()) {
			executor.execute(command);
		}
		// Returns this, so several execute calls can be chained; null tasks and tasks given after
		// shutdown are dropped without error.
		return this;
	}

	public void shutdown() {
		executor.shutdown();
	}
}
