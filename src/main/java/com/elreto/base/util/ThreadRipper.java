package com.elreto.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared background thread pool.
 */
public class ThreadRipper {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Work to run off the main thread.
     */
    public interface NewThreadRunnable {
        void run();
    }

    /**
     * Runs runnable on the pool and returns at once.
     */
    public void getThreadPool(final NewThreadRunnable runnable) {
        if (runnable == null) {
            return;
        }
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }
}
