/*
 * Runs tasks on one shared pool of five threads; further tasks wait in the pool's queue until a
 * thread is free.
 */
package com.example.nzkjcdz.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtils {

    private static final ExecutorService executor = Executors.newFixedThreadPool(5);

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
