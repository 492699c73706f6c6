/*
 * Shows a product's HTML description in the web view it inherits. initData reads the product id
 * from the fragment arguments and fetches the description. On code 1 the description is loaded as
 * UTF-8 HTML with no base URL; any other code leaves the view unchanged.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;

import com.evnenex.quanminyungou.bean.ProductDescription;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;

/**
 * 商品描述
 */
public class ProductDescFragment extends WebViewFragment {
    /**
     * Argument key under which callers pass the product id.
     */
    public static final String BUNDLE_KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCT_ID";

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            String productId = args.getString(BUNDLE_KEY_PRODUCT_ID);
            CloudApi.getProductDesc(productId, new OKCallback<ResultData<ProductDescription>>(getActivity()) {
                @Override
                public void onResponse(ResultData<ProductDescription> response) {
                    if (response.getCode() == 1) {
                        mWebView.loadDataWithBaseURL(null, response.getData().getDescr(), "text/html", "UTF-8", null);
                    }
                }
            });
        } else {
            // A fragment created without arguments fails at once instead of showing an empty page.
            throw new IllegalArgumentException("args is null in ProductDescFragment");
        }
    }
}
