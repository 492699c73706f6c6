/*
 * Binds RechargeFragment's views from a layout source, storing three of them in the fragment's
 * fields and giving the amount tiles, the custom-amount field and the confirm button click
 * listeners. The tiles and the custom field forward to onClick, and the confirm button forwards to
 * toCharge. unbind clears only the three stored fields.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the field and method in that error. The same view is then cast into a field and given
    // a listener.
    view = finder.findRequiredView(source, R.id.tv_recharge_grid_1, "field 'mTextView1' and method 'onClick'");
    target.mTextView1 = finder.<TextView>castView(view, R.id.tv_recharge_grid_1, "field 'mTextView1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_recharge_grid_other, "field 'mEtOther' and method 'onClick'");
    target.mEtOther = finder.<EditText>castView(view, R.id.et_recharge_grid_other, "field 'mEtOther'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    target.mRadioGroup = finder.<RadioGroup>castView(view, R.id.rg_checkout_pay_method, "field 'mRadioGroup'");
    // Tiles 2 to 5 get a listener but no field, so the fragment sees them only as the View passed
    // to onClick.
    view = finder.findRequiredView(source, R.id.tv_recharge_grid_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_recharge_grid_3, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_recharge_grid_4, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_recharge_grid_5, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The confirm button goes to toCharge rather than onClick, so pressing it never changes the
    // selected amount.
    view = finder.findRequiredView(source, R.id.btn_recharge_confirm, "method 'toCharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toCharge(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The listeners stay on the views and keep capturing the
   * target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.mTextView1 = null;
    target.mEtOther = null;
    target.mRadioGroup = null;
  }
}
