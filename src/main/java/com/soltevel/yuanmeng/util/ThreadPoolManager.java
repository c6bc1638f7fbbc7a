/*
 * Keeps three thread pools with 3, 5 and 10 core threads and lets callers run work on one of them
 * with a priority. Each execute method wraps the Runnable in a PriorityRunnable, and each pool's
 * PriorityBlockingQueue orders waiting tasks with PriorityComparator, so higher numbers leave the
 * queue first. getInstance lazily creates a shared manager. shutdownAll stops all three pools and
 * drops that manager, so the next getInstance call builds fresh pools.
 */
package com.soltevel.yuanmeng.util;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器
 */
public class ThreadPoolManager {
    private final int mediumPoolSize=5;
    private final int smallPoolSize=3;
    private final int largePoolSize=10;
    private Comparator<PriorityRunnable> comparator = new PriorityComparator();
    /**
     * The constructor argument is only the queue's initial capacity; a PriorityBlockingQueue grows
     * without bound.
     */
    private PriorityBlockingQueue smallQueue = new PriorityBlockingQueue<PriorityRunnable>(smallPoolSize, comparator);
    private PriorityBlockingQueue mediumQueue = new PriorityBlockingQueue<PriorityRunnable>(mediumPoolSize, comparator);
    private PriorityBlockingQueue largeQueue = new PriorityBlockingQueue<PriorityRunnable>(smallPoolSize, comparator);
    private ThreadPoolExecutor smallPool = new ThreadPoolExecutor(smallPoolSize, smallPoolSize, 0, TimeUnit.MILLISECONDS, smallQueue);
    private ThreadPoolExecutor mediumPool = new ThreadPoolExecutor(mediumPoolSize, mediumPoolSize, 0, TimeUnit.MILLISECONDS, mediumQueue);
    /**
     * Because the queue never fills, ThreadPoolExecutor never adds threads beyond the 10 core
     * ones. The 60 second keep-alive applies only to threads above the core count.
     */
    private ThreadPoolExecutor largePool = new ThreadPoolExecutor(largePoolSize, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, largeQueue);
    private static ThreadPoolManager instance;
    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * 获取中型线程池
     */
    public ThreadPoolExecutor getMediumPool() {
        // Tasks handed to this pool directly must also be PriorityRunnable instances, because its
        // queue's comparator accepts only that type.
        return mediumPool;
    }

    /**
     * 执行小型任务
     */
    public void executeSmall(Runnable run,int priority) {
        // Priority matters only when all core threads are busy: while a pool has fewer threads
        // than its core size, execute starts a new thread with the task directly. After shutdown,
        // tasks are dropped here without notice.
        if (!smallPool.isShutdown())
            smallPool.execute(new PriorityRunnable(priority, run));
    }

    /**
     * 执行中型任务
     */
    public void executeMedium(Runnable run,int priority) {
        if (!mediumPool.isShutdown())
            mediumPool.execute(new PriorityRunnable(priority, run));
    }

    /**
     * 执行大型任务
     */
    public void executeLarge(Runnable run,int priority) {
        if (!largePool.isShutdown())
            largePool.execute(new PriorityRunnable(priority, run));
    }

    /**
     * 释放所有线程池
     */
    public void shutdownAll() {
        // shutdownNow interrupts running tasks and discards queued ones. Clearing the instance
        // lets getInstance replace the stopped pools.
        mediumPool.shutdownNow();
        smallPool.shutdownNow();
        largePool.shutdownNow();
        instance=null;
    }

    public class PriorityRunnable implements Runnable {
        private int priority;
        private Runnable task;

        public PriorityRunnable(int priority, Runnable task) {
            this.priority = priority;
            this.task = task;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public Runnable getTask() {
            return task;
        }

        public void setTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // A null task makes run do nothing.
            if (this.task != null) {
                this.task.run();
            }
        }
    }

    public class PriorityComparator implements Comparator<PriorityRunnable> {
        @Override
        public int compare(PriorityRunnable lhs, PriorityRunnable rhs) {
            return comparePriority(lhs, rhs);
        }

        // 优先级高的任务排在前面
        public int comparePriority(PriorityRunnable lhs, PriorityRunnable rhs) {
            // Subtracting lhs from rhs puts higher priorities first: compare(LOW, HIGH) is 10 - 1
            // = 9, so LOW sorts after HIGH. Equal priorities give 0, and the queue does not keep
            // their submission order.
            return rhs.getPriority() - lhs.getPriority();
        }
    }

    public static class Priority {
        /**
         * 低优先级
         */
        public static final int LOW = 1;
        /**
         * 中优先级
         */
        public static final int MEDIUM = 5;
        /**
         * 高优先级
         */
        public static final int HIGH = 10;

    }


}
