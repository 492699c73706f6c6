/*
 * Shows the user's invitation link and invited friends, and lets the user share the link. initData
 * starts two independent requests with the same uid. One stores the link and shows it; the other
 * adds the friends to the list adapter. onShare uses the stored link, so it can share only after
 * the link reply has succeeded.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.InviteFriendAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.Friend;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * 邀请好友：邀请链接和已邀请的好友
 */
public class InviteFriendFragment extends RecyclerFragment {
    @Bind(R.id.tv_invite_friend_url)
    TextView mUrlTextView;

    /**
     * Created in onCreateRecyclerOptions with no items; friends are added when their reply
     * arrives.
     */
    private InviteFriendAdapter mAdapter;
    /**
     * Stays null until a code 1 reply sets it, which onShare checks.
     */
    private String mInvitationUrl;

    @Override
    public int getContentResource() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
        mAdapter = new InviteFriendAdapter(getActivity(), null);
        options.adapter = mAdapter;
        options.layoutManager = new LinearLayoutManager(getActivity());
        options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        return options;
    }

    @Override
    protected void initData() {
        super.initData();
        String uid = AppContext.getInstance().getUid();
        // The two replies may arrive in either order, because neither request waits for the other.
        CloudApi.getInvitationUrl(uid, new OKCallback<ResultData<String>>() {
            @Override
            public void onResponse(ResultData<String> response) {
                if (response.getCode() == 1) {
                    mInvitationUrl = response.getData();
                    mUrlTextView.setText(mInvitationUrl);
                } else {
                    showToast("获取邀请链接失败");
                }
            }
        });
        CloudApi.getFriendList(uid, new OKCallback<ResultData<List<Friend>>>(getActivity()) {
            @Override
            public void onResponse(ResultData<List<Friend>> response) {
                if (response.getCode() == 1) {
                    // On any code other than 1, the list keeps its current items and no toast is
                    // shown.
                    mAdapter.addAll(response.getData());
                }
            }
        });
    }

    /**
     * Hands the link to whichever app the user picks to send it.
     */
    @OnClick(R.id.btn_invite_friend_share)
    public void onShare(View v) {
        // Covers a tap that comes before the link reply arrives or after that reply failed.
        if (AKString.isEmpty(mInvitationUrl)) {
            showToast("获取邀请链接失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mInvitationUrl);
        // createChooser shows the app picker every time, titled from invite_friend_share, instead
        // of going straight to a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.invite_friend_share)));
    }
}
