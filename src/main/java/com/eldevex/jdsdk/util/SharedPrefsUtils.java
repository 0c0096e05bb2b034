/*
 * Wraps one private SharedPreferences file per name and caches one wrapper per file name in a
 * static map, so repeated getInstance calls return the same object. Writes go through apply. The
 * getters fall back to "" for strings and -1 for ints when the key is absent.
 */
package com.eldevex.jdsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefsUtils {
    /**
     * Keyed by the resolved file name. The first Context given for a name creates the entry; later
     * contexts for that name are ignored.
     */
    private static Map<String, SharedPrefsUtils> instances = new HashMap<>();
    public String strListKey = "SharedPrefsStrList";
    private SharedPreferences prefs;

    private SharedPrefsUtils(Context context, String sharedPreferenceName) {
        prefs = context.getSharedPreferences(sharedPreferenceName,
                Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        // The empty name resolves to the default file "spUtils" in getInstance below.
        return getInstance(context, "");
    }

    public static SharedPrefsUtils getInstance(Context context, String fileName) {
        String spName;
        // null, "" and all-whitespace names such as "  " all map to "spUtils". Other names are
        // used as given, so "a" and " a" are separate files.
        if (isBlank(fileName)) {
            spName = "spUtils";
        } else {
            spName = fileName;
        }

        SharedPrefsUtils instance = instances.get(spName);
        if (instance == null) {
            instance = new SharedPrefsUtils(context, spName);
            instances.put(spName, instance);
        }

        return instance;
    }

    private static boolean isBlank(String cs) {
        int strLen;
        // The assignment inside the condition keeps the length for the loop, and null
        // short-circuits before length is read.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public void putInt(@NonNull String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after returns the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public void putString(@NonNull String key, @NonNull String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(@NonNull String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(@NonNull String key) {
        // -1 marks an absent key, so a stored -1 cannot be told apart from no value; contains
        // separates the two.
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

}
