/*
 * Shows one user's lucky codes for a product period in a three-column grid, with a count line
 * above it. onCreateRecyclerOptions builds the adapter and grid layout for the RecyclerFragment
 * base and keeps the adapter. initData later fills that adapter from the CloudApi.getLuckyCode
 * reply. The user id, product id and period are read from the fragment arguments. A missing bundle
 * throws, and a null user id only shows a login prompt.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.LuckyCodeAdapter;
import com.evnenex.quanminyungou.bean.LuckyCode;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.rmbwinner.R;

/**
 * 我在某商品某一期的全部幸运号码
 */
public class LuckyCodeFragment extends RecyclerFragment {
    /**
     * Callers put the user id (null when logged out), the product id and the period here.
     */
    public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    public static final String BUNDLE_KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCT_ID";
    public static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";

    @Bind(R.id.tv_lucky_code_num)
    TextView mNumTextView;

    /**
     * Set in onCreateRecyclerOptions and filled in the reply callback, so it must exist before a
     * reply arrives.
     */
    private LuckyCodeAdapter mAdapter;

    @Override
    public int getContentResource() {
        return R.layout.fragment_lucky_code;
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
        mAdapter = new LuckyCodeAdapter(getActivity());
        options.adapter = mAdapter;
        // The span count of 3 puts three codes in each row.
        options.layoutManager = new GridLayoutManager(getActivity(), 3);
        return options;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("args is null in LuckyCodeFragment");
        }
        String userId = args.getString(BUNDLE_KEY_USER_ID);
        // The product page can open this while logged out; there are no codes to ask for then.
        if (userId == null) {
            showToast("请先登录");
            return;
        }
        // The product id and period are passed exactly as read, so either is null if the caller
        // left it out.
        CloudApi.getLuckyCode(userId, args.getString(BUNDLE_KEY_PRODUCT_ID), args.getString(BUNDLE_KEY_TIME),
                new OKCallback<ResultData<LuckyCode>>(getActivity()) {
                    @Override
                    public void onResponse(ResultData<LuckyCode> response) {
                        LuckyCode luckyCode = response.getData();
                        // A missing data object and a count of zero both show the not-joined text.
                        // For example, codenum 5 shows 您参与了5人次 and adds the code list.
                        if (luckyCode == null || luckyCode.getCodenum() == 0) {
                            mNumTextView.setText("你还没有踏上本次赢家之旅噢!");
                        } else {
                            mNumTextView.setText("您参与了" + luckyCode.getCodenum() + "人次");
                            // addAll appends to whatever the adapter already holds; nothing is
                            // cleared first.
                            mAdapter.addAll(luckyCode.getCode());
                        }
                    }
                });
    }
}
