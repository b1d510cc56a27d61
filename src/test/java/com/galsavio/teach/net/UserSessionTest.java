/*
 * Checks guest login, the token kept in preferences and sent in the auth headers, and logout
 * clearing the session. The static login helper is also used by the other tests in this package:
 * it logs in by device id, blocks until the callback fires and returns the user. Failures are
 * checked with an unknown token and with the server stopped. The last test covers how the device
 * id is chosen between the OAID and the Android id.
 */
package com.galsavio.teach.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;
import com.galsavio.teach.user.entity.AppUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.url.ApiUrls;
import app.config.util.PrefsHelper;
import app.user.session.UserManager;
import stubs.server.AppServer;

/** Guest login and the session kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Rule
    public final ServerRule app = new ServerRule();

    /**
     * On failure, Results sets done but leaves data null, so this helper then returns null, and
     * callers fail on the user they read.
     */
    static AppUserInfo login() throws Exception {
        Results login = new Results();
        UserManager.getInstance().loginByDevice(login);
        TestSupport.idleUntil(() -> login.done);
        return (AppUserInfo) login.data;
    }

    @Test
    public void guestLoginKeepsTheSessionUntilLogout() throws Exception {
        AppUserInfo user = login();
        UserManager users = UserManager.getInstance();
        assertTrue(users.isLoggedIn());
        // The token is expected both in preferences under "token" and in the auth headers.
        assertEquals(user.getToken(), PrefsHelper.getInstance().getString("token"));
        assertEquals(user.getToken(), users.getAuthHeaders().get("token"));

        Results info = new Results();
        users.fetchUserInfo(info);
        TestSupport.idleUntil(() -> info.done);
        assertEquals(user.getUserid(), ((AppUserInfo) info.data).getUserid());

        users.logout();
        assertFalse(users.isLoggedIn());
        // After logout the header holds an empty string, not null.
        assertEquals("", users.getAuthHeaders().get("token"));
    }

    @Test
    public void failuresReachTheCallbackWithCodeAndMessage() throws Exception {
        UserManager.getInstance().setToken("unknown");
        Results info = new Results();
        UserManager.getInstance().fetchUserInfo(info);
        TestSupport.idleUntil(() -> info.done);
        // An unknown token reaches the callback as codeTokenInvalid with a non-null message,
        // through onFailure rather than onSuccess.
        assertEquals(ApiUrls.codeTokenInvalid, info.code);
        assertNotNull(info.message);

        app.server.stop();
        Results login = new Results();
        UserManager.getInstance().loginByDevice(login);
        TestSupport.idleUntil(() -> login.done);
        // With no server, loginByDevice reports code -1 and a fixed login-failure text.
        assertEquals(-1, login.code);
        assertEquals("登录失败：请求失败,请检查网络连接状态", login.message);
        // A new server replaces the stopped one in the rule's field.
        app.server = AppServer.start();
    }

    @Test
    public void deviceIdPrefersAUsableOaidAndFallsBackToAndroidId() {
        UserManager users = UserManager.getInstance();
        // getDeviceId is expected to reject this OAID, return the Android id and leave the
        // deviceId field unset. The next OAID is returned unchanged.
        users.setOaid("00000000-0000");
        String androidId = UserManager.getAndroidId();
        assertEquals(androidId, users.getDeviceId());
        assertNull(users.deviceId);
        users.setOaid("9f8e7d6c");
        assertEquals("9f8e7d6c", users.getDeviceId());
    }
}
