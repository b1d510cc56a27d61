package com.galsavio.teach;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ad.manager.AdConfigManager;
import ad.manager.AdTopOnManager;
import ad.manager.InsertManager;
import ad.manager.RewardTaskManager;
import ad.manager.VideoAdLauncher;
import app.download.ApiConfig;
import app.download.AppInitUtils;
import app.download.AppsManager;
import app.download.CacheDownloadManager;
import app.download.StorageDirs;
import app.user.session.UserManager;

/**
 * Shared by the tests: fresh app singletons for each test, and waiting for work that ends on the
 * main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The app keeps its state in singletons; each test starts from none, on a device that has an
     * ANDROID_ID as real ones do.
     */
    public static void resetSingletons() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        UserManager.instance = null;
        ApiConfig.instance = null;
        AppsManager.config = null;
        AdConfigManager.instance = null;
        AppInitUtils.instance = null;
        CacheDownloadManager.instance = null;
        VideoAdLauncher.INSTANCE = null;
        RewardTaskManager.INSTANCE = null;
        // Dropping the observable also drops observers added by earlier tests.
        StorageDirs.observable = null;
        // These fields are not accessible from this package, so they are cleared through
        // reflection.
        clear(AdTopOnManager.class, "INSTANCE");
        clear(InsertManager.class, "INSTANCE");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time because some work runs off the main looper. The 10 ms
        // sleep gives those threads time to post their results.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting on the main looper");
    }
}
