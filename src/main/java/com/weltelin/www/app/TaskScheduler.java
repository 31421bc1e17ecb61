package com.weltelin.www.app;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务调度
 */
public class TaskScheduler{
    private ScheduledExecutorService executor;

    public TaskScheduler() {
        // Five core threads. They are daemons, so they never keep the process alive.
        executor = new ScheduledThreadPoolExecutor(5, new org.apache.commons.lang3.concurrent.BasicThreadFactory.Builder().namingPattern("csb-schedule-pool-%d").daemon(true).build());
    }

    public void shutdown() {
        try {
            // Stops new and periodic runs, then waits up to 5 seconds. If tasks are still
            // running, or the wait is interrupted, it forces shutdownNow.
            executor.shutdown();
            if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        }catch (InterruptedException e) {
            e.printStackTrace();
            executor.shutdownNow();
        }
    }

    /**
     * 固定速率调度
     * @param command 命令
     * @param initialDelay 首次时延
     * @param period 固定间隔
     */
    public void schedulePeriodic(Runnable command, long initialDelay, long period){
        // Delay and period are in seconds. Null commands and calls after shutdown are ignored, and
        // if one run throws, later runs of that command are suppressed.
        if(command != null && !executor.isShutdown()){
            executor.scheduleAtFixedRate(command, initialDelay, period, TimeUnit.SECONDS);
        }
    }
}
