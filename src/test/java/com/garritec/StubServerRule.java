package com.garritec;

import android.arch.lifecycle.ViewModelProvider;

import com.garritec.service.RestQbankService;
import com.garritec.stub.StubServer;
import com.garritec.util.QbankConstants;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/**
 * Starts the stand-in backend (stubs/server) on a free port of 127.0.0.1 and points the app's raw-socket client
 * at it: plain TCP to QbankConstants.HOST:PORT instead of TLS to HOSTNAME:443. Restores the constants afterwards.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;
    private boolean wasTest;
    private String oldHost;
    private int oldPort;

    @Override
    protected void before() throws Throwable {
        // ViewModelProviders keeps the first Application it was given; each Robolectric test has its own
        // Application (and files directory), so the factory of an earlier test is dropped.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        server = StubServer.start();
        wasTest = QbankConstants.isTest;
        oldHost = QbankConstants.HOST;
        oldPort = QbankConstants.PORT;
        QbankConstants.isTest = true;
        QbankConstants.HOST = server.getHost();
        QbankConstants.PORT = server.getPort();
        // every test starts without a session and resolves the base URL through the locator again
        RestQbankService.doLogout();
        QbankConstants.QBANK_BASE_URL = null;
    }

    @Override
    protected void after() {
        RestQbankService.doLogout();
        QbankConstants.QBANK_BASE_URL = null;
        QbankConstants.isTest = wasTest;
        QbankConstants.HOST = oldHost;
        QbankConstants.PORT = oldPort;
        try {
            server.close();
        } catch (Exception ignored) {
            // the server threads are daemons and end with the test JVM
        }
    }

    public StubServer getServer() {
        return server;
    }
}
