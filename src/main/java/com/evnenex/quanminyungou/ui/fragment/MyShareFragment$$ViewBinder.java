/*
 * Binds the two AdapterLinearLayout containers of a MyShareFragment layout to its fields, throwing
 * through findRequiredView when either id is missing. No click handlers are wired here.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

public class MyShareFragment$$ViewBinder<T extends MyShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_unshare_layout, "field 'mAllUnshareLayout'");
    target.mAllUnshareLayout = finder.castView(view, R.id.all_unshare_layout, "field 'mAllUnshareLayout'");
    view = finder.findRequiredView(source, R.id.all_share_layout, "field 'mAllShareLayout'");
    target.mAllShareLayout = finder.castView(view, R.id.all_share_layout, "field 'mAllShareLayout'");
  }

  /**
   * Nulling both fields drops the fragment's references to the layouts once the view is torn down.
   */
  @Override public void unbind(T target) {
    target.mAllUnshareLayout = null;
    target.mAllShareLayout = null;
  }
}
