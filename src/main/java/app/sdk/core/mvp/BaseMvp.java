/*
 * Contracts for views that report completion or errors and for presenters that attach and detach
 * them.
 */
package app.sdk.core.mvp;

public interface BaseMvp {

    interface BaseView {
        void complete();

        void showErrorView(int code, String message);
    }

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }
}
