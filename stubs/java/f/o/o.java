// Stand-in for RxJava 1's Func1 under the app build's short name (f.o.o).
package f.o;

public interface o<T, R> {
    R call(T value);
}
