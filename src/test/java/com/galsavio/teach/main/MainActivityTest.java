/*
 * Drives the index activity end to end against the local test server. ServerRule gives each test
 * fresh singletons and a running server, and open() waits for the index list to fill. tapOption
 * clicks an option of the first row, and watchVideo plays the next started activity to its finish.
 * Failure paths are reached by stopping the server or pointing the API host at an address where
 * nothing listens; the host is then restored to check retries.
 */
package com.galsavio.teach.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsavio.teach.R;
import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.ad.view.activity.RewardTaskActivity;
import com.galsavio.teach.ad.view.activity.VideoActivity;
import com.galsavio.teach.main.bean.IndexData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.manager.RewardTaskManager;
import ad.manager.VideoAdLauncher;
import app.api.url.ApiUrls;
import app.config.util.DeviceHelper;
import app.dialog.DeblockingDialog;
import app.dialog.VipDialog;
import app.download.ApiConfig;
import app.download.AppsManager;
import app.user.session.UserManager;
import stubs.server.AppServer;

/** Jobs 1, 4 to 9 driven from the index page as a user would, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A host where nothing listens, so requests fail as with no network. */
    private static final String UNREACHABLE = "http://127.0.0.1:9";

    @Rule
    public final ServerRule app = new ServerRule();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every media source reports a 1000 ms duration and no preparation delay, so a video
        // activity can finish well within idleUntil's ten seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns as soon as the adapter holds at least one row.
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() > 0);
    }

    private IndexData row(String key) {
        // Returns the first row whose key matches, or null when none does; a caller that reads a
        // field of the result then fails with NullPointerException.
        for (IndexData row : activity.adapter.getData()) {
            if (key.equals(row.getKey())) {
                return row;
            }
        }
        return null;
    }

    /** Taps the second option of the options row. */
    private void tapOption() throws Exception {
        // A short idle lets the nested options list lay out its children before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.index_list);
        // This is the options list of the first index row, whose child 1 is the second option.
        RecyclerView options = list.getChildAt(0).findViewById(R.id.item_attribute_recycler);
        options.getChildAt(1).performClick();
    }

    /** Runs the reward video that was just launched to its end; where a reward task opened, through the task. */
    private static void watchVideo() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When the started activity is the reward task, its submit button starts the video, and
        // the recursive call plays it. The method then waits until the task activity is finishing
        // and the manager holds no task.
        if (RewardTaskActivity.class.getName().equals(intent.getComponent().getClassName())) {
            ActivityController<RewardTaskActivity> task = Robolectric.buildActivity(RewardTaskActivity.class, intent).setup();
            task.get().findViewById(R.id.btn_submit).performClick();
            watchVideo();
            TestSupport.idleUntil(() -> task.get().isFinishing() && !RewardTaskManager.getInstance().hasTask());
            return;
        }
        // Anything else started here must be the video activity, or the test fails.
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        TestSupport.idleUntil(() -> video.get().isFinishing());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startFollowsThePortalsHostAndATapOnTheErrorLoadsAgain() throws Exception {
        // The host is set to a different address and the server is stopped, so the start fails
        // with the login failure text.
        ApiConfig.getInstance().setHost("http://old.example");
        app.server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_content);
        TestSupport.idleUntil(() -> status.getText().toString().startsWith("登录失败"));

        // A new server is started and the status text is tapped to retry. Afterwards the host
        // equals the one the server returned, which shows the start follows the portal's host.
        app.server = AppServer.start();
        status.performClick();
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() == 5);
        assertEquals(View.GONE, status.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_tips)).getText().length() > 0);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("http://service.example", ApiConfig.getInstance().getHost());
    }

    @Test
    public void aSessionTheServerForgotIsDroppedAndATapLogsInAgain() throws Exception {
        open();
        // The fresh server does not know the session created by the first start. The new activity
        // therefore drops its stored login, and one tap performs exactly one guest login on that
        // server.
        app.server.stop();
        app.server = AppServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_content);
        TestSupport.idleUntil(() -> "登录已失效，请重新登录,请点击重试".equals(status.getText().toString()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        status.performClick();
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() == 5);
        assertEquals(1, app.server.requests("/api/user/guest_login").size());
    }

    @Test
    public void anIndexWithNoRowsShowsNoData() throws Exception {
        // With no index rows, the status text shows the no-data message.
        app.server.clearIndexRows();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tv_content);
        TestSupport.idleUntil(() -> "暂无数据".equals(status.getText().toString()));
    }

    @Test
    public void guestWatchesVideosAndTheRewardTaskInTheUnlockDialogUntilVipThenUnlocksARow() throws Exception {
        open();
        tapOption();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeblockingDialog);
        // A guest starts with three videos to go, and each watched video lowers the count shown in
        // the dialog.
        assertEquals("再看3个视频即可解锁", text(dialog, R.id.tv_deblocking));
        dialog.findViewById(R.id.btn_1).performClick();
        watchVideo();
        // After the first video the count drops to two and a reward task becomes pending, so the
        // next tap opens the task activity instead of the video.
        TestSupport.idleUntil(() -> "再看2个视频即可解锁".equals(text(dialog, R.id.tv_deblocking))
                && RewardTaskManager.getInstance().hasTask());

        dialog.findViewById(R.id.btn_1).performClick();
        // peek leaves the intent queued, so watchVideo can still take it and run the task.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(RewardTaskActivity.class.getName(), task.getComponent().getClassName());
        watchVideo();
        // Two videos watched, two unlock requests.
        assertEquals(2, app.server.requests("/api/user/unlock").size());

        dialog.findViewById(R.id.btn_1).performClick();
        watchVideo();
        // The third video makes the user VIP and closes the dialog, with three unlock requests in
        // total.
        TestSupport.idleUntil(() -> !dialog.isShowing());
        assertTrue(UserManager.getInstance().isVip());
        assertEquals(3, app.server.requests("/api/user/unlock").size());

        // Once the list has its five rows again, a tap as VIP plus one video sets the grade row's
        // state to "0".
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() == 5);
        tapOption();
        watchVideo();
        TestSupport.idleUntil(() -> "0".equals(row("grade").getState()));
    }

    @Test
    public void unlockDialogsPointerKeepsItsSizeAndFollowsTheImage() throws Exception {
        open();
        tapOption();
        shadowOf(Looper.getMainLooper()).idle();
        View pointer = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.handle);
        // The pointer is expected to be 62 dp wide and, following its square image, just as tall.
        int width = DeviceHelper.getInstance().dipToPixels(62);
        assertEquals(width, pointer.getWidth());
        assertEquals("as tall as its square image", width, pointer.getHeight());
        DeblockingDialog dialog = (DeblockingDialog) ShadowDialog.getLatestDialog();
        dialog.dismiss();
        // Dismissing the dialog must clear its intro view's timer.
        assertNull("the intro's counts stop", dialog.initView.timer);
    }

    @Test
    public void unlockDialogLabelRetriesAFailedQuery() throws Exception {
        open();
        tapOption();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an unreachable host, the query after the video fails and the label shows the error
        // string from loadStrings.
        ApiConfig.getInstance().setHost(UNREACHABLE);
        dialog.findViewById(R.id.btn_1).performClick();
        watchVideo();
        String error = DeviceHelper.getInstance().loadStrings().getVip_error();
        TestSupport.idleUntil(() -> error.equals(text(dialog, R.id.tv_deblocking)));

        ApiConfig.getInstance().setHost(ApiUrls.hostUrl);
        dialog.findViewById(R.id.btn_deblocking).performClick();
        // Tapping the label only retries the query, so no new activity starts. With the real host
        // restored, the label goes back to a count of videos left.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestSupport.idleUntil(() -> text(dialog, R.id.tv_deblocking).startsWith("再看"));
    }

    @Test
    public void vipStyleOpensTheVipDialogWhoseQueriesCountViews() throws Exception {
        open();
        // vip_style "1" makes the option tap open the VIP dialog instead.
        AppsManager.getInstance().getConfig().setVip_style("1");
        tapOption();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog);
        assertEquals("立即领取", text(dialog, R.id.tv_submit));
        // The close button is hidden at first and appears after three seconds.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_close).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_close).getVisibility());

        ApiConfig.getInstance().setHost(UNREACHABLE);
        dialog.findViewById(R.id.btn_submit).performClick();
        watchVideo();
        TestSupport.idleUntil(() -> "查询失败,点击重试".equals(text(dialog, R.id.tv_submit)));
        ApiConfig.getInstance().setHost(ApiUrls.hostUrl);
        dialog.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> "立即领取".equals(text(dialog, R.id.tv_submit)));

        for (int i = 0; i < 3; i++) {
            // Only the first round expects a new reward task. Each round ends when the dialog has
            // closed or the submit label is back, and after three rounds the dialog is closed with
            // a success toast.
            final boolean taskDue = i == 0;
            dialog.findViewById(R.id.btn_submit).performClick();
            watchVideo();
            TestSupport.idleUntil(() -> !dialog.isShowing() || "立即领取".equals(text(dialog, R.id.tv_submit))
                    && (!taskDue || RewardTaskManager.getInstance().hasTask()));
        }
        assertFalse(dialog.isShowing());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoWithoutAPlacementTellsTheUserAndCloses() throws Exception {
        List<PostConfig> delivered = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        // This launch finds no ad placement, so the video activity closes with the unknown-config
        // toast. The subscriber receives nothing, the callback gets error true, and the launcher
        // is no longer active.
        VideoAdLauncher.getInstance().launchVideoSimple("4", "1", (completed, error) -> results.add(error))
                .subscribe(delivered::add);
        watchVideo();
        assertEquals(DeviceHelper.getInstance().loadStrings().getAd_unknown_config(), ShadowToast.getTextOfLatestToast());
        assertTrue(delivered.isEmpty());
        assertEquals(true, results.get(0));
        assertFalse(VideoAdLauncher.getInstance().isActive());
    }
}
