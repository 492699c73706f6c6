/*
 * Binds FirstStartActivity's view pager and start button fields from the layout; findRequiredView
 * throws if either view is missing, and unbind clears both fields.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class FirstStartActivity$$ViewBinder<T extends FirstStartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used in the error message when the view cannot be found.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.btn_first_start, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.btn_first_start, "field 'mButton'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mButton = null;
  }
}
