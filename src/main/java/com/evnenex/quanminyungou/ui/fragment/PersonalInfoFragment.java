/*
 * Shows the signed-in user's profile and lets them edit the nickname and email, open the address
 * screen and replace the avatar. On every onResume it either closes the activity when no one is
 * logged in or fetches the profile by uid. A successful fetch fills the views through
 * setupUserInfo, which re-attaches a text watcher so the next edit reveals the confirm button.
 * confirm checks the fields and sends them with modifyInfoForNetwork, and a successful save starts
 * a fresh fetch. The avatar change takes two activity-result steps: picking an image starts a crop
 * request, and the cropped bitmap is then uploaded and shown.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKBitmap;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

/**
 * 用户详情 Fragment
 */
public class PersonalInfoFragment extends BaseFragment {

    @Bind(R.id.iv_personal_info)
    ImageView mUserImageView;
    @Bind(R.id.tv_personal_info_id)
    TextView mUserIdTextView;
    @Bind(R.id.tv_personal_info_phone)
    TextView mPhoneTextView;
    @Bind(R.id.tv_personal_info_name)
    EditText mNameTextView;
    @Bind(R.id.tv_personal_info_email)
    EditText mMailTextView;
    @Bind(R.id.btn_personal_confirm)
    Button mInfoConfirm;


    /**
     * Holds the last profile that the server returned with code 1; it is only assigned in
     * getUserInfo's callback.
     */
    private UserInfo mUserInfo;

    /**
     * These two codes tell the steps apart in onActivityResult: 1 is the image pick and 2 is the
     * crop that follows it.
     */
    private final int PIC_REQUEST_CODE = 1;
    private final int CROP_REQUEST_CODE = 2;

    @Override
    public int getContentResource() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initView(View view) {
    }


