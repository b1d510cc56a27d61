/*
 * Tests the unlock intro view. Its three counters come from the deblocking config or from counts
 * stored in preferences, grow on a main-looper timer, are saved back after ticks, and stop when
 * the view is released. setUp builds the view in a themed context and records each location
 * report. show() sets the config, attaches the view to a host activity at 720 px wide and
 * refreshes it. tearDown releases the view so its ticks end with each test.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsavio.teach.main.view.SuperUserInit;
import com.galsavio.teach.user.entity.AppConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.util.PrefsHelper;
import app.download.AppsManager;

@RunWith(RobolectricTestRunner.class)
public class SuperUserInitTest {

    /**
     * deblocking_number_people holds the day, month and quarter starting counts, comma separated
     * and in that order, matching the three %d formats.
     */
    private static final String DEBLOCKING = "{\"deblocking\":{\"day_format\":\"今日已有%d人解锁\","
            + "\"moon_format\":\"本月已有%d人解锁\",\"quarter_format\":\"本季已有%d人解锁\","
            + "\"deblocking_tips\":\"观看视频，免费解锁\",\"day_submit\":\"免费解锁\","
            + "\"deblocking_number_people\":\"12680,3560,1280\"}}";

    private Activity activity;
    private SuperUserInit view;
    /**
     * Each report adds two arrays, first the location and then the width and height, so one report
     * makes the size 2.
     */
    private final List<int[]> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        PrefsHelper.getInstance().clearPreferences();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The themed wrapper supplies the app theme, which the plain test activity does not carry.
        view = new SuperUserInit(new ContextThemeWrapper(activity, R.style.AppTheme));
        view.setLocationInScreenListener(new SuperUserInit.LocationInScreenListener() {
            @Override
            public void onLocationInScreen(View v, int[] location, int[] widthHeight) {
                assertEquals(R.id.view_submit, v.getId());
                reported.add(location);
                reported.add(widthHeight);
            }
        });
    }

    @After
    public void tearDown() {
        view.release();
    }

    private void show(String configJson) {
        AppsManager.getInstance().setConfig(new Gson().fromJson(configJson, AppConfig.class));
        // A fixed width of 720 px gives the view a measurable width, so the submit button gets a
        // real size and position.
        activity.setContentView(view, new ViewGroup.LayoutParams(720, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.refresh();
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void countsComeFromConfigGrowEachTickAndAreStored() {
        show(DEBLOCKING);
        assertEquals("今日已有12680人解锁", text(R.id.tv_num1));
        assertEquals("本月已有3560人解锁", text(R.id.tv_num2));
        assertEquals("本季已有1280人解锁", text(R.id.tv_num3));
        assertEquals("观看视频，免费解锁", text(R.id.tv_tips));

        // After three seconds of ticks, the bounds assume each tick adds 5 to 10 to the day count,
        // over 3 to 4 ticks. From 12680 the value must lie between 12695 and 12720. Month and
        // quarter must grow by at least 2 per tick, to 3566 and 1286.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(view.dayCount >= 12680 + 3 * 5 && view.dayCount <= 12680 + 4 * 10);
        assertTrue(view.monthCount >= 3560 + 3 * 2 && view.quarterCount >= 1280 + 3 * 2);
        assertEquals("今日已有" + view.dayCount + "人解锁", text(R.id.tv_num1));
        // The stored value is the three counts joined by commas in day, month, quarter order, the
        // same format the config and storedCountsWinOverConfig use.
        assertEquals(view.dayCount + "," + view.monthCount + "," + view.quarterCount,
                PrefsHelper.getInstance().getString("sp_key_nul"));
    }

    @Test
    public void storedCountsWinOverConfig() {
        // The stored "7,8,9" is preferred over the config's 12680,3560,1280.
        PrefsHelper.getInstance().putString("sp_key_nul", "7,8,9");
        show(DEBLOCKING);
        assertEquals("今日已有7人解锁", text(R.id.tv_num1));
        assertEquals("本季已有9人解锁", text(R.id.tv_num3));
    }

    @Test
    public void withoutDeblockingTicksStoreNothing() {
        // An empty config has no deblocking block, so the texts stay empty and nothing is saved to
        // preferences.
        show("{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", text(R.id.tv_num1));
        assertEquals("", PrefsHelper.getInstance().getString("sp_key_nul"));
    }

    @Test
    public void releaseStopsTheTicksOfEveryRefresh() {
        show(DEBLOCKING);
        // A second refresh before release checks that release stops the ticks of both refreshes.
        // The day count stays at its starting 12680 and nothing is stored.
        view.refresh();
        view.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(12680, view.dayCount);
        assertEquals("", PrefsHelper.getInstance().getString("sp_key_nul"));
    }

    @Test
    public void positionIsReportedOnceOnFirstLayout() {
        show(DEBLOCKING);
        // idle() runs the posted layout work, so the view is measured and placed before the
        // reported values are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reported.size());
        View submit = view.findViewById(R.id.view_submit);
        int[] location = new int[2];
        submit.getLocationOnScreen(location);
        assertTrue(location[1] > 0 && submit.getMeasuredWidth() > 0);
        assertArrayEquals(location, reported.get(0));
        assertArrayEquals(new int[]{submit.getMeasuredWidth(), submit.getMeasuredHeight()}, reported.get(1));

        // A later layout pass must not report again, so the list stays at two entries.
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reported.size());
    }
}
