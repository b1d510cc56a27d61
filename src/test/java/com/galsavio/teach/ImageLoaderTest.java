/*
 * Exercises image loading against a local AppServer. ImageLoader shows a placeholder first and
 * then the downloaded file, while CacheDownloadManager answers a URL from an in-memory cache, then
 * from a path saved in PrefsHelper under the file name, and otherwise by downloading. Callback
 * results go into one list, with "failure" standing for onFailure, so each test can count and
 * order the answers.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.client.core.api.image.ImageLoader;
import app.config.util.PrefsHelper;
import app.download.CacheDownloadManager;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private AppServer server;
    private String url;
    private final List<String> results = new ArrayList<>();
    private final CacheDownloadManager.Callback callback = new CacheDownloadManager.Callback() {
        @Override
        public void onSuccess(String localPath) {
            results.add(localPath);
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        PrefsHelper.getInstance().clearPreferences();
        // Port 0 lets the server take any free port; the URL is built from the port it actually
        // got.
        server = AppServer.start(0);
        url = "http://127.0.0.1:" + server.port() + "/static/vip.png";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a one-byte file, so a saved path points at something that exists and is not empty.
     */
    private File localFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(1);
        out.close();
        return file;
    }

    @Test
    public void downloadIsShownStoredAndThenServedFromMemory() throws Exception {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The placeholder is set synchronously, before any download finishes.
        ImageLoader.getInstance().loadImage(view, url, R.drawable.vip);
        assertEquals(R.drawable.vip, shadowOf(view.getDrawable()).getCreatedFromResId());
        // Runs posted work until the drawable no longer comes from the placeholder resource.
        TestSupport.idleUntil(() -> shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.vip);

        // The download's local path is saved under the bare file name "vip.png", not under the
        // full URL.
        String stored = PrefsHelper.getInstance().getString("vip.png");
        assertTrue(new File(stored).isFile());
        assertTrue(new File(stored).length() > 0);
        // With the server stopped and the saved paths cleared, only the in-memory cache can
        // answer, and the callback fires synchronously with the same path.
        server.stop();
        PrefsHelper.getInstance().clearPreferences();
        CacheDownloadManager.getInstance().loadImage(url, callback);
        assertEquals(1, results.size());
        assertEquals(stored, results.get(0));
    }

    @Test
    public void twoImagesLoadingAtOnceBothShow() throws Exception {
        final ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        final ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().loadImage(first, url);
        ImageLoader.getInstance().loadImage(second, url.replace("vip.png", "course.png"));
        // Both views must end up with a drawable, so one load in flight neither blocks nor drops
        // the other.
        TestSupport.idleUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
    }

    @Test
    public void storedPathAnswersAtOnceAndFillsMemory() throws Exception {
        File kept = localFile();
        // A saved path to an existing file is answered synchronously as an absolute path, and that
        // path is copied into the memory cache under the full URL.
        PrefsHelper.getInstance().putString("vip.png", kept.getPath());
        CacheDownloadManager.getInstance().loadImage(url, callback);
        assertEquals(1, results.size());
        assertEquals(kept.getAbsolutePath(), results.get(0));
        assertEquals(kept.getAbsolutePath(), CacheDownloadManager.getInstance().cache.get(url));
    }

    @Test
    public void staleStoredPathDownloadsAgain() throws Exception {
        File gone = localFile();
        PrefsHelper.getInstance().putString("vip.png", gone.getPath());
        // The saved path now points at nothing, so no answer comes synchronously. The manager
        // downloads again and saves the new path under the same key.
        assertTrue(gone.delete());
        CacheDownloadManager.getInstance().loadImage(url, callback);
        assertTrue(results.isEmpty());
        TestSupport.idleUntil(() -> !results.isEmpty());
        assertNotEquals("failure", results.get(0));
        assertTrue(new File(results.get(0)).isFile());
        assertEquals(results.get(0), PrefsHelper.getInstance().getString("vip.png"));
    }

    @Test
    public void emptyUrlFailsAtOnceAndMissingImageFailsLater() throws Exception {
        // An empty URL fails synchronously. An image the server lacks fails only after the
        // asynchronous request, and nothing is cached for it.
        CacheDownloadManager.getInstance().loadImage("", callback);
        assertEquals(1, results.size());
        assertEquals("failure", results.get(0));

        String missing = "http://127.0.0.1:" + server.port() + "/static/missing.png";
        CacheDownloadManager.getInstance().loadImage(missing, callback);
        TestSupport.idleUntil(() -> results.size() == 2);
        assertEquals("failure", results.get(1));
        assertNull(CacheDownloadManager.getInstance().cache.get(missing));
    }
}
