// Stand-in for RxJava 1's Scheduler: runs work somewhere else.
package f;

public interface Scheduler {
    void schedule(Runnable work);
}
