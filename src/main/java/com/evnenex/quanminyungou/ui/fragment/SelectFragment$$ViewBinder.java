/*
 * Looks up the three views SelectFragment needs by id in the given source, casts each to its
 * field's type and stores it on the target; unbind clears the same three fields.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class SelectFragment$$ViewBinder<T extends com.evnenex.quanminyungou.ui.fragment.SelectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing from the layout, and the quoted field name goes
    // into that failure, so binding stops at the first absent view.
    view = finder.findRequiredView(source, R.id.all_class_list, "field 'mAllClassList'");
    target.mAllClassList = finder.castView(view, R.id.all_class_list, "field 'mAllClassList'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tv_tips, "field 'tips'");
  }

  @Override public void unbind(T target) {
    target.mAllClassList = null;
    target.mSwipeRefreshLayout = null;
    target.tips = null;
  }
}
