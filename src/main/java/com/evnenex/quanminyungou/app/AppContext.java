/*
 * Application subclass that publishes itself as a static instance in onCreate and holds login
 * state as an in-memory user id, copying each login and logout into AppConfig's stored user id.
 */
package com.evnenex.quanminyungou.app;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;

public class AppContext extends Application {

    private String mUid;

    private static AppContext sInstance;

    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static AppContext getInstance() {
        return sInstance;
    }

    public RefWatcher getRefWatcher() {
        return sInstance.refWatcher;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * Checks only the in-memory id, which starts as null in every new process.
     */
    public boolean isLogin() {
        return mUid != null;
    }

    public void login(String uid) {
        mUid = uid;
        AppConfig.getInstance(this).setUserId(uid);
    }

    public void logout() {
        mUid = null;
        AppConfig.getInstance(this).setUserId(null);
    }

}
