/*
 * Runs the app's HTTP calls with okhttp and has Gson turn each JSON reply into an object of a type
 * given at run time. Each public method wraps its blocking work in call, which builds a cold
 * Observable that does the request when subscribed, on the io scheduler, and emits one result or
 * one error. A request gets its client from client, which derives one with the given timeouts from
 * the shared HttpClientHolder client. The request itself comes from form or a GET builder. execute
 * then turns a non-2xx reply into an IOException and parses the body.
 */
package app.api.url;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.client.HttpClientHolder;
import app.network.request.RequestUtils;
import app.sdk.core.mvp.BasePresenter;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's API requests with okhttp and parses each JSON reply with Gson into the given
 * type. Every call returns a deferred Observable, raw since the type is only known at run time,
 * whose network work runs on the io scheduler.
 */
public class ApiClient {

    public static volatile ApiClient instance;

    public final Gson gson = new Gson();

    /**
     * Decides which failures are tried again.
     */
    public interface RetryPolicy {
        /**
         * Receives the IOException of a failed attempt; returning true asks for another attempt
         * while retries remain.
         */
        boolean shouldRetry(Throwable error);
    }

    /**
     * Creates the shared instance on first use; the lock is held on each call.
     */
    public static ApiClient getInstance() {
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
            return instance;
        }
    }

    /**
     * Another name for getInstance; both return the same object.
     */
    public static ApiClient getApiService() {
        return getInstance();
    }

    /**
     * Posts the form and retries a failure that the policy accepts, at most retryCount times:
     * the first retry after retryDelay ms, each later one retryInterval ms further apart.
     */
    public Observable postForResult(final String url, final Type type, final Map<String, String> params,
                              final RetryPolicy retryPolicy, final int retryCount, final long retryDelay,
                              final long retryInterval) {
        return this.<Object>call(new Work<Object>() {
            @Override
            public Object run() throws Exception {
                // Counts the retries made so far; it both ends the loop and scales the wait.
                int attempt = 0;
                while (true) {
                    try {
                        return execute(client(BasePresenter.connectTimeout, BasePresenter.readTimeout,
                                BasePresenter.writeTimeout), form(url, params, BasePresenter.getHeaders()), type);
                    } catch (IOException e) {
                        // The failure is rethrown when retries are used up, no policy is given, or
                        // the policy refuses it. With retryCount 0, the first failure ends the
                        // call. Only IOException is caught, so a Gson parse error leaves at once
                        // without a retry.
                        if (attempt >= retryCount || retryPolicy == null || !retryPolicy.shouldRetry(e)) {
                            throw e;
                        }
                        // With delay 1000 and interval 1000, the first retry waits 1000 ms and the
                        // second 2000 ms, so two retries add 3000 ms. The sleep blocks an io
                        // thread.
                        Thread.sleep(retryDelay + attempt * retryInterval);
                        attempt++;
                    }
                }
            }
        });
    }

    public Observable post(final String url, final Type type, final Map<String, String> params,
                     final Map<String, String> headers, final long connectTimeout, final long readTimeout,
                     final long writeTimeout) {
        // Uses only the headers and timeouts given here, not the presenter's settings; null
        // headers send none.
        return call(new Work<Object>() {
            @Override
            public Object run() throws Exception {
                return execute(client(connectTimeout, readTimeout, writeTimeout), form(url, params, headers), type);
            }
        });
    }

    public Observable postNoHeaders(String url, Type type, Map<String, String> params,
                              long connectTimeout, long readTimeout, long writeTimeout) {
        // Same as post with null headers, so no session headers are sent.
        return post(url, type, params, null, connectTimeout, readTimeout, writeTimeout);
    }

    /**
     * GET with the parameters in the query; withHeaders adds the session headers.
     */
    public Observable getSimple(final String url, final Type type, final Map<String, String> params,
                         final boolean withHeaders) {
        // Parameters go into the query, not a body, and the session headers come from
        // BasePresenter only when withHeaders is true.
        return call(new Work<Object>() {
            @Override
            public Object run() throws Exception {
                // HttpUrl encodes the parameters into the query; a null map leaves the url as it
                // is.
                Request.Builder builder = RequestUtils.requestBuilder(RequestUtils.appendParams(url, params)).get();
                if (withHeaders) {
                    addHeaders(builder, BasePresenter.getHeaders());
                }
                return execute(client(BasePresenter.connectTimeout, BasePresenter.readTimeout,
                        BasePresenter.writeTimeout), builder.build(), type);
            }
        });
    }

    /**
     * A unit of blocking work that may throw; call turns its return value or exception into
     * Observable events.
     */
    interface Work<T> {
        T run() throws Exception;
    }

    <T> Observable<T> call(final Work<T> work) {
        // Nothing runs until something subscribes, and each subscriber sets off its own request.
        return Observable.<T>create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result;
                try {
                    // Any throwable, checked or not, becomes onError, so the subscriber sees
                    // exactly one ending event.
                    result = work.run();
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }
                // onNext and onCompleted sit outside the try, so an exception thrown by the
                // subscriber's own onNext is not sent back as this request's error.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Timeouts are in seconds. newBuilder keeps the base client's connection pool and dispatcher,
     * so building a client for each call shares connections.
     */
    OkHttpClient client(long connectTimeout, long readTimeout, long writeTimeout) {
        HttpClientHolder.ensureInitialized();
        return HttpClientHolder.okHttpClient.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Builds a url-encoded POST. Parameters and headers with null values are skipped and a null
     * map adds nothing, so an empty form still posts.
     */
    Request form(String url, Map<String, String> params, Map<String, String> headers) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request.Builder builder = RequestUtils.requestBuilder(url).post(body.build());
        addHeaders(builder, headers);
        return builder.build();
    }

    /**
     * header replaces any earlier value of the same name rather than adding a second one; null
     * values are skipped.
     */
    void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    <T> T execute(OkHttpClient client, Request request, Type type) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            // A non-2xx status becomes an IOException, so postForResult can retry it when its
            // policy accepts IOExceptions.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // An empty body parses to null, and call then emits null as the result.
            return gson.fromJson(response.body().string(), type);
        } finally {
            // Closing in finally frees the connection whether parsing succeeds or throws.
            response.close();
        }
    }
}
