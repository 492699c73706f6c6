/*
 * Binds the required WebView web_view from the layout to mWebView and sets that field to null on
 * unbind. Both methods work through the type T, which may be any WebViewFragment type.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

/**
 * Also binds subclasses that have no binder of their own, such as ProductDescFragment.
 */
public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.<WebView>castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
