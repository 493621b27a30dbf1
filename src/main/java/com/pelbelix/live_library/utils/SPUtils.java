/*
 * Thin wrapper over one private SharedPreferences file that getInstance opens by name. Each put
 * writes its single key with apply, and each get returns the stored value, or the caller's default
 * when the key is missing.
 */
package com.pelbelix.live_library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBool(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
