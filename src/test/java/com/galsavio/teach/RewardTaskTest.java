/*
 * Covers RewardTaskManager and the task screens it starts. A task's type picks CpaTaskActivity or
 * RewardTaskActivity; the CPA step dialog opens the app, installs it or reports a missing package,
 * and the reward screen starts VideoActivity. It also checks the APK bookkeeping: finding and
 * ordering files, skipping duplicates, comparing a folder listing taken before an ad click with
 * later files, and reading a package name from an archive. Reward video clicks driven through
 * AdTopOnManager move the manager's state, package name and verification flag on the looper's
 * virtual clock.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.galsavio.teach.ad.entity.RewardTask;
import com.galsavio.teach.ad.view.activity.CpaTaskActivity;
import com.galsavio.teach.ad.view.activity.RewardTaskActivity;
import com.galsavio.teach.ad.view.activity.VideoActivity;
import com.galsavio.teach.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import ad.listener.RewardVideoAdListener;
import ad.manager.AdTopOnManager;
import ad.manager.RewardTaskManager;
import ad.manager.VideoAdLauncher;

@RunWith(RobolectricTestRunner.class)
public class RewardTaskTest {

    private Application app;
    private RewardTaskManager tasks;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        tasks = RewardTaskManager.getInstance();
        // The ad SDK folders are fixed once per run; each test starts with them empty.
        for (String dir : new String[]{RewardTaskManager.qqApkCacheDir, RewardTaskManager.ksadsDownloadDir}) {
            File[] files = new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** A copy of the resource APK the build makes with aapt: a real archive of this app's package. */
    private static File apk(File dir, String name) throws Exception {
        // The resource APK's path comes from the build's test_config.properties; copying it gives
        // a real archive whose package is this app's.
        Properties config = new Properties();
        config.load(RewardTaskTest.class.getResourceAsStream("/com/android/tools/test_config.properties"));
        dir.mkdirs();
        File copy = new File(dir, name);
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), copy.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    /**
     * Creates an empty file with a chosen modification time, which controls the sort order.
     */
    private static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    private Intent openTask(String json) {
        // openTaskActivity runs only when hasTask accepts the task; the method returns the started
        // intent, or null when nothing was started.
        tasks.setRewardTask(new Gson().fromJson(json, RewardTask.class));
        if (tasks.hasTask()) {
            tasks.openTaskActivity();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void taskTypeOpensItsActivity() {
        // Type "1" passes down_path, package_name and step as the extras "path", "package_name"
        // and "step", and sets FLAG_ACTIVITY_NEW_TASK. Type "2" passes btn_close as "close", and
        // type "3" starts nothing.
        Intent cpa = openTask("{\"type\":\"1\",\"down_path\":\"/d/x.apk\",\"package_name\":\"p.x\",\"step\":\"s\"}");
        assertEquals(CpaTaskActivity.class.getName(), cpa.getComponent().getClassName());
        assertEquals("p.x", cpa.getStringExtra("package_name"));
        assertEquals("/d/x.apk", cpa.getStringExtra("path"));
        assertEquals("s", cpa.getStringExtra("step"));
        assertTrue((cpa.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent reward = openTask("{\"type\":\"2\",\"btn_close\":\"1\"}");
        assertEquals(RewardTaskActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("1", reward.getStringExtra("close"));
        assertNull(openTask("{\"type\":\"3\"}"));
    }

    /** Opens the app task, checks its step dialog and taps the dialog's action. */
    private Intent cpaSubmit(String packageName, String path, String label) {
        // The step text is HTML, and the dialog shows it with the tags removed. The button label
        // shows which path a tap will take, and the activity finishes after the tap either way.
        Intent intent = new Intent(app, CpaTaskActivity.class)
                .putExtra("package_name", packageName).putExtra("path", path).putExtra("step", "<b>Step</b> one");
        CpaTaskActivity activity = Robolectric.buildActivity(CpaTaskActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Step one", ((TextView) dialog.findViewById(R.id.dialog_step_content)).getText().toString());
        assertEquals(label, ((TextView) dialog.findViewById(R.id.dialog_step_submit)).getText().toString());
        dialog.findViewById(R.id.dialog_step_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cpaStepOpensInstalledAppElseInstallsElseTells() throws Exception {
        // An installed package, here this app itself, gives its launch intent, MainActivity,
        // whatever the path.
        Intent launch = cpaSubmit(app.getPackageName(), "/none.apk", "打开应用");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // A package that is not installed, with an existing file, gives a VIEW intent with the
        // file URI and the APK MIME type.
        File apk = file(app.getCacheDir(), "task.apk", 1000L);
        Intent install = cpaSubmit("p.missing", apk.getPath(), "安装应用");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With a null package and no file, nothing is started and a toast reports the missing
        // package.
        assertNull(cpaSubmit(null, new File(app.getCacheDir(), "gone.apk").getPath(), "安装应用"));
        assertEquals("安装包不存在", ShadowToast.getTextOfLatestToast());
    }

    private RewardTaskActivity rewardTask(String close) {
        return Robolectric.buildActivity(RewardTaskActivity.class,
                new Intent(app, RewardTaskActivity.class).putExtra("close", close)).setup().get();
    }

    @Test
    public void rewardTaskShowsCloseOnlyForOneAndStartsTheVideo() {
        // Only close "1" shows the close button. Submit starts VideoActivity with type "4" and
        // scene "1".
        assertEquals(View.VISIBLE, rewardTask("1").findViewById(R.id.btn_close).getVisibility());
        RewardTaskActivity task = rewardTask("0");
        assertEquals(View.GONE, task.findViewById(R.id.btn_close).getVisibility());
        task.findViewById(R.id.btn_submit).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("4", video.getStringExtra("type"));
        assertEquals("1", video.getStringExtra("scene"));
    }

    @Test
    public void apkFilesAreTrackedAndFound() throws Exception {
        File dir = new File(app.getCacheDir(), "apks");
        File old = file(dir, "b.apk", 1000L);
        File newer = file(new File(dir, "sub"), "a.apk", 3000L);
        File middle = file(dir, "c.apk", 2000L);
        // listSortedFiles also walks subfolders and orders by modification time, oldest first:
        // 1000, 2000, then 3000.
        assertEquals(Arrays.asList(old, middle, newer), tasks.listSortedFiles(dir.getPath(), "1"));

        // Adding the same path a second time is ignored, and the order of first adds is kept.
        tasks.addApkFile(old.getPath());
        tasks.addApkFile(newer.getPath());
        tasks.addApkFile(old.getPath());
        assertEquals(Arrays.asList(old, newer), tasks.apkFiles);
        // Type "1" returns newer here, which is both the last added and the latest file.
        // getValidFile gives null while the tracked files are empty, not real archives, and
        // returns a file once a real APK is added.
        assertEquals(newer, tasks.getFileByType("1"));
        assertNull("not an APK", tasks.getValidFile("1"));
        tasks.addApkFile(apk(dir, "real.apk").getPath());
        assertEquals(app.getPackageName(), tasks.readPackageName(tasks.getValidFile("1")));

        File qq = new File(RewardTaskManager.qqApkCacheDir);
        file(qq, "seen.apk", 1000L);
        file(qq, "latest.apk", 3000L);
        // The listing saved before the click is the baseline. fresh.apk, created afterwards, is
        // returned even though latest.apk is newer, so type "3" looks for files missing from the
        // baseline; type "9" gives null.
        tasks.setCacheFiles(tasks.listSortedFiles(qq.getPath(), "3"));
        File fresh = file(qq, "fresh.apk", 2000L);
        assertEquals("the file not seen before the click", fresh, tasks.getFileByType("3"));
        assertNull(tasks.getFileByType("9"));

        // mapTaskType turns 15 into "1", 28 into "5" and 8 into "3", while 7 comes back as "7".
        assertEquals(Arrays.asList("1", "5", "3", "7"), Arrays.asList(tasks.mapTaskType(15),
                tasks.mapTaskType(28), tasks.mapTaskType(8), tasks.mapTaskType(7)));

        tasks.setState(2);
        tasks.setPackageName("p");
        // reset clears the state, package name and baseline but keeps apkFiles, which still holds
        // old, newer and real.apk.
        tasks.reset();
        assertEquals(0, tasks.getState());
        assertNull(tasks.getPackageName());
        assertNull(tasks.getCacheFiles());
        assertEquals("reset keeps the APK list", 3, tasks.apkFiles.size());
    }

    /** Loads a reward video as the app does, shows it, then the user taps it. */
    private void playAndClick(final int networkFirmId, final String apkPath) {
        // A fresh resumed activity hosts the show. The loaded callback sets the network id and the
        // APK to download before showing, click() then reports the tap, and each idle runs the
        // posted load and click callbacks.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ATRewardVideoAd[] played = new ATRewardVideoAd[1];
        AdTopOnManager.getInstance().loadRewardVideo("r1", new RewardVideoAdListener() {
            @Override
            public void onTopOnRewardLoaded(ATRewardVideoAd rewardVideoAd) {
                rewardVideoAd.setNetworkFirmId(networkFirmId);
                rewardVideoAd.setDownloadApk(apkPath, "App");
                rewardVideoAd.show(activity);
                played[0] = rewardVideoAd;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        played[0].click();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadFromAClickedRewardVideoMovesTheTaskState() throws Exception {
        // Network 0 with a download: the click sets state 2, marks the task finished, tracks the
        // APK and reads its package. No verification follows, even 20 s later.
        File apk = apk(app.getExternalCacheDir(), "ad.apk");
        playAndClick(0, apk.getPath());
        assertEquals(2, tasks.getState());
        assertTrue(tasks.isFinished());
        assertEquals(Arrays.asList(apk), tasks.apkFiles);
        assertEquals(app.getPackageName(), tasks.getPackageName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(tasks.isVerified());
    }

    @Test
    public void clickWithoutDownloadIsVerifiedAfterTwentySeconds() {
        // Network 15 without a download sets state -1 and scene tag "1". Verification comes
        // exactly 20000 ms after the click and not 1 ms earlier.
        playAndClick(15, null);
        assertEquals(-1, tasks.getState());
        assertEquals("1", VideoAdLauncher.getInstance().getSceneTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19999));
        assertFalse(tasks.isVerified());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(tasks.isVerified());
    }

    @Test
    public void clickOnNetworkAdsTakesTheirDownloadBaseline() throws Exception {
        // Network 8 takes the qqApkCacheDir listing as its cache baseline, and network 28 takes
        // the ksadsDownloadDir listing as its download baseline.
        File qq = file(new File(RewardTaskManager.qqApkCacheDir), "q.apk", 1000L);
        File ks = file(new File(RewardTaskManager.ksadsDownloadDir), "k.apk", 1000L);
        playAndClick(8, null);
        assertEquals(Arrays.asList(qq), tasks.getCacheFiles());
        playAndClick(28, null);
        assertEquals(Arrays.asList(ks), tasks.getDownloadFiles());
    }
}
