/*
 * Shows draw results in a two-column grid fed in two phases. It first pages through products still
 * counting down, and once a page comes back null or shorter than PAGE_SIZE it switches to already
 * drawn products, starting again at page one. mLoadingAnnounced records the phase, and onLoadMore
 * uses it to pick which list to request. When the adapter reports a finished countdown, the item
 * is taken out, its result is fetched and the item is put back as drawn. Pull-to-refresh clears
 * the adapter and restarts the first phase.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.AnnouncementAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.AnnouncementProduct;
import com.evnenex.quanminyungou.bean.ProductDetail;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.DividerGridItemDecoration;

import java.util.List;

/**
 * 揭晓
 */
public class AnnouncementListFragment extends RefreshRecyclerFragment {

    /**
     * Created lazily by getAdapter, so it stays null until the first non-empty page arrives.
     */
    private AnnouncementAdapter mAdapter;
    /**
     * False while countdown items are paged; true once they are exhausted and drawn items are
     * paged.
     */
    private boolean mLoadingAnnounced;
    /**
     * User id read on each initData and sent with the detail request when a countdown ends.
     */
    private String uId;

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        RecyclerFactory.RecyclerOptions recyclerOptions = new RecyclerFactory.RecyclerOptions();
        recyclerOptions.hasItemAnimator = false;
        // Two items per row, with grid dividers and no item animator.
        recyclerOptions.layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerOptions.itemDecoration = new DividerGridItemDecoration(getActivity());
        return recyclerOptions;
    }

    @Override
    protected void initData() {
        // Restarts the countdown phase at page one; onRefresh reuses this after clearing the rows.
        getAnnouncingProductList(FIRST_PAGE);

        uId = AppContext.getInstance().getUid();
    }

    private void getAnnouncingProductList(int page) {
        CloudApi.getAnnouncingProductList(page, PAGE_SIZE, new OKCallback<ResultData<List<AnnouncementProduct>>>() {

            @Override
            public void onResponse(ResultData<List<AnnouncementProduct>> response) {
                if (getActivity() == null) return; // the tab was left before this reply came
                List<AnnouncementProduct> data = response.getData();
                // A page shorter than PAGE_SIZE, e.g. 6 items, or a null page, ends the announcing phase.
                mLoadingAnnounced = data == null || data.size() < PAGE_SIZE;
                // Both branches stop the load indicator, and a refresh reply also stops the
                // refresh indicator; no end of paging is set in this phase, because the drawn list
                // follows it.
                if (isRefreshing()) {
                    setRefreshing(false);
                    setLoading(false);
                } else {
                    setLoading(false);
                }
                if (data != null && !data.isEmpty()) {
                    // The time difference of the first item of each non-empty page is stored on
                    // the adapter before the rows are added; on the first page this call also
                    // creates the adapter.
                    AnnouncementProduct first = data.get(0);

                    getAdapter().setTime_difference(first.getDifference()); //时间差存储到Adapter
                }
                setupAnnouncement(data);
                if (mLoadingAnnounced) {
                    // Paging restarts at page one for the drawn list, so later load-more pages
                    // count from there rather than from the last countdown page.
                    setPage(FIRST_PAGE);
                    getAnnouncedProductList(FIRST_PAGE);
                }
            }

        });
    }

    private void getAnnouncedProductList(int page) {
        CloudApi.getAnnouncedProductList(page, PAGE_SIZE, new OKCallback<ResultData<List<AnnouncementProduct>>>() {

            @Override
            public void onResponse(ResultData<List<AnnouncementProduct>> response) {
                if (getActivity() == null) return; // the tab was left before this reply came
                List<AnnouncementProduct> data = response.getData();
                // During a refresh only the refresh indicator stops; otherwise loading stops and a
                // null or short page, e.g. 4 items, ends paging.
                if (isRefreshing()) {
                    setRefreshing(false);
                } else {
                    setLoading(false);
                    boolean loadFinished = data == null || data.size() < PAGE_SIZE;
                    setLoadFinished(loadFinished);
                }
                setupAnnouncement(data);
            }

        });
    }

    @Override
    public void onLoadMore(int page) {
        super.onLoadMore(page);
        if (mLoadingAnnounced) {
            getAnnouncedProductList(page);
        } else {
            getAnnouncingProductList(page);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Old rows are cleared before initData asks for page one again, so refreshed pages are not
        // appended after them.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        initData();
    }

    private AnnouncementAdapter getAdapter() {
        if (mAdapter == null) {
            // Double-checked creation: the adapter, its click handler and setAdapter happen once,
            // and later calls reuse the same adapter and its rows.
            synchronized (this) {
                if (mAdapter == null) {
                    mAdapter = new AnnouncementAdapter(getActivity());
                    mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, int position, long id) {
                            AnnouncementProduct product = mAdapter.getItem(position);

                            // A click opens the product detail screen with the item's id and
                            // times.
                            UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
                        }
                    });
                    setAdapter(mAdapter);
                }
            }
        }
        return mAdapter;
    }

    private void setupAnnouncement(List<AnnouncementProduct> data) {
        // Pull-to-refresh is enabled only while the adapter holds rows; an empty or null page adds
        // nothing and only updates that switch.
        if (data == null || data.isEmpty()) {
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
            return;
        }
        getAdapter().addAll(data);
        mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());

        // The timer listener is set again on every page that adds rows.
        getAdapter().setOntimerlistener(new AnnouncementAdapter.onTimerListener() {
            @Override
            public void oncancelCountDownListener(final AnnouncementProduct data) {
                try{
                    final List<AnnouncementProduct> items = getAdapter().getmData();
                    // The finished item is removed from the adapter's data only if it is found
                    // there, before its result is requested.
                    if (items != null && items.size() > 0 && items.indexOf(data) > -1) {
                        items.remove(data);
                    }
                    //开奖的更新的蹦蹦也要跟着更新，详情接口提供这个
                    CloudApi.getProductDetail(uId, data.getId(), data.getTimes(), new OKCallback<ResultData<ProductDetail>>() {
                        @Override
                        public void onResponse(ResultData<ProductDetail> response) {
                            int code = response.getCode();
                            Log.d("DevUser", "code:"+ code);
                            if (code == 1) {
                                // On code 1 with a detail, the item takes the winner, times, value
                                // as count, lucky code, reach time and name from the detail, is
                                // appended to the data again and the adapter is refreshed with
                                // that list.
                                if (response.getData() != null && items != null && items.size() > 0) {
                                    ProductDetail detail = response.getData();
                                    data.setWinner(detail.getWinner());
                                    data.setTimes(detail.getTimes());
                                    data.setCount(""+detail.getValue());
                                    data.setLuckyNumber(detail.getLuckyCode());
                                    data.setReachAt(detail.getReach());
                                    data.setName(detail.getName());
                                    // Drawn now: the item shows as a result, no longer as a countdown.
                                    data.setOpenAt(null);
                                    items.add(data);
                                    getAdapter().RefreshAnnouncementAdapter(items);
                                }
                            }
                        }

                        @Override
                        public void onAfterExecute() {
                            super.onAfterExecute();
                            // Whatever the answer, the list shows the rows that it now holds.
                            getAdapter().notifyDataSetChanged();
                        }
                    });
                } catch (Exception e){
                    // An exception while removing the item or starting the request is turned into
                    // a failure toast.
                    Toast.makeText(getActivity(), "获取揭晓数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null){
            // Stops the adapter's countdowns when the view goes away.
            mAdapter.cancelCountDown();
        }
        if (mSwipeRefreshLayout != null) {
            // Empties the swipe layout of its children, then the swipe layout's parent, which is
            // cast to ViewGroup.
            mSwipeRefreshLayout.removeAllViews();
            ((ViewGroup) mSwipeRefreshLayout.getParent()).removeAllViews();
            mSwipeRefreshLayout.destroyDrawingCache();
        }
    }
}
