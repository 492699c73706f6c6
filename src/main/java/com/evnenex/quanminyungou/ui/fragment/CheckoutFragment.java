/*
 * Runs checkout for the carts passed in the fragment arguments. It splits the amount due across
 * vouchers, account balance and either Alipay or WeChat, and then submits the purchase. initView
 * builds the order list, the goods payload and the total. initData fetches the balance and voucher
 * count and recomputes the split through setPayMoneyDisplay, which the balance checkbox also
 * drives. toCheckout chooses a path from mPayType: the server settles balance-only orders,
 * mHandler handles Alipay results, and mBroadcastReceiver reacts to an "action_wxpay" local
 * broadcast.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.evnenex.quanminyungou.adapter.CheckoutListAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.CheckoutGoods;
import com.evnenex.quanminyungou.bean.PayResult;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.bean.Wxpay;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKGson;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKNetwork;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKToast;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class CheckoutFragment extends BaseFragment {

	public static final String BUNDLE_KEY_CHECKOUT = "BUNDLE_KEY_CHECKOUT";
	/**
	 * Message.what tag marking an Alipay result posted from the payment thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	@Bind(R.id.ll_checkout_order_list)
	LinearLayout mOrderLinearLayout;
	@Bind(R.id.all_checkout_order_list)
	AdapterLinearLayout mOrderViews;
	@Bind(R.id.tv_checkout_order_total_prince)
	TextView mTvOrderTotalPrince;
	@Bind(R.id.rg_checkout_pay_method)
	RadioGroup mRadioGroup;
	@Bind(R.id.chk_checkout_pay_balance)
	CheckBox mChkBalanceToPay;
	@Bind(R.id.tv_checkout_total_prince)
	TextView mTvOtherWayToPay;
	@Bind(R.id.tv_checkout_balance)
	TextView mTvBalance;
	@Bind(R.id.tv_checkout_voucher_number)
	TextView mTvFreeTicketNumber;
	@Bind(R.id.tv_checkout_voucher_free_money)
	TextView mTvFreeTicketMoney;
	@Bind(R.id.btn_checkout_confirm)
	Button mConfirm;
	public List<Cart> mCarts;
	/**
	 * Mirrors mCarts one to one, holding only each goods id and its count as a string; toCheckout
	 * serializes this list to JSON.
	 */
	public List<CheckoutGoods> mCheckoutGoodsList;
	private String uid;
	private double mBalance;
	// 支付宝付款方式：1 微信：2 余额：0
	private int mPayType;
	// 微信
	private String ipAddress;    // 用户手机的ip地址、
	private IWXAPI api;

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the exact value "code_success" counts as paid. A missing extra or any other
			// value sets RESULT_CANCELED and leaves the screen open. The null check skips
			// everything once the fragment is detached.
			String code = intent.getStringExtra("code_wxpay");
			Activity activity = getActivity();
			if (activity != null) {
				if (code != null && code.equals("code_success")) {
					getActivity().setResult(Activity.RESULT_OK);
					AppManager.getInstance().finishActivity(getActivity());
				} else {
					getActivity().setResult(Activity.RESULT_CANCELED);
				}
			}
		}
	};

	@Override
	public int getContentResource() {
		return R.layout.fragment_checkout;
	}

	@Override
	protected void initData() {
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalArgumentException(
					"argument is null in CheckoutFragment");
		}
		mCarts = args.getParcelableArrayList(BUNDLE_KEY_CHECKOUT);

		uid = AppContext.getInstance().getUid();
		mPayType = 0;
		// The callback runs when the request returns, so it uses whatever mTotalPrice holds at
		// that moment. Unchecking the balance box first means the new split never counts balance
		// the user has not chosen. A code other than 1 leaves the balance at 0.
		CloudApi.getUserInfo(uid, new OKCallback<ResultData<UserInfo>>(
				getActivity()) {
			@Override
			public void onResponse(ResultData<UserInfo> response) {
				if (response.getCode() == 1) {
					mBalance = Double.valueOf(response.getData().getMoney());
					freeTicketNumber = response.getData().getVouch();
					mChkBalanceToPay.setChecked(false);
					setPayMoneyDisplay(mTotalPrice);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once, until onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver,
				new IntentFilter("action_wxpay"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void initView(View view) {
		// 微信
		api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		ipAddress = AKNetwork.getIPAddress(true);

		// Only the two known ids change mPayType. clearCheck reports -1, which falls to default,
		// so setPayMoneyDisplay resets mPayType itself.
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_checkout_pay_alipay:
							mPayType = 1;
							break;
						case R.id.rb_checkout_pay_wxpay:
							mPayType = 2;
							break;
						default:
							break;
						}
					}
				});

		mOrderViews.setAdapter(new CheckoutListAdapter(getActivity(),
				mCarts));

		mCheckoutGoodsList = new ArrayList<>();
		for (Cart cart : mCarts) {
			CheckoutGoods checkoutGoods = new CheckoutGoods();
			checkoutGoods.setGoodsId(cart.getId());
			checkoutGoods.setNum(cart.getNum() + "");
			mCheckoutGoodsList.add(checkoutGoods);
		}

		// initTotalPriceLayout marks the header selected and then toggles it through
		// managerOrderList, which leaves the header unselected and the list hidden.
		initTotalPriceLayout();
		// The total is the sum of every cart's getNum(), shown in yuan: carts with counts 3 and 5
		// show "8元".
		mTotalPrice = 0;
		for (Cart cart : mCarts) {
			mTotalPrice += cart.getNum();
		}

		mTvOrderTotalPrince.setText(mTotalPrice + "元");
		mOrderViews.setVisibility(View.GONE);
	}

	private void initTotalPriceLayout() {
		mOrderLinearLayout.setSelected(true);
		managerOrderList();
	}

	private int mTotalPrice = 0;

	/**
	 * Splits needPayMoney in a fixed order: vouchers first, then balance on what remains, then
	 * other methods on the rest. For 37 yuan with 2 vouchers and 20 yuan of balance checked, 15 is
	 * left; with the box unchecked, 35 is left.
	 */
	private void setPayMoneyDisplay(int needPayMoney) {
		// 抵扣券
		int useFreeTicketMoney = setupFreeTicket(needPayMoney);

		// 余额
		double balancePayMoney = setupBalancePayMoney(needPayMoney
				- useFreeTicketMoney);

		// 其它方式
		setupOtherPayMoney(needPayMoney - balancePayMoney - useFreeTicketMoney);

		// 是否选支付方式
		if (mRadioGroup.getCheckedRadioButtonId() <= 0) {
			// No checked radio button means setupOtherPayMoney found nothing left to pay
			// elsewhere, so toCheckout must take the balance-only path.
			mPayType = 0;
		}
	}

	// 返回抵扣券所用的钱数目
	private int setupFreeTicket(int needPayMoney) {
		mTvFreeTicketNumber.setText("可用：" + freeTicketNumber + "张");

		// One voucher is used per full 10 yuan, capped at the vouchers owned: 37 yuan allows 3,
		// but with 2 owned only 2 are used. The count doubles as the yuan deducted, so 2 vouchers
		// return 2.
		int useFreeTicketNumber = needPayMoney / 10;
		// 可用的抵扣券
		if (useFreeTicketNumber > freeTicketNumber)
			useFreeTicketNumber = freeTicketNumber;

		if (useFreeTicketNumber == 0) {
			mTvFreeTicketMoney.setText("不可用");
		} else {
			mTvFreeTicketMoney.setText("已抵扣" + useFreeTicketNumber + "元");
		}
		return useFreeTicketNumber;
	}

	// 金额以元做单位
	private double setupOtherPayMoney(double otherPayMoney) {
		// A positive remainder shows the method choice and defaults it to Alipay, which the change
		// listener turns into mPayType 1. It also resets the balance box label to "0元". Zero or
		// less hides and clears the choice.
		mTvOtherWayToPay.setText(otherPayMoney + "元");

		if (otherPayMoney > 0) {
			AKView.setViewVisible(mRadioGroup, true);
			mChkBalanceToPay.setText("0元");
			if (mRadioGroup.getCheckedRadioButtonId() <= 0) {
				mRadioGroup.check(R.id.rb_checkout_pay_alipay);
			}
		} else {
			AKView.setViewVisible(mRadioGroup, false);
			mRadioGroup.clearCheck();
		}

		return otherPayMoney;
	}

	private double setupBalancePayMoney(int needPayMoney) {
		mTvBalance.setText("可用：" + mBalance + "元");
		double balancePayMoney;
		// Takes the smaller of the balance and the amount due, so a 20 yuan balance against 35
		// yuan due gives 20. The result drops to 0 when the box is unchecked, while the label
		// still shows the full amount due.
		if (Double.compare(mBalance, needPayMoney) == -1) {
			balancePayMoney = mBalance;
		} else {
			balancePayMoney = needPayMoney;
		}

		mChkBalanceToPay.setText(needPayMoney + "元");

		if (!mChkBalanceToPay.isChecked())
			balancePayMoney = 0;
		return balancePayMoney;
	}

	@OnClick(R.id.ll_checkout_order_list)
	public void managerOrderList() {
		// Each call flips the selected state of the header and of the total text, and shows the
		// order list only if the header was unselected before the call.
		final boolean isSelected = mOrderLinearLayout.isSelected();
		AKView.setViewVisible(mOrderViews, !isSelected);
		mOrderLinearLayout.setSelected(!isSelected);
		mTvOrderTotalPrince.setSelected(!isSelected);
	}

	@OnClick(R.id.chk_checkout_pay_balance)
	void BalancePayChange() {
		// A balance may be used only if it covers the whole total after vouchers. With 37 yuan
		// due, 2 vouchers and a 30 yuan balance, 30 is below 35, so the box is unchecked again.
		// Otherwise the whole split is recomputed, which also covers unchecking.
		int useFreeTicketNumber = setupFreeTicket(mTotalPrice);
		if (mBalance < (mTotalPrice - useFreeTicketNumber)) {
			mChkBalanceToPay.setChecked(false);
			AKToast.show(getActivity(), "余额不足");
			mChkBalanceToPay.setText("0元");
		} else {
			setPayMoneyDisplay(mTotalPrice);
		}
	}

	private int freeTicketNumber = 0;

	@OnClick(R.id.btn_checkout_confirm)
	public void toCheckout(View v) {
		String json = AKGson.toJson(mCheckoutGoodsList);
		AKLog.d(json);
		if (mPayType == 1) {
			//禁用
			mConfirm.setClickable(false);
			CloudApi.buyGoodsByAlipayNew(uid, json,
					new OKCallback<String>() {
						@Override
						public void onResponse(final String response) {
							// PayTask.pay returns only when the Alipay flow ends, so it runs on a
							// new thread and hands its result string to mHandler.
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									PayTask alipay = new PayTask(getActivity());
									String result = alipay.pay(AKString.getAlipayOrder(response));
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};

							Thread payThread = new Thread(payRunnable);
							payThread.start();
						}
					});
		} else if (mPayType == 2) {
			// The server's prepay fields are copied one to one into a PayReq and sent through api.
			// Nothing here sets the activity result; mBroadcastReceiver does that.
			CloudApi.buyGoodsByWxpayNew(uid, json, AKNetwork.getIPAddress(true), new OKCallback<Wxpay>() {
				@Override
				public void onResponse(Wxpay response) {
					AKLog.d(response.toString());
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
		} else {
			CloudApi.buyGoods(uid, json,
					new OKCallback<ResultData<String>>(getActivity(),
							"提交订单中...") {
						@Override
						public void onResponse(ResultData<String> response) {
							// Code 0 reports too little balance and cancels, and code 1 confirms
							// and finishes the activity; any other code does nothing.
							int code = response.getCode();
							if (code == 0) {
								showToast("帐户余额不足");
								getActivity().setResult(Activity.RESULT_CANCELED);
							} else if (code == 1) {
								showToast("购买成功");
								getActivity().setResult(Activity.RESULT_OK);
								AppManager.getInstance().finishActivity(
										getActivity());
							}
						}
					});
		}
	}

	@SuppressWarnings("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//禁用去除
			mConfirm.setClickable(true);
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				AKLog.e("xxxx", "payresult "+payResult);
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
					getActivity().setResult(Activity.RESULT_OK);
					AppManager.getInstance().finishActivity(getActivity());
				} else {
					getActivity().setResult(Activity.RESULT_CANCELED);
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000” 表示支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						showToast("支付结果确认中...");
					} else {
						// 其他值就可以判断为支付失败
						showToast("支付失败...");

					}
				}
				break;
			}

			}
		}
	};
}
