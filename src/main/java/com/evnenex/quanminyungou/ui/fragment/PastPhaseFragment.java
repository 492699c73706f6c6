/*
 * Shows earlier issues of one product as a three-column grid that pages in results and opens an
 * issue's detail screen when tapped. The product id comes from the fragment arguments and is read
 * once in initData. Load-more and refresh reuse getProductList, whose response marks the end of
 * paging and hands the list to setupProductTimes. The adapter built for the first non-empty page
 * is then reused for all later pages.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.PastPhaseAdapter;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.Times;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.DividerGridItemDecoration;

import java.util.List;

/**
 * 往期商品
 */
public class PastPhaseFragment extends EmptyRecyclerFragment {

	/** 商品id Key*/
	public static final String BUNDLE_KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCT_ID";
	
	/** 商品Id 类型为 {@link String}*/
	private String mProductId;
	
	/** 往期商品适配器*/
	private PastPhaseAdapter mAdapter;
	
	/**
	 * The grid, its divider and the adapter are attached later in setupProductTimes, so nothing is
	 * supplied at creation time.
	 */
	@Override
	protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
		return null;
	}

	/** 初始化数据 */
	@Override
	protected void initData() {
		// Only the bundle itself is required here; getString returns null for an absent key.
		Bundle argument = this.getArguments();
		if(argument == null){
			throw new IllegalArgumentException("arguments is null in PastPhaseFragment");
		}
		mProductId = argument.getString(BUNDLE_KEY_PRODUCT_ID);
		getProductList(FIRST_PAGE);
	}

	/** 加载多条数据 
	 * @param current_page 页码*/
	@Override
	public void onLoadMore(int current_page) {
		super.onLoadMore(current_page);
		getProductList(current_page);
	}

	/** 刷新数据 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Emptying the adapter before refetching page one makes the refreshed results replace the
		// grid instead of extending it.
		if(mAdapter != null){
			mAdapter.clear();
		}
		getProductList(FIRST_PAGE);
	}
	
    /** 获取商品列表 
     * @param page 页码*/
    private void getProductList(int page) {
        // The activity is passed to the callback only for the first page; later pages pass null.
        FragmentActivity activity = null;
        if (page == FIRST_PAGE) {
            activity = getActivity();
        }
        // Unlike the other list requests, this call takes the product id before the page number
        // and page size.
        CloudApi.getProductTimesList(mProductId, page, PAGE_SIZE, new OKCallback<ResultData<List<Times>>>(activity) {
            @Override
            public void onResponse(ResultData<List<Times>> resultData) {
            	int state = resultData.getCode();
            	switch (state) {
				case 1:
				case 0:
					break;
				}
                setLoading(false);
                List<Times> list = resultData.getData();
                // The load-finished decision is made only for load-more responses, never for a
                // refresh.
                if (isRefreshing()) {
                    setRefreshing(false);
                } else {
                    setLoading(false);
                    // A short page ends paging. For example, 10 per page with 6 returned on page 2
                    // means page 3 is never requested.
                    setLoadFinished(list == null || list.size() < PAGE_SIZE);
                }
                setupProductTimes(list);
            }
        });
    }
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		getRecyclerView().setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * 设置商品通道列表
	 * @param timesList 通道列表
	 */
	private void setupProductTimes(List<Times> timesList) {
		if(timesList != null && !timesList.isEmpty()){
            if (mAdapter == null) {
            	/* 创建RecyclerView的配制*/
            	RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
            	// Three columns, so a page of six issues fills two rows.
            	GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
            	options.layoutManager = lm;
            	options.itemDecoration = new DividerGridItemDecoration(getActivity());
            	mAdapter = new PastPhaseAdapter(getActivity(), timesList);
                options.adapter = mAdapter;
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, int position, long id) {
						// The detail screen is opened with the fragment's product id and the
						// tapped entry's times string.
						Times timesItem = mAdapter.getItem(position);
						String times = timesItem.getTimes();
						UIHelper.showProductDetail(getActivity(), mProductId, times);
					}
				});
                setRecyclerOptions(options);
            } else {
                mAdapter.addAll(timesList);
            }
            // Pull-to-refresh is allowed only once the grid holds at least one entry.
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        } else {
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        }
	}
}
