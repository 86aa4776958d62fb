package com.dradelio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.fragment.HomeFragment;
import com.dradelio.fragment.MineFragment;
import com.dradelio.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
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
        // MainActivity's tabs are static singletons: each test starts with new ones
        for (Class<?> type : new Class<?>[] {HomeFragment.class, MineFragment.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A password as the app sends it to be kept: md5(password + signKey), upper-cased. */
    protected static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((password + ApiUrls.signKey).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        // as on a device, the new screen gets its own copy of the extras
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** An SMS code that is not the one sent. */
    protected static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** The message of the dialog on screen, or "". */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /** Lays a list out on a tall screen and returns its rows. */
    protected static List<View> rows(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(view.getChildAt(i));
        }
        return rows;
    }
}
