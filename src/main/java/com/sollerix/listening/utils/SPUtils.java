/*
 * Wraps one SharedPreferences per file name behind the INSTANCES cache, so every getInstance call
 * for a name returns the same wrapper; each typed put builds an editor change and hands it to
 * save, which picks commit or apply, while the getters read straight from the preferences.
 */
package com.sollerix.listening.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollerix.listening.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's preferences. getInstance() opens the shared file "spUtils"; getInstance(name) opens a
 * file of that name (e.g. "sound_text" + user_id for pending transcripts). One instance per file.
 * Missing values read as "" for strings, -1 for numbers and false for flags, unless a default is
 * given. put/remove/clear apply asynchronously; the variants with isCommit = true write at once.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    /**
     * Guarded by synchronizing on the map itself in getInstance, so threads asking for the same
     * name at once still share one wrapper.
     */
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // Opened through the application instance rather than a caller's context, so getInstance
        // needs no context argument.
        sp = BaseApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String spName) {
        synchronized (INSTANCES) {
            SPUtils spUtils = INSTANCES.get(spName);
            if (spUtils == null) {
                spUtils = new SPUtils(spName);
                INSTANCES.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        save(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean isCommit) {
        save(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean isCommit) {
        save(sp.edit().putLong(key, value), isCommit);
    }

    /**
     * Floats have no isCommit variant and are always applied asynchronously.
     */
    public void put(String key, float value) {
        save(sp.edit().putFloat(key, value), false);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp.edit().putBoolean(key, value), isCommit);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // A key stored under another type makes SharedPreferences throw ClassCastException instead
        // of returning the default.
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * There is no one-argument getLong, so callers always name their own default.
     */
    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key, boolean isCommit) {
        save(sp.edit().remove(key), isCommit);
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean isCommit) {
        save(sp.edit().clear(), isCommit);
    }

    /**
     * commit writes on the calling thread and returns a success flag that is ignored here; apply
     * updates memory at once and writes in the background, so a value read right after put is
     * visible either way.
     */
    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
