package com.bravevo.meihaoapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravevo.meihaoapp.api3.ApiUrls;
import com.bravevo.meihaoapp.ui.activity.LoginActivity;
import com.bravevo.meihaoapp.utils.FastClickUtils;
import com.bravevo.meihaoapp.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app tests: each test gets its own server replacement from stubs/ on 127.0.0.1, and the
 * app's APP_ENVIROMENT setting points at it. Screens run under Robolectric; the network runs for real.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port, so tests never compete for a fixed one;
        // baseUrl() and port() report the one chosen.
        server = StubServer.start(0);
        useServer(server);
        // Scripted taps come faster than a person's: the double-tap guard would drop them.
        FastClickUtils.setMinClickInterval(0);
        // As after the first run's answer: the location request does not come between a test's screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopServer() {
        // Closes what the test left open, so its screens stop receiving events in later tests.
        for (ActivityController<?> controller : started) {
            try {
                // A screen the test already destroyed is skipped, so its lifecycle is not run a
                // second time.
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that fails while closing does not concern the next test
            }
        }
        // Emptied after each test, so later tests never close this test's screens again.
        started.clear();
        // Stopped only after the screens that could still send it requests are closed.
        server.stop();
    }

    /** Points the app's environment setting (and so ApiUrls.baseUrl) at the given server. */
    public static void useServer(StubServer server) {
        PreferenceManager.getInstance().put(PreferenceManager.KEY_APP_ENVIROMENT, server.baseUrl());
        PreferenceManager.getInstance().put(PreferenceManager.KEY_ALREADY_INSTALLED, true);
        // The static field keeps whatever it last held, so it is assigned here as well; requests
        // then go to this server without a restart.
        ApiUrls.baseUrl = (String) PreferenceManager.getInstance().get(PreferenceManager.KEY_APP_ENVIROMENT, "");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // Up to 15 s. fail() throws an AssertionError, which is an Error, so the catch below lets
        // it through unwrapped; only exceptions from the condition or the sleep are wrapped.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                // Idling runs the callbacks the network threads posted; the 20 ms sleep gives
                // those threads time between checks.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's clock run on by the given time (timers, countdowns, delayed posts). */
    public static void advance(long millis) {
        // With 0 it runs only what is already due and leaves the clock where it is.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent, so an intent taken from another
        // screen starts exactly this type.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() takes the screen through create, start and resume, so it is ready for taps.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the intent, so a second call would return the one started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null check comes first so getComponent() is never called on null; fail() throws, so
        // a wrong screen is never started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** Logs in through the app's login screen with the SMS code the server sent. */
    public void login(String mobile) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        // Remembered before the tap, so a code from an earlier login in the same test is not taken
        // for the new one.
        String before = server.lastSmsCode();
        login.findViewById(R.id.tv_login_get_code).performClick();
        waitFor(() -> !server.lastSmsCode().isEmpty() && !server.lastSmsCode().equals(before));
        ((EditText) login.findViewById(R.id.et_login_code)).setText(server.lastSmsCode());
        login.findViewById(R.id.bt_login).performClick();
        // Finishing is the only sign of a completed login this helper waits for.
        waitFor(login::isFinishing);
    }

    /** The texts of the visible text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Anything not VISIBLE, invisible or gone, is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, so the list holds only the texts a reader would see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
