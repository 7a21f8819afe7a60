/*
 * A JUnit rule that prepares each test's environment in before and undoes the shared state in
 * after. It resets a cached ViewModel factory, grants the requested permissions, installs the
 * keystore provider and starts a StubServer. It then redirects the app's connection constants to
 * that server and saves the old values. Both steps log out and clear the base URL, so no session
 * or address carries over between tests.
 */
package com.garritec;

import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;
import android.content.pm.PackageManager;

import com.garritec.service.RestQbankService;
import com.garritec.stub.StubServer;
import com.garritec.stub.keystore.AndroidKeyStoreProvider;
import com.garritec.util.QbankConstants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend (stubs/server) on a free port of 127.0.0.1 and points the app's raw-socket client
 * at it: plain TCP to QbankConstants.HOST:PORT instead of TLS to HOSTNAME:443. Restores the constants afterwards.
 * Sets the host up as a device: the manifest's permissions granted (all normal ones, granted at install), and the
 * device keystore's stand-in (stubs/java) installed, empty.
 */
public class StubServerRule extends ExternalResource {

    private StubServer server;
    /**
     * Value of QbankConstants.isTest before the test, written back in after.
     */
    private boolean wasTest;
    /**
     * Previous host and port from QbankConstants, restored in after.
     */
    private String oldHost;
    private int oldPort;

    @Override
    protected void before() throws Throwable {
        // ViewModelProviders keeps the first Application it was given; each Robolectric test has its own
        // Application (and files directory), so the factory of an earlier test is dropped.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Setting the static field to null makes the next request build a factory for this test's
        // Application.
        factory.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Grants exactly the permissions the manifest requests, read from the package info.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        AndroidKeyStoreProvider.install();
        // Started before the constants are switched, since the host and port are read from it.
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
            // Closed last, after the constants are restored, so a failing close can't leave them
            // pointing at this server.
            server.close();
        } catch (Exception ignored) {
            // the server threads are daemons and end with the test JVM
        }
    }

    /**
     * Gives tests the server started in before; null until before has run.
     */
    public StubServer getServer() {
        return server;
    }
}
