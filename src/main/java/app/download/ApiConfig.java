package app.download;

import com.galsavio.teach.base.LibApplication;

import app.api.url.ApiUrls;

/**
 * The API host in use; every ApiUrls address is built from it.
 */
public class ApiConfig {

    public static volatile ApiConfig instance;

    /**
     * The host stays ApiUrls.hostUrl until setHost replaces it.
     */
    public String host = ApiUrls.hostUrl;

    public static ApiConfig getInstance() {
        synchronized (ApiConfig.class) {
            if (instance == null) {
                instance = new ApiConfig();
            }
            return instance;
        }
    }

    /**
     * The app's id for the analytics SDK: its package name.
     */
    public String getAppId() {
        return LibApplication.getInstance().getPackageName();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String domain) {
        host = domain;
    }

    public String getApiUrl() {
        // The host must not end in a slash, or the result holds "//api/".
        return host + "/api/";
    }
}
