/*
 * Runs IndexPresenter against the test server with a recording view that keeps the rows, tips,
 * error and a completion flag. The view is attached before each test. Each test waits on complete,
 * and resets that flag before a second call so that the wait covers the new call. One test loads
 * the index and unlocks a row by reporting an ad. The other forces a token failure and then a
 * network failure.
 */
package com.galsavio.teach.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;
import com.galsavio.teach.main.bean.IndexData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.url.ApiUrls;
import app.dialog.IndexContract;
import app.dialog.IndexPresenter;
import app.user.session.UserManager;
import stubs.server.AppServer;

/** The index page's rows, and what reaches the view when the call fails. */
@RunWith(RobolectricTestRunner.class)
public class IndexPresenterTest {

    @Rule
    public final ServerRule app = new ServerRule();
    private final IndexPresenter presenter = new IndexPresenter();
    private final View view = new View();

    /**
     * Records only what the tests assert: the three-argument showIndex keeps just last_tips, and
     * showLoadingView does nothing.
     */
    static class View implements IndexContract.View {
        List<IndexData> rows;
        String tips;
        int errorCode;
        String error;
        /**
         * Set by complete(). The tests clear it before a second call so that idleUntil waits for
         * that call and not the earlier one.
         */
        boolean complete;

        @Override
        public void showIndex(String state, String last_tips, String unlock_tips) {
            tips = last_tips;
        }

        @Override
        public void showIndex(List<IndexData> videoData) {
            rows = videoData;
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void complete() {
            complete = true;
        }

        @Override
        public void showErrorView(int code, String message) {
            errorCode = code;
            error = message;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Attached before every test so that the loads have a view to report to.
        presenter.attachView(view);
    }

    @Test
    public void indexRowsReachTheViewAndAnAdUnlocksOne() throws Exception {
        UserSessionTest.login();
        presenter.loadIndex();
        TestSupport.idleUntil(() -> view.complete);
        // The test server's index yields five rows. Row 1 is a grid item whose state is "1" before
        // any ad is reported for it.
        assertEquals(5, view.rows.size());
        assertTrue(view.tips.length() > 0);
        assertEquals(IndexData.ITEM_TYPE_GRIDE, view.rows.get(1).getItemType());
        assertEquals("1", view.rows.get(1).getState());

        view.complete = false;
        // Reports an ad for row 1's key with source "8", type "4" and the reward code. After
        // completion, row 1 reads state "0".
        presenter.loadAdIndex(view.rows.get(1).getKey(), "8", "4", "b5f2b3c4d5e6f7");
        TestSupport.idleUntil(() -> view.complete);
        assertEquals("0", view.rows.get(1).getState());
    }

    @Test
    public void serverFailuresReachTheViewWithTheirMessages() throws Exception {
        // With an unknown token, the view gets codeTokenInvalid and a message that ends with the
        // fixed retry suffix.
        UserManager.getInstance().setToken("unknown");
        presenter.loadIndex();
        TestSupport.idleUntil(() -> view.complete);
        assertEquals(ApiUrls.codeTokenInvalid, view.errorCode);
        assertTrue(view.error.endsWith(",请点击重试"));

        // With the server stopped, the failure arrives as codeFailure with netErrorMessage. The
        // wait watches the message because error still holds the token failure until the new one
        // replaces it.
        app.server.stop();
        view.complete = false;
        presenter.loadIndex();
        TestSupport.idleUntil(() -> view.error.equals(ApiUrls.netErrorMessage));
        assertEquals(ApiUrls.codeFailure, view.errorCode);
        // A new server replaces the stopped one in the rule's field.
        app.server = AppServer.start();
    }
}
