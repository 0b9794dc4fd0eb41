/*
 * Lazily creates one shared ThreadPoolExecutor behind a double-checked singleton, and execute
 * hands each Runnable to it. The pool queues tasks on an unbounded deque, so it never grows past
 * its five core threads.
 */
package com.zennetra.utility;

import android.annotation.SuppressLint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */

public class ThreadPoolManager {
    /**
     * volatile makes the double-checked read see a fully built instance rather than a partly
     * constructed one.
     */
    private static volatile ThreadPoolManager instance;

    // 核心线程池大小
    private static final int CORE_POOL_SIZE = 5;
    // 最大线程池大小
    private static final int MAX_POOL_SIZE = 8;
    // 线程池最大等待时间(秒)
    private static final int KEEP_ALIVE_TIME = 0;

    private ThreadPoolExecutor executor = null;//核心操作线程池

    @SuppressLint("NewApi")
    private ThreadPoolManager() {
        if (executor == null) {
            // 任务队列
            BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
            // Because the queue is unbounded, it always accepts new tasks, so the maximum of 8 and
            // the zero keep-alive never take effect.
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    workQueue
            );
        }
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                // The second check stops two threads that both passed the first check from each
                // building a pool.
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }

            }
        }
        return instance;
    }

    // 执行任务
    public final void execute(Runnable r) {
        // Tasks run asynchronously on pool threads, in queue order once all five threads are busy.
        executor.execute(r);
    }

    // 关闭线程池
    private void shutdown() {
        executor.shutdown();
    }

}
