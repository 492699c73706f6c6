/*
 * Binds the WebView with id web_argeement into an AgreementFragment's webview field, failing if
 * the layout lacks it, and clears that field in unbind so no view reference outlives the layout.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class AgreementFragment$$ViewBinder<T extends AgreementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_argeement, "field 'webview'");
    target.webview = finder.castView(view, R.id.web_argeement, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
