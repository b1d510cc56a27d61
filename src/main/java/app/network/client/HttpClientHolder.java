/*
 * Holds the one shared okhttp client; synchronized ensureInitialized creates it once, when first
 * needed.
 */
package app.network.client;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    public static volatile OkHttpClient okHttpClient;

    public static synchronized void ensureInitialized() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
    }
}
