/*
 * Splash screen that shows a background image and the app name with its version, then routes
 * onward after a delay set in resources. On the first launch it opens the welcome screen and
 * clears the first-start flag in AppConfig. Later launches log in with the stored user id and open
 * the main screen. In both cases the splash finishes itself, and onDestroy cancels a route that
 * has not run yet.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.rmbwinner.R;

public class SplashActivity extends BaseActivity {
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            AppConfig appConfig = AppConfig.getInstance(SplashActivity.this);
            boolean firstStart = appConfig.getFirstStart();
            if (firstStart) {
                UIHelper.showFirstStart(SplashActivity.this);
                // The flag is cleared right after the welcome screen is started, so every later
                // launch takes the login branch.
                appConfig.setFirstStart(false);
            }else {
                String userId = appConfig.getUserId();
                // The stored user id is passed to login as read, with no check here for whether
                // one was saved.
                AppContext.getInstance().login(userId);
                UIHelper.showMain(SplashActivity.this);
            }
            AppManager.getInstance().finishActivity(SplashActivity.this);
        }
    };

    @Override
    public int getContentResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        // The delay comes from the splash_mills integer resource and is used as milliseconds, as
        // postDelayed expects.
        int mills = getResources().getInteger(R.integer.splash_mills);
        mHandler.postDelayed(mRunnable, mills);
    }

    @Override
    protected void initView(@Nullable View contentView) {
        ImageView splash = (ImageView) findViewById(R.id.iv_splash);
        ImageLoader.getInstance(this)
                .load(splash, R.mipmap.bg_splash);

        TextView version = (TextView) findViewById(R.id.tv_splash);
        String versionName = AKSystem.getVersion(this);
        String appName = getString(R.string.app_name);
        // The label joins the app name, " v" and the version name; a versionName of 1.0 gives
        // "<app name> v1.0".
        version.setText(appName + " v" + versionName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means that leaving the splash before the delay ends does not open
        // another screen afterwards.
        mHandler.removeCallbacks(mRunnable);
        // 防止内存泄露
        mRunnable = null;
        mHandler = null;
    }
}
