/*
 * Tests ProgressLayout, a seek bar row bound to a title, a lock flag and a key. The row shows the
 * current multiple as progress divided by 100, rounded half up to one decimal. When the bar is
 * released it reports to an IndexAdapter.OnIndexActionListener: a non-VIP user gets a login
 * request, and a VIP user gets an unlock request only for a row marked "1".
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galsavio.teach.main.adapter.IndexAdapter;
import com.galsavio.teach.main.view.ProgressLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.user.session.UserManager;

@RunWith(RobolectricTestRunner.class)
public class ProgressLayoutTest {

    private ProgressLayout layout;
    private SeekBar seekBar;
    private final List<String> calls = new ArrayList<>();
    private final IndexAdapter.OnIndexActionListener listener = new IndexAdapter.OnIndexActionListener() {
        @Override
        public void onNeedLogin() {
            calls.add("login");
        }

        @Override
        public void onUnlockRequested(String key) {
            calls.add("unlock " + key);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapping the activity in AppTheme gives the layout the app's theme attributes. A fixed
        // 720 px width and an idle pass give the seek bar a real size before drag() measures it.
        layout = new ProgressLayout(new ContextThemeWrapper(activity, R.style.AppTheme));
        activity.setContentView(layout, new ViewGroup.LayoutParams(720, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        seekBar = (SeekBar) layout.findViewById(R.id.view_progress_seek_bar);
    }

    /** A tap on the seek bar: the platform calls start, change and stop tracking. */
    private void drag() {
        long now = SystemClock.uptimeMillis();
        // Down and up both land at the bar's centre, so the touch counts as a tap inside the bar.
        float x = seekBar.getWidth() / 2f;
        float y = seekBar.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        seekBar.dispatchTouchEvent(down);
        seekBar.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private int lockIcon() {
        ImageView icon = (ImageView) layout.findViewById(R.id.item_progress_status);
        // Returns 0 when no drawable is set, otherwise the resource id the drawable was created
        // from.
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindShowsTitleLockAndRoundedMultiple() {
        // A lock flag of "1" marks the row locked and shows the lock icon.
        layout.bind("播放速度", "1", "speed_1", listener);
        assertEquals("播放速度", ((TextView) layout.findViewById(R.id.view_progress_title)).getText().toString());
        assertEquals(R.drawable.z_application_locker, lockIcon());
        TextView multiple = (TextView) layout.findViewById(R.id.view_progress_seek_txt);
        // Progress 150 gives 1.5, and 125 gives 1.25, which rounds half up to 1.3.
        seekBar.setProgress(150);
        assertEquals("当前倍数：1.5", multiple.getText().toString());
        seekBar.setProgress(125);
        assertEquals("当前倍数：1.3", multiple.getText().toString());
        // 1.15 is not exact as a float; HALF_UP of the multiple must still give 1.2.
        seekBar.setProgress(115);
        assertEquals("当前倍数：1.2", multiple.getText().toString());

        // A null lock flag still shows the lock icon, while "0" clears it.
        layout.bind("播放速度", null, "speed_1", listener);
        assertEquals(R.drawable.z_application_locker, lockIcon());
        layout.bind("播放速度", "0", "speed_1", listener);
        assertEquals(0, lockIcon());
    }

    @Test
    public void releasingTheBarAsksNonVipToLogIn() {
        layout.bind("播放速度", "1", "speed_1", listener);
        // A non-VIP release produces exactly one login call and no unlock.
        drag();
        assertEquals(1, calls.size());
        assertEquals("login", calls.get(0));
    }

    @Test
    public void releasingTheBarUnlocksOnlyLockedRowsForVip() {
        // Setting the VIP flag switches the release path from login to unlock.
        UserManager.getInstance().setVipFlag("1");
        layout.bind("播放速度", "1", "speed_1", listener);
        drag();
        assertEquals(1, calls.size());
        assertEquals("unlock speed_1", calls.get(0));

        // Rows with "0" or null add no further call, so a null flag shows the lock icon yet,
        // unlike "1", asks for no unlock.
        layout.bind("播放速度", "0", "speed_2", listener);
        drag();
        layout.bind("播放速度", null, "speed_3", listener);
        drag();
        assertEquals(1, calls.size());
    }
}
