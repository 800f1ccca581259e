package com.bravevo.meihaoapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bravevo.meihaoapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command: starts the server replacement, launches the manifest's launcher
 * activity under Robolectric against it, lets the splash pass and prints what the main screen shows.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The port comes from -Dport, and is 0 when that is not set.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        // Done before the launcher activity is built, so it is in place from the activity's first
        // request.
        AppTest.useServer(server);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + splash.getClass().getSimpleName() + ": " + AppTest.texts(splash.getWindow().getDecorView()));
        // Moves the clock past the splash so it opens MainActivity.
        AppTest.advance(3500);
        MainActivity main = AppTest.next(splash, MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recyclerview_home);
        // Waits until the home list holds more than two items.
        AppTest.waitFor(() -> home.getAdapter().getItemCount() > 2);
        AppTest.advance(1000);
        System.out.println("== MainActivity shows:");
        for (String text : AppTest.texts(main.getWindow().getDecorView())) System.out.println("   " + text);
        server.stop();
    }
}
