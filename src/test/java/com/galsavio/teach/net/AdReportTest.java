/*
 * Runs UserManager and the ad classes against the server that ServerRule provides, then checks
 * what that server recorded. Each test starts calls with a Results callback and waits in idleUntil
 * until the callback or the server's record shows the work is finished. Asserting any earlier
 * would read fields that are not yet set. The first test logs in, reports one ad view and reads
 * the user info back. The second starts three requests at once and waits for all of them. The
 * third compares the two events the server logged, in order.
 */
package com.galsavio.teach.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;
import com.galsavio.teach.main.bean.ApiCallResult;
import com.galsavio.teach.user.entity.AppUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import ad.listener.RewardVideoAdListener;
import ad.manager.AdLogger;
import ad.manager.AdTopOnManager;
import app.user.session.UserManager;

/** Ad views counted by the server, click and policy reports, and AdLogger's events. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    @Rule
    public final ServerRule app = new ServerRule();

    @Test
    public void reportedAdViewsAreCountedForTheUser() throws Exception {
        // A guest session must exist first, so the server has a user to count the reported view
        // against.
        UserSessionTest.login();
        Results report = new Results();
        UserManager.getInstance().reportAd("ad-7", "1", "1", "4", "", report);
        TestSupport.idleUntil(() -> report.done);
        // The success data echoes the reported ad id, and the unlock request the server recorded
        // carries ad_code "0".
        assertEquals("ad-7", report.data);
        assertEquals("0", app.server.requests("/api/user/unlock").get(0).get("ad_code"));

        Results info = new Results();
        UserManager.getInstance().fetchUserInfo(info);
        TestSupport.idleUntil(() -> info.done);
        // One reported view gives look_num "1" both in the fetched info and in UserManager's own
        // copy, so fetchUserInfo is expected to refresh that copy.
        assertEquals("1", ((AppUserInfo) info.data).getLook_num());
        assertEquals("1", UserManager.getInstance().getLookNum());
    }

    @Test
    public void clickPolicyAndShownReportsReachTheServer() throws Exception {
        UserSessionTest.login();
        Results click = new Results();
        UserManager.getInstance().fetchClickAd("b5f1", "3", click);
        Results policy = new Results();
        UserManager.getInstance().loadAdByType("4", policy);
        Results shown = new Results();
        UserManager.getInstance().reportAdShown("b5f1", "3", shown);
        // The three calls are in flight together, so waiting on all three flags keeps the asserts
        // from reading a callback that has not yet run.
        TestSupport.idleUntil(() -> click.done && policy.done && shown.done);
        // The click call yields a URL on the server host, and the policy call yields an
        // ApiCallResult with a non-empty click_ad. The shown report succeeds with null data. The
        // server logs one click entry per call, three in all.
        assertTrue(((String) click.data).startsWith("http://service.example/api/ad/clickAd"));
        assertTrue(((ApiCallResult) policy.data).getClick_ad().length() > 0);
        assertNull(shown.data);
        assertEquals(3, app.server.clicks().size());
    }

    @Test
    public void adLoggerRecordsWhatHappenedAtTheCallSite() throws Exception {
        // The listener is empty because only the logged event is checked: a "load" event with
        // ad_type "4" for this code.
        AdTopOnManager.getInstance().loadRewardVideo("b5f2b3c4d5e6f7", new RewardVideoAdListener() {
        });
        AdLogger.getInstance().reportLoadFailEvent("8", "9", "2", "b5f9", "2001", "no fill");
        // The test waits for exactly two events. get(0) is the fail event even though it was
        // reported second, so the direct report is expected to reach the server before the load
        // event does.
        TestSupport.idleUntil(() -> app.server.events().size() == 2);
        Map<String, String> failed = app.server.events().get(0);
        Map<String, String> loaded = app.server.events().get(1);
        assertEquals("load_fail", failed.get("event"));
        assertEquals("2001", failed.get("error_code"));
        assertEquals("load", loaded.get("event"));
        assertEquals("b5f2b3c4d5e6f7", loaded.get("ad_code"));
        assertEquals("4", loaded.get("ad_type"));
    }
}
