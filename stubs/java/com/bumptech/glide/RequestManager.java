// Stand-in for Glide's request manager (as renamed by this app's build): starts a download request
// for a URL through q(String).
package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public class RequestManager {

    private final Context context;
    private final OkHttpClient client;
    private final ExecutorService executor;

    RequestManager(Context context, OkHttpClient client, ExecutorService executor) {
        this.context = context;
        this.client = client;
        this.executor = executor;
    }

    public RequestBuilder q(String url) {
        return new RequestBuilder(context, client, executor, url);
    }
}
