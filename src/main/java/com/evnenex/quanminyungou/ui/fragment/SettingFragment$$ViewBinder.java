/*
 * Connects SettingFragment to its layout: three views are found by id and stored on its fields,
 * and five clickable views get listeners. Four of them call the fragment's onClick with the tapped
 * view, which then picks the action by id; the cache row calls toCleanCache instead. Each listener
 * is a DebouncingOnClickListener, which ignores a second tap that lands before the first one has
 * been handled. unbind clears the three fields and leaves the listeners on the views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class SettingFragment$$ViewBinder<T extends com.evnenex.quanminyungou.ui.fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.tv_setting_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.tv_setting_cache, "field 'mTvCache'");
    target.mTvCache = finder.castView(view, R.id.tv_setting_cache, "field 'mTvCache'");
    // btn_setting is both stored and wired, so one lookup serves the field and the listener, and
    // its description names both uses for the failure message.
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'mButton' and method 'onClick'");
    target.mButton = finder.castView(view, R.id.btn_setting, "field 'mButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting_problem, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting_connect, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting_user_detail, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The clean-cache row is only wired, never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_setting_clean_cache, "method 'toCleanCache'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toCleanCache(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTvVersion = null;
    target.mTvCache = null;
    target.mButton = null;
  }
}
