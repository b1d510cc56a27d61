// Stand-in for RxJava 1's Subscriber under the app build's short name (f.l).
package f;

public abstract class l<T> implements Subscription {

    private volatile boolean unsubscribed;

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    public abstract void onNext(T value);

    @Override
    public void unsubscribe() {
        unsubscribed = true;
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
