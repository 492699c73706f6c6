/*
 * Wraps one named SharedPreferences file, opened with the given mode. The get overloads read a
 * String or a boolean with a fallback. Each put writes one value through its own editor with
 * apply: the in-memory value changes at once and the disk write happens in the background.
 */
package com.evnenex.quanminyungou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file. Putting a null String removes the key.
 */
public class AKSp {

    private SharedPreferences mSharedPreferences;

    public AKSp(Context context, String fileName, int mode) {
        mSharedPreferences = context.getSharedPreferences(fileName, mode);
    }

    public String get(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }
}
