package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.evnenex.rmbwinner.R;

/**
 * 网页。initData加载参数里的URL；子类（如ProductDescFragment）重写initData加载别的内容。
 */
public class WebViewFragment extends BaseFragment {
    /**
     * Callers must put the page's URL in the arguments under this key.
     */
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";

    @Bind(R.id.web_view)
    WebView mWebView;

    @Override
    public int getContentResource() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mWebView.loadUrl(args.getString(BUNDLE_KEY_URL));
        } else {
            throw new IllegalArgumentException("args is null in WebViewFragment");
        }
    }

    @Override
    protected void initView(View view) {
        // Links open inside this WebView instead of another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
    }
}
