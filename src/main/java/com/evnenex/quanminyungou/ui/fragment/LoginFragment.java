/*
 * Checks the typed phone number and password, then sends them through CloudApi.login. On a success
 * code it records the returned data in AppContext and closes the open activities before opening
 * the main screen. The input fields and the four handlers are attached from the layout by the
 * fragment's view binder. The register and forgot-password links hand off to UIHelper, and a tap
 * on the blank container only hides the keyboard.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.LoginResult;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

/**
 * 登录。成功后和注册一样：保存登录状态，关闭所有界面，打开主界面。
 */
public class LoginFragment extends BaseFragment {
    @Bind(R.id.et_login_phone)
    EditText mPhoneEditText;
    @Bind(R.id.et_login_password)
    EditText mPasswordEditText;

    public LoginFragment() {
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView(View v) {
    }

    @OnClick(R.id.btn_login_login)
    public void onLogin(View v) {
        // AKView.getText trims the text, so a phone of only spaces counts as empty.
        String phone = AKView.getText(mPhoneEditText);
        if (AKString.isEmpty(phone)) {
            showToast("手机号不能为空");
            return;
        } else if (!AkValidate.isPhone(phone)) {
            showToast("手机格式错误");
            return;
        }

        // The password is trimmed too, so leading or trailing blanks are never sent.
        String pwd = AKView.getText(mPasswordEditText);
        if (AKString.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }

        CloudApi.login(phone, pwd, new OKCallback<LoginResult>(getActivity(), "登录中...") {
            @Override
            public void onResponse(LoginResult response) {
                // Code 1 is the only success. Any other code shows the wrong-credentials message,
                // whatever the server's reason was.
                if (response.getCode() == 1) {
                    AppContext.getInstance().login(response.getData());
                    // The success toast and showMain come after finishAllActivity, and both still
                    // use this fragment's activity.
                    AppManager.getInstance().finishAllActivity();
                    showToast("登录成功");
                    UIHelper.showMain(getActivity());
                } else {
                    showToast("手机号或密码错误");
                }
            }
        });
    }

    @OnClick(R.id.tv_login_register)
    void onRegister() {
        UIHelper.showRegister(getActivity());
    }

    @OnClick(R.id.tv_login_forget_pwd)
    void onForgetPwd() {
        UIHelper.showForgetPwd(getActivity());
    }

    @OnClick(R.id.ll_login)
    void onSpaceEvent() {
        AKSystem.hideKeyboard(getActivity());
    }
}
