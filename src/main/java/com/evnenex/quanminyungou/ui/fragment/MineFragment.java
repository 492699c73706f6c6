/*
 * Shows the "mine" tab: when signed in, the user's avatar, name, ID, balance and credit; when
 * signed out, a login button. onResume sets visibility from the login state and, if signed in,
 * fetches the profile. The reply fills the views and is kept in mUserInfo, which the sign-up flow
 * and the share-order link read later. Changing the avatar runs picker, then crop, then upload,
 * chained through two request codes in onActivityResult.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKBitmap;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * <p/>
 * 我的 Fragment
 */

public class MineFragment extends BaseFragment {
    /**
     * These codes let onActivityResult tell the picker's result from the crop's result.
     */
    private final static int PIC_REQUEST_CODE = 1;
    private final static int CROP_REQUEST_CODE = 2;
    @Bind(R.id.civ_mine_user_avatar)
    CircleImageView mUserImageView;
    @Bind(R.id.tv_mine_user_name)
    TextView mNameTextView;
    @Bind(R.id.tv_mine_user_id)
    TextView mUserIdTextView;
    @Bind(R.id.tv_mine_integral)
    TextView mIntegralTextView;
    @Bind(R.id.tv_mine_balance)
    TextView mBalanceTextView;
    @Bind(R.id.btn_login)
    Button mLoginButton;
    @Bind(R.id.btn_sign_up)
    TextView mSignUpTextView;
    @Bind(R.id.tv_mine_integral_tips)
    TextView mIntegralTips;
    /**
     * Stays null until a profile fetch returns code 1; signUp guards on it, but the share-order
     * link passes it on even when it is null.
     */
    private UserInfo mUserInfo;

    @Override
    public int getContentResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Login state is read on every resume, so coming back from the login screen switches the
        // views and fetches the profile.
        boolean isLogin = AppContext.getInstance().isLogin();
        // 根据登录状态设置视图
        setupLoginStatus(isLogin);

