/*
 * Wires the address form's six input views into an AddressManagerFragment and routes taps on its
 * add button to the fragment's onClick. bind looks up each view by id, casts it to the field's
 * type and assigns it; unbind clears those same fields so the fragment keeps no view references
 * once its layout is gone. bind must run before the fragment reads any of these fields.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class AddressManagerFragment$$ViewBinder<T extends AddressManagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id; the quoted
    // text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.et_address_manager_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_address_manager_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_address_manager_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_address_manager_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_address_manager_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_address_manager_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.chk_address_manager_default, "field 'mChkDefault'");
    target.mChkDefault = finder.castView(view, R.id.chk_address_manager_default, "field 'mChkDefault'");
    view = finder.findRequiredView(source, R.id.et_address_manager_province, "field 'mEtProvince'");
    target.mEtProvince = finder.castView(view, R.id.et_address_manager_province, "field 'mEtProvince'");
    view = finder.findRequiredView(source, R.id.et_address_manager_city, "field 'mEtCity'");
    target.mEtCity = finder.castView(view, R.id.et_address_manager_city, "field 'mEtCity'");
    view = finder.findRequiredView(source, R.id.btn_address_manager_add, "method 'onClick'");
    // The debouncing listener guards against rapid repeat taps calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtContent = null;
    target.mChkDefault = null;
    target.mEtProvince = null;
    target.mEtCity = null;
  }
}
