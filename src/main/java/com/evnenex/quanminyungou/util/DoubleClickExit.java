package com.evnenex.quanminyungou.util;

import android.app.Activity;
import android.view.KeyEvent;

import com.evnenex.quanminyungou.app.AppManager;

/**
 * 双击退出: the first BACK shows a hint, a second BACK within two seconds closes every activity.
 */
public class DoubleClickExit {

    private static final long EXIT_INTERVAL = 2000;

    private Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExit(Activity activity) {
        mActivity = activity;
    }

    /**
     * Handles BACK and returns true; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event != null && event.getRepeatCount() > 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        if (mLastBackTime != 0 && now - mLastBackTime < EXIT_INTERVAL) {
            mLastBackTime = 0;
            AppManager.getInstance().finishAllActivity();
        } else {
            mLastBackTime = now;
            AKToast.show(mActivity, "再按一次退出程序");
        }
        return true;
    }
}
