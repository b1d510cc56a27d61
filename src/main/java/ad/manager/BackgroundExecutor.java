/*
 * Runs submitted Runnables one at a time on a single-thread executor that is created lazily and
 * held by one shared instance. shutdownAndRelease stops the executor and drops the reference, so
 * the next execute starts a new thread. shutdown stops it but keeps the reference.
 */
package ad.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public static BackgroundExecutor INSTANCE;

    public ExecutorService executor;

    public BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {


        synchronized (BackgroundExecutor.class) {
            if (INSTANCE == null) {
                INSTANCE = new BackgroundExecutor();
            }
            return INSTANCE;

        }
    }

    public synchronized void shutdownAndRelease() {
        try {
            if(null != executor) {
                executor.shutdown();
                executor = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with both shutdown methods, so creating the executor and clearing it cannot
     * interleave. Tasks run in the order they are submitted.
     */
    public synchronized void execute(Runnable r) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(r);
    }

    public synchronized void shutdown() {
        try {
            if(null != executor) {
                executor.shutdown();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
