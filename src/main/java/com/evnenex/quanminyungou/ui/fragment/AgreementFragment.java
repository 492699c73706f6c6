/*
 * Shows the service agreement page bundled in the app's assets inside a WebView.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.evnenex.rmbwinner.R;

public class AgreementFragment extends BaseFragment {

    @Bind(R.id.web_argeement)
    WebView webview;

    /* (non-Javadoc)
     * @see com.evnenex.quanminyungou.ui.fragment.BaseFragment#getContentResource()
     */
    @Override
    public int getContentResource() {
        return R.layout.fragment_agreement;
    }

    @Override
    protected void initView(View view) {
        this.webview.loadUrl("file:///android_asset/serviceagreement.html");

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        this.webview.setWebViewClient(new WebViewClient());

        this.webview.getSettings().setJavaScriptEnabled(true);
    }
}
