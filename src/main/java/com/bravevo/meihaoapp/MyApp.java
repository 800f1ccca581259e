package com.bravevo.meihaoapp;

import android.app.Application;
import android.content.Context;

import com.bravevo.meihaoapp.utils.PreferenceManager;
import com.bravevo.meihaoapp.utils.greenDao.DaoMaster;
import com.bravevo.meihaoapp.utils.greenDao.DaoSession;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: the app-wide context (getContext()), preferences, EventBus and the greenDAO
 * session. Umeng analytics needs no call here: the agent reads UMENG_APPKEY / UMENG_CHANNEL from
 * the manifest the first time it is used.
 */
public class MyApp extends Application {
    private static final String DB_NAME = "meihao.db";

    private static MyApp instance;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = null;
        // Preferences first: ApiUrls reads the server address from them when first used.
        PreferenceManager.getInstance();
        EventBus.getDefault();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The greenDAO session on meihao.db, opened on first use.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.openDatabase(instance, DB_NAME);
        }
        return daoSession;
    }
}
