/*
 * Lists the signed-in user's items that can still be shared and the shares already posted.
 * onResume requires a login and a UserInfo argument. It then sends two independent requests, and
 * each successful reply builds an adapter and hands it to its layout. The UserInfo from the
 * arguments goes to ShareAdapter and supplies the name set on a share before its detail screen
 * opens.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.ShareAdapter;
import com.evnenex.quanminyungou.adapter.UnshareAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * <p/>
 * 我的晒单 Fragment
 */

public class MyShareFragment extends BaseFragment {
    /**
     * Key under which the caller must store a Serializable UserInfo in the fragment's arguments.
     */
    public static String BUNDLE_KEY_USER_INFO = "BUNDLE_KEY_USER_INFO";

    @Bind(R.id.all_unshare_layout)
    AdapterLinearLayout mAllUnshareLayout;
    @Bind(R.id.all_share_layout)
    AdapterLinearLayout mAllShareLayout;

    private ShareAdapter mShareAdapter;
    private UnshareAdapter mUnshareAdapter;
    private String mUserId;
    private UserInfo mUserInfo;

    @Override
    public int getContentResource() {
        return R.layout.fragment_my_share;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置内容
        boolean isLogin = AppContext.getInstance().isLogin();
        // When signed out, both lists stay empty and no request is sent.
        if (!isLogin) {
            showToast("请先登录");
            return;
        }

        // A missing bundle or a missing entry both throw IllegalArgumentException on resume, so
        // every caller must supply the UserInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserInfo = (UserInfo) bundle.getSerializable(BUNDLE_KEY_USER_INFO);
            if (mUserInfo == null) {
                throw new IllegalArgumentException("argument is null in MyShareFragment");
            }
        } else {
            throw new IllegalArgumentException("argument is null in MyShareFragment");
        }

        mUserId = AppContext.getInstance().getUid();
        // 可以晒单商品列表
        CloudApi.getUnshareList(mUserId, new OKCallback<ResultData<List<Share>>>() {
            @Override
            public void onResponse(ResultData<List<Share>> resultData) {
                if (resultData.getCode() == 1) {
                    setupUnshare(resultData.getData());
                }
            }
        });

        // 我的晒单列表
        CloudApi.getMyShareList(mUserId, 1, Integer.MAX_VALUE, new OKCallback<ResultData<List<Share>>>(getActivity()) {
            @Override
            public void onResponse(ResultData<List<Share>> resultData) {
                if (resultData.getCode() == 1) {
                    setupShare(resultData.getData());
                }
            }
        });
    }

    private void setupUnshare(List<Share> unshareList) {
        mUnshareAdapter = new UnshareAdapter(getActivity(), unshareList);
        mUnshareAdapter.setPublishShareListener(new UnshareAdapter.toPublishShareListener() {
            @Override
            public void toPublish(Share share) {
                // 显示发表晒单界面
                UIHelper.showShareOrderEdit(getActivity(), share);
            }
        });
        mAllUnshareLayout.setAdapter(mUnshareAdapter);
    }

    private void setupShare(List<Share> shareList) {
        mShareAdapter = new ShareAdapter(getActivity(), shareList, mUserInfo);
        mShareAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // The share's uname is set from the profile's name before the detail screen opens.
                Share share = mShareAdapter.getItem(position);
                share.setUname(mUserInfo.getName());
                // 显示晒单详情界面
                UIHelper.showShareDetail(getActivity(), share);
            }
        });
        mAllShareLayout.setAdapter(mShareAdapter);
    }

}
