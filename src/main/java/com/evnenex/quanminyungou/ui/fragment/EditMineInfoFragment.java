/*
 * Shows the current user's id, nickname and email and sends edited values to the server. initData
 * pulls a UserInfo out of the fragment arguments, and initView fills the inputs from it, so
 * initView depends on initData having run first. A tap on confirm checks the input and then calls
 * modifyInfoForNetwork with the user id from AppContext. Only a server code of 1 closes the
 * hosting activity.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

public class EditMineInfoFragment extends BaseFragment {

    @Bind(R.id.et_edit_mine_nickname)EditText mEtNickname;//昵称
    @Bind(R.id.et_edit_mine_email)EditText mEtEmail;//邮箱
    @Bind(R.id.tv_edit_mine_id)TextView mIdTextView;//id
    private UserInfo mUserInfo;//用户信息
    /**
     * Callers put the UserInfo into the arguments Bundle under this key, as a Serializable.
     */
    public static String BUNDLE_KEY_USER_INFO="BUNDLE_KEY_USER_INFO";//key

    /**
     * 获取视图
     * @return
     */
    @Override
    public int getContentResource() {
        return R.layout.fragment_edit_mine_info;
    }

    @Override
    protected void initData() {
        Bundle bundle=getArguments();
        // Opening this fragment without any arguments Bundle fails here rather than later in
        // initView.
        if(bundle==null)throw new IllegalArgumentException("argument is null in EditMineInfoFragment");
        mUserInfo= (UserInfo) bundle.getSerializable(BUNDLE_KEY_USER_INFO);
    }

    /**
     * 初始化视图
     * @param view
     */
    @Override
    protected void initView(View view) {
        mIdTextView.setText(AppContext.getInstance().getUid());//用户id
        mEtNickname.setText(mUserInfo.getName());//显示昵称
        mEtEmail.setText(mUserInfo.getMail());//显示邮箱
    }

    /**
     * 上传新信息
     * @param view
     */
    @OnClick(R.id.btn_edit_mine_confirm)
    public void onClick(View view) {
        String nickname,email,phone;
        email=AKView.getText(mEtEmail);
        // This screen never edits the phone, so it always sends null for it.
        phone=null;
        nickname=AKView.getText(mEtNickname);
        // The nickname is required, while the email may be left blank. A non-blank email must pass
        // isEmail, so "" goes through but "abc" shows the format toast.
        if(AKString.isEmpty(nickname)){
            showToast("请输入昵称");
        }else if(!AKString.isEmpty(email)&&!AkValidate.isEmail(email)){
            showToast("请输入正确的email格式");
        }else {//输入验证通过
            modifyInfoForNetwork(email,phone,nickname);//修改个人信息
        }
    }

    /**
     * 上传用户信息
     * @param email
     * @param tel tel
     * @param name
     */
    private void modifyInfoForNetwork(@Nullable String email,@Nullable String tel,@Nullable String name){
        CloudApi.modifyMineInfo(AppContext.getInstance().getUid(), email, tel, name,
                new OKCallback<ResultData<String>>(getActivity(),"上传数据...") {
                    @Override
                    public void onResponse(ResultData<String> stringResultData) {
                        // The server answers -1 for bad parameters, 0 for failure and 1 for
                        // success. Any other code shows nothing and leaves the screen open.
                        int code=stringResultData.getCode();
                        if(code==-1){
                            showToast("参数错误");
                        }else if(code==0){
                            showToast("修改失败");
                        }else if(code==1){//修改成功
                            showToast("上传成功");
                            AppManager.getInstance().finishActivity(getActivity());//关闭界面
                        }
                    }
                });
    }
}
