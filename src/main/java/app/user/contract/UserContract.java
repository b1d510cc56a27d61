/*
 * Declares the view and presenter pair for user and ad requests. Every presenter method is
 * asynchronous and reports its outcome only through the ResultCallback it is given, never by a
 * return value.
 */
package app.user.contract;

import app.sdk.core.mvp.BaseMvp;
import ad.callback.ResultCallback;

public interface UserContract {

    /**
     * Adds nothing to the base view; UserManager implements it with empty methods.
     */
    interface View extends BaseMvp.BaseView {}

    interface Presenter<T> extends BaseMvp.BasePresenter<T> {

        void reportAd(String ad_id, String ad_slot, String ad_source, String ad_type, String ad_code, ResultCallback callback);

        void getAdByType(String type, ResultCallback callback);

        void getClickAd(String code, String position, ResultCallback callback);

        void getHostInfo(ResultCallback callback);

        void loginByDevice(ResultCallback callback);

        void getAppConfig(ResultCallback callback);

        void reportAdShown(String code, String num, ResultCallback callback);

        void updateRewardTask(String id, String num, ResultCallback callback);

        void getUserInfo(ResultCallback callback);

    }
}
