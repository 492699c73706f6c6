/*
 * Binds a SearchFragment's layout. bind stores the et_search input in mSearchEditText and attaches
 * a debounced click listener to btn_search, which calls onSearch with the clicked view. Both ids
 * are required, so a layout missing either fails at bind time. unbind clears only the input field
 * and leaves the button's listener in place.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEditText'");
    target.mSearchEditText = finder.<EditText>castView(view, R.id.et_search, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSearch(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSearchEditText = null;
  }
}
