/*
 * Binds IntegralDetailFragment's views. For each annotated field it finds the view by id in
 * source, casts it to the field's type and stores it on the target, then wires the exchange button
 * to onExchange. unbind clears the five field references but leaves the click listener on the
 * button.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class IntegralDetailFragment$$ViewBinder<T extends IntegralDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and castView throws if the
    // view is not of the field's type. The quoted text names the field in either error.
    view = finder.findRequiredView(source, R.id.tv_integral_detail_balance, "field 'mBalanceTextView'");
    target.mBalanceTextView = finder.<TextView>castView(view, R.id.tv_integral_detail_balance, "field 'mBalanceTextView'");
    view = finder.findRequiredView(source, R.id.tv_integral_detail_total, "field 'mTotalTextView'");
    target.mTotalTextView = finder.<TextView>castView(view, R.id.tv_integral_detail_total, "field 'mTotalTextView'");
    view = finder.findRequiredView(source, R.id.tv_integral_detail_yesterday, "field 'mYesterdayTextView'");
    target.mYesterdayTextView = finder.<TextView>castView(view, R.id.tv_integral_detail_yesterday, "field 'mYesterdayTextView'");
    view = finder.findRequiredView(source, R.id.et_integral_detail_exchange, "field 'mExchangeEditText'");
    target.mExchangeEditText = finder.<EditText>castView(view, R.id.et_integral_detail_exchange, "field 'mExchangeEditText'");
    view = finder.findRequiredView(source, R.id.ll_integral_detail_list, "field 'mDetailLayout'");
    target.mDetailLayout = finder.<LinearLayout>castView(view, R.id.ll_integral_detail_list, "field 'mDetailLayout'");
    view = finder.findRequiredView(source, R.id.btn_integral_detail_exchange, "method 'onExchange'");
    // DebouncingOnClickListener drops further clicks until a posted runnable re-enables them, so a
    // fast double tap calls onExchange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onExchange(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the button keeps its listener, which still refers to the target.
   */
  @Override public void unbind(T target) {
    target.mBalanceTextView = null;
    target.mTotalTextView = null;
    target.mYesterdayTextView = null;
    target.mExchangeEditText = null;
    target.mDetailLayout = null;
  }
}
