/*
 * Checks that fetching host info replaces the API host kept by ApiConfig, and that ApiUrls builds
 * every address from the current host. An old host is set first so that the switch can be seen.
 * Before the call the browse URL starts with the old host; after it, both URLs use the host the
 * test server reports.
 */
package com.galsavio.teach.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsavio.teach.ServerRule;
import com.galsavio.teach.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.url.ApiUrls;
import app.download.ApiConfig;
import app.user.session.UserManager;

/** The portal names the API host and every address follows it. */
@RunWith(RobolectricTestRunner.class)
public class ApiHostTest {

    @Rule
    public final ServerRule app = new ServerRule();

    @Test
    public void portalDomainBecomesTheApiHost() throws Exception {
        ApiConfig.getInstance().setHost("http://old.example");
        assertTrue(ApiUrls.getInstance().getIndexBrowseUrl().startsWith("http://old.example/api/"));
        Results results = new Results();
        // The Results callback only marks completion here; the new host is read back from
        // ApiConfig and ApiUrls.
        UserManager.getInstance().presenter.getHostInfo(results);
        TestSupport.idleUntil(() -> results.done);
        assertEquals("http://service.example", ApiConfig.getInstance().getHost());
        assertEquals("http://service.example/api/ad/index_browse", ApiUrls.getInstance().getIndexBrowseUrl());
        assertEquals("http://service.example/api/user/get_config", ApiUrls.getInstance().getConfigUrl());
    }
}
