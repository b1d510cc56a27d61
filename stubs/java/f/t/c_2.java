// Stand-in for RxJava 1's Schedulers under the app build's short name (f.t.c_2): f() is io().
package f.t;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import f.Scheduler;

public class c_2 {

    private static final ExecutorService IO = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "io");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static Scheduler f() {
        return new Scheduler() {
            @Override
            public void schedule(Runnable work) {
                IO.execute(work);
            }
        };
    }
}
