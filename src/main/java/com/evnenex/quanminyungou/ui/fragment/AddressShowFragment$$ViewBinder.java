/*
 * Routes taps on the add-address button of an AddressShowFragment to its toAddressManager method
 * through a debouncing listener. The fragment has no bound fields, so unbind has nothing to clear.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class AddressShowFragment$$ViewBinder<T extends AddressShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_address_show_add, "method 'toAddressManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toAddressManager(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
