// Stand-in for RxJava 1's Action1 under the app build's short name (f.o.b_2).
package f.o;

public interface b_2<T> {
    void call(T value);
}
