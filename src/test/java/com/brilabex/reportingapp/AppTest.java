/*
 * Base for the Robolectric tests. Before each test it clears the AppData singleton, and the first
 * time only it starts a ReportingServer that serves stubs/server on ports 80 and 443. Its static
 * helpers start activities, follow the intent an activity started last, type into views, click
 * them, log in and read the latest alert. Server calls run on AsyncTask's pool and post their
 * results to the main looper. So after any click that reaches the server, a test must call
 * settle() or waitFor() before checking results.
 */
package com.brilabex.reportingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.brilabex.reportingapp.auth.LoginActivity;
import com.brilabex.reportingapp.dashboard.UserDeshboardActivity;
import com.brilabex.reportingapp.utils.AppData;

import java.nio.file.Paths;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReportingServer;

/** Starts the backend stand-in once and drives the app's screens from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so later tests skip the start. It is set only after the server started without
     * throwing.
     */
    private static boolean serverStarted;

    @Before
    public void startServerAndClearAppData() throws Exception {
        // Placed before the early return so every test starts without data a previous test left in
        // AppData.
        AppData.setSingletonObject(null);
        if (serverStarted) {
            return;
        }
        // The JDK's TLS does not initialise while Conscrypt comes first among the providers.
        Provider conscrypt = Security.getProviders()[0];
        Security.removeProvider(conscrypt.getName());
        try {
            // Building a SunJSSE context and an engine makes the JDK's TLS initialise while
            // Conscrypt is out of the list.
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
            // The HTTPS port uses the keystore named by the server.keystore system property.
            new ReportingServer(Paths.get("stubs/server")).start(80, 443, System.getProperty("server.keystore"));
        } finally {
            // Conscrypt goes back at position 1 even when the start throws.
            Security.insertProviderAt(conscrypt, 1);
        }
        serverStarted = true;
    }

    /** Waits for the background tasks, then runs what they posted to the main thread. */
    protected static void settle() {
        waitFor(() -> {
            // AsyncTask's shared pool is a ThreadPoolExecutor. The work is done when no task is
            // running and none is queued.
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
        });
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 tries with a 20 ms sleep each give 500 × 20 = 10 000 ms, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // A second idle runs whatever the finished tasks posted between the first idle and
                // the check.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views exist and
        // their click handlers work.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second next() for the same
        // start fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent also fails here, and the message then reads "started null".
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        return start(expected, intent);
    }

    /** Logs in from the app's start; returns the login screen after the server's answer. */
    protected static LoginActivity login(String email, String password, int loginType) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        // loginType is a radio button's id, and clicking it selects the account type.
        click(login, loginType);
        click(login, R.id.btSubmit);
        settle();
        return login;
    }

    protected static UserDeshboardActivity loginAsCitizen() {
        return next(login("asha@mail.example", "asha123", R.id.rbUser), UserDeshboardActivity.class);
    }

    /** Presses OK on the confirmation dialog that is showing. */
    protected static void confirm() {
        // Clicks the newest dialog's positive button, then waits for any request it starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown. Otherwise it gives the newest dialog's
        // message, even if that dialog came from an earlier step.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the click listener at once on the test thread.
        activity.findViewById(id).performClick();
    }
}
