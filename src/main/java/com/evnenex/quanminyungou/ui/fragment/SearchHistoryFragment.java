/*
 * Shows the saved search history as a vertical list with dividers. onCreateRecyclerOptions loads
 * the stored list from AppConfig into the adapter. addHistory changes only the adapter, and
 * saveHistory writes the adapter's contents back to storage. Clicking an entry saves the history
 * and opens the result screen for that term. The clear button empties both the adapter and storage
 * and then hides itself.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.SearchHistoryAdapter;
import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class SearchHistoryFragment extends RecyclerFragment {

    @Bind(R.id.btn_search_history_clear)
    Button mClearButton;

    /**
     * Set in onCreateRecyclerOptions. onClear, addHistory and saveHistory use it without a null
     * check, so they need that method to have run first.
     */
    private SearchHistoryAdapter mAdapter;

    public SearchHistoryFragment() {
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_search_history;
    }

    @OnClick(R.id.btn_search_history_clear)
    public void onClear(View v) {
        mAdapter.clear();
        // Storing null is how the history is erased, the same value saveHistory writes for an
        // empty list.
        AppConfig.getInstance(getActivity()).putSearchHistory(null);
        setClearButtonVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clear button shows only when at least one entry exists; before the adapter is
        // created it stays hidden.
        setClearButtonVisible(mAdapter != null && !mAdapter.isEmpty());
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
        // data
        List<String> list = AppConfig.getInstance(getActivity()).getSearchHistory();
        mAdapter = new SearchHistoryAdapter(getActivity(), list);
        options.adapter = mAdapter;
        mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // The current list is saved before the result screen opens, so terms added with
                // addHistory are not lost.
                saveHistory();
                String content = mAdapter.getItem(position);
                UIHelper.showSearchResult(SearchHistoryFragment.this.getActivity(), content);
            }
        });
        options.layoutManager = new LinearLayoutManager(getActivity());
        options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        return options;
    }

    private void setClearButtonVisible(boolean visible) {
        AKView.setViewVisible(mClearButton, visible);
    }

    public void addHistory(String content) {
        // Duplicates are ignored, so adding "phone" twice leaves a single entry.
        if (mAdapter.contains(content)) {
            return;
        }
        mAdapter.add(content);
    }

    public void saveHistory() {
        // Stays null when the adapter is empty, which clears the stored history instead of saving
        // an empty list.
        List<String> list = null;
        if (!mAdapter.isEmpty()) {
            list = mAdapter.asList();
        }
        AppConfig.getInstance(getActivity()).putSearchHistory(list);
    }
}
