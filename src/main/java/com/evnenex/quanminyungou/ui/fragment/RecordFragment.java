/*
 * Shows one user's records as three swipeable pages, titled all, in progress and announced, each
 * an IndianaRecordFragment for the same user id with a different type. initData reads the user id
 * from the arguments, and initView builds the pages, attaches them to the pager through a child
 * fragment manager and links the tab strip to the pager.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.BaseFragmentPagerAdapter;
import com.evnenex.quanminyungou.bean.FragmentPager;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseFragment {

    /**
     * Defined for callers; initData here reads only BUNDLE_KEY_USER_ID.
     */
    public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    public static final String BUNDLE_KEY_USER_NAME = "BUNDLE_KEY_USER_NAME";

    @Bind(R.id.vp_record_pager)
    ViewPager mVpRecordPager;
    @Bind(R.id.tl_record_tabs)
    TabLayout mTlRecordTabs;

    /** 用户的Id */
    private String mUserId;

    @Override
    public int getContentResource() {
        return R.layout.fragment_record;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // Arguments are required, so creating this fragment without a Bundle fails in initData. A
        // Bundle without the id key leaves mUserId null.
        if (args == null) {
            throw new IllegalArgumentException("argument is null in RecordFragment");
        } else {
            // 获取用户Id
            mUserId =args.getString(BUNDLE_KEY_USER_ID);
        }
    }

    @Override
    protected void initView(View view) {
        // 创建Fragment
        List<FragmentPager> fragmentPagers = new ArrayList<>();
        // 添加子Fragment
        fragmentPagers.add(new FragmentPager(IndianaRecordFragment.newInstance(mUserId, IndianaRecordFragment.TYPE_ALL), "全部"));
        fragmentPagers.add(new FragmentPager(IndianaRecordFragment.newInstance(mUserId, IndianaRecordFragment.TYPE_ANNOUNCING), "进行中"));
        fragmentPagers.add(new FragmentPager(IndianaRecordFragment.newInstance(mUserId, IndianaRecordFragment.TYPE_ANNOUNCED), "已揭晓"));

        mVpRecordPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentPagers));
        // With three pages, a limit of 3 on each side keeps every page's fragment alive while
        // switching tabs.
        mVpRecordPager.setOffscreenPageLimit(3);

        // This must run after setAdapter, because the tabs are built from the pager's current
        // adapter.
        mTlRecordTabs.setupWithViewPager(mVpRecordPager);
    }

}
