/*
 * Base presenter that holds its attached view and the Subscriptions of the requests it started.
 * Requests registered with addSubscription let detachView unsubscribe them all at once.
 * ApiClient's default calls read the static timeouts, headers and retry policy here. buildParams
 * supplies the identity fields that requests send.
 */
package app.sdk.core.mvp;

import android.text.TextUtils;

import com.galsavio.teach.start.entity.AppParamsInfo;
import com.galsavio.teach.base.LibApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.url.ApiClient;
import app.config.util.DeviceHelper;
import app.download.AppChannel;
import app.download.AppInitUtils;
import app.user.session.UserManager;
import rx.Subscription;

/**
 * Shared presenter state: the attached view, the running requests and the request settings.
 * Timeouts are in seconds, retry delays in milliseconds.
 */
public class BasePresenter<V> implements BaseMvp.BasePresenter<V> {

    /**
     * If these values are passed to postForResult, a failing call is tried three times in all,
     * waiting 1000 ms and then 2000 ms between tries.
     */
    public static int retryCount = 2;
    public static long retryDelay = 1000;
    public static long retryInterval = 1000;
    /**
     * In seconds, since ApiClient.client applies them with TimeUnit.SECONDS; postForResult and
     * getSimple read all three.
     */
    public static long connectTimeout = 15;
    public static long readTimeout = 15;
    public static long writeTimeout = 15;

    public V view;
    public boolean loading;
    public final List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * Drops the view and stops every request still running.
     */
    @Override
    public void detachView() {
        view = null;
        // Uses the same lock as addSubscription, so the list is not changed while it is walked and
        // cleared.
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
        }
    }

    public void addSubscription(Subscription subscription) {
        synchronized (subscriptions) {
            // Walks backward so that a removal does not shift entries not yet checked; pruning
            // finished requests keeps the list from growing without end.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).isUnsubscribed()) {
                    subscriptions.remove(i);
                }
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * The parameters every request carries: who the device and user are, and which build and
     * channel the app is.
     */
    public Map<String, String> buildParams(String url) {
        // A new map on each call, so a caller may add its own keys.
        Map<String, String> params = new HashMap<>();
        AppParamsInfo appParams = AppInitUtils.getInstance().getAppParams(LibApplication.getInstance().getContext());
        params.put("device_id", UserManager.getInstance().getDeviceId());
        params.put("userid", UserManager.getInstance().getUserId());
        params.put("package_name", LibApplication.getInstance().getPackageName());
        params.put("app_version", DeviceHelper.getInstance().intToString(DeviceHelper.getInstance().getVersionCode()));
        params.put("channel", AppChannel.getInstance().getChannel());
        // Null when the app params are missing; ApiClient.form skips null values, so those keys
        // are then left out of the post.
        params.put("site_id", appParams != null ? appParams.getSite_id() : null);
        params.put("soft_id", appParams != null ? appParams.getSoft_id() : null);
        return params;
    }

    public String getMessageOrDefault(String message, String defaultMessage) {
        // Falls back to the default for both null and empty text.
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    public static Map<String, String> getHeaders() {
        // Read from UserManager on each call, so a new login takes effect on the next request.
        return UserManager.getInstance().getAuthHeaders();
    }

    /**
     * Network failures are tried again; replies that parse badly are not.
     */
    public static ApiClient.RetryPolicy getRetryPolicy() {
        return new ApiClient.RetryPolicy() {
            @Override
            public boolean shouldRetry(Throwable error) {
                // IOException covers network errors and the HTTP error status that
                // ApiClient.execute throws. Gson parse errors are runtime exceptions, so they are
                // not retried.
                return error instanceof IOException;
            }
        };
    }
}
