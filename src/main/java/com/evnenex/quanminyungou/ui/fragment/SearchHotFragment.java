/*
 * Shows hot search labels from the server in a three-column grid. onCreateRecyclerOptions returns
 * null, so no list is built when the view is created. initData requests the labels, and only a
 * response with code 1 stores them and builds the grid through setRecyclerOptions. Any other code
 * leaves the screen without a list. Tapping a label opens the search result screen for its text.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.SearchHotAdapter;
import com.evnenex.quanminyungou.bean.HotSearchLabel;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;

import java.util.List;

public class SearchHotFragment extends RecyclerFragment {

    /**
     * Filled only from a response with code 1, just before the grid is built from it.
     */
    private List<HotSearchLabel> mLabelList;
    private SearchHotAdapter mHotAdapter;

    public SearchHotFragment() {
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        CloudApi.getHotSearchLabel(new OKCallback<ResultData<List<HotSearchLabel>>>() {
            @Override
            public void onResponse(ResultData<List<HotSearchLabel>> response) {
                if (response.getCode() == 1 ) {
                    mLabelList = response.getData();
                    initRecycleView();
                }
            }
        });
    }

    private void initRecycleView(){
        RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
        options.layoutManager = new GridLayoutManager(getActivity(),3);
        // The adapter is built only once the labels have arrived, so click positions index into
        // the same list that mLabelList holds.
        mHotAdapter = new SearchHotAdapter(getContext(), mLabelList);
        mHotAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                toSearch(mHotAdapter.getItem(position).getHotLabel());
            }
        });
        options.adapter = mHotAdapter;
        setRecyclerOptions(options);
    }

    private void toSearch(String hotLabel){
        UIHelper.showSearchResult(getActivity(),hotLabel);
    }
}
