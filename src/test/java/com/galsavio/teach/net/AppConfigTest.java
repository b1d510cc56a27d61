/*
 * Fetches the app config from the test server, hands it to AppsManager, saves it to the external
 * cache and reads it back after clearing the in-memory copy. The second test loads with nothing
 * saved and expects an empty config object, not null.
 */
package com.galsavio.teach.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;
import com.galsavio.teach.user.entity.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ad.manager.AdConfigManager;
import app.config.util.AppConfigStore;
import app.download.AppsManager;
import app.user.presenter.UserPresenter;

/** The app config, its ad codes and its copy kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Rule
    public final ServerRule app = new ServerRule();

    @Test
    public void configHandsItsAdCodesOnAndSurvivesARestart() throws Exception {
        Results results = new Results();
        new UserPresenter().getAppConfig(results);
        TestSupport.idleUntil(() -> results.done);
        AppConfig config = (AppConfig) results.data;
        // setConfig is expected to pass the ad codes on to AdConfigManager, whose reward config
        // then reports ad source "8".
        AppsManager.getInstance().setConfig(config);
        assertEquals("8", AdConfigManager.getInstance().getRewardConfig().getAd_source());

        Context context = RuntimeEnvironment.getApplication();
        AppConfigStore.getInstance().saveConfig(context, config);
        File saved = new File(context.getExternalCacheDir(), "json/app_config.json");
        // The save completes off the calling thread. A file that is already non-empty may still be
        // partly written, hence the extra 200 ms before it is read.
        TestSupport.idleUntil(() -> saved.length() > 0);
        Thread.sleep(200);
        // With the static copy cleared, getConfig has to produce its result from the kept file, so
        // the compared fields prove that the save and the load match.
        AppsManager.config = null;
        AppConfig loaded = AppsManager.getInstance().getConfig();
        assertEquals(config.getDeblocking().getDeblocking_submit(), loaded.getDeblocking().getDeblocking_submit());
        assertNotNull(loaded.getAd_code_config());
    }

    @Test
    public void noKeptConfigGivesAnEmptyOne() {
        AppConfig config = AppConfigStore.getInstance().loadConfig(RuntimeEnvironment.getApplication());
        // Both parts being null shows that a fresh object comes back, not a null reference, when
        // no file was saved.
        assertTrue(config.getDeblocking() == null && config.getAd_code_config() == null);
    }
}
