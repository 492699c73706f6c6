/*
 * Wires the five bottom-tab views of MainActivity's layout to its onTabClick method. Each tab is
 * looked up with findRequiredView and given a DebouncingOnClickListener that passes the clicked
 * view to onTabClick. No fields are bound, so unbind has nothing to clear.
 */
package com.evnenex.quanminyungou.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the target method in the error thrown if this view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_main_tab_indiana, "method 'onTabClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_tab_announce, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_tab_product, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_tab_cart, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_main_tab_my, "method 'onTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
