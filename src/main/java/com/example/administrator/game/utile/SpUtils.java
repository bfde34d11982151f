package com.example.administrator.game.utile;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.administrator.game.MyApplication;

/**
 * Reads and writes values in the app's preference files, by the type of the value.
 */
public class SpUtils {

    /**
     * Returns the stored value as it was put, or def when the key was never put.
     */
    public static Object get(String file, String key, Object def) {
        // getAll() keeps the type each value was written with, so an Integer put comes back as an
        // Integer.
        Object value = prefs(file).getAll().get(key);
        return value == null ? def : value;
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        // Only these four types keep their type; the order of the checks does not matter because
        // they exclude each other.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double or any other object is stored as its toString() text and comes back as a
            // String. A null value removes the key, so get() then returns def.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply() writes to disk later, but get() sees the new value at once.
        editor.apply();
    }

    private static SharedPreferences prefs(String file) {
        return MyApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }
}
