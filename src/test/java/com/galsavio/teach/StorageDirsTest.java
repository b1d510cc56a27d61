/*
 * Checks where StorageDirs places its folders depending on the granted storage permissions, and
 * that its observer list delivers events. setUp resets the singletons and marks external storage
 * as mounted, so only the granted permissions decide between the files dir and external storage.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.download.StorageDirs;

@RunWith(RobolectricTestRunner.class)
public class StorageDirsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void withoutPermissionsFoldersAreInTheFilesDir() {
        StorageDirs dirs = StorageDirs.getInstance();
        assertEquals(app.getFilesDir().getAbsolutePath(), dirs.getRootDir());
        String image = dirs.getImageDir();
        assertEquals(new File(app.getFilesDir(), "Image").getAbsolutePath(), image);
        assertTrue(new File(image).isDirectory());
    }

    @Test
    public void bothStoragePermissionsGiveTheExternalCacheLayout() {
        // Write permission alone is not enough: the image dir stays under the files dir.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(new File(app.getFilesDir(), "Image").getAbsolutePath(), StorageDirs.getInstance().getImageDir());

        // Once read permission is granted as well, the root moves to a folder named after the
        // package on external storage, and images go under Cache/Image inside it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = new File(Environment.getExternalStorageDirectory(), app.getPackageName());
        assertEquals(root.getAbsolutePath(), StorageDirs.getInstance().getRootDir());
        String image = StorageDirs.getInstance().getImageDir();
        assertEquals(new File(root, "Cache" + File.separator + "Image").getAbsolutePath(), image);
        assertTrue(new File(image).isDirectory());
    }

    @Test
    public void observersHearNotificationsUntilRemoved() {
        final List<Object> heard = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object event) {
                heard.add(event);
            }
        };
        // Sent before any observer is added, so it must not be heard.
        StorageDirs.getInstance().notifyObservers("before");
        StorageDirs.getInstance().addObserver(observer);
        StorageDirs.getInstance().notifyObservers("observer_cmd_vip_deblocking");
        StorageDirs.getInstance().notifyObservers("observer_cmd_vip_deblocking");
        StorageDirs.getInstance().removeObserver(observer);
        StorageDirs.getInstance().notifyObservers("after");
        // Only the two events sent while the observer was registered arrive; "after" comes after
        // removal and is not heard.
        assertEquals(2, heard.size());
        assertEquals("observer_cmd_vip_deblocking", heard.get(0));
    }
}
