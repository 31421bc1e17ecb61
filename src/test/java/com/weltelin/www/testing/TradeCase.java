package com.weltelin.www.testing;

import com.weltelin.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;

/** Base of the trade and shop area tests: the backend stand-in for each test, the app as a fresh install. */
public abstract class TradeCase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = Host.startBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
