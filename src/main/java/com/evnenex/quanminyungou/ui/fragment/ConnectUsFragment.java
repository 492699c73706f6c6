/*
 * Static contact screen: it only supplies its layout resource to BaseFragment and does no view
 * setup.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import com.evnenex.rmbwinner.R;

/**
 * 联系我们
 */
public class ConnectUsFragment extends BaseFragment {


    @Override
    public int getContentResource() {
        return R.layout.fragment_connect_us;
    }

    @Override
    protected void initView(View view) {

    }
}
