/*
 * Shows common questions as an expandable list. initData requests them, and only a response with
 * code 1 builds the adapter and the expand listener, so until then the list has no adapter.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.CommonProblemAdapter;
import com.evnenex.quanminyungou.bean.CommentProblem;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class CommonProblemFragment extends BaseFragment {

    @Bind(R.id.elv_common_problem)
    ExpandableListView mExpandableListView;
    private List<CommentProblem> mGroupList;
    private CommonProblemAdapter mAdapter;

    @Override
    public int getContentResource() {
        return R.layout.fragment_common_problem;
    }

    @Override
    protected void initData() {
        super.initData();
        CloudApi.getCommentProblem(new OKCallback<ResultData<List<CommentProblem>>>(getActivity()) {
            @Override
            public void onResponse(ResultData<List<CommentProblem>> response) {
                if (response.getCode() == 1) {
                    mGroupList = response.getData();
                    initGroupList();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * Runs once per successful response. The adapter stores which group was expanded last, and the
     * listener reads and updates that shared position.
     */
    private void initGroupList() {
        mAdapter = new CommonProblemAdapter(getActivity(), mGroupList);
        mExpandableListView.setAdapter(mAdapter);
        // keep only one group expanded at a time
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int lastExpandPosition = mAdapter.getLastGroupExpandPosition();
                // Expanding group 3 after group 1 collapses 1 and records 3. A negative stored
                // position collapses nothing, and re-expanding the recorded group leaves it open.
                if (lastExpandPosition >= 0 && lastExpandPosition != groupPosition)
                    mExpandableListView.collapseGroup(lastExpandPosition);
                mAdapter.setLastGroupExpandPosition(groupPosition);
            }
        });
    }
}
