package com.dradelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free port of this machine and points ApiUrls at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        String url = server.url();
        ApiUrls.serverUrl = url;
        ApiUrls.defaultTransEntryUrl = url + "app/command";
        ApiUrls.transEntryUrl = url + "app/trans";
        ApiUrls.accountUrl = url + "pages/account.html";
        ApiUrls.bindCardUrl = url + "pages/bindcard.html";
        ApiUrls.signUpUrl = url + "pages/signup.html?inviteCode=";
        UserSession.getInstance().clear();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from other threads. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity that the app starts next, checks its class and brings it up. */
    protected <T extends Activity> T next(final Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
