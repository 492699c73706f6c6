/*
 * Connects the place-order layout to PlaceOrderFragment's fields and sends taps on some of its
 * views to the fragment's handler methods. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it in the target. On the balance checkbox, the
 * submit button, the three quick-amount labels and the minus and plus buttons, bind also sets a
 * debouncing click listener that calls back into the target. unbind sets the same 22 fields back
 * to null.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

/**
 * Because T only has to extend PlaceOrderFragment, one binder also serves subclasses. The target's
 * bound fields are package-private, which is what lets this class in the same package write them
 * directly.
 */
public class PlaceOrderFragment$$ViewBinder<T extends PlaceOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches, such as the inflated root view. findRequiredView
   * fails, and puts the description string in its error, when an id is missing from the layout.
   * castView fails the same way when the view's type does not match the field. So a layout change
   * that drops or retypes any of these ids breaks binding at once rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_place_order_product, "field 'mProductImageView'");
    target.mProductImageView = finder.castView(view, R.id.iv_place_order_product, "field 'mProductImageView'");
    view = finder.findRequiredView(source, R.id.tv_place_order_product, "field 'mProductTextView'");
    target.mProductTextView = finder.castView(view, R.id.tv_place_order_product, "field 'mProductTextView'");
    view = finder.findRequiredView(source, R.id.tv_place_order_people_num, "field 'mTotalPeopleTextView'");
    target.mTotalPeopleTextView = finder.castView(view, R.id.tv_place_order_people_num, "field 'mTotalPeopleTextView'");
    view = finder.findRequiredView(source, R.id.tv_place_order_remain_num, "field 'mRemainTextView'");
    target.mRemainTextView = finder.castView(view, R.id.tv_place_order_remain_num, "field 'mRemainTextView'");
    view = finder.findRequiredView(source, R.id.et_place_order_num, "field 'mParticipationNumEditText'");
    target.mParticipationNumEditText = finder.castView(view, R.id.et_place_order_num, "field 'mParticipationNumEditText'");
    view = finder.findRequiredView(source, R.id.tv_place_order_price, "field 'mAmountTextView'");
    target.mAmountTextView = finder.castView(view, R.id.tv_place_order_price, "field 'mAmountTextView'");
    view = finder.findRequiredView(source, R.id.tv_place_order_product_num, "field 'mProductNumTextView'");
    target.mProductNumTextView = finder.castView(view, R.id.tv_place_order_product_num, "field 'mProductNumTextView'");
    view = finder.findRequiredView(source, R.id.tv_place_order_rate, "field 'mRateTextView'");
    target.mRateTextView = finder.castView(view, R.id.tv_place_order_rate, "field 'mRateTextView'");
    view = finder.findRequiredView(source, R.id.pb_place_order, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_place_order, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    // The description names both the field and the method because this one view supplies both. The
    // text is used only if the lookup fails.
    view = finder.findRequiredView(source, R.id.chk_checkout_pay_balance, "field 'mChkBalanceToPay' and method 'onBalancePayWayChange'");
    target.mChkBalanceToPay = finder.castView(view, R.id.chk_checkout_pay_balance, "field 'mChkBalanceToPay'");
    // DebouncingOnClickListener drops a second click that arrives while an earlier one is still
    // being handled. The tap therefore reaches onBalancePayWayChange once, after the checkbox has
    // already toggled its own state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBalancePayWayChange();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_place_order_other_pay_money, "field 'mTvOtherWayToPay'");
    target.mTvOtherWayToPay = finder.castView(view, R.id.tv_place_order_other_pay_money, "field 'mTvOtherWayToPay'");
    view = finder.findRequiredView(source, R.id.tv_place_order_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_place_order_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_place_order_voucher_number, "field 'mTvFreeTicketNumber'");
    target.mTvFreeTicketNumber = finder.castView(view, R.id.tv_place_order_voucher_number, "field 'mTvFreeTicketNumber'");
    view = finder.findRequiredView(source, R.id.tv_place_order_voucher_free_money, "field 'mTvFreeTicketMoney'");
    target.mTvFreeTicketMoney = finder.castView(view, R.id.tv_place_order_voucher_free_money, "field 'mTvFreeTicketMoney'");
    view = finder.findRequiredView(source, R.id.tv_place_order_integral, "field 'mTvOrderIntegralr'");
    target.mTvOrderIntegralr = finder.castView(view, R.id.tv_place_order_integral, "field 'mTvOrderIntegralr'");
    view = finder.findRequiredView(source, R.id.tv_pay_integral, "field 'mTvPayIntegral'");
    target.mTvPayIntegral = finder.castView(view, R.id.tv_pay_integral, "field 'mTvPayIntegral'");
    view = finder.findRequiredView(source, R.id.ll_place_order_integeral_way, "field 'mLlintegeralWay'");
    target.mLlintegeralWay = finder.castView(view, R.id.ll_place_order_integeral_way, "field 'mLlintegeralWay'");
    view = finder.findRequiredView(source, R.id.ll_place_order_balance_way, "field 'mLlBalanceWay'");
    target.mLlBalanceWay = finder.castView(view, R.id.ll_place_order_balance_way, "field 'mLlBalanceWay'");
    view = finder.findRequiredView(source, R.id.ll_place_order_other_way, "field 'mLlOtherWay'");
    target.mLlOtherWay = finder.castView(view, R.id.ll_place_order_other_way, "field 'mLlOtherWay'");
    view = finder.findRequiredView(source, R.id.rl_place_order_voucher, "field 'mRlvoucher'");
    target.mRlvoucher = finder.castView(view, R.id.rl_place_order_voucher, "field 'mRlvoucher'");
    view = finder.findRequiredView(source, R.id.btn_place_order, "field 'mConfirm' and method 'onSubmintEvent'");
    target.mConfirm = finder.castView(view, R.id.btn_place_order, "field 'mConfirm'");
    // The submit button's taps go to onSubmintEvent. The fragment also disables and re-enables
    // this button with setClickable on the Alipay path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmintEvent();
      }
    });
    // The quick-amount labels have no fields, only listeners. They pass the tapped view p0 on, so
    // one onClick method can read the amount from whichever label was pressed.
    view = finder.findRequiredView(source, R.id.tv_place_order_num_10, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_place_order_num_50, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_place_order_num_100, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The minus and plus images take no view argument, because their handlers work from the count
    // stored in the fragment's product.
    view = finder.findRequiredView(source, R.id.iv_place_order_sub, "method 'onSubEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_place_order_add, "method 'onAddEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddEvent();
      }
    });
  }

  /**
   * unbind only clears references and leaves the click listeners attached to the views. Fragment
   * code that runs after this and touches a bound field sees null, which is why the Alipay failure
   * callback checks mConfirm before using it.
   */
  @Override public void unbind(T target) {
    target.mProductImageView = null;
    target.mProductTextView = null;
    target.mTotalPeopleTextView = null;
    target.mRemainTextView = null;
    target.mParticipationNumEditText = null;
    target.mAmountTextView = null;
    target.mProductNumTextView = null;
    target.mRateTextView = null;
    target.mProgressBar = null;
    target.mRadioGroup = null;
    target.mChkBalanceToPay = null;
    target.mTvOtherWayToPay = null;
    target.mTvBalance = null;
    target.mTvFreeTicketNumber = null;
    target.mTvFreeTicketMoney = null;
    target.mTvOrderIntegralr = null;
    target.mTvPayIntegral = null;
    target.mLlintegeralWay = null;
    target.mLlBalanceWay = null;
    target.mLlOtherWay = null;
    target.mRlvoucher = null;
    target.mConfirm = null;
  }
}
