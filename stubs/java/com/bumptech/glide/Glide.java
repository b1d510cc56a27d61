// Stand-in for Glide as renamed by this app's build: with(Context) gives a RequestManager whose
// q(url).Y0(w, h) downloads the URL with OkHttp into the cache dir and returns a Future of the file.
package com.bumptech.glide;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Glide {

    private static OkHttpClient client;
    private static ExecutorService executor;

    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Glide.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
                executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "glide-download");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
            }
            return new RequestManager(appContext, client, executor);
        }
    }
}
