package com.evnenex.quanminyungou.bean;

import android.support.v4.app.Fragment;

/**
 * One page of a BaseFragmentPagerAdapter: the fragment and its tab title.
 */
public class FragmentPager {

    private Fragment mFragment;
    private String mTitle;

    public FragmentPager(Fragment fragment, String title) {
        mFragment = fragment;
        mTitle = title;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
