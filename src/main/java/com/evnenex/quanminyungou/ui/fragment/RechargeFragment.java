/*
 * Lets a logged-in user top up an amount, either a preset tile or a typed value, through Alipay or
 * WeChat Pay. onClick keeps exactly one amount view selected in lastSelected, and the radio group
 * switches mPayType. toCharge reads the selected text and asks CloudApi for an order. The Alipay
 * branch runs PayTask on a new thread and posts the raw result to mHandler, which picks a toast by
 * status and closes the activity on success. The WeChat branch sends a PayReq, and the outcome
 * comes back as a local broadcast that mBroadcastReceiver checks. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.PayResult;
import com.evnenex.quanminyungou.bean.Wxpay;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKNetwork;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RechargeFragment extends BaseFragment {

    /**
     * Tags Alipay results posted to mHandler; handleMessage only acts on messages with this what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 充值积分的方式 : 1-->支付宝 ; 2-->微信
     */
    private int mPayType;

    @Bind(R.id.rg_checkout_pay_method) RadioGroup mRadioGroup;
    @Bind(R.id.tv_recharge_grid_1) TextView mTextView1;
    @Bind(R.id.et_recharge_grid_other) EditText mEtOther;

    /**
     * The currently selected amount view, which is either a tile or mEtOther. It is null until
     * initView calls onClick(mTextView1), and toCharge reads its text as the amount.
     */
    private TextView lastSelected;

    /**
     * Created in initView and used only by the WeChat branch of toCharge to send the payment
     * request.
     */
    private IWXAPI api;
    /**
     * Read once in initView and sent along with each WeChat order request.
     */
    private String ipAddress;

    @Override
    public int getContentResource() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播，到onDestroy为止只注册一次
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("action_wxpay"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that broadcasts no longer reach this fragment
        // after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void initData() {
        // 默认使用支付宝充值
        mPayType = 1;
    }

    @Override
    protected void initView(View view) {
        // 收起键盘
        AKSystem.hideKeyboard(getActivity());
        // 初始化微信支付
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // 获取IP地址
        ipAddress = AKNetwork.getIPAddress(true);
        AKLog.d(ipAddress);

        // Preselects the first tile so that lastSelected is set before the confirm button can be
        // pressed.
        onClick(mTextView1);
        // 修复宽度不够
        mEtOther.setMaxWidth(mEtOther.getMeasuredWidth());

        // 支付方式切换
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves mPayType unchanged, so the last recognised method
                // stays in effect.
                switch (checkedId) {
                    case R.id.rb_checkout_pay_alipay :
                        mPayType = 1;
                        break;
                    case R.id.rb_checkout_pay_wxpay :
                        mPayType = 2;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(
            {
                    R.id.tv_recharge_grid_1, R.id.tv_recharge_grid_2, R.id.tv_recharge_grid_3,
                    R.id.tv_recharge_grid_4, R.id.tv_recharge_grid_5, R.id.et_recharge_grid_other
            })
    public void onClick(View view) {
        // A repeat click on the already selected view does nothing, so tapping the custom field
        // again keeps its typed text and cursor.
        if (lastSelected != view) {
            if (view.equals(mEtOther)) {
                mEtOther.setCursorVisible(true);
            } else {
                AKSystem.hideKeyboard(getActivity());
                mEtOther.setCursorVisible(false);
            }

            if (lastSelected != null) {
                lastSelected.setSelected(false);
                // Leaving the custom field clears it. For example, if 50 is typed, tile 2 is then
                // chosen and the field is tapped again, the field starts empty.
                if (lastSelected.equals(mEtOther)) {
                    lastSelected.setText("");
                }
            }
            view.setSelected(true);
            // The cast holds because each id routed here is a TextView or an EditText, and
            // EditText is a subclass of TextView.
            lastSelected =(TextView)view;
        }
    }

    /**
     * 充值
     * @param v 事件源
     */
    @OnClick(R.id.btn_recharge_confirm)
    public void toCharge(View v) {

        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
        } else {
            // The amount is the selected view's text, passed unchanged to both order requests, so
            // a custom amount is whatever the user typed.
            String money = AKView.getText(lastSelected);
            if (mPayType == 1) {

                CloudApi.rechargeByAlipay(
                        AppContext.getInstance().getUid(), money,
                        // call back
                        new OKCallback<String>() {
                            @Override
                            public void onResponse(final String response) {
                                // 已离开的界面不再发起支付
                                final Activity activity = getActivity();
                                // If the fragment is no longer attached when the order arrives, no
                                // payment is started and the response is dropped.
                                if (activity == null) return;
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(activity);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(AKString.getAlipayOrder(response));

                                        // The result is handed to mHandler so that the toasts and
                                        // the closing of the activity run on the handler's thread
                                        // instead of the pay thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                // A new thread is started for each order response, and no
                                // reference to it is kept.
                                payThread.start();
                            }
                        });

            } else if (mPayType == 2) {
                /* 微信充值 */

                CloudApi.rechargeByWxpay(AppContext.getInstance().getUid(),
                        ipAddress, money,
                        // call back
                        new OKCallback<Wxpay>(getActivity()) {
                            @Override
                            public void onResponse(Wxpay response) {
                                AKLog.d(response.toString());
                                // Each field of the server response is copied one to one into the
                                // request. The payment outcome does not arrive here but later, as
                                // the "action_wxpay" broadcast.
                                PayReq req = new PayReq();
                                req.appId = response.getAppid();
                                req.partnerId = response.getPartnerid();
                                req.prepayId = response.getPrepayid();
                                req.nonceStr = response.getNoncestr();
                                req.timeStamp = response.getTimestamp();
                                req.packageValue = response.getPackageValue();
                                req.sign = response.getSign();
                                api.sendReq(req);
                            }
                        });

            }
        }
    }

    /**
     *  支付回调类，处理充值回调
     */
    private Handler mHandler = new Handler() {
        // Runs the Alipay outcome on the handler's thread: it parses the raw result and branches
        // only on resultStatus.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        // Only the success status closes the hosting activity. A pending or failed
                        // result leaves the screen open so the user can retry.
                        AppManager.getInstance().finishActivity(getActivity());
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中...");
                        } else {
                            // 其他值就可以认为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败...");
                        }
                    }
                    break;
                default:
                    // Nothing to do
                    break;
            }
        }
    };

    /** 微信的支付结果回调广播 */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code_wxpay");
            // The null check comes first because a missing extra yields null. Any other code is
            // ignored and the activity stays open.
            if (code != null && code.equals("code_success")) {
                // 退出Activity
                AppManager.getInstance().finishActivity(getActivity());
            }
        }
    };
}
