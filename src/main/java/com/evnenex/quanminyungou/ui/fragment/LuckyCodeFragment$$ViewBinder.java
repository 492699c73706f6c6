/*
 * Binds the required TextView tv_lucky_code_num from a LuckyCodeFragment's layout to mNumTextView,
 * so a layout without that id fails at bind time. unbind sets the field back to null.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class LuckyCodeFragment$$ViewBinder<T extends LuckyCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lucky_code_num, "field 'mNumTextView'");
    target.mNumTextView = finder.<TextView>castView(view, R.id.tv_lucky_code_num, "field 'mNumTextView'");
  }

  @Override public void unbind(T target) {
    target.mNumTextView = null;
  }
}
