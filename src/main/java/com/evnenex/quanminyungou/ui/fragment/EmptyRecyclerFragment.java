/*
 * Adds an empty-state view to the refreshable recycler fragment. initView looks for an empty view
 * and its text label in the layout. A tap on the empty view calls reset and then onEmptyViewClick,
 * which refreshes by default. The empty view is attached only when the recycler is an
 * EmptyRecyclerView.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.evnenex.quanminyungou.widget.EmptyRecyclerView;
import com.evnenex.rmbwinner.R;

/**
 * 带空视图的RecyclerFragment
 */
public abstract class EmptyRecyclerFragment extends RefreshRecyclerFragment {

    private TextView mEmptyTextView;

    @Override
    public int getContentResource() {
        return R.layout.fragment_empty_recycler;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        View emptyView = contentView.findViewById(R.id.empty_view);
        mEmptyTextView=(TextView)contentView.findViewById(R.id.tv_empty_text);
        if(emptyView!=null){
             emptyView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // reset runs before the hook, so an override of onEmptyViewClick sees the
                    // state that reset leaves behind.
                    reset();
                    onEmptyViewClick(v);
                }
            });
            setEmptyView(emptyView);
        }
    }

    /**
     * Does nothing when the layout has no tv_empty_text.
     */
    public void setEmptyText(CharSequence charSequence){
        if(mEmptyTextView!=null)
            mEmptyTextView.setText(charSequence);
    }

    public void onEmptyViewClick(View emptyView){
        onRefresh();
    }

    /**
     * Does nothing while the recycler is null or is not an EmptyRecyclerView.
     */
    public void setEmptyView(View emptyView){
        if(mRecyclerView!=null&&mRecyclerView instanceof EmptyRecyclerView){
            ((EmptyRecyclerView)mRecyclerView).setEmptyView(emptyView);
        }
    }
}
