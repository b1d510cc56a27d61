/*
 * Drives InsertManager's interstitial flow on Robolectric's paused main looper: a delayed show is
 * scheduled, the ad is loaded through AdTopOnManager, shown on the front activity, and the next
 * one is preloaded after close. Configs are parsed from JSON into AppsManager. AdConfigManager
 * picks an insert entry weighted by prob and lets counted show chances through according to
 * show_index, tracking them in insertCount. Tests step the looper so they can observe what is held
 * or showing between callbacks.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.anythink.core.api.ATSDK;
import com.galsavio.teach.user.entity.AppConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.listener.InterstitialAdListener;
import ad.manager.AdConfigManager;
import ad.manager.AdTopOnManager;
import ad.manager.InsertManager;
import app.download.AppsManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private ActivityController<Activity> controller;
    /**
     * Posted and delayed tasks run only when a test idles or steps this looper, so delays are
     * measured exactly in virtual time.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // setup() brings the activity to the resumed state, giving the ad code an activity in
        // front to show on.
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Wraps the given entries as the ad_insert array of a fresh AppConfig; each call replaces the
     * whole config, which also resets the show_index count.
     */
    private static void config(String insertJson) {
        AppsManager.getInstance().setConfig(new Gson().fromJson(
                "{\"ad_code_config\":{\"ad_insert\":[" + insertJson + "]}}", AppConfig.class));
    }

    /**
     * Builds one entry with source "8", a code and prob "1"; only show_index varies between tests.
     */
    private static void topOn(String showIndex) {
        config("{\"ad_source\":\"8\",\"ad_code\":\"b1\",\"prob\":\"1\",\"show_index\":\"" + showIndex + "\"}");
    }

    private final List<String> errors = new ArrayList<>();
    private final InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onError(int code, String message) {
            errors.add(code + " " + message);
        }
    };

    /** Runs posted callbacks one by one until the interstitial is on screen or none are left. */
    private boolean runUntilShowing() {
        // Stops as soon as the ad is showing, before later posted tasks such as the close run, so
        // the caller sees the showing state.
        while (!InsertManager.getInstance().isShowing() && !looper.isIdle()) {
            looper.runOneTask();
        }
        return InsertManager.getInstance().isShowing();
    }

    private static boolean held() {
        return AdTopOnManager.getInstance().hasInterstitial();
    }

    @Test
    public void delayedShowLoadsShowsThenPreloadsTheNext() {
        topOn("1");
        InsertManager insert = InsertManager.getInstance();
        long start = SystemClock.uptimeMillis();
        insert.showInsertDelayed(1.5);
        // 1.5 seconds become 1500 ms: after 1499 ms the show task has not run yet, and the next
        // task runs exactly at 1500.
        looper.idleFor(Duration.ofMillis(1499));
        assertFalse(held());
        looper.runOneTask(); // the show: no ad is held, so one is requested
        assertEquals(1500, SystemClock.uptimeMillis() - start);
        assertTrue(held());
        assertTrue("loaded and shown on the activity in front", runUntilShowing());
        looper.idle(); // shown and closed
        assertFalse(insert.isShowing());
        // Closing requests a new ad, so one is held again afterwards.
        assertTrue("the next ad is preloaded after a close", held());
    }

    @Test
    public void heldAdIsShownWithoutSpendingAShowChance() {
        topOn("2");
        InsertManager insert = InsertManager.getInstance();
        insert.loadInsertAd();
        looper.idle();
        assertTrue(held());
        // An ad already held is shown directly, and insertCount stays 0, so this path does not
        // advance the show_index count.
        insert.showInsertAfterMillis(0);
        assertTrue(runUntilShowing());
        assertEquals(0, AdConfigManager.getInstance().insertCount);
    }

    @Test
    public void laterRequestReplacesTheScheduledShow() {
        topOn("99");
        // The second call replaces the first: at 2 s no counted chance has happened, and the 3 s
        // show counts exactly once.
        InsertManager.getInstance().showInsertDelayed(1);
        InsertManager.getInstance().showInsertDelayed(3);
        looper.idleFor(Duration.ofSeconds(2));
        assertEquals(0, AdConfigManager.getInstance().insertCount);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(1, AdConfigManager.getInstance().insertCount);
    }

    @Test
    public void onlyTopOnSourceWithCodeIsLoaded() {
        // Source "5" is never loaded, and a source "8" entry without ad_code is skipped too, so
        // nothing ends up held.
        config("{\"ad_source\":\"5\",\"ad_code\":\"b1\",\"prob\":\"1\",\"show_index\":\"1\"}");
        InsertManager.getInstance().showInsertAfterMillis(0);
        InsertManager.getInstance().loadInsertAd();
        config("{\"ad_source\":\"8\"}");
        InsertManager.getInstance().loadInsertAd();
        assertFalse(held());
    }

    @Test
    public void loadFailureClearsTheHeldAd() {
        topOn("1");
        // Empty ids make the load fail. The ad is held as soon as the request starts; the failure
        // callback then drops it, and nothing shows.
        ATSDK.init(RuntimeEnvironment.getApplication(), "", "");
        InsertManager.getInstance().showInsertAfterMillis(0);
        assertTrue(held());
        looper.idle();
        assertFalse(held());
        assertFalse(InsertManager.getInstance().isShowing());
    }

    @Test
    public void errorsReachTheListenerAndClearTheHeldAd() {
        topOn("1");
        InsertManager.getInstance().loadInsertAd();
        looper.idle();
        // The activity is finished first, so the load sees a finishing activity; destroying it
        // then leaves no activity for the show. Both errors arrive with code 0, in call order.
        controller.get().finish();
        AdTopOnManager.getInstance().loadInterstitial("b2", listener); // a finishing activity is no context
        controller.pause().stop().destroy();
        AdTopOnManager.getInstance().showInterstitial(listener); // no activity to show in
        assertEquals("[0 广告上下文为空, 0 广告加载失败]", errors.toString());
        assertFalse(held());
    }

    @Test
    public void showIndexLetsEveryNthCountedChanceThrough() {
        topOn("3");
        AdConfigManager ads = AdConfigManager.getInstance();
        // Passing false skips the count. With show_index 3 the counted calls give null, null,
        // config, null, so every third call passes; setting the config again restarts at the first
        // of three.
        assertTrue(ads.getInsertConfigChecked(false) != null);
        assertNull(ads.getInsertConfigChecked(true));
        assertNull(ads.getInsertConfigChecked(true));
        assertTrue(ads.getInsertConfigChecked(true) != null);
        assertNull(ads.getInsertConfigChecked(true));
        topOn("3");
        assertNull("a new config restarts the count", ads.getInsertConfigChecked(true));
        assertNull(ads.getInsertConfigChecked(true));
        assertTrue(ads.getInsertConfigChecked(true) != null);
    }

    @Test
    public void choiceIsWeightedByProb() {
        // A negative or zero prob gets no weight, so only "b" with 2 is ever picked. With weights
        // 1 and 3, "b" should win about three quarters of 4000 draws, near 3000, and the band from
        // 2700 to 3300 allows for random spread. When all weights are 0 the first entry is
        // returned.
        config("{\"ad_code\":\"a\",\"prob\":\"-5\"},{\"ad_code\":\"b\",\"prob\":\"2\"},"
                + "{\"ad_code\":\"c\",\"prob\":\"0\"}");
        for (int i = 0; i < 40; i++) {
            assertEquals("b", AdConfigManager.getInstance().getInsertConfig().getAd_code());
        }
        config("{\"ad_code\":\"a\",\"prob\":\"1\"},{\"ad_code\":\"b\",\"prob\":\"3\"}");
        int b = 0;
        for (int i = 0; i < 4000; i++) {
            b += "b".equals(AdConfigManager.getInstance().getInsertConfig().getAd_code()) ? 1 : 0;
        }
        assertTrue("b share " + b, b > 2700 && b < 3300);
        config("{\"ad_code\":\"a\",\"prob\":\"0\"},{\"ad_code\":\"b\",\"prob\":\"0\"}");
        assertEquals("a", AdConfigManager.getInstance().getInsertConfig().getAd_code());
    }
}
