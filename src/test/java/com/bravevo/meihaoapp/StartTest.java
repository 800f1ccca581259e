/*
 * Checks app start-up: the splash screen finishes after 3.5 seconds of main-looper time and starts
 * MainActivity. That screen's home list must fill from the test server with more than two items,
 * one of them the given article title.
 */
package com.bravevo.meihaoapp;

import android.support.v7.widget.RecyclerView;

import com.bravevo.meihaoapp.ui.activity.MainActivity;
import com.bravevo.meihaoapp.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void splashCountsDownToTheMainScreenWithTheServersArticles() {
        SplashActivity splash = start(SplashActivity.class);
        advance(3500);
        assertTrue(splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        RecyclerView home = main.findViewById(R.id.recyclerview_home);
        waitFor(() -> home.getAdapter().getItemCount() > 2);
        waitFor(() -> texts(home).contains("夏天皮肤干燥？这五个补水步骤要记牢"));
    }
}
