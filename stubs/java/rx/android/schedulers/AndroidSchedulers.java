// Stand-in for RxAndroid's AndroidSchedulers: mainThread() posts work to the main looper.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import f.Scheduler;

public class AndroidSchedulers {

    public static Scheduler mainThread() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Scheduler() {
            @Override
            public void schedule(Runnable work) {
                handler.post(work);
            }
        };
    }
}
