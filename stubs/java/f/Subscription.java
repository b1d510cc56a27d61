// Stand-in for RxJava 1's Subscription: what subscribing returns.
package f;

public interface Subscription {
    void unsubscribe();

    boolean isUnsubscribed();
}
