// Stand-in for RxJava 1's PublishSubject (w7() is create()): hands each event to the subscribers
// it has at that moment.
package rx.subjects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import f.e_2;
import f.l;

public class PublishSubject<T> extends e_2<T> {

    private final List<l<? super T>> subscribers;

    private PublishSubject(final List<l<? super T>> subscribers) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(l<? super T> subscriber) {
                subscribers.add(subscriber);
            }
        });
        this.subscribers = subscribers;
    }

    public static <T> PublishSubject<T> w7() {
        return new PublishSubject<>(new CopyOnWriteArrayList<>());
    }

    public void onNext(T value) {
        for (l<? super T> subscriber : subscribers) {
            subscriber.onNext(value);
        }
    }

    public void onError(Throwable e) {
        for (l<? super T> subscriber : subscribers) {
            subscriber.onError(e);
        }
        subscribers.clear();
    }

    public void onCompleted() {
        for (l<? super T> subscriber : subscribers) {
            subscriber.onCompleted();
        }
        subscribers.clear();
    }
}
