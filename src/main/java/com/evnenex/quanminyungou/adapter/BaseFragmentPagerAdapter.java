/*
 * Serves fragments and tab titles from a list of FragmentPager entries to a ViewPager.
 * FragmentStatePagerAdapter saves the state of off-screen fragments and destroys them.
 */
package com.evnenex.quanminyungou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnenex.quanminyungou.bean.FragmentPager;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<FragmentPager> mFragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<FragmentPager> list) {
        super(fm);
        this.mFragmentList = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList == null ? null : mFragmentList.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList == null ? null : mFragmentList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem or getPageTitle for a
        // position in that case.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
