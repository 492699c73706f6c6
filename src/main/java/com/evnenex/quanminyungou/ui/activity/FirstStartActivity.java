/*
 * First-launch welcome screen: a pager shows three welcome images, and a start button appears half
 * a second after the user lands on the last page. Pressing the button opens the main screen and
 * finishes this activity through AppManager. A shared Handler and Runnable schedule the button
 * reveal. Leaving the last page cancels it, and onDestroy cancels it and drops both references.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.FirstStartPagerAdapter;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.Arrays;

public class FirstStartActivity extends BaseActivity {
    private static final int BUTTON_DELAY_MILLIS = 500;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.btn_first_start)
    Button mButton;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            AKView.setViewVisible(mButton, true);
        }
    };

    @Override
    public int getContentResource() {
        return R.layout.activity_first_start;
    }

    @Override
    protected void initView(View contentView) {
        final PagerAdapter adapter = new FirstStartPagerAdapter(this,
                Arrays.asList(R.mipmap.ic_welcome1,
                        R.mipmap.ic_welcome2, R.mipmap.ic_welcome3));

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public boolean isLastPage(int position) {
                // Positions are zero-based, so with three images the last page is position 2,
                // because 2 + 1 == 3.
                return (position + 1) == adapter.getCount();
            }

            @Override
            public void onPageSelected(int position) {
                if (isLastPage(position)) {
                    // The reveal waits BUTTON_DELAY_MILLIS, which is 500 ms, and runs through
                    // mHandler on the thread that created it, here the activity's main thread.
                    mHandler.postDelayed(mRunnable, BUTTON_DELAY_MILLIS);
                } else {
                    // Leaving the last page hides the button again, and drops its pending show.
                    mHandler.removeCallbacks(mRunnable);
                    AKView.setViewVisible(mButton, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showMain(FirstStartActivity.this);
                AppManager.getInstance().finishActivity(FirstStartActivity.this);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending Runnable is removed before the fields are nulled, so a delayed reveal cannot
        // run against this destroyed activity's button.
        mHandler.removeCallbacks(mRunnable);
        // 防止内存泄露
        mRunnable = null;
        mHandler = null;
    }
}
