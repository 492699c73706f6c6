/*
 * Resets a forgotten password by phone and SMS code. onSendCode checks the phone and asks the
 * server for a code. On success it starts a 60-second MyCountDownTimer on the send button, and
 * that timer is kept in mDownTimer. onConfirm checks every input before calling forgetPassword. On
 * success a dialog logs the user in, closes all activities and opens the main screen.
 * onDestroyView cancels the timer, and a tap on the background container hides the keyboard.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.MyCountDownTimer;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKDialog;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

public class ForgetPwdFragment extends BaseFragment {

    @Bind(R.id.et_forget_confirm_password)EditText mEtForgetConfirmPassword;
    @Bind(R.id.et_forget_password) EditText mEtForgetPassword;
    @Bind(R.id.et_forget_phone)EditText mEtForgetPhone;
    @Bind(R.id.et_forget_verify_code)EditText mEtForgetVerifyCode;
    @Bind(R.id.btn_forget_verify_code_send) Button mBtnForgetVerifyCodeSend;
    @Bind(R.id.btn_forget_confirm)Button mBtnForgetConfirm;
    /**
     * Set only after the server confirms a code was sent. Until then it is null, so onDestroyView
     * checks it.
     */
    private MyCountDownTimer mDownTimer;//计时器

    @Override
    public int getContentResource() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the timer from going on to drive a button whose view has been
        // destroyed.
        if(mDownTimer!=null)mDownTimer.cancel();
        mDownTimer=null;
        mBtnForgetVerifyCodeSend.setSelected(false);
    }

    /**
     * 确认修改
     * @param view
     */
    @OnClick(R.id.btn_forget_confirm)
    public void onConfirm(View view) {
        String phone,verifyCode,password,confirmPassword;
        phone=AKView.getText(mEtForgetPhone);
        // The checks run in this order: phone present, phone format, code present, password
        // present, then the two passwords match. The first one to fail shows its toast, and
        // nothing is sent to the server.
        if(!AKString.isEmpty(phone)){
            if(AkValidate.isPhone(phone)){
                verifyCode= AKView.getText(mEtForgetVerifyCode);
                if(AKString.isEmpty(verifyCode)){
                    showToast("验证码不能为空");
                    return;
                }
                password=AKView.getText(mEtForgetPassword);
                if(AKView.isEmpty(mEtForgetPassword)){
                    showToast("密码不能为空");
                    return;
                }
                confirmPassword=AKView.getText(mEtForgetConfirmPassword);
                // The match is exact. For example, "abc123" against "abc124" shows the mismatch
                // toast.
                if(!password.equals(confirmPassword)){
                    showToast("两次密码不一致");
                }else {
                    CloudApi.forgetPassword(phone, password, verifyCode,
                            new OKCallback<ResultData<String>>(getActivity()) {
                                @Override
                                public void onResponse(final ResultData<String> stringResultData) {
                                    int code=stringResultData.getCode();
                                    // The server answers 1 for success, -1 for an unknown user and
                                    // 3 for a wrong code. Every other code falls to the generic
                                    // failure toast.
                                    if(code==1){
                                        AKDialog.getMessageDialog(getActivity(), "修改成功，请保管好密码",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // These steps run only when the user presses the
                                                        // dialog button. They log in with the data string
                                                        // the server returned, close every activity in the
                                                        // stack, and then open the main screen.
                                                        AppContext.getInstance().login(stringResultData.getData());
                                                        AppManager.getInstance().finishAllActivity();
                                                        UIHelper.showMain(getActivity());
                                                    }
                                                }).show();
                                    }else if(code==-1){
                                        showToast("用户不存在");
                                    }else if(code==3){
                                        showToast("验证码错误");
                                    }else {
                                        showToast("修改失败");
                                    }
                                }
                            });
                }
            }else showToast("手机格式错误");
        }else showToast("手机号不能为空");
    }

    /**
     * 发送验证码
     * @param view
     */
    @OnClick(R.id.btn_forget_verify_code_send)
    public void onSendCode(View view) {
        String phone=AKView.getText(mEtForgetPhone);
        if(AKString.isEmpty(phone)){
            showToast("手机号不能为空");
        }else if(!AkValidate.isPhone(phone)){
            showToast("手机格式错误");
        }else {
            CloudApi.getForgetPwdVerifyCode(phone, new OKCallback<ResultData<String>>(getActivity()) {
                @Override
                public void onResponse(ResultData<String> stringResultData) {
                    int code=stringResultData.getCode();
                    if(code==1){
                        showToast("验证码已发送，请注意查收");
                        // 60000 ms with a 1000 ms interval gives one-second ticks for a total of
                        // 60 seconds. This matches the 60-second wait that code 0 reports.
                        mDownTimer=new MyCountDownTimer(mBtnForgetVerifyCodeSend, 60000L, 1000L);
                        mDownTimer.start();
                    }else if(code==-1){
                        showToast("该手机未注册");
                    }else if(code==0){
                        showToast("请在60秒后重试");
                    }else showToast("获取验证码失败");
                }
            });
        }
    }

    @OnClick(R.id.ll_forget_pwd)
    void onSpaceEvent(){
        AKSystem.hideKeyboard(getActivity());//隐藏软件盘
    }
}
