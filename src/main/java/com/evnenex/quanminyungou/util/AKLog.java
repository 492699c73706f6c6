/*
 * Wraps System.out and android.util.Log behind the DEBUG constant, so every method prints only
 * when DEBUG is true; with it false, as set here, all calls produce no output. The one-argument
 * variants log under the tag "AKLog".
 */
package com.evnenex.quanminyungou.util;

import android.util.Log;

public class AKLog {

    private static final String TAG = "AKLog";
    /**
     * Being a compile-time constant, a false value turns every guarded branch below into dead
     * code.
     */
    public static final boolean DEBUG = false;

    public static void pln(Object msg) {
        if(DEBUG) {
            System.out.printf("%s%n", String.valueOf(msg));
        }
    }

    public static void p(Object msg) {
        if(DEBUG) {
            System.out.print(String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        if (DEBUG) e(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    private AKLog() {
    }

}
