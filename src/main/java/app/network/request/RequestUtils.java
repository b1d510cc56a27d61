package app.network.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class RequestUtils {

    public static Request.Builder requestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    /**
     * Adds the parameters to the url's query; a null map leaves the url as it is.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a url it cannot parse.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are percent-encoded, and an existing key is added again rather
                // than replaced.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
