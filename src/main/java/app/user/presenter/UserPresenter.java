/*
 * Sends the user, login, config and ad requests over the shared API service and turns each reply
 * into a ResultCallback outcome. Most methods build form parameters with buildParams for their
 * URL, add their own fields and post them with the shared headers and timeouts. Each method wraps
 * the reply in a Subscriber, gives Gson a TypeToken for the reply shape, and hands the
 * subscription to addSubscription. Replies are observed on the Android main thread, so callbacks
 * run there. Errors and null replies mostly become codeFailure with a fixed message, while a
 * non-success code is passed on with the server's message. Three methods also write shared state:
 * the API host, the current reward task and the user session.
 */
package app.user.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galsavio.teach.ad.entity.RewardTask;
import com.galsavio.teach.main.bean.ApiCallResult;
import com.galsavio.teach.user.entity.AppConfig;
import com.galsavio.teach.user.entity.AppHostInfo;
import com.galsavio.teach.user.entity.AppUserInfo;
import com.searchrt.shufang.domain.ResultInfo;
import com.searchrt.shufang.domain.ResultList;

import ad.callback.ResultCallback;
import ad.manager.RewardTaskManager;
import app.api.url.ApiClient;
import app.api.url.ApiUrls;
import app.download.ApiConfig;
import app.config.util.DeviceHelper;
import app.user.contract.UserContract;
import app.user.session.UserManager;
import app.sdk.core.mvp.BasePresenter;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter<UserContract.View> {

    /**
     * Reports an ad event to the unlock URL. Besides the buildParams fields, only ad_source,
     * ad_type and ad_code go into the request, and on success the callback gets back the ad_id
     * passed in, not reply data, so callers can match the outcome to their ad.
     */
    @Override
    public void reportAd(String ad_id, String ad_slot, String ad_source, String ad_type, String ad_code, ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getUnlockUrl());
        // An empty or null ad_code is sent as "0": null gives "0", while "123" stays "123".
        String code = TextUtils.isEmpty(ad_code) ? "0" : ad_code;
        requestParams.put("ad_source", ad_source);
        requestParams.put("ad_type", ad_type);
        requestParams.put("ad_code", code);

        Subscriber<ResultInfo<ApiCallResult>> subscriber = new Subscriber<ResultInfo<ApiCallResult>>() {
            @Override
            public void onCompleted() {
            }

            // Any error the observable emits reaches the caller as codeFailure with the generic
            // network message; the Throwable itself is dropped.
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<ApiCallResult> resultInfo) {
                // The callback is checked first, so with a null callback the reply is ignored
                // entirely.
                if (callback != null) {
                    if (resultInfo != null) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                            callback.onSuccess(ad_id);
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        // A null reply is reported like a network failure, not as a server error.
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        // The anonymous TypeToken subclass keeps the full generic type, so the service can decode
        // the body as ResultInfo of ApiCallResult.
        Type dataType = new TypeToken<ResultInfo<ApiCallResult>>() {
        }.getType();
        // Only the observer thread is set here, so the callback runs on the main thread.
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getUnlockUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Asks the ad policy URL for the ads of one type. Only the code is checked, so onSuccess
     * receives the reply's data object as is, which may be null.
     */
    @Override
    public void getAdByType(String type, ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getAdPolicyUrl());
        requestParams.put("type", type);
        Subscriber<ResultInfo<ApiCallResult>> subscriber = new Subscriber<ResultInfo<ApiCallResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<ApiCallResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                            callback.onSuccess(resultInfo.getData());
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<ApiCallResult>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getAdPolicyUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Fetches the click ad for a code and position by posting to the click ad URL with num "0".
     * reportAdShown posts to the same URL with num "1"; only that value and the reply handling
     * differ.
     */
    @Override
    public void getClickAd(String code, String position, ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getClickAdUrl());
        requestParams.put("ad_code", code);
        requestParams.put("ad_position", position);
        requestParams.put("num", "0");
        Subscriber<ResultInfo<ApiCallResult>> subscriber = new Subscriber<ResultInfo<ApiCallResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<ApiCallResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        // Success needs both the success code and non-null data before getClick_ad
                        // is read. A success code with null data falls to onFailure carrying that
                        // success code and the server's message, so callers cannot use the code
                        // alone to tell the outcomes apart.
                        if (ApiUrls.codeSuccess == resultInfo.getCode() && resultInfo.getData() != null) {
                            callback.onSuccess(resultInfo.getData().getClick_ad());
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<ApiCallResult>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getClickAdUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Fetches host info with getSimple on getYxfzUrl, without the form parameters, headers or
     * timeouts the posts pass.
     */
    @Override
    public void getHostInfo(ResultCallback callback) {
        Subscriber<ResultInfo<AppHostInfo>> subscriber = new Subscriber<ResultInfo<AppHostInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<AppHostInfo> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                            AppHostInfo data = resultInfo.getData();
                            // A returned domain replaces the host in ApiConfig before the callback
                            // runs, so anything the callback reads from ApiConfig already sees it.
                            // A null or empty domain leaves the host unchanged, and the callback
                            // still gets the data, which may be null.
                            if (data != null && !TextUtils.isEmpty(data.getDomain())) {
                                ApiConfig.getInstance().setHost(data.getDomain());
                            }
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<AppHostInfo>>() {
        }.getType();
        // This call and getAppConfig also subscribe on the IO scheduler; the other requests set
        // only the observer thread.
        addSubscription(ApiClient.getApiService().getSimple(ApiUrls.getInstance().getYxfzUrl(), dataType, null, false)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * <br>Description 用户注册登录
     */
    @Override
    public void loginByDevice(final ResultCallback callback) {
        // Logs in as a guest keyed by UserManager.getDeviceId, which may be an OAID, a hardware id
        // or the Android ID. This method does not store the user; UserManager.loginByDevice wraps
        // the callback to do that.
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getGuestLoginUrl());
        requestParams.put("equipment", UserManager.getInstance().getDeviceId());
        Subscriber<ResultInfo<AppUserInfo>> subscriber = new Subscriber<ResultInfo<AppUserInfo>>() {
            @Override
            public void onCompleted() {
                // Only this request tells the attached view it completed, and only on normal
                // completion, since onCompleted is not called after onError.
                if (view != null) {
                    view.complete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, "登录失败：请求失败,请检查网络连接状态");
                }
            }

            @Override
            public void onNext(ResultInfo<AppUserInfo> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                            // A success code without user data is reported as a format error with
                            // codeFailure, so onSuccess here always receives a non-null
                            // AppUserInfo.
                            if (resultInfo.getData() != null) {
                                callback.onSuccess(resultInfo.getData());
                            } else {
                                callback.onFailure(ApiUrls.codeFailure, ApiUrls.formatErrorMessage);
                            }
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<AppUserInfo>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getGuestLoginUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * <br>Description 获取应用配置数据
     */
    @Override
    public void getAppConfig(final ResultCallback callback) {
        // Loads the app config with a fixed channel, the device id under the key imeil and the
        // version code converted to a string. It uses postNoHeaders, so the headers from
        // getHeaders are not sent.
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getConfigUrl());
        requestParams.put("channel", "app_group");
        requestParams.put("imeil", UserManager.getInstance().getDeviceId());
        requestParams.put("app_version", DeviceHelper.getInstance().intToString(DeviceHelper.getInstance().getVersionCode()));
        Subscriber<ResultInfo<AppConfig>> subscriber = new Subscriber<ResultInfo<AppConfig>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<AppConfig> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        // As in getClickAd, a success code with null data ends in onFailure with
                        // that success code.
                        if (ApiUrls.codeSuccess == resultInfo.getCode() && resultInfo.getData() != null) {
                            callback.onSuccess(resultInfo.getData());
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<AppConfig>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().postNoHeaders(ApiUrls.getInstance().getConfigUrl(), dataType, requestParams, BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }


    /**
     * Records that an ad was shown by posting to the click ad URL with num "1". onSuccess gets
     * null, so callers only learn that the server accepted it.
     */
    @Override
    public void reportAdShown(String adCode, String adPosition, ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getClickAdUrl());
        requestParams.put("ad_code", adCode);
        requestParams.put("ad_position", adPosition);
        requestParams.put("num", "1");
        Subscriber<ResultInfo<ApiCallResult>> subscriber = new Subscriber<ResultInfo<ApiCallResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<ApiCallResult> resultInfo) {
                if (callback != null) {
                    if (resultInfo != null) {
                        if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                            callback.onSuccess(null);
                        } else {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    } else {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<ApiCallResult>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getClickAdUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Posts a reward task update to the guide ad URL, sending taskId under the key num and op as
     * op. The single current task held by RewardTaskManager is then refreshed from the reply.
     */
    @Override
    public void updateRewardTask(String taskId, String op, ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getGuideAdUrl());
        requestParams.put("num", taskId);
        requestParams.put("op", op);
        Subscriber<ResultInfo<ResultList<RewardTask>>> subscriber = new Subscriber<ResultInfo<ResultList<RewardTask>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                }
            }

            @Override
            public void onNext(ResultInfo<ResultList<RewardTask>> resultInfo) {
                // Here the null-callback check sits inside each branch, so the task is stored even
                // when no callback is given.
                if (resultInfo != null) {
                    if (ApiUrls.codeSuccess == resultInfo.getCode()) {
                        // Only the first list entry is kept, and an empty or missing list clears
                        // the stored task with null. A reply listing tasks A and B stores A; a
                        // reply with an empty list leaves no task.
                        if (resultInfo.getData() != null && resultInfo.getData().getList() != null && resultInfo.getData().getList().size() > 0) {
                            RewardTaskManager.getInstance().setRewardTask(resultInfo.getData().getList().get(0));
                        } else {
                            RewardTaskManager.getInstance().setRewardTask(null);
                        }
                        if (callback != null) {
                            // The callback gets the whole ResultList, which may be null, not just
                            // the stored task.
                            callback.onSuccess(resultInfo.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.netErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<ResultList<RewardTask>>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getGuideAdUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Fetches the current user's info with only the base parameters and the shared headers, and
     * writes it into the UserManager session before the callback runs.
     */
    @Override
    public void getUserInfo(ResultCallback callback) {
        Map<String, String> requestParams = buildParams(ApiUrls.getInstance().getUserInfoUrl());
        Subscriber<ResultInfo<AppUserInfo>> subscriber = new Subscriber<ResultInfo<AppUserInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(ApiUrls.codeFailure, "获取用户信息失败：请求失败,请检查网络连接状态");
                }
            }

            @Override
            public void onNext(ResultInfo<AppUserInfo> resultInfo) {
                if (resultInfo != null) {
                    // Success needs the success code, non-null data and a non-empty userid. Any
                    // other case, such as a success code with an empty userid, goes to onFailure
                    // with the server's code and message and leaves the session untouched.
                    if (ApiUrls.codeSuccess == resultInfo.getCode() && resultInfo.getData() != null && !TextUtils.isEmpty(resultInfo.getData().getUserid())) {
                        // Updating first means the callback already sees the new values through
                        // UserManager.
                        UserManager.getInstance().updateUserInfo(resultInfo.getData());
                        if (callback != null) {
                            callback.onSuccess(resultInfo.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(resultInfo.getCode(), resultInfo.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        // A null reply here is reported as a format error, while the other
                        // requests report it as a network error.
                        callback.onFailure(ApiUrls.codeFailure, ApiUrls.formatErrorMessage);
                    }
                }
            }
        };
        Type dataType = new TypeToken<ResultInfo<AppUserInfo>>() {
        }.getType();
        addSubscription(ApiClient.getApiService().post(ApiUrls.getInstance().getUserInfoUrl(), dataType, requestParams, BasePresenter.getHeaders(), BasePresenter.connectTimeout, BasePresenter.readTimeout, BasePresenter.writeTimeout)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }
}
