/*
 * Lists the participation records for one product and one issue, paging them through a
 * RecyclerView that opens a user's page when a record is tapped. The product id and issue come
 * from the fragment arguments and are fixed in initData before the first request. Refreshes and
 * load-more requests both go through getParticipationRecordList, and setParticipationRecord then
 * either creates the adapter or appends to it.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.ParticipationAdapter;
import com.evnenex.quanminyungou.bean.ParticipationRecord;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;

import java.util.List;

/**
 * 商品参与记录界面
 */
public class ParticipationFragment extends EmptyRecyclerFragment {

	/** 参数：商品ID,类型为 {@link String} */
	public static final String BUNDLE_KEY_PRODUCT_ID ="BUNDLE_KEY_PRODUCT_ID";
	/** 参数：期号，类型为 {@link String} */
	public static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";
	
	/** 商品ID*/
	private String mProductId;
	/** 期号 */
	private String mTime;

	/** 参与记录适配器 */
	private ParticipationAdapter mAdapter;
	
	/**
	 * The layout manager and adapter are attached later, by setParticipationRecord, once the first
	 * non-empty page exists.
	 */
	@Override
	protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
		return null;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// Both arguments are required: a missing bundle or either key left unset makes mProductId
		// or mTime null and raises the exception, so no request is sent.
		Bundle bundle = getArguments();
		if(bundle != null){
			mProductId = bundle.getString(BUNDLE_KEY_PRODUCT_ID, null);
			mTime = bundle.getString(BUNDLE_KEY_TIME, null);
		}
		if(mProductId == null || mTime == null){
			throw new IllegalArgumentException("illegal argument,you must provide a productId and time here");
		}
		getParticipationRecordList(FIRST_PAGE);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore(int current_page) {
		super.onLoadMore(current_page);
		getParticipationRecordList(current_page);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		// Clearing the existing adapter lets the reloaded first page go through addAll into an
		// empty list rather than being appended to stale records.
		if (mAdapter != null) {
			mAdapter.clear();
		}
		getParticipationRecordList(FIRST_PAGE);
	}
	
	/**
	 * 获取参与记录列表
	 */
	private void getParticipationRecordList(int page) {
		// Only a first-page request passes the activity to the callback; later pages pass null.
		FragmentActivity activity = null;
        if (page == FIRST_PAGE) {
            activity = getActivity();
        }
        CloudApi.getParticipationRecord(page,PAGE_SIZE, mProductId, mTime, new OKCallback<ResultData<List<ParticipationRecord>>>(activity){
			@Override
			public void onResponse(ResultData<List<ParticipationRecord>> resultData) {
				int state = resultData.getCode();
				// A code of 0 sets the empty-state text, while 1 and any other code leave the text
				// unchanged.
				switch (state) {
				case 1:
					break;
				case 0:
					setEmptyText("无参与记录~~");
					break;
				}
				setLoading(false);
				List<ParticipationRecord> list = resultData.getData();
                // Only a non-refresh response decides whether paging has ended, based on the size
                // of the returned list.
                if (isRefreshing()) {
                    setRefreshing(false);
                } else {
                    setLoading(false);
                    // Fewer than PAGE_SIZE records, or a null list, is the last page. For
                    // example, 4 records on page 2 stop further loads.
                    setLoadFinished(list == null || list.size() < PAGE_SIZE);
                }
				setParticipationRecord(list);
			}
        });
    }
	
	/**
	 * 设置参与记录列表
	 */
	private void setParticipationRecord(List<ParticipationRecord> records) {
		// A null or empty page leaves the adapter unchanged and only re-evaluates the
		// pull-to-refresh switch.
		if(records != null && !records.isEmpty()){
            if (mAdapter == null) {
            	/* 创建RecyclerView的配制 */
                RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                options.layoutManager = layoutManager;
                mAdapter = new ParticipationAdapter(getActivity(), records);
                options.adapter = mAdapter;
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, int position, long rowId) {
						// The tapped record is turned into a UserInfo, which is what the user
						// screen is opened with.
						ParticipationRecord record = mAdapter.getItem(position);
						UserInfo userInfo = record.createUserInfo();
						UIHelper.showUser(getActivity(), userInfo);
					}
				});
                setRecyclerOptions(options);
            } else {
                mAdapter.addAll(records);
            }
            // Refresh stays enabled only while at least one record is shown, so an empty first
            // result keeps it off.
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        } else {
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        }
	}
	
	@Override
	protected void initView(View view) {
		// The super call runs first so that getRecyclerView has a view to return before its
		// background is set to white.
		super.initView(view);
		getRecyclerView().setBackgroundColor(Color.WHITE);
	}
}
