/*
 * Shows the user's credit balance, total and yesterday's earnings and earn log, and exchanges
 * credits. initData asks the server for the user's credits. A code 1 reply fills the three labels
 * and rebuilds the log rows, and any other code shows a toast. onExchange reads the typed amount
 * and sends it. When the server accepts it, onExchange clears the field and repeats the credits
 * request, so the screen shows the new figures.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.EarnInfo;
import com.evnenex.quanminyungou.bean.Integration;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * 积分明细：当前积分、累计和昨日获得、获得记录，以及积分兑换
 */
public class IntegralDetailFragment extends BaseFragment {
    /**
     * IntegralDetailFragment$$ViewBinder assigns these fields directly from the same package, so
     * they cannot be private.
     */
    @Bind(R.id.tv_integral_detail_balance)
    TextView mBalanceTextView;
    @Bind(R.id.tv_integral_detail_total)
    TextView mTotalTextView;
    @Bind(R.id.tv_integral_detail_yesterday)
    TextView mYesterdayTextView;
    @Bind(R.id.et_integral_detail_exchange)
    EditText mExchangeEditText;
    @Bind(R.id.ll_integral_detail_list)
    LinearLayout mDetailLayout;

    @Override
    public int getContentResource() {
        return R.layout.fragment_integral_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // BaseFragment binds the views before initData runs, so the reply can write into them.
        getIntegration();
    }

    @Override
    protected void initView(View view) {
    }

    private void getIntegration() {
        CloudApi.getIntegration(AppContext.getInstance().getUid(), new OKCallback<ResultData<Integration>>(getActivity()) {
            @Override
            public void onResponse(ResultData<Integration> response) {
                // Only code 1 counts as success; on any other code the figures already on screen
                // stay.
                if (response.getCode() == 1) {
                    setupIntegration(response.getData());
                } else {
                    showToast("获取积分信息失败");
                }
            }
        });
    }

    private void setupIntegration(Integration integration) {
        // Each label is a fixed prefix plus the raw value; a balance of 120, for example, shows as
        // 当前积分：120.
        mBalanceTextView.setText("当前积分：" + integration.getCreditBalance());
        mTotalTextView.setText("累计获得：" + integration.getCreditTotalIncome());
        mYesterdayTextView.setText("昨日获得：" + integration.getYesterdayCreditIncome());

        // The earn log may be missing from the reply.
        mDetailLayout.removeAllViews();
        // Rows from an earlier load were removed just above, so reloading after an exchange does
        // not duplicate entries.
        List<EarnInfo> earnDetails = integration.getEarnDetails();
        if (earnDetails != null) {
            for (EarnInfo earnInfo : earnDetails) {
                // Inflated against mDetailLayout to get its layout params but not attached,
                // because addView below attaches it. text1 gets the status and text2 the time.
                View row = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, mDetailLayout, false);
                ((TextView) row.findViewById(android.R.id.text1)).setText(earnInfo.getEarnsStatus());
                ((TextView) row.findViewById(android.R.id.text2)).setText(earnInfo.getEarnTime());
                mDetailLayout.addView(row);
            }
        }
    }

    /**
     * Only a positive amount is sent; the server accepts it (usestatus 1) or refuses it, and after
     * an exchange the credits are read again.
     */
    @OnClick(R.id.btn_integral_detail_exchange)
    public void onExchange(View v) {
        int exchangeNum = AKString.stringToInt(AKView.getText(mExchangeEditText));
        if (exchangeNum <= 0) {
            showToast("请输入兑换积分");
            return;
        }
        CloudApi.exchangeIntegration(AppContext.getInstance().getUid(), exchangeNum,
                new OKCallback<ResultData<Integration>>(getActivity(), "兑换中...") {
                    @Override
                    public void onResponse(ResultData<Integration> response) {
                        // Both tests must pass: code 1 for the request and usestatus 1 for the
                        // exchange itself. getData() is read only after the code test succeeds.
                        if (response.getCode() == 1 && response.getData().getUseStatus() == 1) {
                            showToast("兑换成功");
                            // The field is cleared and the credits are fetched again, so the
                            // balance and log come from the server instead of being adjusted
                            // locally.
                            mExchangeEditText.setText("");
                            getIntegration();
                        } else {
                            showToast("兑换失败");
                        }
                    }
                });
    }
}
