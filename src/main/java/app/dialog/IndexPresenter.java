/*
 * Fetches the index state and task list from the server and pushes the outcome into an
 * IndexContract.View. Both loads post form parameters through ApiClient with the base presenter's
 * retry settings, move results to the Android main thread and register the subscription with
 * addSubscription. A success code with data shows the state and tips texts, then either the task
 * rows or a no-data error. Every other outcome becomes an error view with a code and message. The
 * inherited loading flag keeps loadIndex from starting a second request while one is pending.
 */
package app.dialog;

import com.google.gson.reflect.TypeToken;
import com.galsavio.teach.main.bean.Index;
import com.galsavio.teach.main.bean.IndexData;
import com.searchrt.shufang.domain.ResultInfo;

import rx.Subscriber;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

import app.api.url.ApiClient;
import app.api.url.ApiUrls;
import app.sdk.core.mvp.BasePresenter;

public class IndexPresenter extends BasePresenter<IndexContract.View> implements IndexContract.Presenter<IndexContract.View> {

    @Override
    public void loadIndex() {

        // Blocks overlapping requests; onNext, onError and onCompleted each clear the flag, so
        // whichever runs first ends the pending state.
        if (loading) {
            return;
        }

        loading = true;
        // The view can be detached while a request runs, so every callback checks it before use.
        if (null != view) {
            view.showLoadingView();
        }

        // buildParams receives the target URL, and this request sends only what it returns.
        final Map<String, String> params = buildParams(ApiUrls.getInstance().getIndexBrowseUrl());

        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<Index>, so the
        // nested data field is parsed as Index rather than a raw map.
        Type type = new TypeToken<ResultInfo<Index>>() {
        }.getType();
        // The retry policy, count, delay and interval come from BasePresenter, so all presenters
        // using them retry the same way.
        addSubscription(ApiClient.getInstance()
                .postForResult(ApiUrls.getInstance().getIndexBrowseUrl(), type, params, BasePresenter.getRetryPolicy(),
                        BasePresenter.retryCount, BasePresenter.retryDelay, BasePresenter.retryInterval)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<Index>>() {
            @Override
            public void onCompleted() {

                loading = false;

                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {

                loading = false;
                if (view != null) {
                    view.showErrorView(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<Index> resultInfo) {

                loading = false;
                if (view != null) {
                    if (null != resultInfo) {
                        // Both checks are needed: a success code with null data falls to the error
                        // branch and shows the server's code.
                        if (ApiUrls.codeSuccess == resultInfo.getCode() && resultInfo.getData() != null) {
                            view.showIndex(resultInfo.getData().getState(), resultInfo.getData()
                                    .getTips_txt(), resultInfo.getData().getUnlock_tips_txt());
                            List<IndexData> list = resultInfo.getData().getTask_list();

                            // A null or empty task list is reported as codeNoData with the server
                            // message or a no-data default, after the state and tips are already
                            // shown.
                            if (list != null && list.size() > 0) {
                                view.showIndex(resultInfo.getData().getTask_list());
                            } else {
                                //表示没有数据
                                view.showErrorView(ApiUrls.codeNoData, getMessageOrDefault(resultInfo.getMessage(), "暂无数据"));
                            }
                        } else {
                            // Any non-success code is passed through as is, with the server
                            // message or a default failure text and a tap-to-retry suffix.
                            view.showErrorView(resultInfo.getCode(),
                                    getMessageOrDefault(resultInfo.getMessage(), "获取数据失败") + ",请点击重试");
                        }
                    } else {
                        // A null result is treated as a format problem, not a network one.
                        view.showErrorView(ApiUrls.codeFailure, ApiUrls.formatErrorMessage);
                    }
                }
            }
        }));
    }

    /**
     * Reports an ad view to the report-browse endpoint and handles the reply exactly as loadIndex
     * does. It neither checks nor sets loading and shows no loading view, although its callbacks
     * clear the flag.
     */
    @Override
    public void loadAdIndex(String key, String adSource, String adType, String adCode) {

        final Map<String, String> params = buildParams(ApiUrls.getInstance().getReportBrowseUrl());

        // Fixed type and num values sit beside the caller's key and ad identifiers. put overwrites
        // any same-named entry that buildParams added.
        params.put("type", "2");
        params.put("key", key);
        params.put("num", "1");
        params.put("ad_source", adSource);
        params.put("ad_type", adType);
        params.put("ad_code", adCode);

        // The same URL that built the parameters is the one posted to.
        final String navUrl = ApiUrls.getInstance().getReportBrowseUrl();
        Type type = new TypeToken<ResultInfo<Index>>() {
        }.getType();
        addSubscription(ApiClient.getInstance()
                .postForResult(navUrl, type, params, BasePresenter.getRetryPolicy(), BasePresenter.retryCount,
                        BasePresenter.retryDelay, BasePresenter.retryInterval)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<Index>>() {
            @Override
            public void onCompleted() {

                loading = false;
                if (view != null) {

                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {

                loading = false;
                if (view != null) {

                    view.showErrorView(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<Index> resultInfo) {

                loading = false;
                if (view != null) {
                    if (null != resultInfo) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode() && resultInfo.getData() != null) {
                            view.showIndex(resultInfo.getData()
                                    .getState(), resultInfo.getData()
                                    .getTips_txt(), resultInfo.getData().getUnlock_tips_txt());

                            List<IndexData> list = resultInfo.getData().getTask_list();

                            if (list != null && list.size() > 0) {
                                // Same branch as loadIndex; the already-fetched list is passed
                                // instead of calling the getter again.
                                view.showIndex(list);
                            } else {
                                //表示没有数据
                                view.showErrorView(ApiUrls.codeNoData, getMessageOrDefault(resultInfo.getMessage(), "暂无数据"));
                            }
                        } else {
                            view.showErrorView(resultInfo.getCode(),
                                    getMessageOrDefault(resultInfo.getMessage(), "获取数据失败") + ",请点击重试");
                        }
                    } else {
                        view.showErrorView(ApiUrls.codeFailure, ApiUrls.formatErrorMessage);
                    }
                }
            }
        }));
    }
}
