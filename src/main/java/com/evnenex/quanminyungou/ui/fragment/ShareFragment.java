/*
 * Shows a paged list of shares from one of three sources: one user's shares, one product's shares,
 * or all shares. initData reads the type, user and product id from the fragment arguments and
 * requests the first page. Refresh clears the adapter and asks for page one again, and load-more
 * asks for the page it is given. Every response passes through setNoDataDisplay and then
 * setupShare. setupShare ends the refresh or loading state, marks the last page, and either builds
 * the adapter from the first non-empty page or appends later pages to it.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.ShareAdapter;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;

import java.util.List;

public class ShareFragment extends EmptyRecyclerFragment {
    /**
     * These three type values decide which CloudApi list call getShareList makes; a value other
     * than these three makes no request.
     */
    public final static int TYPE_PERSON_SHARE = 0;//个人晒单列表
    public final static int TYPE_GOODS_SHARE = 1;//某商品晒单列表
    public final static int TYPE_ALL_SHARE = 2;//所有晒单列表

    public final static String BUNDLE_KEY_USER = "BUNDLE_KEY_USER";
    public final static String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
    public final static String BUNDLE_KEY_GOODSID = "BUNDLE_KEY_GOODSID";

    private int mType = TYPE_PERSON_SHARE;
    private UserInfo mUser;
    private ShareAdapter mAdapter;
    private String mProductId;

    /**
     * Only the type and user go into the arguments, so mProductId read in initData stays null for
     * fragments built only through this method.
     */
    public static ShareFragment getNewInstance(int type, UserInfo userInfo) {
        ShareFragment frag = new ShareFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_TYPE, type);
        args.putSerializable(BUNDLE_KEY_USER, userInfo);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        // Arguments are required; a fragment created without them fails here rather than later on
        // a null user or type.
        if (args == null) {
            throw new IllegalArgumentException("arguments is null in ShareFragment");
        }
        mUser = (UserInfo) args.getSerializable(BUNDLE_KEY_USER);
        // If the type key is absent, the field's default TYPE_PERSON_SHARE is kept.
        mType = args.getInt(BUNDLE_KEY_TYPE, mType);
        mProductId = args.getString(BUNDLE_KEY_GOODSID);
        getShareList(FIRST_PAGE);
    }

    @Override
    public void onLoadMore(int page) {
        super.onLoadMore(page);
        getShareList(page);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing first keeps the reloaded first page from being appended after the old rows by
        // setupShare's addAll branch.
        if (mAdapter != null)
            mAdapter.clear();
        getShareList(FIRST_PAGE);
    }

    private void getShareList(int page) {
        // The activity is handed to the callback only for the first page; load-more pages pass
        // null.
        Activity context = page == FIRST_PAGE ? getActivity() : null;
        if (mType == TYPE_PERSON_SHARE) {
            // The personal list is keyed by mUser's id, so this type needs a user in the
            // arguments.
            CloudApi.getMyShareList(mUser.getId(), page, PAGE_SIZE, new OKCallback<ResultData<List<Share>>>(context) {
                @Override
                public void onResponse(ResultData<List<Share>> response) {
                    int code = response.getCode();
                    // A response code of 0 sets the empty-list text before the data is handled.
                    setNoDataDisplay(code);
                    setupShare(response.getData());
                }
            });
        } else if (mType == TYPE_GOODS_SHARE) {
            CloudApi.getProductShareList(mProductId, page, PAGE_SIZE, new OKCallback<ResultData<List<Share>>>(context) {
                @Override
                public void onResponse(ResultData<List<Share>> response) {
                    int code = response.getCode();
                    setNoDataDisplay(code);
                    setupShare(response.getData());
                }
            });
        } else if (mType == TYPE_ALL_SHARE) {
            CloudApi.getAllShare(page, PAGE_SIZE, new OKCallback<ResultData<List<Share>>>(context) {
                @Override
                public void onResponse(ResultData<List<Share>> response) {
                    int code = response.getCode();
                    setNoDataDisplay(code);
                    setupShare(response.getData());
                }
            });
        }
    }

    private void setNoDataDisplay(int code) {
        if (code == 0)
            setEmptyText("无晒单数据！！");
    }

    private void setupShare(List<Share> list) {
        // A refresh only stops the spinner, while a load-more also records whether paging is done.
        // A page shorter than PAGE_SIZE, or no list at all, counts as the last one; with a page
        // size of 10, a 7-item page ends loading.
        if (isRefreshing()) {
            setRefreshing(false);
        } else {
            setLoading(false);
            setLoadFinished(list == null || list.size() < PAGE_SIZE);
        }

        if (list != null && !list.isEmpty()) {
            // The first non-empty page builds the adapter and installs it with a linear layout
            // manager; every later page goes through addAll on the same adapter.
            if (mAdapter == null) {
                mAdapter = new ShareAdapter(getActivity(), list, mUser);
                // The user-click handler is attached for product and all-share lists only, opening
                // the clicked share's user.
                if (mType != TYPE_PERSON_SHARE) {
                    mAdapter.setOnUserClickListener(new ShareAdapter.OnUserClickListener() {
                        @Override
                        public void onUserClick(int position) {
                            Share share = mAdapter.getItem(position);
                            UIHelper.showUser(getActivity(), share.getUser());
                        }
                    });
                }
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, long id) {
                        Share share = mAdapter.getItem(position);
                        // For personal and product lists with a user present, the share's display
                        // name is overwritten with mUser's name before the detail screen opens.
                        if (mType != TYPE_ALL_SHARE && mUser != null) {
                            share.setUname(mUser.getName());
                        }
                        UIHelper.showShareDetail(getActivity(), share);
                    }
                });

                RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
                options.adapter = mAdapter;
                options.layoutManager = new LinearLayoutManager(getActivity());
                setRecyclerOptions(options);
            } else {
                mAdapter.addAll(list);
            }
            // Pull-to-refresh stays enabled only while the adapter exists and holds items, in both
            // the data and no-data branches.
            mSwipeRefreshLayout.setEnabled(!(mAdapter == null || mAdapter.isEmpty()));
        } else {
            mSwipeRefreshLayout.setEnabled(!(mAdapter == null || mAdapter.isEmpty()));
        }
    }
}
