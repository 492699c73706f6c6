/*
 * Binds UserFragment's avatar, id, name, tab and pager fields to the views with matching ids in
 * the given source. findRequiredView requires each view to exist. unbind nulls the same five
 * fields, so they can only be used between the two calls.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_user, "field 'mUserImageView'");
        target.mUserImageView = finder.castView(view, R.id.iv_user, "field 'mUserImageView'");
        view = finder.findRequiredView(source, R.id.tv_user_id, "field 'mUserIdTextView'");
        target.mUserIdTextView = finder.castView(view, R.id.tv_user_id, "field 'mUserIdTextView'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.tv_user_name, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.vp_user, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_user, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the fragment's references to the views.
        target.mUserImageView = null;
        target.mUserIdTextView = null;
        target.mNameTextView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
