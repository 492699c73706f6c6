/*
 * Connects a SearchHistoryFragment to its layout. bind stores the required clear button in
 * mClearButton and sends debounced clicks to onClear. unbind nulls that field again but leaves the
 * listener on the view.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class SearchHistoryFragment$$ViewBinder<T extends SearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_search_history_clear, "field 'mClearButton' and method 'onClear'");
    target.mClearButton = finder.<Button>castView(view, R.id.btn_search_history_clear, "field 'mClearButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClear(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mClearButton = null;
  }
}
