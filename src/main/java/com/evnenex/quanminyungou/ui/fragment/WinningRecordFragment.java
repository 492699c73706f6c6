/*
 * Shows a user's winning records in a paged list, loaded from CloudApi by the user id passed
 * through newInstance. initData reads that id and requests the first page, onRefresh clears the
 * adapter and requests it again, and onLoadMore requests later pages. Each response goes to
 * setupWinningRecord, which builds the adapter, layout and listeners on the first non-empty page
 * and appends later pages to it. When the viewer's own uid matches the id, the adapter gets issafe
 * true, rows open delivery details on click, and receipt of goods can be confirmed through
 * CloudApi.confirmGoods.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.WinningRecordAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;

import java.util.List;

public class WinningRecordFragment extends EmptyRecyclerFragment {

    /**
     * Callers must create the fragment here, since initData throws when no arguments bundle is
     * set.
     */
    public static Fragment newInstance(String uid) {
        Fragment fragment = new WinningRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_USER_ID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
    private WinningRecordAdapter mAdapter;
    private String mUserId;

    /**
     * Passed to the adapter only when it is first created, so later changes of this flag do not
     * reach an existing adapter.
     */
    private boolean issafe = false;

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("argument is null in WinningRecordFragment");
        }
        mUserId = args.getString(BUNDLE_KEY_USER_ID);

        getWinningRecordList(FIRST_PAGE);

    }

    // 加载更多
    @Override
    public void onLoadMore(int page) {
        super.onLoadMore(page);
        getWinningRecordList(page);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing first makes the refresh start again from page one: setupWinningRecord appends
        // to an existing adapter, so without this the refreshed rows would follow the old ones.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        getWinningRecordList(FIRST_PAGE);
    }

    private void getWinningRecordList(int page) {

        if(!AppContext.getInstance().isLogin()) {
            issafe = false;
        } else issafe = true;

        // After both checks, issafe is true only when the current uid is non-empty and equals
        // mUserId; viewing another user's records, or having no uid, leaves it false.
        if(!AKString.isEmpty(AppContext.getInstance().getUid()) && !AKString.isEmpty(mUserId) ) {
            if(AppContext.getInstance().getUid().equals(mUserId)) {
                issafe = true;
            } else {
                issafe = false;
            }
        } else {
            issafe = false;
        }

        // Only first-page requests give the callback the activity; load-more requests pass null.
        FragmentActivity activity = page == FIRST_PAGE ? getActivity() : null;
        CloudApi.getWinningRecordList(mUserId, page, PAGE_SIZE, new OKCallback<ResultData<List<IndianaRecord>>>(activity) {
            @Override
            public void onResponse(ResultData<List<IndianaRecord>> response) {
                try {
                    setLoading(false);
                    List<IndianaRecord> list = response.getData();
                    // A refresh response ends the refresh indicator, while a load-more response
                    // decides whether paging stops. Example: with PAGE_SIZE 10, a page of 7
                    // records, or a null list, marks loading finished.
                    if (isRefreshing()) {
                        setRefreshing(false);
                    } else {
                        setLoading(false);
                        setLoadFinished(list == null || list.size() < PAGE_SIZE);
                    }
                    setupWinningRecord(list);
                } catch (Exception e) {
                    setLoading(false);
                }
            }
        });
    }

    private void setupWinningRecord(List<IndianaRecord> productList) {
        // An empty or null page adds no rows and only updates the swipe-refresh enable state
        // below.
        if (productList != null && !productList.isEmpty()) {
            if (mAdapter == null) {
                RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
                mAdapter = new WinningRecordAdapter(getActivity(), productList, issafe);
                options.adapter = mAdapter;
                options.layoutManager = new LinearLayoutManager(getActivity());
                options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                // The adapter and layout are installed here, once data exists, because
                // onCreateRecyclerOptions supplies none.
                setRecyclerOptions(options);

                mAdapter.setOnConfirmListener(new WinningRecordAdapter.onConfirmListener() {
                    @Override
                    public void confirm(final IndianaRecord data) {
                        if(!AKString.isEmpty(mUserId)) {
                            CloudApi.confirmGoods(mUserId, data.getLuckyCode(), data.getProductId(), data.getTimes(), new OKCallback<ResultData<String>>(getActivity()) {
                                @Override
                                public void onResponse(ResultData<String> response) {
                                    // Only code 1 counts as success; the record is then marked
                                    // signed locally and the adapter redrawn, without reloading
                                    // the page.
                                    if(response.getCode() == 1) {
                                        showToast("确认成功");
                                        data.setLogstatus(IndianaRecord.LOG_STATUS_SIGN);
                                        mAdapter.refreshData();
                                    } else {
                                        showToast("确认失败");
                                    }
                                }
                            });
                        }
                    }
                });

                String me = AppContext.getInstance().getUid();
                // Delivery details open on click only when the listed records are the current
                // user's own; TextUtils.equals also treats two nulls as equal.
                if (TextUtils.equals(mUserId, me)) {
                    // 点击
                    mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, int position, long id) {

                            IndianaRecord data = mAdapter.getItem(position);
                            UIHelper.showDeliveryInfo(getActivity(), data);
                        }
                    });
                }

            } else {
                // Later pages, and the first page after a refresh, are appended to the existing
                // adapter.
                mAdapter.addAll(productList);
            }
            // Pull-to-refresh is enabled only while the adapter holds rows.
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        } else {
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        }
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        return null;
    }
}
