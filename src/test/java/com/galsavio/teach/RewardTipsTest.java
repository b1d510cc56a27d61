/*
 * Tests the reward tip helpers under Robolectric. Styled tips are checked through the latest
 * shadow toast. Configured tips are driven by writing a video_ad_popup block into the app config.
 * The task window is checked as a child of an activity's decor view. Timed repeats and countdowns
 * are advanced on the paused main looper, so millisecond boundaries can be asserted exactly.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavio.teach.ad.view.widget.ToastTaskView;
import com.galsavio.teach.user.entity.AppConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.util.DeviceHelper;
import app.download.AppsManager;
import reward.tips.RewardTipsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RewardTipsTest.NullTextToast.class)
public class RewardTipsTest {

    /**
     * Android takes a null text in Toast.makeText (the tips pass null, then setText), Robolectric's
     * ShadowToast does not; this shadow only lets null through.
     */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // A null text becomes an empty string before the shadow's own makeText runs, so the
            // toast is still created and counted.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // resetSingletons does not clear the tips singleton, so it is cleared here to give each
        // test a fresh instance.
        RewardTipsManager.INSTANCE = null;
    }

    private static void popup(String json) {
        // Wraps the given JSON as the value of video_ad_popup and parses it with Gson into a whole
        // AppConfig, which replaces the current config. For example, popup("{\"offon\":\"1\"}")
        // parses {"video_ad_popup":{"offon":"1"}}.
        AppsManager.getInstance().setConfig(new Gson().fromJson("{\"video_ad_popup\":" + json + "}", AppConfig.class));
    }

    /**
     * The text, gravity, colors and margin vary per call. The y offset of 90dp, the text size of
     * 16dp and the long duration are expected for every styled tip. Dp values are converted to
     * pixels through DeviceHelper before comparing.
     */
    private static void assertStyledToast(String text, int gravity, int textColor, int background, int marginDp) {
        Toast toast = ShadowToast.getLatestToast();
        TextView tv = (TextView) toast.getView().findViewById(R.id.toast_text);
        DeviceHelper dp = DeviceHelper.getInstance();
        assertEquals(text, tv.getText().toString());
        assertEquals(gravity, toast.getGravity());
        assertEquals(dp.dipToPixels(90), toast.getYOffset());
        assertEquals(dp.dipToPixels(16), tv.getTextSize(), 0.01f);
        assertEquals(dp.dipToPixels(marginDp), ((ViewGroup.MarginLayoutParams) tv.getLayoutParams()).leftMargin);
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(textColor, tv.getCurrentTextColor());
        // The background is cast to GradientDrawable, so a tip with another drawable type fails
        // here with a ClassCastException rather than with a color mismatch.
        GradientDrawable bg = (GradientDrawable) toast.getView().getBackground();
        assertEquals(background, bg.getColor().getDefaultColor());
    }

    @Test
    public void styledTipsUseTheirStyle() {
        // The bold tag is expected to be rendered away, leaving the plain text Saved.
        RewardTipsManager.showCenterTip("<b>Saved</b>");
        assertStyledToast("Saved", Gravity.CENTER, Color.WHITE, Color.parseColor("#CC000000"), 20);
        RewardTipsManager.showCenterVipTip("VIP");
        assertStyledToast("VIP", Gravity.CENTER, Color.WHITE, Color.parseColor("#9C6B12"), 24);
        RewardTipsManager.showBottomVipTip("Gold");
        assertStyledToast("Gold", Gravity.BOTTOM, Color.parseColor("#876525"), Color.parseColor("#FCEBC0"), 24);
        // An empty text shows nothing, so the count stays at the three toasts shown above.
        RewardTipsManager.showCenterTip("");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void tipRepeatsAfterShowSecondPlusThree() {
        // show_second is 2, and the assertions below expect the repeat at 5000 ms, that is (2 + 3)
        // seconds.
        popup("{\"offon\":\"1\",\"show_second\":\"2\",\"vip_tips\":\"vip\",\"app_tips\":\"app\",\"task_tips\":\"task\"}");
        // Type "2" picks app_tips; later calls show that "1" picks vip_tips and "3" picks
        // task_tips.
        RewardTipsManager.getInstance().showTipForType("2");
        assertEquals("app", ShadowToast.getTextOfLatestToast());
        // At 4999 ms the repeat has not fired yet; one more millisecond brings it to exactly 5000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("app", ShadowToast.getTextOfLatestToast());
        // The pending repeat is cancelled before switching types, so the texts checked below come
        // from the direct calls.
        RewardTipsManager.getInstance().cancelPendingRepeat();
        RewardTipsManager.getInstance().showTipForType("1");
        assertEquals("vip", ShadowToast.getTextOfLatestToast());
        RewardTipsManager.getInstance().showTipForType("3");
        assertEquals("task", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipsStayOffWithoutOffonOrText() {
        // offon "0" keeps the tip off even though vip_tips has text.
        popup("{\"offon\":\"0\",\"vip_tips\":\"vip\"}");
        RewardTipsManager.getInstance().showTipForType("1");
        // With offon "1" but no app_tips, type "2" has no text to show, and showTip without a type
        // shows nothing either.
        popup("{\"offon\":\"1\",\"vip_tips\":\"vip\"}");
        RewardTipsManager.getInstance().showTipForType("2");
        RewardTipsManager.getInstance().showTip();
        // Ten idle seconds give time for any scheduled repeat, so the zero count also rules out
        // delayed toasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void taskWindowSitsOnTheDecorUntilItsCountdownEnds() {
        // toast_window_task_delayed is "3", so the assertions below expect the window to be
        // removed after 3000 ms.
        popup("{\"toast_window_task\":\"Finish the task\",\"toast_window_task_delayed\":\"3\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        RewardTipsManager.getInstance().showTaskToastWindow(activity, 2);
        // Called twice on purpose: the child-count check below shows that the second call replaces
        // the tip rather than stacking a second one.
        RewardTipsManager.getInstance().showTaskToastWindow(activity, 2);
        View tip = decor.findViewById(R.id.reward_tips);
        assertTrue(tip instanceof ToastTaskView);
        assertEquals("Finish the task", ((TextView) tip).getText().toString());
        assertEquals("a second call replaces the tip", children + 1, decor.getChildCount());
        // At 2999 ms the tip is still attached; at 3000 ms, the configured 3 seconds, it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNotNull(decor.findViewById(R.id.reward_tips));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(decor.findViewById(R.id.reward_tips));
    }

    @Test
    public void removeTipViewTakesTheTipOff() {
        // Without toast_window_task_delayed there is no countdown, so even after 60 idle seconds
        // the tip stays until removeTipView takes it off.
        popup("{\"toast_window_task\":\"Finish the task\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardTipsManager.getInstance().showTaskToastWindow(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        View decor = activity.getWindow().getDecorView();
        assertNotNull("no countdown: it stays", decor.findViewById(R.id.reward_tips));
        RewardTipsManager.getInstance().removeTipView(activity);
        assertNull(decor.findViewById(R.id.reward_tips));
    }
}