        // 登录的情况获取个人信息
        if (isLogin) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        CloudApi.getUserInfo(AppContext.getInstance().getUid(), new OKCallback<ResultData<UserInfo>>() {
            @Override
            public void onResponse(ResultData<UserInfo> resultData) {
                if (getActivity() == null) return; // the tab was left before this reply came
                int code = resultData.getCode();
                Log.d("DevLog", "UserInfo:" + resultData.getData());
                // Only code 1 counts as success. Any other code, or an exception thrown while
                // filling the views, shows the same failure toast. A null profile passes
                // setupUserInfo but throws in setSignUpStatusBy, which lands in the catch.
                try {
                    if (code == 1) {
                        mUserInfo = resultData.getData();
                        setupUserInfo(mUserInfo);
                        setSignUpStatusBy(mUserInfo);
                    } else {
                        showToast("获取个人信息失败");
                    }
                } catch (Exception e) {
                    showToast("获取个人信息失败");
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * A null profile leaves every view as it was.
     */
    private void setupUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            if (userInfo.hasAvatar()) {
                ImageLoader.getInstance(this).load(mUserImageView, userInfo.getAvatar());
            } else {
                ImageLoader.getInstance(this).load(mUserImageView, R.mipmap.ic_user);
            }

            // Falls back to the phone number when the profile has no name.
            mNameTextView.setText(userInfo.hasName() ? userInfo.getName() : userInfo.getTel());
            mBalanceTextView.setText("余额：" + userInfo.getMoney());
            // An empty credit shows as zero: "" gives "积分：0", while "35" gives "积分：35".
            if (AKString.isEmpty(userInfo.getCredit())) {
                mIntegralTextView.setText("积分：0");
            } else {
                mIntegralTextView.setText("积分：" + userInfo.getCredit());
            }
            // The ID shown comes from AppContext's uid, not from the fetched profile.
            mUserIdTextView.setText("ID:" + AppContext.getInstance().getUid());
        }
    }

    @OnClick({R.id.btn_sign_up, R.id.civ_mine_user_avatar, R.id.tv_mine_indiana_record, R.id.tv_mine_winning_record,
            R.id.tv_mine_share_order, R.id.tv_mine_invite, R.id.tv_mine_recharge, R.id.tv_mine_integral})
    public void onClick(View view) {
        // Every id handled here needs a login. toSetting and onLoginEvent are separate methods, so
        // they still work when signed out.
        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            return;
        }
        String userId = AppContext.getInstance().getUid();

        switch (view.getId()) {
            case R.id.btn_sign_up:
                signUp();
                break;
            case R.id.civ_mine_user_avatar:
                // The picked image comes back to onActivityResult with PIC_REQUEST_CODE, which
                // then starts the crop.
                UIHelper.showPictureForResult(this, PIC_REQUEST_CODE);
                break;
            case R.id.tv_mine_indiana_record:
                UIHelper.showRecord(getActivity(), userId);
                break;
            case R.id.tv_mine_winning_record:
                UIHelper.showWinningRecord(getActivity(), userId);
                break;
            case R.id.tv_mine_share_order:
                // mUserInfo is still null here if no profile fetch has succeeded since the
                // fragment was created.
                UIHelper.showMyShare(getActivity(), mUserInfo);
                break;
            case R.id.tv_mine_invite:
                UIHelper.showInviteFriend(getActivity());
                break;

            case R.id.tv_mine_recharge:
                UIHelper.showRecharge(getActivity());
                break;
            case R.id.tv_mine_integral:
                UIHelper.showIntegralDetail(getActivity());
                break;
        }
    }

    @OnClick(R.id.iv_mine_setting)
    public void toSetting(View view) {
        // 显示设置页面
        UIHelper.showSetting(getActivity());
    }

    /**
     * The profile views and the sign-up button show only when signed in, and the login button only
     * when signed out. mIntegralTips is set twice with the same value.
     */
    private void setupLoginStatus(boolean isLogin) {
        AKView.setViewVisible(mUserImageView, isLogin);
        AKView.setViewVisible(mNameTextView, isLogin);
        AKView.setViewVisible(mUserIdTextView, isLogin);
        AKView.setViewVisible(mIntegralTextView, isLogin);
        AKView.setViewVisible(mIntegralTips, isLogin);
        AKView.setViewVisible(mBalanceTextView, isLogin);

        AKView.setViewVisible(mLoginButton, !isLogin);

        AKView.setViewVisible(mSignUpTextView, isLogin);
        AKView.setViewVisible(mIntegralTips, isLogin);
    }

    @OnClick(R.id.btn_login)
    void onLoginEvent() {
        // 显示登录界面
        UIHelper.showLogin(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AKLog.d("requestCode：" + requestCode + " resultCode:" + resultCode);
        // A cancelled picker or crop, or a result with no intent, ends here without changing
        // anything.
        if (resultCode != Activity.RESULT_OK) {
            AKLog.d("resultCode != Activity.RESULT_OK");
            return;
        }
        if (data == null) {
            AKLog.d("Intent data is null");
            return;
        }

        if (requestCode == PIC_REQUEST_CODE) {
            // The picked image's URI goes to the crop screen, whose result returns here with
            // CROP_REQUEST_CODE.
            Uri uri = data.getData();
            UIHelper.showCropForResult(this, uri, CROP_REQUEST_CODE);

        } else if (requestCode == CROP_REQUEST_CODE) {
            final String uid = AppContext.getInstance().getUid();

            // The cropped bitmap is read from the "data" extra and turned into bytes by AKBitmap
            // before uploading.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap photo = bundle.getParcelable("data");

                final byte[] photoStream = AKBitmap.bmpToByteArray(photo);

                // The upload is sent only for a non-empty uid. On success the same bytes are
                // loaded into the avatar view, so the new picture shows without refetching the
                // profile.
                if (!AKString.isEmpty(uid)) {
                    CloudApi.uploadUserAvatar(uid, photoStream, new OKCallback<ResultData<String>>(getActivity(), "上传中...") {
                        @Override
                        public void onResponse(ResultData<String> resultData) {
                            int code = resultData.getCode();
                            if (code == 1) {
                                showToast("上传成功");

                                // 显示头像
                                ImageLoader.getInstance(MineFragment.this).load(mUserImageView, photoStream);

                            } else {
                                showToast("上传失败");
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * userInfo must be non-null. Disabling the button once the user has signed up stops repeat
     * sign-up taps from the UI.
     */
    private void setSignUpStatusBy(UserInfo userInfo) {
        if (userInfo.isSignUp()) {
            mSignUpTextView.setText("已签到");
            mSignUpTextView.setEnabled(false);
        } else {
            mSignUpTextView.setText("签到");
            mSignUpTextView.setEnabled(true);
        }
    }

    /**
     * Code 1 marks the user as signed up and refetches to show the new credit. Code 2 means
     * already signed up and only marks the flag. The flag and the button are touched only once
     * mUserInfo has come from an earlier fetch.
     */
    private void signUp() {
        String uid = AppContext.getInstance().getUid();
        CloudApi.signUp(uid, new OKCallback<ResultData<Void>>(getActivity(), "签到中...") {
            @Override
            public void onResponse(ResultData<Void> resultData) {
                int code = resultData.getCode();
                Log.d("DevLog", "code:" + code);
                if (code == 1) {
                    showToast("签到成功");
                    if (mUserInfo != null) mUserInfo.setSignUpStatus(true);
                    // 签到成功后刷新主页个人信息
                    getUserInfo();

                } else if (code == 2) {
                    showToast("已签到");
                    if (mUserInfo != null) mUserInfo.setSignUpStatus(true);
                } else {
                    showToast("签到失败");
                }

                // Runs for every code once the profile has come. On failure the flag is unchanged,
                // so the button keeps its previous state.
                if (mUserInfo != null) setSignUpStatusBy(mUserInfo);
            }
        });
    }

}
