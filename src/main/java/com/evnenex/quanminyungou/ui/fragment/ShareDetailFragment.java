/*
 * Shows one share post in detail. initData takes the Share from the arguments, asks CloudApi for
 * its detail by share id, and fills the text views and photo list from the reply. Without a bundle
 * or a Share in it, initData throws IllegalArgumentException instead of making the request.
 * initView does nothing, since all content comes from the reply.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.SharePhotoAdapter;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.ShareDetail;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

/**
 * 晒单详情界面
 *
 */
public class ShareDetailFragment extends BaseFragment {

    /**
     * Argument key for the Share whose detail is loaded.
     */
    public static final String BUNDLE_KEY_SHARE = "BUNDLE_KEY_SHARE";

    @Bind(R.id.ll_share_detail)
    AdapterLinearLayout mAdapterLayout;
    @Bind(R.id.tv_share_detail_comment_title)
    TextView mTvCommentTitle;
    @Bind(R.id.tv_item_share_user)
    TextView mTvUser;
    @Bind(R.id.tv_item_share_time)
    TextView mTvTime;
    @Bind(R.id.tv_item_share_comment)
    TextView mTvComment;
    @Bind(R.id.tv_item_share_product)
    TextView mTvProduct;
    @Bind(R.id.tv_item_share_product_times)
    TextView mTvTimes;
    @Bind(R.id.tv_item_share_lucky_num)
    TextView mLuckyNum;
    @Bind(R.id.tv_item_share_announcement_time)
    TextView mAnnouncementTime;

    @Override
    public int getContentResource() {
        return R.layout.fragment_share_detail;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Share share = (Share) bundle.getSerializable(BUNDLE_KEY_SHARE);
            if (share != null) {
                AKLog.d("xxxxx", "share: " + share);
                // setupShareDetail runs only from onResponse, so the views keep their layout
                // values until a reply with data arrives.
                CloudApi.getShareDetail(share.getShareId(), new OKCallback<ResultData<ShareDetail>>(getActivity()) {

                    @Override
                    public void onResponse(ResultData<ShareDetail> response) {
                        ShareDetail detail = response.getData();
                        if (detail != null) {
                            setupShareDetail(detail);
                        } else {
                            // A reply without data leaves the views as they are and asks the user
                            // to reload.
                            showToast("请重新加载");
                        }
                    }
                });
                // Returning here skips the throw below, which is reached only when the bundle or
                // its Share is null.
                return;
            }
        }
        throw new IllegalArgumentException("argument is null in ShareDetailFragment");

    }

    @Override
    protected void initView(View view) {

    }

    private void setupShareDetail(ShareDetail detail) {
        mTvCommentTitle.setText(detail.getTitle());
        mTvUser.setText(detail.getUname());
        mTvTime.setText(detail.getTime());
        mTvProduct.setText(detail.getGname());
        mTvComment.setText(detail.getContent());
        mTvTimes.setText(detail.getTimes());
        mLuckyNum.setText(detail.getCode());
        mAnnouncementTime.setText(detail.getReachtime());

        // The photo adapter takes the image list from the detail and is set to MODE_NORMAL before
        // it is attached to the container.
        SharePhotoAdapter adapter = new SharePhotoAdapter(getActivity(), detail.getImg());
        adapter.setMode(SharePhotoAdapter.MODE_NORMAL);
        mAdapterLayout.setAdapter(adapter);
    }
}
