/*
 * Form screen that adds a new address or edits an existing one for the logged-in user. initData
 * reads the mode, the delivery flag and any address to edit from the arguments; initView fills the
 * form from that address and at once opens the province/city picker, whose result fills the two
 * area fields in onActivityResult. Tapping the add button validates the fields, then calls
 * modifyAddress in edit mode or addAddress otherwise. On success the hosting activity finishes
 * with RESULT_OK, and in delivery mode the result intent carries the new address.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AkValidate;
import com.evnenex.rmbwinner.R;

public class AddressManagerFragment extends BaseFragment {

    /**
     * Request code for the province/city picker; onActivityResult matches it to fill mEtProvince
     * and mEtCity.
     */
    public static final int SELECT_PRO_CITY = 100;
    public static final String TYPE_ADD = "TYPE_ADD";
    /**
     * Used as the key of a boolean argument, not as a value of mType.
     */
    public static final String TYPE_ADD_FOR_DELIVERY = "TYPE_ADD_DELIVERY";
    public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public static final String BUNDLE_KEY_ADDRESS = "BUNDLE_KEY_ADDRESS";
    public static final String TYPE_EDIT = "TYPE_EDIT";
    public static final String BUNDLE_KEY_PRO = "BUNDLE_KEY_PRO";
    public static final String BUNDLE_KEY_CITY = "BUNDLE_KEY_CITY";

    @Bind(R.id.et_address_manager_name)
    EditText mEtName;
    @Bind(R.id.et_address_manager_phone)
    EditText mEtPhone;
    @Bind(R.id.et_address_manager_content)
    EditText mEtContent;
    @Bind(R.id.chk_address_manager_default)
    CheckBox mChkDefault;
    @Bind(R.id.et_address_manager_province)
    EditText mEtProvince;
    @Bind(R.id.et_address_manager_city)
    EditText mEtCity;
    /**
     * if it's true, you should return result
     */
    private boolean isAddForDelivery = false;
    /**
     * Only TYPE_EDIT selects modifyAddress in onClick; any other value means add.
     */
    private String mType;
    /**
     * Address being edited; its id is passed to modifyAddress in edit mode.
     */
    private AddressInfo mAddressInfo;

    /* (non-Javadoc)
     * @see com.evnenex.quanminyungou.ui.fragment.BaseFragment#getContentResource()
     */
    @Override
    public int getContentResource() {
        return R.layout.fragment_address_manager;
    }

    /* (non-Javadoc)
     * @see com.evnenex.quanminyungou.ui.fragment.BaseFragment#initData()
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // getBoolean yields false when the key is absent, so a missing flag means a plain
                // add.
                isAddForDelivery = bundle.getBoolean(TYPE_ADD_FOR_DELIVERY);
            } catch (Exception e) {
                e.printStackTrace();
                isAddForDelivery = false;
            }
            mType = bundle.getString(BUNDLE_KEY_TYPE);
            // When no address is passed, initArea leaves the form empty.
            mAddressInfo = (AddressInfo) bundle.getSerializable(BUNDLE_KEY_ADDRESS);
        }
    }

    @Override
    protected void initView(View view) {
        initArea();
    }

    private void initArea() {

        if (mAddressInfo != null) {
            mEtCity.setText(mAddressInfo.getCity());
            mEtProvince.setText(mAddressInfo.getProvince());
            mEtContent.setText(mAddressInfo.getContent());
            // Checked only when the stored flag equals AddressInfo.IS_DEFAULT; getIsDefault must
            // not return null here.
            mChkDefault.setChecked(mAddressInfo.getIsDefault().equals(AddressInfo.IS_DEFAULT));
            mEtName.setText(mAddressInfo.getName());
            mEtPhone.setText(mAddressInfo.getPhone());
        }

        // The picker opens as soon as the form is built, in edit mode too; tapping the province
        // field opens it again.
        UIHelper.showSelectForResult(this, SELECT_PRO_CITY);

        mEtProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showSelectForResult(AddressManagerFragment.this, SELECT_PRO_CITY);
            }
        });
    }

    @OnClick(R.id.btn_address_manager_add)
    public void onClick(View v) {
        // Without a login only a toast is shown and no request is sent.
        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
        } else {
            String name = mEtName.getText().toString();
            String phone = mEtPhone.getText().toString();
            String province = mEtProvince.getText().toString();
            String city = mEtCity.getText().toString();
            String content = mEtContent.getText().toString();
            boolean isDefault = mChkDefault.isChecked();

            // Checks stop at the first failure: name, then phone (non-empty and accepted by
            // AkValidate.isPhone), then province, city and detail together; each failure shows one
            // toast and sends nothing.
            if (AKString.isEmpty(name))
                showToast("请输入名字");
            else if (AKString.isEmpty(phone) || !AkValidate.isPhone(phone))
                showToast("请输入正确手机号");
            else if (AKString.isEmpty(province) || AKString.isEmpty(city) || AKString.isEmpty(content)) {
                showToast("地址不可为空");
            } else {
                String uid = AppContext.getInstance().getUid();
                // Edit mode only when mType is TYPE_EDIT; anything else, including no type at all,
                // adds a new address.
                if (!AKString.isEmpty(mType) && mType.equals(TYPE_EDIT)) {
                    //edit
                    CloudApi.modifyAddress(uid, mAddressInfo.getId(), content, city, province, isDefault, name, phone, new
                            OKCallback<ResultData<String>>(getActivity()) {
                                @Override
                                public void onResponse(ResultData<String> response) {
                                    int code = response.getCode();
                                    // The result starts as RESULT_CANCELED so each error code
                                    // leaves the caller with a cancel; for example code -2 shows a
                                    // toast, keeps the activity open and the result cancelled. Any
                                    // code other than 0, -1 and -2 counts as success.
                                    getActivity().setResult(Activity.RESULT_CANCELED);
                                    if (code == 0)
                                        showToast("地址不存在");
                                    else if (code == -1)
                                        showToast("请输入正确参数");
                                    else if (code == -2)
                                        showToast("更新地址失败");
                                    else {
                                        getActivity().setResult(Activity.RESULT_OK);
                                        AppManager.getInstance().finishActivity(getActivity());
                                    }
                                }
                            });
                } else {
                    //add
                    CloudApi.addAddress(uid, content, city, province, isDefault, name, phone, new OKCallback<ResultData<String>>(getActivity(), "数据上传中...") {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            int code = response.getCode();
                            // Same pattern as the edit branch: codes 0, -2 and -1 leave a cancel,
                            // any other code is success.
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            if (code == 0)
                                showToast("失败");
                            else if (code == -2)
                                showToast("用户不存在");
                            else if (code == -1)
                                showToast("参数错误");
                            else {
                                // In delivery mode the newly saved address goes back to the caller
                                // in the result intent.
                                if (isAddForDelivery) {
                                    //add for deliveryinfo
                                    //post the address information
                                    AddressInfo newAddressInfo = new AddressInfo();
                                    // The id comes from the server response; every other field is
                                    // the value the form just sent.
                                    newAddressInfo.setId(response.getAddressid());
                                    newAddressInfo.setName(name);
                                    newAddressInfo.setPhone(phone);
                                    newAddressInfo.setCity(city);
                                    // Stores the text "true" or "false" from the checkbox state.
                                    newAddressInfo.setIsDefault(isDefault + "");
                                    newAddressInfo.setProvince(province);
                                    newAddressInfo.setContent(content);
                                    Intent intent = new Intent(getActivity(), DeliveryInfoFragment.class);
                                    Bundle bundle = new Bundle();
                                    // Placed under DeliveryInfoFragment.ADD_AD so the receiving
                                    // side finds it by that key.
                                    bundle.putSerializable(DeliveryInfoFragment.ADD_AD, newAddressInfo);
                                    intent.putExtras(bundle);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    AppManager.getInstance().finishActivity(getActivity());
                                } else {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    AppManager.getInstance().finishActivity(getActivity());
                                }
                            }

                        }
                    });
                }
            }

        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both area fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PRO_CITY:
                    // The picker returns province and city under BUNDLE_KEY_PRO and
                    // BUNDLE_KEY_CITY.
                    mEtProvince.setText(data.getStringExtra(BUNDLE_KEY_PRO));
                    mEtCity.setText(data.getStringExtra(BUNDLE_KEY_CITY));
                    break;
            }
        }
    }
}
