/*
 * Shows the checkout screen for one product and places the order through one of four payment
 * paths. initData reads the product from the arguments, fetches the user's balance, vouchers and
 * points, and reads the free flag. initView fills the views and adds a quantity watcher that
 * clamps the count and calls updateNum. updateNum stores the count and calls setPayMoneyDisplay,
 * which splits the total between vouchers, balance and another method. The radio group listener,
 * updateNum and setPayMoneyDisplay all write the shared mPayType, and onSubmintEvent chooses the
 * server call from it. Alipay results return through mHandler and WeChat results through a local
 * broadcast.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.CheckoutGoods;
import com.evnenex.quanminyungou.bean.PayResult;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.bean.Wxpay;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.interf.impl.SimpleTextWatcher;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKGson;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKNetwork;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKToast;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderFragment extends BaseFragment {

    /**
     * Argument key for the BuyNowProduct; initData throws when it is absent.
     */
    public static final String BUNDLE_KEY_PRODUCT = "BUNDLE_KEY_PRODUCT";
    /**
     * Argument key for a boolean that, when true, switches the screen and the order to payment
     * with points.
     */
    public static final String BUNDLE_IS_FROM_FREE = "BUNDLE_IS_FOREM_FREE";

    /**
     * When true, updateNum shows only the points layout and sets mPayType to 3, and submit forces
     * 3 again.
     */
    private boolean isfree=false;
    /**
     * Voucher count taken from the user-info reply. It stays 0 until that reply arrives, so no
     * voucher is deducted before then.
     */
    private int freeTicketNumber=0;

    @Bind(R.id.iv_place_order_product)
    ImageView mProductImageView;
    @Bind(R.id.tv_place_order_product)
    TextView mProductTextView;
    @Bind(R.id.tv_place_order_people_num)
    TextView mTotalPeopleTextView;
    @Bind(R.id.tv_place_order_remain_num)
    TextView mRemainTextView;
    @Bind(R.id.et_place_order_num)
    EditText mParticipationNumEditText;
    @Bind(R.id.tv_place_order_price)
    TextView mAmountTextView;
    @Bind(R.id.tv_place_order_product_num)
    TextView mProductNumTextView;
    @Bind(R.id.tv_place_order_rate)
    TextView mRateTextView;
    @Bind(R.id.pb_place_order)
    ProgressBar mProgressBar;
    @Bind(R.id.rg_checkout_pay_method)
    RadioGroup mRadioGroup;
    @Bind(R.id.btn_place_order)
    Button mConfirm;
    @Bind(R.id.chk_checkout_pay_balance)
    CheckBox mChkBalanceToPay;
    @Bind(R.id.tv_place_order_other_pay_money)
    TextView mTvOtherWayToPay;
    @Bind(R.id.tv_place_order_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_place_order_voucher_number)
    TextView mTvFreeTicketNumber;
    @Bind(R.id.tv_place_order_voucher_free_money)
    TextView mTvFreeTicketMoney;
    @Bind(R.id.tv_place_order_integral)
    TextView mTvOrderIntegralr;
    @Bind(R.id.tv_pay_integral)
    TextView mTvPayIntegral;
    @Bind(R.id.ll_place_order_integeral_way)
    LinearLayout mLlintegeralWay;
    @Bind(R.id.ll_place_order_balance_way)
    LinearLayout mLlBalanceWay;
    @Bind(R.id.ll_place_order_other_way)
    LinearLayout mLlOtherWay;
    @Bind(R.id.rl_place_order_voucher)
    RelativeLayout mRlvoucher;
    /**
     * Payment path chosen on submit: 0 is balance, 1 Alipay, 2 WeChat and 3 points, as the switch
     * in onSubmintEvent shows.
     */
    private int mPayType;

    /**
     * Account money from the user-info reply. It is 0 before the reply arrives, so any earlier
     * split treats the balance as too small and hands the whole amount to the other method.
     */
    private double balance;
    private String ipAddress;

    private BuyNowProduct mProduct;
    private IWXAPI api;
    /**
     * The quick-amount label currently highlighted. The minus and plus buttons clear it because
     * the count no longer matches that label.
     */
    private View mLastView;

    @Override
    public int getContentResource() {
        return R.layout.fragment_place_order;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // The assignment inside the condition is what sets mProduct. Missing arguments and a
        // missing product both throw.
        if (args == null || (mProduct = (BuyNowProduct) args.getSerializable(BUNDLE_KEY_PRODUCT)) == null) {
            throw new IllegalArgumentException("arguments is null in PlaceOrderFragment");
        }
        // Alipay is the default, matching the radio button that setupOtherPayMoney checks when
        // none is checked.
        mPayType = 1;

        // A logged-out user gets a toast and the activity is closed. The user-info request and the
        // free-flag read are skipped, so isfree stays false.
        if (!AppContext.getInstance().isLogin()) {
            showToast("请先登录");
            AppManager.getInstance().finishActivity(getActivity());
        } else {
            CloudApi.getUserInfo(AppContext.getInstance().getUid(), new OKCallback<ResultData<UserInfo>>(getActivity()) {
                @Override
                public void onResponse(ResultData<UserInfo> response) {
                    // Only code 1 updates the state. Other codes leave balance and voucher count
                    // at 0.
                    if (response.getCode() == 1) {
                        balance = Double.valueOf(response.getData().getMoney());
                        freeTicketNumber=response.getData().getVouch();

                        // Recomputes the payment split now that the balance and voucher count are
                        // known, using the count held in the product.
                        setPayMoneyDisplay(Integer.valueOf(mProduct.getNum()));
                        setPayIntegralDisplay(response.getData().getCredit());
                    }
                }
            });

            try {
            // getBoolean returns false for a missing key. The catch likewise falls back to false.
            isfree=args.getBoolean(BUNDLE_IS_FROM_FREE);
            }catch (Exception e){
                e.printStackTrace();
                isfree=false;
            }
        }

    }

    @Override
    protected void initView(View view) {
        // The WeChat API object is kept so the WeChat branch of onSubmintEvent can call sendReq.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // This address is sent with the WeChat order request.
        ipAddress = AKNetwork.getIPAddress(true);
        ImageLoader.getInstance(this).load(mProductImageView, mProduct.getImage(), R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        mRemainTextView.setText(mProduct.getLast());
        mProductTextView.setText(mProduct.getTitle());
        mTotalPeopleTextView.setText(mProduct.getValue());
        mParticipationNumEditText.setText(mProduct.getNum());
        // updateNum is called directly because the watcher is only added below, so the setText
        // above does not trigger it.
        updateNum(mProduct.getNum());
        mParticipationNumEditText.clearFocus();
        mParticipationNumEditText.addTextChangedListener(new SimpleTextWatcher() {

            static final int MIN_VALUE = 0;

            // setText inside this method runs the watcher again with the corrected text. That
            // second pass is already within range, so it stops there. Example with last = 30 and
            // input 45: the text becomes "30", the inner pass calls updateNum("30"), and the outer
            // pass calls it again with 30.
            @Override
            public void afterTextChanged(Editable s) {
                // If the remaining count is not numeric, only the lower bound applies.
                int max = Integer.MAX_VALUE;
                try {
                    max = Integer.parseInt(mProduct.getLast());
                } catch (NumberFormatException e) {
                    // keep Integer.MAX_VALUE as the upper bound
                }
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // Input that is not a number, such as an empty field after deleting every
                    // digit, becomes 0 and is written back.
                    num = MIN_VALUE;
                    mParticipationNumEditText.setText(String.valueOf(num));
                }
                if (num > max) {
                    num = max;
                    mParticipationNumEditText.setText(String.valueOf(num));
                } else if (num < MIN_VALUE) {
                    num = MIN_VALUE;
                    mParticipationNumEditText.setText(String.valueOf(num));
                }
                updateNum(String.valueOf(num));
            }
        });
        // Both values must parse as integers here. The bar shows the share already taken: with a
        // total of 100 and 30 remaining, progress is 70 of 100.
        int total = Integer.parseInt(mProduct.getValue());
        int remain = Integer.parseInt(mProduct.getLast());
        mProgressBar.setMax(total);
        mProgressBar.setProgress(total - remain);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only two ids are mapped. clearCheck reports -1, which matches neither case and
                // leaves mPayType unchanged.
                switch (checkedId) {
                    case R.id.rb_checkout_pay_alipay:
                        mPayType = 1;
                        break;
                    case R.id.rb_checkout_pay_wxpay:
                        mPayType = 2;
                        break;
                }
            }
        });


    }

    /**
     * Stores the count in mProduct, which onSubEvent, onAddEvent, onBalancePayWayChange and
     * onSubmintEvent all read later, then refreshes the labels and the payment split.
     */
    private void updateNum(String num) {
        mProduct.setNum(num);
        if(isfree){
            mAmountTextView.setText(num+"积分");
            mTvPayIntegral.setText(num+"积分");
            mLlintegeralWay.setVisibility(View.VISIBLE);
            mLlBalanceWay.setVisibility(View.GONE);
            mLlOtherWay.setVisibility(View.GONE);
            mRlvoucher.setVisibility(View.GONE);
            mPayType=3;
        }else{
            mAmountTextView.setText(num + "金币");
            mLlintegeralWay.setVisibility(View.GONE);

        }

        mProductNumTextView.setText("共" + num + "件,总计");
        // num is parsed as a float so the division keeps its fraction. For example, 5 of 200 gives
        // 2.5, shown as "2.50%".
        float rate = Float.parseFloat(num) / Integer.parseInt(mProduct.getValue()) * 100;
        mRateTextView.setText(String.format("%.2f", rate) + "%");
        // This runs in free mode too. It can set mPayType to 0 after the 3 above, which is why
        // submit resets it when isfree is true.
        setPayMoneyDisplay(Integer.valueOf(num));

    }

    private void setPayIntegralDisplay(String integral) {
        // An empty points value is shown as 0.
        if (AKString.isEmpty(integral)) {
            mTvOrderIntegralr.setText("可用：0分");
        } else {
            mTvOrderIntegralr.setText("可用：" + integral +"分");
        }
    }

    /**
     * Example with an amount of 25, 5 vouchers, a balance of 50 and the checkbox checked. Vouchers
     * cover 2 and the balance covers 23, so the other share is 0. The radio group is hidden and
     * cleared, and mPayType becomes 0. With the checkbox unchecked, the balance share is 0 and the
     * other share is 23, so Alipay gets checked and mPayType becomes 1.
     */
    private void setPayMoneyDisplay(int needPayMoney) {
        int freeMoney = setupFreeTicket(needPayMoney);
        double balancePayMoney = setupBalancePayMoney(needPayMoney-freeMoney);
        setupOtherPayMoney(needPayMoney - balancePayMoney-freeMoney);

        // If the balance cannot cover the amount left after vouchers, the checkbox is cleared and
        // the other method pays all of that amount. If it can and no method is checked (the other
        // amount was 0), the order goes as balance payment.
        if (balance < needPayMoney-freeMoney) {
            mChkBalanceToPay.setChecked(false);
            mChkBalanceToPay.setText("0元");
            setupOtherPayMoney(needPayMoney - freeMoney);
        } else {
            if(mRadioGroup.getCheckedRadioButtonId() <= 0)
                mPayType=0;
        }
    }

    private int setupFreeTicket(int needPayMoney) {
        mTvFreeTicketNumber.setText("可用：" + freeTicketNumber + "张");
        // One voucher is used per full 10 of the amount, capped at the number held. For example,
        // 25 uses 2, while 9 uses none and shows "不可用". The returned count is also the amount
        // deducted.
        int needUseFreeTicketNumber=needPayMoney/10;
        int useFreeTicketNumber=needUseFreeTicketNumber>freeTicketNumber?freeTicketNumber:needUseFreeTicketNumber;
        if(useFreeTicketNumber==0) {
            mTvFreeTicketMoney.setText("不可用");
        }else {
            mTvFreeTicketMoney.setText("已抵扣" + useFreeTicketNumber + "元");
        }
        return useFreeTicketNumber;
    }

    private double setupOtherPayMoney(double otherPayMoney) {
        mTvOtherWayToPay.setText(otherPayMoney + "元");
        // A positive share shows the radio group and checks Alipay if nothing is checked, which
        // through the listener sets mPayType to 1. Only the checkbox label is reset to "0元"; its
        // checked state is left as it is.
        if (otherPayMoney > 0) {
            AKView.setViewVisible(mRadioGroup, true);
            mChkBalanceToPay.setText("0元");
            if (mRadioGroup.getCheckedRadioButtonId() <= 0)
                mRadioGroup.check(R.id.rb_checkout_pay_alipay);
        } else {
            // With nothing left to pay another way, the method choice is hidden and cleared.
            // mPayType then comes from setPayMoneyDisplay instead.
            AKView.setViewVisible(mRadioGroup, false);
            mRadioGroup.clearCheck();
        }
        return otherPayMoney;
    }

    private double setupBalancePayMoney(int needPayMoney) {
        mTvBalance.setText("可用：" + balance + "元");
        // The label shows the most the balance could cover, even when the box is unchecked. An
        // unchecked box makes the balance contribute 0, so the other method takes the whole
        // amount.
        double balancePayMoney = balance < needPayMoney ? balance : needPayMoney;
        mChkBalanceToPay.setText(balancePayMoney + "元");
        if (!mChkBalanceToPay.isChecked()) {
            balancePayMoney = 0;
        }
        return balancePayMoney;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the WeChat Pay result broadcast, once until onDestroy. Only "code_success"
        // closes the screen; anything else marks the activity canceled.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, new IntentFilter("action_wxpay"));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code_wxpay");
            if (code != null && code.equals("code_success")) {
                AppManager.getInstance().finishActivity(getActivity());
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.tv_place_order_num_10, R.id.tv_place_order_num_50, R.id.tv_place_order_num_100})
    void onClick(View view) {
        int max = Integer.parseInt(mProduct.getLast());
        String num = AKView.getText((TextView) view);
        if (Integer.parseInt(num) > max) {
            showToast("剩余人次不足");
        } else {
            mParticipationNumEditText.setText(num);
            if (mLastView != null) {
                mLastView.setSelected(false);
            }
            view.setSelected(true);
            mLastView = view;
        }
    }

    @OnClick(R.id.iv_place_order_sub)
    void onSubEvent() {
        // Works from the stored count rather than the field text. The count never goes below 1,
        // since a count of 1 would become 0 and fail the check.
        int num = Integer.parseInt(mProduct.getNum());
        --num;
        if (num > 0) {
            mParticipationNumEditText.setText("" + num);
            cancelLastSelectedView();
        }
    }

    private void cancelLastSelectedView() {
        if (mLastView != null) {
            mLastView.setSelected(false);
            mLastView = null;
        }
    }

    @OnClick(R.id.iv_place_order_add)
    void onAddEvent() {
        // The count goes up only while it stays within the remaining number. For example, 30 of 30
        // remaining does nothing.
        int num = Integer.parseInt(mProduct.getNum());
        ++num;
        if (num <= Integer.parseInt(mProduct.getLast())) {
            mParticipationNumEditText.setText("" + num);
            cancelLastSelectedView();
        }
    }

    @OnClick(R.id.chk_checkout_pay_balance)
    void onBalancePayWayChange() {
        int freeMoney = setupFreeTicket(Integer.valueOf(mProduct.getNum()));
        if (balance < Integer.valueOf(mProduct.getNum())-freeMoney) {
            mChkBalanceToPay.setChecked(false);
            AKToast.show(getActivity(), "余额不足");
            mChkBalanceToPay.setText("0元");
        } else {
            setPayMoneyDisplay(Integer.valueOf(mProduct.getNum()));
        }
    }

    @OnClick(R.id.btn_place_order)
    void onSubmintEvent() {
        // A count of zero or less gets a toast. A count that is not numeric returns silently.
        try {
            int num = Integer.parseInt(mProduct.getNum());
            if (num <= 0) {
                showToast("购买数量最小为1");
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        // The order is sent as a JSON array holding this single product's checkout item.
        List<CheckoutGoods> list = new ArrayList<>(1);
        list.add(mProduct.checkout());
        String goods = AKGson.toJson(list);
        AKLog.d("xxxx", "goods " + goods);
        String uid = AppContext.getInstance().getUid();

        if (AKString.isEmpty(uid)) {
            showToast("请先登录");
        } else {
            // Free mode always pays with points, whatever path the split chose.
            if(isfree){
                mPayType=3;
            }
            switch (mPayType) {
                case 0:
                    // 余额支付
                    CloudApi.buyGoods(uid, goods, new OKCallback<ResultData<String>>(getActivity(), "提交订单中...") {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            // Codes other than 0 and 1 show no message and leave the screen open.
                            int code = response.getCode();
                            if (code == 0) {
                                showToast("帐户余额不足");
                            } else if (code == 1) {
                                showToast("购买成功");
                                AppManager.getInstance().finishActivity(getActivity());
                            }
                        }
                    });
                    break;
                case 1:
                    // 支付宝

                    mConfirm.setClickable(false);
                    // Submit is disabled only on the Alipay path, until mHandler receives the
                    // result or the order request fails.
                    CloudApi.buyGoodsByAlipayNew(uid, goods, new OKCallback<String>(getActivity()) {
                        @Override
                        public void onFailure(Request request, Exception e) {
                            super.onFailure(request, e);
                            if (mConfirm != null) mConfirm.setClickable(true);
                        }

                        @Override
                        public void onResponse(final String response) {
                            // A reply to a screen already left starts no payment.
                            final Activity activity = getActivity();
                            if (activity == null) return;

                            // The Alipay pay call runs on a new thread. Its result string is
                            // posted to mHandler, which handles it on the thread that created the
                            // fragment.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(activity);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(AKString.getAlipayOrder(response));

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    });
                    break;
                case 2:
                    // 微信
                    CloudApi.buyGoodsByWxpayNew(uid, goods, ipAddress, new OKCallback<Wxpay>(getActivity()) {
                        @Override
                        public void onResponse(Wxpay response) {
                            Log.d("PayDebug", "微信支付：" + response);
                            // Copies the order fields from the server reply into the request and
                            // hands it to WeChat. Unlike the Alipay path, the submit button stays
                            // clickable, and the result arrives through the receiver registered in
                            // onCreate.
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
                    break;
                case 3:
                    // 积分支付
                    CloudApi.buyGoodsByIntegral(uid, goods, new OKCallback<ResultData<String>>(getActivity(), "提交订单中...") {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            // Code 0 means not enough points and 1 means success; any other code
                            // shows a failure toast.
                            int code = response.getCode();
                            if (code == 0)
                                showToast("帐户积分不足");
                            else if (code == 1){
                                showToast("购买成功");
                                AppManager.getInstance().finishActivity(getActivity());
                            }
                            else
                                showToast("购买失败");
                        }
                    });
                    break;
            }
        }


    }
    /**
     * The what value that tags Alipay result messages; mHandler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            mConfirm.setClickable(true);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    AKLog.e("xxxx","payresult "+payResult);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        AppManager.getInstance().finishActivity(getActivity());
                    } else {
                        // Status 8000 shows a pending-confirmation toast and leaves the screen
                        // open, as any status other than 9000 does.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中...");

                        } else {
                            showToast("支付失败...");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

}
