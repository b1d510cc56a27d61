/*
 * Defines the index screen's two sides: the view receives either state and tips texts or task
 * rows, and the presenter starts the loads.
 */
package app.dialog;

import com.galsavio.teach.main.bean.IndexData;

import app.sdk.core.mvp.BaseMvp;

import java.util.List;

public interface IndexContract {

    interface View extends BaseMvp.BaseView {
        void showIndex(String state, String last_tips, String unlock_tips);

        void showIndex(List<IndexData> rows);

        void showLoadingView();
    }

    interface Presenter<T> extends BaseMvp.BasePresenter<T> {

        void loadIndex();

        void loadAdIndex(String type, String adSource, String adType, String adCode);
    }
}
