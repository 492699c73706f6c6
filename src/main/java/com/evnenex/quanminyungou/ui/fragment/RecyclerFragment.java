/*
 * Base fragment that inflates a layout containing a RecyclerView, finds it in initView and
 * configures it with the options a subclass returns from onCreateRecyclerOptions. Subclasses can
 * later swap the adapter or apply new options through the public setters.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.RecyclerFactory.RecyclerOptions;
import com.evnenex.rmbwinner.R;

/**
 * 包含RecyclerView的Fragment基类
 */
public abstract class RecyclerFragment extends BaseFragment {

    protected RecyclerView mRecyclerView;

    @Override
    public int getContentResource() {
        return R.layout.fragment_recycler;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(AbstractRecyclerAdapter adapter) {
        // Before initView runs the list does not exist yet, so the adapter is dropped rather than
        // stored for later.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setRecyclerOptions(RecyclerOptions options) {
        // Applies another set of options to the existing list, for example after initView has
        // already applied the first set.
        RecyclerFactory.loadOptions(mRecyclerView, options);
    }

    @Override
    @CallSuper
    protected void initView(View view) {
        // Subclasses must call this through super because it is the only place mRecyclerView is
        // assigned.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        RecyclerOptions options = onCreateRecyclerOptions();

        RecyclerFactory.loadOptions(mRecyclerView, options);
    }

    /**
     * Called once per initView; the options it returns are applied right after the list is found.
     */
    protected abstract RecyclerOptions onCreateRecyclerOptions();
}
