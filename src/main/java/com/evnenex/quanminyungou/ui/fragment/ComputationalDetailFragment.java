/*
 * Shows how a draw result was computed. It reads a product id and a time from the fragment
 * arguments, asks CloudApi for the detail, fills the number A, lucky code, number B and issue
 * labels, and lists at most the first 50 codes in an adapter-backed linear layout. Clicking a
 * header toggles that list's visibility together with the expand or collapse text, and another
 * view opens a web page. Arguments must be set before initData runs.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.ComputationalDetailAdapter;
import com.evnenex.quanminyungou.bean.ComputationalDetail;
import com.evnenex.quanminyungou.bean.ComputationalDetails;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 夺宝--> 计算详情
 */
public class ComputationalDetailFragment extends BaseFragment {
    // 展开布局
    @Bind(R.id.tv_computational_detail_expand)
    TextView mTvExpand;
    // 全部显示数组
    @Bind(R.id.all_computational_detail_codes)
    AdapterLinearLayout mAllCodeLinear;

    @Bind(R.id.tv_computational_detail_number_a)
    TextView mTvNumberA;
    @Bind(R.id.tv_computational_detail_lucky_code)
    TextView mTvLuckyCode;
    @Bind(R.id.tv_computational_detail_number_b)
    TextView mNumberB;
    @Bind(R.id.tv_computational_detail_times)
    TextView mTimes;

    /**
     * Both keys are read with getString, so a missing key passes null on to CloudApi rather than
     * failing here.
     */
    public static final String BUNDLE_KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCT_ID";
    public static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";
    @Override
    public int getContentResource() {
        return R.layout.fragment_computational_detail;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // With no arguments there is no product or time to query, so setup stops with an exception
        // instead of sending an empty request.
        if (bundle == null){
            throw new IllegalArgumentException("args is null in ComputationalDetailFragment");
        }
        String productId = bundle.getString(BUNDLE_KEY_PRODUCT_ID);
        String time = bundle.getString(BUNDLE_KEY_TIME);
        CloudApi.getComputationalDetail(productId, time, new OKCallback<ResultData<ComputationalDetails>>(getActivity()) {
            @Override
            public void onResponse(ResultData<ComputationalDetails> response) {
                // Null data leaves every label with its layout text and the list unset.
                ComputationalDetails detail = response.getData();
                if (detail != null){
                    mTvNumberA.setText(detail.getNumberA());
                    mTvLuckyCode.setText(detail.getLuckyCode());
                    mNumberB.setText(detail.getNumberB());
                    // The issue number is wrapped for display, for example expect 12 becomes
                    // "(第12期)".
                    mTimes.setText("(第" + detail.getExpect() + "期)");
                    // The list is capped at 50 entries. With 120 codes, subList(0,50) keeps
                    // indices 0 to 49 and is copied into a new list, so the adapter does not hold
                    // a view backed by the response list. With 50 or fewer codes the list is
                    // passed through unchanged.
                    if (detail.getCodeList().size() > 50){
                        List<ComputationalDetail> list = new ArrayList<>();
                        list.addAll(detail.getCodeList().subList(0,50));
                        setupComputationalDetail(list);
                    }else {
                        setupComputationalDetail(detail.getCodeList());
                    }
                }
            }
        });
    }

    /**
     * A new adapter is built on each call and replaces whatever the layout held before.
     */
    private void setupComputationalDetail(List<ComputationalDetail> list) {
        Log.d("DevLog", "size:" + list.size());
        ComputationalDetailAdapter adapter = new ComputationalDetailAdapter(getActivity(),list);
        mAllCodeLinear.setAdapter(adapter);
    }

    /**
     * The label's selected state is the single switch: the text and the list's visibility both
     * follow it, so the first click after a fresh layout selects it, shows "收起↑" and makes the
     * list visible.
     */
    @OnClick(R.id.ll_computational_detail_record)
    void showComputationalDetail() {
        // 改变状态
        mTvExpand.setSelected(!mTvExpand.isSelected());
        // 改变文字
        mTvExpand.setText(mTvExpand.isSelected() ? "收起↑" : "展开↓");
        // 按状态显示或隐藏号码列表
        AKView.setViewVisible(mAllCodeLinear, mTvExpand.isSelected());
    }

    @OnClick(R.id.check_num)
    void tochecknum(){
        // Opens a fixed external page in the app's web view through UIHelper. No state from this
        // screen is passed along.
        UIHelper.showWebView(getActivity(),"http://caipiao.163.com/order/cqssc/#from=leftnav");
    }

}
