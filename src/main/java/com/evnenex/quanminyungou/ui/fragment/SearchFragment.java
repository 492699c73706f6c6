/*
 * Runs the search screen. initView adds the hot-tag and history child fragments to the child
 * fragment manager and keeps the history fragment in mHistoryFragment. onSearch uses that
 * reference to record and save the trimmed query, then opens the result screen through UIHelper.
 * onSearch therefore depends on initView having run first.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

/**
 * 搜索：输入框下面是热门标签和搜索历史两个子Fragment。
 */
public class SearchFragment extends BaseFragment {
    @Bind(R.id.et_search)
    EditText mSearchEditText;

    private SearchHistoryFragment mHistoryFragment;

    public SearchFragment() {
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View view) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After a recreation the child fragments are already restored.
        mHistoryFragment = (SearchHistoryFragment) fragmentManager.findFragmentById(R.id.fl_search_history);
        // Both children are added only when no history fragment is found. The hot fragment is not
        // looked up on its own, so the two are expected to be restored together.
        if (mHistoryFragment == null) {
            mHistoryFragment = new SearchHistoryFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_search_hot, new SearchHotFragment())
                    .add(R.id.fl_search_history, mHistoryFragment)
                    .commit();
        }
    }

    /**
     * The text goes into the stored history before the result screen opens.
     */
    @OnClick(R.id.btn_search)
    public void onSearch(View v) {
        String text = AKView.getText(mSearchEditText);
        // Input of only spaces trims to "" and is rejected here, so it never reaches the history.
        if (AKString.isEmpty(text)) {
            showToast("请输入搜索内容");
            return;
        }
        mHistoryFragment.addHistory(text);
        mHistoryFragment.saveHistory();
        UIHelper.showSearchResult(getActivity(), text);
    }
}
