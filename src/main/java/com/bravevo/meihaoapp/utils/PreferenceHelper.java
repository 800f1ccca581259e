package com.bravevo.meihaoapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravevo.meihaoapp.MyApp;

/**
 * Typed access to the app's SharedPreferences (file "<package>_preferences", the default
 * preferences file). get returns the stored value in the type of the given default (String,
 * Integer, Boolean, Long, Float), or the default when the key is absent or cannot be read as that
 * type. Writes are committed synchronously (the environment switch kills the process right after
 * saving).
 */
public class PreferenceHelper {
    private final Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        // The current application when there is one (a helper made with an earlier application
        // instance, e.g. between test runs, must not keep using that one's files).
        Context current = MyApp.getContext() != null ? MyApp.getContext() : context;
        return current.getSharedPreferences(current.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public Object get(String key, Object defaultValue) {
        Object value = preferences().getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return value;
        }
        try {
            String text = String.valueOf(value);
            if (defaultValue instanceof String) {
                return text;
            } else if (defaultValue instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
            } else if (defaultValue instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
            } else if (defaultValue instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
            } else if (defaultValue instanceof Boolean) {
                return Boolean.parseBoolean(text);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * Stores the value by its type; other types are stored as their String form, null removes
     * the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }
}
