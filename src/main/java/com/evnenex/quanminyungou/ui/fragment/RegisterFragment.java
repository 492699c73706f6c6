/*
 * Registration screen where the user enters a phone number, verification code and password and
 * ticks an agreement. onSendCode checks the phone number and asks the server for a code; on
 * success it starts a 60-second countdown that is given the send button. onRegister checks every
 * input and calls the register API; on result code 1 it logs the user in, finishes all open
 * activities and opens the main screen. onDestroyView cancels any running countdown, because the
 * countdown holds the button of a view that no longer exists.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.LoginResult;
import com.evnenex.quanminyungou.bean.MyCountDownTimer;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

public class RegisterFragment extends BaseFragment {
    @Bind(R.id.et_register_phone)
    EditText mPhoneEditText;
    @Bind(R.id.et_register_verify_code)
    EditText mVerifyCodeEditText;
    @Bind(R.id.btn_register_verify_code_send)
    Button mBtnRegisterVerifyCodeSend;
    @Bind(R.id.et_register_password)
    EditText mPasswordEditText;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;
    /**
     * Created anew on each successful code request; it is null before the first send and after
     * onDestroyView.
     */
    private MyCountDownTimer mDownTimer;

    public RegisterFragment() {
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView(View v) {
        mBtnRegisterVerifyCodeSend.setSelected(false);
    }

    @OnClick(R.id.btn_register_register)
    public void onRegister(View v) {
        // Fields are checked in order: phone, code, password, then the agreement. The first failure
        // shows its toast and returns, so a request is never sent with an empty field.
        String phone = AKView.getText(mPhoneEditText);
        if (AKString.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        } else if (!AkValidate.isPhone(phone)) {
            showToast("手机格式错误");
            return;
        }

        String code = AKView.getText(mVerifyCodeEditText);
        if (AKString.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }

        String pwd = AKView.getText(mPasswordEditText);
        if (AKString.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }

        // No account is made without the agreement ticked.
        if (!cb_agree.isChecked()) {
            showToast("请阅读并同意服务协议");
            return;
        }

        CloudApi.register(phone, pwd, code, new OKCallback<LoginResult>(getActivity()) {
            @Override
            public void onResponse(LoginResult response) {
                int code = response.getCode();
                Log.d("Wenbo", "注册接口返回的Code:"+code);
                // Only codes 1, 3 and 5 are handled; any other code ends the request with no toast
                // and no navigation.
                switch (code) {
                    case 1: // success
                        // The returned data is stored as the logged-in session before the activity
                        // stack is finished and the main screen is opened.
                        AppContext.getInstance().login(response.getData());
                        AppManager.getInstance().finishAllActivity();
                        showToast("注册成功!");
                        UIHelper.showMain(getActivity());
                        break;
                    case 3: // 验证码错误
                        showToast("验证码错误");
                        break;
                    case 5: // 参数错误
                        showToast("参数错误");
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_register_verify_code_send)
    public void onSendCode(View v) {
        String phone = AKView.getText(mPhoneEditText);
        if (AKString.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        } else if (!AkValidate.isPhone(phone)) {
            showToast("手机格式错误");
            return;
        }
        CloudApi.getVerifyCode(phone, new OKCallback<ResultData<String>>(getActivity()) {
            @Override
            public void onResponse(ResultData<String> response) {
                int code = response.getCode();
                // Code 1 means the code was sent, 0 that another request was too soon, and -1 that
                // the phone is already registered; any other value gets the generic failure toast.
                if (code == 1) {
                    showToast("验证码已发送，请注意查收");
                    // 60000 ms in total with a 1000 ms tick gives 60 ticks, which matches the
                    // 60-second wait given in the code 0 message.
                    mDownTimer = new MyCountDownTimer(mBtnRegisterVerifyCodeSend,60000, 1000);
                    mDownTimer.start();
                } else if (code == 0) {
                    showToast("请在60秒后重试");
                } else if (code == -1) {
                    showToast("该手机已注册");
                }else {
                    showToast("获取验证码失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer may never have started if no code was sent, hence the null check; nulling it
        // afterwards drops the reference to the destroyed button.
        if (mDownTimer != null) {
            mDownTimer.cancel();
        }
        mDownTimer = null;
    }

    @OnClick(R.id.ll_register)
    void onSpaceEvent() {
        AKSystem.hideKeyboard(getActivity());
    }

    @OnClick(R.id.tv_server_agreement)
    void lookAgreement(){
        UIHelper.showAgreement(getActivity());
    }

}
