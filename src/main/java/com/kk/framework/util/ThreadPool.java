/*
 * Hands Runnables to one shared cached thread pool, which starts threads as needed and reuses idle
 * ones.
 */
package com.kk.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ThreadPool instance;
    private ExecutorService pool;

    private ThreadPool() {
        pool = Executors.newCachedThreadPool();
    }

    /**
     * The instance comes from Builder's static field, which is created once when Builder is first
     * loaded, because the JVM initialises a class only once.
     */
    public static ThreadPool getInstance() {
        if (instance == null) {
            instance = Builder.instance;
        }
        return instance;
    }

    public void addTask(Runnable r) {
        pool.execute(r);
    }

    // 静态内部类实现单例模式
    static class Builder {
        static ThreadPool instance = new ThreadPool();

        public static ThreadPool build() {
            instance.pool = Executors.newCachedThreadPool();
            return instance;
        }
    }
}
