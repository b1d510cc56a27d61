// Stand-in for RxJava 1's Observable under the short name that the app's build gave it (f.e_2):
// just (K2), flatMap (X0), observeOn (G3), subscribeOn (u5), subscribe (p5, r5) and create.
package f;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class e_2<T> {

    public interface OnSubscribe<T> {
        void call(l<? super T> subscriber);
    }

    final OnSubscribe<T> onSubscribe;

    protected e_2(OnSubscribe<T> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public static <T> e_2<T> create(OnSubscribe<T> onSubscribe) {
        return new e_2<>(onSubscribe);
    }

    /** just */
    public static <T> e_2<T> K2(final T value) {
        return create(new OnSubscribe<T>() {
            @Override
            public void call(l<? super T> subscriber) {
                subscriber.onNext(value);
                subscriber.onCompleted();
            }
        });
    }

    /** flatMap: completes when this and every inner observable have completed. */
    public <R> e_2<R> X0(final f.o.o<? super T, ? extends e_2<? extends R>> func) {
        return create(new OnSubscribe<R>() {
            @Override
            public void call(final l<? super R> child) {
                final AtomicInteger active = new AtomicInteger(1);
                final AtomicBoolean failed = new AtomicBoolean();
                class Inner extends l<R> {
                    @Override
                    public void onNext(R value) {
                        child.onNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (failed.compareAndSet(false, true)) {
                            child.onError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (active.decrementAndGet() == 0 && !failed.get()) {
                            child.onCompleted();
                        }
                    }
                }
                p5(new l<T>() {
                    @Override
                    public void onNext(T value) {
                        e_2<? extends R> next;
                        try {
                            next = func.call(value);
                        } catch (Throwable e) {
                            new Inner().onError(e);
                            return;
                        }
                        active.incrementAndGet();
                        ((e_2<R>) next).p5(new Inner());
                    }

                    @Override
                    public void onError(Throwable e) {
                        new Inner().onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        new Inner().onCompleted();
                    }
                });
            }
        });
    }

    /** observeOn: every event is handed to the scheduler, in order. */
    public e_2<T> G3(final Scheduler scheduler) {
        return create(new OnSubscribe<T>() {
            @Override
            public void call(final l<? super T> child) {
                p5(new l<T>() {
                    @Override
                    public void onNext(final T value) {
                        scheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                child.onNext(value);
                            }
                        });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        scheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                child.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                        scheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                child.onCompleted();
                            }
                        });
                    }
                });
            }
        });
    }

    /** subscribeOn: the subscription itself runs on the scheduler. */
    public e_2<T> u5(final Scheduler scheduler) {
        return create(new OnSubscribe<T>() {
            @Override
            public void call(final l<? super T> child) {
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        onSubscribe.call(child);
                    }
                });
            }
        });
    }

    /** subscribe: events stop once the subscriber unsubscribes or after its terminal event. */
    public Subscription p5(final l<? super T> subscriber) {
        onSubscribe.call(new l<T>() {
            @Override
            public void onNext(T value) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                    subscriber.onError(e);
                }
            }

            @Override
            public void onCompleted() {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                    subscriber.onCompleted();
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return subscriber.isUnsubscribed();
            }
        });
        return subscriber;
    }

    /** subscribe(Action1): an error with no handler is thrown, as RxJava does. */
    public Subscription r5(final f.o.b_2<? super T> onNext) {
        return p5(new l<T>() {
            @Override
            public void onNext(T value) {
                onNext.call(value);
            }

            @Override
            public void onError(Throwable e) {
                throw new IllegalStateException("onError not implemented", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