    @Override
    public void onResume() {
        super.onResume();

        // The login check runs on every resume, so a user who logs out elsewhere is sent away on
        // return, and a logged-in user gets a fresh fetch each time.
        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            AppManager.getInstance().finishActivity(getActivity());
        } else {
            String userId = AppContext.getInstance().getUid();
            getUserInfo(userId);
        }
    }

    private void getUserInfo(String userId) {
        CloudApi.getUserInfo(userId, new OKCallback<ResultData<UserInfo>>(getActivity()) {
            @Override
            public void onResponse(ResultData<UserInfo> response) {
                // Any code other than 1 counts as a failure; a code of 1 with null data is passed
                // on, and setupUserInfo ignores it.
                if (response.getCode() == 1) {
                    mUserInfo = response.getData();
                    setupUserInfo(mUserInfo);
                } else {
                    showToast("获取个人信息失败");
                }
            }
        });
    }

    /**
     * 设置用户信息
     */
    private void setupUserInfo(@Nullable UserInfo userInfo) {
        // A null profile leaves every view as it was.
        if (userInfo != null) {
            if (userInfo.hasAvatar()) {
                ImageLoader.getInstance(this).load(mUserImageView, userInfo.getAvatar());
            } else {
                ImageLoader.getInstance(this).load(mUserImageView, R.mipmap.ic_user);
            }

            // The watchers come off while the fetched values are set, so a refill neither reveals
            // the confirm button nor leaves a second watcher on a field.
            mNameTextView.removeTextChangedListener(mChangeWatcher);
            mMailTextView.removeTextChangedListener(mChangeWatcher);
            mNameTextView.setText(userInfo.getName());
            // The id shown comes from the stored uid in AppContext, not from the fetched profile.
            mUserIdTextView.setText(AppContext.getInstance().getUid());
            mPhoneTextView.setText(userInfo.getTel());
            mMailTextView.setText(userInfo.getMail());

            // Both fields share the single mChangeWatcher instance, which is why the earlier
            // removal finds it again.
            watchForChanges(mNameTextView);
            watchForChanges(mMailTextView);

        }
    }

    /**
     *  确认修改 
     */
    @OnClick(R.id.btn_personal_confirm)
    public void confirm() {
        String email = mMailTextView.getText().toString();
        // The phone is not editable here, so null is always passed as the tel argument.
        String phone = null;
        String nickname = mNameTextView.getText().toString();

        if (AKString.isEmpty(nickname)) {
            showToast("请输入昵称");
        } else if (AKString.isEmpty(email) || AkValidate.isEmail(email)) {
            modifyInfoForNetwork(email, phone, nickname);
        } else {
            showToast("请输入正确的email格式");
        }
    }


    /**
     * 选择收货地址 
     */
    @OnClick(R.id.tv_personal_addr)
    public void onClick(View v) {
        // Only the address row is handled; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_personal_addr: {
                UIHelper.showAddressShow(getActivity());
                break;
            }

            default:
                break;
        }
    }


    /**
     * 选择头像 
     */
    @OnClick(R.id.ll_personal_avatar)
    public void upAvatar(View v) {
        // The chosen image comes back through onActivityResult with PIC_REQUEST_CODE.
        UIHelper.showPictureForResult(this, PIC_REQUEST_CODE);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AKLog.d("requestCode：" + requestCode + " resultCode:" + resultCode);
        // A cancelled pick or crop ends here quietly and shows no message.
        if (resultCode != Activity.RESULT_OK) {
            AKLog.d("resultCode != Activity.RESULT_OK");
            return;
        }

        if (data == null) {
            AKLog.d("Intent data is null");
            return;
        }

        // Pick step: the chosen image's uri is handed on to a crop request, and its result comes
        // back as CROP_REQUEST_CODE.
        if (requestCode == PIC_REQUEST_CODE) {
            Uri uri = data.getData();
            UIHelper.showCropForResult(this, uri, CROP_REQUEST_CODE);
        } else if (requestCode == CROP_REQUEST_CODE) {
            final String uid = AppContext.getInstance().getUid();
            Bundle extras = data.getExtras();
            if (extras != null) {
                /**
                 * 在这里获得了剪裁后的Bitmap对象，可以用于上传
                */
                Bitmap photo = extras.getParcelable("data");
                final byte[] photoStream = AKBitmap.bmpToByteArray(photo);

                // With an empty uid the upload is skipped and no message is shown.
                if (!AKString.isEmpty(uid)) {
                    CloudApi.uploadUserAvatar(uid, photoStream, new OKCallback<ResultData<String>>(getActivity(), "上传中...") {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            if (response.getCode() == 1) {
                                showToast("上传成功");
                                // The new avatar is shown from the local bytes that were just
                                // uploaded, without fetching the profile again.
                                ImageLoader.getInstance(PersonalInfoFragment.this).load(mUserImageView, photoStream);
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
     * 修改个人信息
     */
    private void modifyInfoForNetwork(@Nullable String mail, @Nullable String tel, @Nullable String name) {
        // The server answers with -1 (bad parameters), 0 (failure) or 1 (success); any other code
        // produces no toast.
        CloudApi.modifyMineInfo(AppContext.getInstance().getUid(), mail, tel, name, new OKCallback<ResultData<String>>(getActivity(), "上传数据...") {
            @Override
            public void onResponse(ResultData<String> response) {
                int code = response.getCode();
                if (code == -1) {
                    showToast("参数错误");
                } else if (code == 0) {
                    showToast("修改失败");
                } else if (code == 1) {
                    showToast("上传成功");

                    // Fetching again fills the fields with the values the server now holds.
                    String userId = AppContext.getInstance().getUid();
                    getUserInfo(userId);
                }
            }
        });
    }


    public void watchForChanges(EditText edt) {
        edt.addTextChangedListener(mChangeWatcher);
    }

    /**
     * One watcher shared by the nickname and email fields; only onTextChanged does any work.
     */
    private final TextWatcher mChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is found through the activity's view tree rather than through
            // mInfoConfirm. Each change makes it visible, and nothing in this class hides it
            // again.
            View view = getActivity().findViewById(R.id.btn_personal_confirm);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
