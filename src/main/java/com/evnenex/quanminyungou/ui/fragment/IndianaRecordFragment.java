/*
 * Shows one user's purchase records as a paged list, read from a user id and a record type that
 * newInstance stores in the arguments. initData checks those arguments and asks for the first
 * page. A refresh clears the rows and asks again, and load-more asks for the page number the base
 * class passes in. Each reply updates the refresh or loading state, marks the last page and hands
 * the rows to setupIndianaRecord. That method builds the adapter and recycler options on the first
 * non-empty page and appends after that, while toBuy answers the adapter's buy callback by opening
 * order placement.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.IndianaRecordAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;

import java.util.List;

public class IndianaRecordFragment extends EmptyRecyclerFragment
implements IndianaRecordAdapter.toBuyListener {
	public static final String BUNDLE_KEY_USER_ID = "BUNDLE_KEY_USER_ID";
	public static final String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";
	/**
	 * Record filters sent to CloudApi as they are; TYPE_ALL is also the default when the argument
	 * is missing.
	 */
	public static final int TYPE_ALL = -1;
	public static final int TYPE_ANNOUNCED = 1;
	public static final int TYPE_ANNOUNCING = 2;

	private String mUserId;
	private int mType;
	private IndianaRecordAdapter mAdapter;

	public static Fragment newInstance(String uid, int type) {
		IndianaRecordFragment indianaRecordFragment = new IndianaRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_USER_ID, uid);
		bundle.putInt(BUNDLE_KEY_TYPE, type);
		indianaRecordFragment.setArguments(bundle);
		return indianaRecordFragment;
	}

	@Override
	protected void initData() {
		super.initData();
		Bundle bundle = getArguments();
		// The user id is read inside the test, so missing arguments or a missing id both throw
		// IllegalArgumentException before any request is made.
		if (bundle == null || (mUserId = bundle.getString(BUNDLE_KEY_USER_ID, null)) == null) {
			throw new IllegalArgumentException("argument is null in IndianaRecordFragment");
		}
		mType = bundle.getInt(BUNDLE_KEY_TYPE, TYPE_ALL);
		getIndianaRecordList(FIRST_PAGE);
	}

	/**
	 * Pages hold PAGE_SIZE rows, and page numbers start at 1.
	 */
	private void getIndianaRecordList(int page) {
		// only the first page shows a loading indicator on the activity
		CloudApi.getIndianaRecordList(
				mUserId, mType, page, PAGE_SIZE, new OKCallback<ResultData<List<IndianaRecord>>>(page == FIRST_PAGE ? getActivity() : null) {
					@Override
					public void onResponse(ResultData<List<IndianaRecord>> response) {
						// Code 0 sets the empty-list message, but the data is still handled below
						// like any other reply.
						if (response.getCode() == 0) {
							setEmptyText("无夺宝记录~~");
						}
						List<IndianaRecord> targetList = response.getData();
						// Every answer ends the spinner or the load; an empty one is the last page.
						Log.d("RecordDebug", "记录：" + targetList);
						if (isRefreshing()) {
							setRefreshing(false);
						} else {
							setLoading(false);
							// Fewer than PAGE_SIZE rows marks the last page. For example, 7 rows
							// on page 3 means page 4 is never requested.
							setLoadFinished(targetList == null || targetList.size() < PAGE_SIZE);
						}
						setupIndianaRecord(targetList);
					}
				});
	}

	@Override
	protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
		// No recycler options at creation; setupIndianaRecord supplies them once the first
		// non-empty page arrives.
		return null;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		if (mAdapter != null) {
			// Old rows are cleared first because setupIndianaRecord appends to an adapter that
			// already exists.
			mAdapter.clear();
		}
		getIndianaRecordList(FIRST_PAGE);
	}

	@Override
	public void onLoadMore(int pageNo) {
		super.onLoadMore(pageNo);
		getIndianaRecordList(pageNo);
	}


	private void setupIndianaRecord(List<IndianaRecord> list) {
		if (list != null && !list.isEmpty()) {
			// The adapter is built only once; every later page, including page one after a
			// refresh, is appended to it.
			if(mAdapter == null) {
				RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
				mAdapter = new IndianaRecordAdapter(getActivity(), list);
				// Marks the list as the logged-in user's own when the two ids match.
				mAdapter.setIsMe(mUserId.equals(AppContext.getInstance().getUid()));

				mAdapter.setOnItemClickListener(
						new AbstractRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, int position, long id) {
						IndianaRecord record = mAdapter.getItem(position);
						// Records flagged "1" open the free-zone version of the product page.
						if (record.getAwayfree().equals("1")) {
							UIHelper.showProductDetailFromFree(
									getActivity(), record.getProductId(), record.getTimes(), true
							);
						} else {
							UIHelper.showProductDetail(getActivity(), record.getProductId(), record.getTimes());
						}
					}
				});
				mAdapter.setBuyListener(this);

				options.adapter = mAdapter;
				options.layoutManager = new LinearLayoutManager(getActivity());
				options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);

				setRecyclerOptions(options);
			} else {
				mAdapter.addAll(list);
			}
			// Pull to refresh is enabled only while the adapter holds rows, so an empty first
			// reply leaves it off.
			mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
		} else {
			mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
		}
	}

	@Override
	public void toBuy(IndianaRecord data) {
		// Buying needs a login; otherwise only a toast is shown. The order comes from
		// createBuyNowProduct(1), and "1" in its awayfree sends it to the free-zone order screen.
		if (!AppContext.getInstance().isLogin()) {
			showToast("请先登录");
		} else {
			BuyNowProduct product = data.createBuyNowProduct(1);
			if (product.getAwayfree().equals("1")) {
				UIHelper.showPlaceOrderFromFree(getActivity(), product, true);
			} else {
				UIHelper.showPlaceOrder(getActivity(), product);
			}
		}
	}
}
