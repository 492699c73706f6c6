/*
 * Shows logistics for a won item. It takes the won record from the arguments, requires a logged-in
 * uid (otherwise it shows a toast and closes the activity), fetches the delivery info from
 * CloudApi, and fills the record labels, carrier and recipient fields and a status list built by
 * DeliveryStatusAdapter. The adapter's callbacks drive confirming receipt, confirming the address
 * in a dialog, or picking or adding an address in another screen, whose result comes back to
 * onActivityResult and updates aId and the adapter. Each successful confirmation calls initData
 * again to reload the whole screen.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.DeliveryStatusAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.DeliveryInfo;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

import java.util.Arrays;
import java.util.List;

/**
 * 物流界面
 */
public class DeliveryInfoFragment extends BaseFragment {
	// 所有物流记录列表
    @Bind(R.id.all_delivery_status_list)
    AdapterLinearLayout mAllDeliveryStatusList;
    @Bind(R.id.tv_delivery_goods_name)
    TextView mTvGoodsName;
    @Bind(R.id.tv_logistic_info_delivery_comprise)
    TextView mTvDeliveryComprise;
    @Bind(R.id.tv_logistic_info_freight_number)
    TextView mTvFreightNumber;
    @Bind(R.id.tv_logistic_info_name)
    TextView mTvLogisticInfoName;
    @Bind(R.id.tv_logistic_info_phone)
    TextView mTvLogisticInfoPhone;
    @Bind(R.id.tv_logistic_info_addr)
    TextView mTvLogisticInfoAddr;
    @Bind(R.id.lin_logistic_info_delivery_info)
    LinearLayout mLinDelivery_info;
    @Bind(R.id.lin_logistic_info)
    LinearLayout mLinLogistic_info;

    // 成员变量
    public static final String BUNDLE_KEY_DELIVERY = "BUNDLE_KEY_DELIVERY";

    // 传过来的夺宝记录
    private IndianaRecord mWinningRecord;
    /**
     * Set in initData and reused by the receipt-confirmation callback, so it must be read before
     * any adapter callback can fire.
     */
    private String uid;

    @Bind(R.id.tv_winning_name)
    TextView mTvWinningName;
    @Bind(R.id.tv_winning_total_require)
    TextView mTvWinningTotalRequire;
    @Bind(R.id.tv_winning_participate)
    TextView mTvWinningParticipate;
    @Bind(R.id.tv_winning_luck_number)
    TextView mTvWinningLuckNumber;
    @Bind(R.id.tv_winning_publish_time)
    TextView mTvWinningPublishTime;
    @Bind(R.id.tv_winning_times)
    TextView mTvWinningTime;
    @Bind(R.id.iv_winning_product_img)
    ImageView mIvWinningImg;
    /**
     * Address id sent with confirmAddress. It starts as the text "null" and is replaced by the
     * server's address id in setupLayout or by the address chosen in onActivityResult.
     */
    private String aId = "null";


    /**
     * Extras keys under which the add and select address screens return an AddressInfo, matched to
     * ADD_ADDRESS and CHANGE_ADDRESS respectively.
     */
    public static final String ADD_AD= "ADD_AD";
    public static final String SELECT_AD= "SELECT_AD";


    @Override
    public int getContentResource() {
        return R.layout.fragment_delivery_info;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("Argument is null DeliveryInfoFragment");
        }
        // This record supplies the lucky code, product id and times for every request on this
        // screen, as well as all the won-item labels.
        mWinningRecord = (IndianaRecord) bundle.getSerializable(BUNDLE_KEY_DELIVERY);


        //--------------------获取用户信息--------------------
        uid = AppContext.getInstance().getUid();
        // A missing uid stops setup before any request: the activity is closed through AppManager
        // and the method returns.
        if (AKString.isEmpty(uid)){
            showToast("请先登录");
            AppManager.getInstance().finishActivity(getActivity());
            return;
        }

