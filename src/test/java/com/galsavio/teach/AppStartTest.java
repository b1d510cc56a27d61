/*
 * Checks that the application named in the manifest runs its whole start under Robolectric. It
 * must be a WZApplication held as LibApplication's instance, with preferences and the app name set
 * up. The download manager must hold it, a Download folder must exist under its files directory,
 * and GoagalInfo's context must point at it.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galsavio.teach.base.LibApplication;
import com.searchrt.shufang.domain.GoagalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import app.config.util.DeviceHelper;
import app.config.util.PrefsHelper;
import app.download.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationRunsItsWholeStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WZApplication);
        assertSame(app, LibApplication.getInstance());
        assertNotNull(PrefsHelper.preferences);
        assertEquals(app.getString(R.string.app_name), DeviceHelper.getInstance().getAppName());
        assertSame(app, DownloadManager.getInstance().context);
        assertTrue(new File(app.getFilesDir(), "Download").isDirectory());
        // Read by reflection because the field is private. The test only needs it to be the same
        // application object.
        Field context = GoagalInfo.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(app, context.get(GoagalInfo.get()));
    }
}
