/*
 * Wires CheckoutFragment's checkout screen to its layout. bind looks up ten views by resource id,
 * casts each into the matching fragment field, and hooks three of them to fragment methods through
 * debounced click listeners. unbind nulls the same ten fields, so bind must run before any field
 * is read and unbind only once the fragment stops touching its views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

public class CheckoutFragment$$ViewBinder<T extends CheckoutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the id is absent from source, so every
   * one of these views must exist in the layout; castView then converts the view to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_checkout_order_list, "field 'mOrderLinearLayout' and method 'managerOrderList'");
    target.mOrderLinearLayout = finder.castView(view, R.id.ll_checkout_order_list, "field 'mOrderLinearLayout'");
    // Clicking the order header calls managerOrderList, which toggles the expanded order list; the
    // debouncing listener drops clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.managerOrderList();
      }
    });
    view = finder.findRequiredView(source, R.id.all_checkout_order_list, "field 'mOrderViews'");
    target.mOrderViews = finder.castView(view, R.id.all_checkout_order_list, "field 'mOrderViews'");
    view = finder.findRequiredView(source, R.id.tv_checkout_order_total_prince, "field 'mTvOrderTotalPrince'");
    target.mTvOrderTotalPrince = finder.castView(view, R.id.tv_checkout_order_total_prince, "field 'mTvOrderTotalPrince'");
    view = finder.findRequiredView(source, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.chk_checkout_pay_balance, "field 'mChkBalanceToPay' and method 'BalancePayChange'");
    target.mChkBalanceToPay = finder.castView(view, R.id.chk_checkout_pay_balance, "field 'mChkBalanceToPay'");
    // The CheckBox flips its own checked state before this listener fires, so BalancePayChange
    // already sees the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.BalancePayChange();
      }
    });
    // The tv_checkout_total_prince view goes into mTvOtherWayToPay, which the fragment uses for
    // the amount left to pay by Alipay or WeChat, not for the order total.
    view = finder.findRequiredView(source, R.id.tv_checkout_total_prince, "field 'mTvOtherWayToPay'");
    target.mTvOtherWayToPay = finder.castView(view, R.id.tv_checkout_total_prince, "field 'mTvOtherWayToPay'");
    view = finder.findRequiredView(source, R.id.tv_checkout_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_checkout_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_checkout_voucher_number, "field 'mTvFreeTicketNumber'");
    target.mTvFreeTicketNumber = finder.castView(view, R.id.tv_checkout_voucher_number, "field 'mTvFreeTicketNumber'");
    view = finder.findRequiredView(source, R.id.tv_checkout_voucher_free_money, "field 'mTvFreeTicketMoney'");
    target.mTvFreeTicketMoney = finder.castView(view, R.id.tv_checkout_voucher_free_money, "field 'mTvFreeTicketMoney'");
    view = finder.findRequiredView(source, R.id.btn_checkout_confirm, "field 'mConfirm' and method 'toCheckout'");
    target.mConfirm = finder.castView(view, R.id.btn_checkout_confirm, "field 'mConfirm'");
    // Debouncing keeps a fast double tap on confirm from calling toCheckout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCheckout(p0);
      }
    });
  }

  /**
   * Only the fragment's references are dropped; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mOrderLinearLayout = null;
    target.mOrderViews = null;
    target.mTvOrderTotalPrince = null;
    target.mRadioGroup = null;
    target.mChkBalanceToPay = null;
    target.mTvOtherWayToPay = null;
    target.mTvBalance = null;
    target.mTvFreeTicketNumber = null;
    target.mTvFreeTicketMoney = null;
    target.mConfirm = null;
  }
}