        // 获取物流信息，设置布局
        CloudApi.getDeliveryInfo(uid, mWinningRecord.getLuckyCode(), mWinningRecord.getProductId(), mWinningRecord.getTimes(), new OKCallback<ResultData<DeliveryInfo>>(getActivity()) {
            @Override
            public void onResponse(ResultData<DeliveryInfo> response) {
                int code = response.getCode();
                // Only code 1 counts as success; any other code leaves the screen as it was, with
                // no message.
                if (code == 1){
                    Log.d("DevLog","物流信息："+response.getData().toString()+"  \n物流进度:"+response.getData().getInfo().toString());
                    DeliveryInfo deliveryInfo = response.getData();
                    setupLayout(deliveryInfo);
                }
            }
        });

    }




    /**
     * Created in setupLayout. onActivityResult pushes address changes into it, so it exists only
     * after a successful load.
     */
    private DeliveryStatusAdapter adapter;

    private void setupLayout(DeliveryInfo deliveryInfo) {
        if (deliveryInfo != null) {
            Log.d("DevLog",""+mWinningRecord.getLogStatusCode());
            // The image is loaded only when the record has one, using the same placeholder while
            // loading and on error.
            if (mWinningRecord.hasImage()) ImageLoader.getInstance(getContext()).load(mIvWinningImg, mWinningRecord.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
            mTvWinningName.setText(mWinningRecord.getName());
            // Counts get a "人次" suffix, for example a value of 100 shows "100人次".
            mTvWinningTotalRequire.setText(mWinningRecord.getValue() + "人次");
            mTvWinningParticipate.setText(mWinningRecord.getParticipationNum() + "人次");
            mTvWinningLuckNumber.setText(mWinningRecord.getLuckyCode());
            mTvWinningPublishTime.setText(mWinningRecord.getOpenTime());
            mTvWinningTime.setText(mWinningRecord.getTimes());

            mTvGoodsName.setText(deliveryInfo.getTitle());

            // The section visibility follows the number of status entries. With 0 or 1 entries
            // both sections are hidden, with 2 only the recipient section is shown, and with 3 or
            // more both the carrier and recipient sections are shown.
            if (deliveryInfo.getInfo().size() < 3){
                mLinDelivery_info.setVisibility(View.GONE);
            }else {
                mLinDelivery_info.setVisibility(View.VISIBLE);
            }

            if (deliveryInfo.getInfo().size() < 2){
                mLinLogistic_info.setVisibility(View.GONE);
            }else {
                mLinLogistic_info.setVisibility(View.VISIBLE);
            }

            // The server's address id becomes the default that confirmAddress sends, unless the
            // user picks another address.
            aId = deliveryInfo.getAddressid();

            mTvDeliveryComprise.setText(deliveryInfo.getCompany());
            mTvFreightNumber.setText(deliveryInfo.getDelivery());

            mTvLogisticInfoName.setText(deliveryInfo.getUname());
            mTvLogisticInfoPhone.setText(deliveryInfo.getUtel());
            mTvLogisticInfoAddr.setText(deliveryInfo.getAcontent());
            // 用List来装载
            List<String> statusNameList = Arrays.asList(getResources().getStringArray(R.array.delivery_status));
             // A fresh adapter and listener replace the previous ones on every load, including the
             // reloads triggered after a confirmation.
             adapter = new DeliveryStatusAdapter(getActivity(), statusNameList, deliveryInfo);
            adapter.setOnConfirmListener(new DeliveryStatusAdapter.onConfirmListener() {
                @Override
                public void confirm() {
                    // Confirms receipt. On code 1 it shows a toast and reruns initData to refresh
                    // everything. Either way it dismisses the address dialog if one was ever
                    // created.
                    CloudApi.confirmGoods(uid, mWinningRecord.getLuckyCode(), mWinningRecord.getProductId(),
                            mWinningRecord.getTimes(), new OKCallback<ResultData<String>>(getActivity()) {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            if (response.getCode() == 1){
                                showToast("确认成功");
                                initData();
                            }else {
                                showToast("确认失败");
                            }
                            if (myDialog != null) {
                                myDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void confirmAddress() {
                    // A new dialog is built on each request. show() comes before setContentView so
                    // the custom layout replaces the content the dialog installs when it is
                    // created, and the two buttons are then found inside that layout.
                    myDialog = new AlertDialog.Builder(getActivity()).create();

                    myDialog.show();
                    myDialog.getWindow().setContentView(R.layout.dialog_my_alertdialog);
                    myDialog.getWindow().findViewById(R.id.btn_alertdialog_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the current aId. The dialog closes only on code 1; on failure
                            // it stays open, so the user can retry or cancel.
                            CloudApi.confirmAddress(aId, mWinningRecord.getProductId(),
                                    mWinningRecord.getTimes(), new OKCallback<ResultData<String>>(getActivity()) {
                                        @Override
                                        public void onResponse(ResultData<String> response) {
                                            if (response.getCode() == 1){
                                                myDialog.dismiss();
                                                showToast("确认成功");
                                                initData();
                                            }else {
                                                showToast("确认失败");
                                            }
                                        }
                                    });
                        }
                    });
                    // Cancel just closes the dialog without sending anything, so aId keeps its
                    // current value.
                    myDialog.getWindow().findViewById(R.id.btn_alertdialog_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });

                }

                @Override
                public void changeAddress() {
                    // Opens the address picker; the chosen address returns to onActivityResult
                    // under CHANGE_ADDRESS.
                    UIHelper.showAddressShowForResult(DeliveryInfoFragment.this,CHANGE_ADDRESS);
                }

                @Override
                public void addAddress() {
                    // The result comes back to onActivityResult under ADD_ADDRESS.
                    UIHelper.showAddressAddForResultForDelivery(DeliveryInfoFragment.this,ADD_ADDRESS);
                }
            });

            mAllDeliveryStatusList.setAdapter(adapter);
        }
    }

    /**
     * Shared between the confirm-address dialog and the receipt callback, and null until
     * confirmAddress first runs.
     */
    private AlertDialog myDialog = null;
    @Override
    protected void initView(View view) {
        // Shows the record's title only if the record has already been read. setupLayout later
        // overwrites this label with the title from the server.
        if (mWinningRecord != null){
            mTvGoodsName.setText(mWinningRecord.getTitle());
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * Request codes that tell onActivityResult which extras key holds the returned address.
     */
    public static final int ADD_ADDRESS = 100;
    public static final int CHANGE_ADDRESS= 200;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Both branches read an AddressInfo under their own key, then
        // store its id in aId and hand it to the adapter, so a later address confirmation sends
        // the newly chosen id.
        if( resultCode == Activity.RESULT_OK)
        { // 携带的值
            Bundle extras = data.getExtras();
            switch (requestCode)
            {
                case ADD_ADDRESS:
                    if( extras != null)
                    {
                        AddressInfo addressinfo = (AddressInfo) extras.getSerializable(ADD_AD);
                        if (addressinfo!= null) {
                            aId = addressinfo.getId();
                            adapter.ChangeAddaress(addressinfo);
                        }
                    }
                    break;
                case CHANGE_ADDRESS:
                    if( extras != null)
                    {
                        AddressInfo addressinfo = (AddressInfo) extras.getSerializable(SELECT_AD);
                        if (addressinfo!= null) {
                            aId = addressinfo.getId();
                            adapter.ChangeAddaress(addressinfo);
                        }
                    }
                    break;

                default:
                    break;
            }

        }
        // The superclass receives every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }




}
