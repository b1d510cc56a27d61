/*
 * Reports ad events to the server's ad report address. Each public report method has build fill
 * one AdEventLog, adding the device, user, package, version and site fields, then hands it to
 * send. send turns the log into form fields on the caller's thread and posts them on a background
 * executor. The status field is "1" for load and show and "0" for load_fail and sdk_error. A
 * failed post is printed and dropped, so no caller learns whether a report arrived.
 */
package ad.manager;

import android.content.Context;

import com.galsavio.teach.ad.entity.AdEventLog;
import com.galsavio.teach.base.LibApplication;
import com.galsavio.teach.start.entity.AppParamsInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

import app.api.url.ApiUrls;
import app.config.util.AppLog;
import app.config.util.DeviceHelper;
import app.download.AppInitUtils;
import app.network.client.HttpClientHolder;
import app.network.request.RequestUtils;
import app.user.session.UserManager;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Sends ad events to the ad report address, one AdEventLog each, off the calling thread. The
 * event names what happened at the call site: load, load_fail, show, sdk_error.
 */
public class AdLogger {

    public static final String TAG = "AdLogger";

    public static volatile AdLogger instance;

    /**
     * Creates the shared instance on first use; the lock is taken on every call, not only the
     * first.
     */
    public static AdLogger getInstance() {
        synchronized (AdLogger.class) {
            if (instance == null) {
                instance = new AdLogger();
            }
            return instance;
        }
    }

    /** Called when an ad has loaded. */
    public void reportLoadEvent(String adSource, String adPosition, String adType, String adCode) {
        send(build("load", "1", adSource, adPosition, adType, adCode, null));
    }

    /** Called when an ad failed to load, with the SDK's error code and text. */
    public void reportLoadFailEvent(String adSource, String adPosition, String adType, String adCode,
                                 String errorCode, String errorMessage) {
        send(build("load_fail", "0", adSource, adPosition, adType, adCode, errorCode));
    }

    /** Called when an ad is shown. */
    public void reportShowEvent(String adSource, String adPosition, String adType, String adCode) {
        send(build("show", "1", adSource, adPosition, adType, adCode, null));
    }

    /**
     * Unlike the other reports, the package name comes from the given context and replaces the one
     * build filled in, and source and type stay null.
     */
    public void reportSdkError(Context context, String adCode, int errorCode, String errorMessage, String adPosition) {
        AdEventLog log = build("sdk_error", "0", null, adPosition, null, adCode, String.valueOf(errorCode));
        log.setPackage_name(context.getPackageName());
        send(log);
    }

    private AdEventLog build(String event, String status, String adSource, String adPosition, String adType,
                             String adCode, String errorCode) {
        AdEventLog log = new AdEventLog();
        log.setEvent(event);
        log.setAd_status(status);
        log.setAd_source(adSource);
        log.setAd_position(adPosition);
        log.setAd_type(adType);
        log.setAd_code(adCode);
        log.setError_code(errorCode);
        // Identity fields are read fresh for each event, so a change of user shows in the logs
        // that follow.
        log.setDevice_id(UserManager.getInstance().getDeviceId());
        log.setUserid(UserManager.getInstance().getUserId());
        log.setPackage_name(LibApplication.getInstance().getPackageName());
        log.setApp_version(DeviceHelper.getInstance().intToString(DeviceHelper.getInstance().getVersionCode()));
        // Site and soft ids are set only when the app params exist; otherwise those fields stay
        // null.
        AppParamsInfo params = AppInitUtils.getInstance().getAppParams(LibApplication.getInstance().getContext());
        if (params != null) {
            log.setSite_id(params.getSite_id());
            log.setSoft_id(params.getSoft_id());
        }
        return log;
    }

    private void send(AdEventLog log) {
        final String url = ApiUrls.getInstance().getAdReportUrl();
        final FormBody.Builder body = new FormBody.Builder();
        // Gson turns the log into a JSON object, and each top-level field becomes one form field.
        // Gson leaves out null fields by default, so unset values never reach the form.
        for (Map.Entry<String, JsonElement> field : new Gson().toJsonTree(log).getAsJsonObject().entrySet()) {
            body.add(field.getKey(), field.getValue().getAsString());
        }
        // Only the network call leaves the calling thread; the form is already built, so the
        // values are those at report time.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Creates the shared client if nothing has done so yet, before it is used.
                    HttpClientHolder.ensureInitialized();
                    Response response = HttpClientHolder.okHttpClient
                            .newCall(RequestUtils.requestBuilder(url).post(body.build()).build()).execute();
                    // The reply is only logged: its status and full body text.
                    AppLog.verbose(TAG, "code:" + response.code() + ",body:" + response.body().string());
                } catch (Throwable e) {
                    // Any failure, whether from the network or from reading the reply, is printed
                    // and dropped, so nothing is thrown into the executor.
                    e.printStackTrace();
                }
            }
        });
    }
}
