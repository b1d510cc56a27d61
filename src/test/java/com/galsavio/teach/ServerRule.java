package com.galsavio.teach;

import org.junit.rules.ExternalResource;

import stubs.server.AppServer;

/**
 * For tests against the stand-in server: fresh app singletons, and a server running on port 80
 * for the test. A test may stop it and start another in its place; the one running is stopped.
 */
public class ServerRule extends ExternalResource {

    public AppServer server;

    @Override
    protected void before() throws Exception {
        TestSupport.resetSingletons();
        server = AppServer.start();
    }

    @Override
    protected void after() {
        // Stops whichever server the field holds at the end, so a server a test started in place
        // of the first one is the one stopped.
        server.stop();
    }
}
