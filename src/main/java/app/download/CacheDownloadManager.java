/*
 * Resolves remote image URLs to local files by checking, in order, an in-memory map, a persisted
 * URL-to-path entry kept through PrefsHelper, and finally a Glide download on a new thread. A
 * successful download fills both the memory map and the persisted entry, so later loadImage calls
 * return without downloading. Cache hits call the Callback synchronously on the caller's thread,
 * while download results are posted to the main looper. Persisted entries are keyed by
 * DeviceHelper.getFileName of the URL, and findFilePath uses them only while the file still
 * exists.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.galsavio.teach.base.LibApplication;

import app.config.util.DeviceHelper;
import app.config.util.PrefsHelper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CacheDownloadManager {

    public static final String TAG = "CacheDownloadManager";

    public static volatile CacheDownloadManager instance;

    /**
     * In-memory map from remote URL to local file path. It is checked before the persisted
     * entries. It is synchronized, since download threads fill it while loadImage reads it.
     */
    public Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());

    public static CacheDownloadManager getInstance() {
        synchronized (CacheDownloadManager.class) {
            if (instance == null) {
                instance = new CacheDownloadManager();
            }
        }
        return instance;
    }

    /**
     * Returns null when the map is empty or has no entry for the URL; the size check only skips
     * the lookup on an empty map.
     */
    private String getCachedPath(String networkPath) {
        String cachePath = null;
        if (cache != null && cache.size() > 0) {
            cachePath = cache.get(networkPath);
        }
        return cachePath;
    }

    /**
     * 存储缓存文件
     *
     * @param localPath   本地路径
     * @param networkPath 远程路径
     */
    private synchronized void saveCacheFile(String localPath, String networkPath) {
        // A null or empty path, for example from refreshCache on an unknown URL, writes nothing.
        if (TextUtils.isEmpty(localPath))
            return;
        // The key is derived exactly as in findFilePath, so both must keep using the same
        // function. If two URLs give the same key, the later save replaces the earlier path.
        String key = DeviceHelper.getInstance().getFileName(networkPath);

        PrefsHelper.getInstance().putString(key, localPath);

    }

    /**
     * 下载图片
     *
     * @param callback
     */
    public void downloadImage(String path, Callback callback) {
        // A null or empty URL fails immediately on the caller's thread, with no thread started.
        if (!TextUtils.isEmpty(path)) {
            new ImageDownloadTask(callback, path).execute();
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * 查询远程路径对应缓存文件
     *
     * @param networkPath
     * @return
     */
    public String findFilePath(String networkPath) {
        // A stored path counts only if it still names an existing regular file; a deleted file
        // makes this return null, which sends loadImage on to a fresh download.
        String key = DeviceHelper.getInstance().getFileName(networkPath);
        String filePath = PrefsHelper.getInstance().getString(key);

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 是否是GIF
     *
     * @param path 路径
     * @return
     */
    public boolean isGif(String path) {
        // Matches ".gif" or ".GIF" anywhere in the string, so "a.gif?x=1" counts while the
        // mixed-case ".Gif" does not.
        return path.contains(".gif") || path.contains(".GIF");
    }

    public void loadImage(String path, Callback callback) {
        if (TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // Memory hits are returned without checking that the file still exists; only the persisted
        // path below is checked on disk.
        String localPath = getCachedPath(path);
        if (!TextUtils.isEmpty(localPath)) {
            if (callback != null) {
                callback.onSuccess(localPath);
            }
            return;
        }

        // A persisted hit is copied into the memory map so later lookups for this URL skip the
        // preferences and the file check.
        localPath = findFilePath(path);
        if (!TextUtils.isEmpty(localPath)) {
            if (cache == null) {
                cache = Collections.synchronizedMap(new HashMap<String, String>());
            }
            cache.put(path, localPath);

            if (callback != null) {
                callback.onSuccess(localPath);
            }
            return;
        }

        downloadImage(path, callback);
    }

    /**
     * 异步任务，下载图片
     */
    public class ImageDownloadTask {
        /**
         * The posted runnables read this field when they run, so calling setCallback(null) before
         * delivery suppresses the result.
         */
        public Callback callback;
        public final String url;

        public Callback getCallback() {
            return callback;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        public ImageDownloadTask(Callback callback, String path) {
            super();
            this.callback = callback;
            this.url = path;
        }

        public void execute() {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    Future future = Glide.with(LibApplication.getInstance().getContext())
                            .download(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                    if (future != null) {
                        try {
                            // get() blocks this worker thread until Glide finishes. The downloaded
                            // File's absolute path becomes the cached value.
                            String path = ((File) future.get()).getAbsolutePath();
                            if (cache == null) {
                                cache = Collections.synchronizedMap(new HashMap<String, String>());
                            }
                            cache.put(url, path);
                            // Memory map first, then persistence, both before the callback is
                            // posted, so a loadImage triggered by the callback already finds the
                            // entry.
                            saveCacheFile(path, url);

                            if (callback != null) {
                                // Posting to the main looper makes onSuccess and onFailure run on
                                // the UI thread, not on this worker thread.
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onSuccess(path);
                                        }
                                    }
                                });

                            }

                        } catch (ExecutionException e) {
                            // A failed Glide load surfaces here as ExecutionException and, like an
                            // interrupted wait, results in onFailure with nothing cached.
                            e.printStackTrace();
                            if (callback != null) {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onFailure();
                                        }
                                    }
                                });
                            }
                        }

                    } else if (callback != null) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        });
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * 刷新缓存
     *
     * @param networkPath
     */
    public void refreshCache(String networkPath) {
        // Persists the memory-map path for this URL again; if the map lacks the URL, null is
        // passed and nothing is written.
        if (cache != null && cache.size() > 0) {
            saveCacheFile(cache.get(networkPath), networkPath);
        }
    }

    /**
     * 事件回调
     */
    public interface Callback {
        /**
         * 当下载成功后，执行对应操作
         *
         * @param localPath 返回本地路径
         */
        void onSuccess(String localPath);

        /**
         * 当下载失败后，执行对应操作
         */
        void onFailure();
    }
}
