package com.bravevo.meihaoapp.api3;

import com.bravevo.meihaoapp.utils.PreferenceManager;

/**
 * Server address. The base URL is the APP_ENVIROMENT preference (set on the environment switch
 * screen), read once when this class is first used; switching environments restarts the process.
 */
public class ApiUrls {
    /**
     * Used when the environment preference has no value yet.
     */
    public static final String DEFAULT_BASE_URL = "https://c.api.app.example/";

    /**
     * Read once, when the class is initialized. A later change to the preference takes effect only
     * in a new process.
     */
    public static String baseUrl = (String) PreferenceManager.getInstance().get(PreferenceManager.KEY_APP_ENVIROMENT, DEFAULT_BASE_URL);
}
