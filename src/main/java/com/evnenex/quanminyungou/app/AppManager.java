package com.evnenex.quanminyungou.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类: the stack of open activities, so a screen can close itself or all of
 * them at once.
 */
public class AppManager {

    private static AppManager sInstance;

    private List<Activity> mActivityStack = new ArrayList<>();

    public static AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes the activity and takes it off the stack. A null activity (a callback that arrives
     * after its screen is gone) is ignored.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every activity on the stack; the process keeps running.
     */
    public void finishAllActivity() {
        List<Activity> activities = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    private AppManager() {
    }
}
