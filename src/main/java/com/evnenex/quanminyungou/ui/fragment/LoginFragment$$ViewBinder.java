/*
 * Connects a LoginFragment's layout to its fields and click handlers. bind looks up the phone and
 * password inputs by id and stores them in the fragment. It then attaches a debounced click
 * listener to each of four views, and each listener calls the matching handler. Every id is looked
 * up with findRequiredView, so a layout missing any of them fails here. unbind clears only the two
 * input fields; the listeners stay on their views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.<EditText>castView(view, R.id.et_login_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.<EditText>castView(view, R.id.et_login_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.btn_login_login, "method 'onLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Only onLogin receives the clicked view; the other three handlers take no argument.
        target.onLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_forget_pwd, "method 'onForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onForgetPwd();
      }
    });
    // Clicks on the ll_login container itself go to onSpaceEvent, which hides the keyboard.
    view = finder.findRequiredView(source, R.id.ll_login, "method 'onSpaceEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSpaceEvent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
  }
}
