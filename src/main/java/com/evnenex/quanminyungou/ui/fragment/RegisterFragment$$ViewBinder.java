/*
 * Connects a RegisterFragment to its layout. bind finds each required view by id, casts it into
 * the matching field on the fragment, and attaches debounced click listeners that call the
 * fragment's handler methods. Butter Knife's findRequiredView fails with an error naming the
 * quoted field or method if the id is absent from the layout. unbind nulls the five view fields
 * but leaves the click listeners on the views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.<EditText>castView(view, R.id.et_register_phone, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.et_register_verify_code, "field 'mVerifyCodeEditText'");
    target.mVerifyCodeEditText = finder.<EditText>castView(view, R.id.et_register_verify_code, "field 'mVerifyCodeEditText'");
    // The send button is both a stored field and a click target, so the one view is cast into the
    // field and also given the listener.
    view = finder.findRequiredView(source, R.id.btn_register_verify_code_send, "field 'mBtnRegisterVerifyCodeSend' and method 'onSendCode'");
    target.mBtnRegisterVerifyCodeSend = finder.<Button>castView(view, R.id.btn_register_verify_code_send, "field 'mBtnRegisterVerifyCodeSend'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSendCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.<EditText>castView(view, R.id.et_register_password, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
    target.cb_agree = finder.<CheckBox>castView(view, R.id.cb_agree, "field 'cb_agree'");
    // The register button, the blank layout area and the agreement text are only click targets, so
    // no field keeps them.
    view = finder.findRequiredView(source, R.id.btn_register_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRegister(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register, "method 'onSpaceEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSpaceEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_server_agreement, "method 'lookAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.lookAgreement();
      }
    });
  }

  /**
   * Only fields are cleared here; the listeners still hold the target until the views themselves
   * go away.
   */
  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mVerifyCodeEditText = null;
    target.mBtnRegisterVerifyCodeSend = null;
    target.mPasswordEditText = null;
    target.cb_agree = null;
  }
}
