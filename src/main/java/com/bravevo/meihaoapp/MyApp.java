package com.bravevo.meihaoapp;

import android.app.Application;
import android.content.Context;

import com.bravevo.meihaoapp.utils.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: the app-wide context (getContext()), preferences and EventBus. Umeng
 * analytics is not started here (it reports to its own servers); its profile calls do nothing.
 */
public class MyApp extends Application {
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Preferences first: ApiUrls reads the server address from them when first used.
        PreferenceManager.getInstance();
        EventBus.getDefault();
    }

    /**
     * Null until onCreate has set instance, so code that runs before Application.onCreate, such as
     * a ContentProvider, gets null here.
     */
    public static Context getContext() {
        return instance;
    }
}
