/*
 * Robolectric tests that build a package archive, point the app's sourceDir at it, and check what
 * AppChannel, AppInitUtils and ApkTypeReporter read from its META-INF JSON entries. setUp resets
 * singletons and the cached channel so each test reads its own archive, and tearDown restores the
 * real path. The last test runs a local AppServer and waits for the reported apk type.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.ApplicationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.config.util.ApkTypeReporter;
import app.download.ApiConfig;
import app.download.AppChannel;
import app.download.AppInitUtils;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppParamsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ApplicationInfo info;
    private String sourceDir;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Cleared here as well, so getInstance builds the channel from this test's archive.
        AppChannel.instance = null;
        info = RuntimeEnvironment.getApplication().getApplicationInfo();
        sourceDir = info.sourceDir;
    }

    @After
    public void tearDown() {
        // Restores the path saved in setUp, since packageWith rewrites it on the shared
        // ApplicationInfo.
        info.sourceDir = sourceDir;
    }

    /** Makes the package file: entry names and texts in pairs. */
    private void packageWith(String... entries) throws Exception {
        File apk = temp.newFile();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // Every archive gets an empty classes.dex entry ahead of the given pairs.
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.closeEntry();
        // Needs an even number of arguments, because each name is read together with entries[i +
        // 1].
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        zip.close();
        // Later package reads go to this archive until tearDown.
        info.sourceDir = apk.getAbsolutePath();
    }

    @Test
    public void channelTypeAndParamsComeFromThePackage() throws Exception {
        packageWith("META-INF/gamechannel.json", "{\"agent_id\":\"agent77\",\"apk_type\":\"3\"}",
                "META-INF/channelconfig.json", "{\"site_id\":\"site5\",\"soft_id\":\"soft9\"}");
        assertEquals("agent77", AppChannel.getInstance().getChannel());
        assertEquals("3", AppInitUtils.getInstance().getApkType(RuntimeEnvironment.getApplication()));
        assertEquals("site5", AppInitUtils.getInstance().getAppParams(RuntimeEnvironment.getApplication()).getSite_id());
        // node_id is not in the archive, yet it comes back as "resver".
        assertEquals("resver", AppInitUtils.getInstance().getAppParams(RuntimeEnvironment.getApplication()).getNode_id());
    }

    @Test
    public void missingEntriesFallBackAndParamsAreReadAgainLater() throws Exception {
        packageWith("META-INF/gamechannel.json", "{\"agent_id\":\"\"}");
        // An empty agent_id falls back to "app_group". An archive with no apk_type and no channel
        // config gives null for both.
        assertEquals("app_group", AppChannel.getInstance().getChannel());
        assertNull(AppInitUtils.getInstance().getApkType(RuntimeEnvironment.getApplication()));
        assertNull(AppInitUtils.getInstance().getAppParams(RuntimeEnvironment.getApplication()));

        // Replacing the archive without a reset makes the params appear, so the earlier null was
        // not kept. The agent id stays at the fallback.
        packageWith("META-INF/channelconfig.json", "{\"site_id\":\"site5\"}");
        assertEquals("app_group", AppInitUtils.getInstance().getAgentId(RuntimeEnvironment.getApplication()));
        assertEquals("site5", AppInitUtils.getInstance().getAppParams(RuntimeEnvironment.getApplication()).getSite_id());
    }

    @Test
    public void apkTypeIsReportedToTheReportAddress() throws Exception {
        // Port 0 lets the server choose a free port, which is read back through port().
        AppServer server = AppServer.start(0);
        try {
            ApiConfig.getInstance().setHost("http://127.0.0.1:" + server.port());
            packageWith("META-INF/gamechannel.json", "{\"agent_id\":\"agent77\",\"apk_type\":\"3\"}");
            new ApkTypeReporter().reportApkType();
            // The report arrives asynchronously, so the test polls every 20 ms for up to 10
            // seconds and then expects exactly one "3".
            long end = System.currentTimeMillis() + 10000;
            while (server.apkTypes().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(Collections.singletonList("3"), server.apkTypes());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
