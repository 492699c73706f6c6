/*
 * Binds the phone, password, confirm-password and verify-code inputs and both buttons of a
 * ForgetPwdFragment into its fields. It also attaches three debounced click listeners: the confirm
 * button goes to onConfirm, the send-code button to onSendCode, and the ll_forget_pwd container to
 * onSpaceEvent. A DebouncingOnClickListener collapses rapid repeated taps into a single call.
 * unbind nulls the six fields and leaves the listeners on their views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'mEtForgetPhone'");
        target.mEtForgetPhone = finder.castView(view, R.id.et_forget_phone, "field 'mEtForgetPhone'");
        view = finder.findRequiredView(source, R.id.et_forget_password, "field 'mEtForgetPassword'");
        target.mEtForgetPassword = finder.castView(view, R.id.et_forget_password, "field 'mEtForgetPassword'");
        view = finder.findRequiredView(source, R.id.et_forget_confirm_password, "field 'mEtForgetConfirmPassword'");
        target.mEtForgetConfirmPassword = finder.castView(view, R.id.et_forget_confirm_password, "field 'mEtForgetConfirmPassword'");
        // This view is both a field and a click source, so the listener is set on the same view
        // that was just cast.
        view = finder.findRequiredView(source, R.id.btn_forget_confirm, "field 'mBtnForgetConfirm' and method 'onConfirm'");
        target.mBtnForgetConfirm = finder.castView(view, R.id.btn_forget_confirm, "field 'mBtnForgetConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                final View p0
            ) {
                target.onConfirm(p0);
            }
        });
        // The view variable is reused for each lookup, so a listener must be attached before the
        // next findRequiredView replaces it.
        view = finder.findRequiredView(source, R.id.et_forget_verify_code, "field 'mEtForgetVerifyCode'");
        target.mEtForgetVerifyCode = finder.castView(view, R.id.et_forget_verify_code, "field 'mEtForgetVerifyCode'");
        view = finder.findRequiredView(source, R.id.btn_forget_verify_code_send, "field 'mBtnForgetVerifyCodeSend' and method 'onSendCode'");
        target.mBtnForgetVerifyCodeSend = finder.castView(view, R.id.btn_forget_verify_code_send, "field 'mBtnForgetVerifyCodeSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                final View p0
            ) {
                target.onSendCode(p0);
            }
        });
        // The container is looked up only for its listener, which is why unbind has no seventh
        // field to clear.
        view = finder.findRequiredView(source, R.id.ll_forget_pwd, "method 'onSpaceEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                final View p0
            ) {
                // onSpaceEvent takes no argument, so the clicked view p0 is dropped here.
                target.onSpaceEvent();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtForgetPhone = null;
        target.mEtForgetPassword = null;
        target.mEtForgetConfirmPassword = null;
        target.mBtnForgetConfirm = null;
        target.mEtForgetVerifyCode = null;
        target.mBtnForgetVerifyCodeSend = null;
    }
}
