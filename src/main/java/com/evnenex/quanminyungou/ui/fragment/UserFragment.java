/*
 * Profile screen for one user, who is passed as a serializable UserInfo under BUNDLE_KEY_USER.
 * initData reads and requires that user. initView then fills in the name, id and avatar, and
 * builds a three-tab pager with the user's records, so it depends on initData having stored mUser.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.BaseFragmentPagerAdapter;
import com.evnenex.quanminyungou.bean.FragmentPager;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment {

    /**
     * Callers store the UserInfo under this key in the fragment's arguments.
     */
    public static final String BUNDLE_KEY_USER = "BUNDLE_KEY_USER";

    @Bind(R.id.iv_user)
    ImageView mUserImageView;
    @Bind(R.id.tv_user_id)
    TextView mUserIdTextView;
    @Bind(R.id.tv_user_name)
    TextView mNameTextView;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_user)
    ViewPager mViewPager;

    private UserInfo mUser;

    @Override
    public int getContentResource() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // A missing bundle and a missing or null user both throw; the assignment inside the
        // condition stores the user when present.
        if (args == null
                || (mUser = (UserInfo) args.getSerializable(BUNDLE_KEY_USER)) == null) {
            throw new IllegalArgumentException("argument is null in UserFragment");
        }

        AKLog.d("xxxx", "user: " + mUser);
    }

    @Override
    protected void initView(View view) {
        mNameTextView.setText(mUser.getName());
        mUserIdTextView.setText("ID:" + mUser.getId());
        // With an avatar, the URL is loaded with ic_user passed for both extra image arguments;
        // without one, only ic_user is loaded.
        if (mUser.hasAvatar()) {
            ImageLoader.getInstance(this)
                    .load(mUserImageView, mUser.getAvatar(), R.mipmap.ic_user, R.mipmap.ic_user);
        } else {
            ImageLoader.getInstance(this)
                    .load(mUserImageView, R.mipmap.ic_user);
        }

        List<FragmentPager> list = new ArrayList<>();
        list.add(new FragmentPager(IndianaRecordFragment.newInstance(mUser.getId(), IndianaRecordFragment.TYPE_ALL), "夺宝记录"));
        list.add(new FragmentPager(WinningRecordFragment.newInstance(mUser.getId()), "中奖记录"));
        list.add(new FragmentPager(ShareFragment.getNewInstance(ShareFragment.TYPE_PERSON_SHARE, mUser), "晒单记录"));
        // The pages are fragments nested in this one, so they use the child fragment manager.
        PagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(pagerAdapter);

        // A limit of 3 covers the other two pages from any position, so all three page fragments
        // stay alive.
        mViewPager.setOffscreenPageLimit(3);
        // The tabs are built from the pager adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
