/*
 * Keeps the application context and has StorageDirs create the download and cache folders when
 * init is called.
 */
package app.download;

import android.content.Context;

/**
 * Prepares the folders that downloads and caches are kept in.
 */
public class DownloadManager {

    public static volatile DownloadManager instance;

    public Context context;

    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (instance == null) {
                instance = new DownloadManager();
            }
            return instance;
        }
    }

    public void init(Context context) {
        // Keeping the application context rather than the one given means an Activity passed in is
        // not held by this long-lived singleton.
        this.context = context.getApplicationContext();
        StorageDirs.getInstance().createDirs();
    }
}
